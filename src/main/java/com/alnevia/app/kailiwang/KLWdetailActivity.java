/*
 * An activity with no members of its own; all behaviour comes from BaseActionbarActivity.
 */
package com.alnevia.app.kailiwang;

import com.alnevia.common.ui.BaseActionbarActivity;

public class KLWdetailActivity extends BaseActionbarActivity
{
}
