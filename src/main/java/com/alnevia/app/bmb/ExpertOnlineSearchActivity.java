/*
 * Search screen that sends the non-empty text from CommonSearchActivity as the "question" extra to
 * ExpertOnlineResultActivity.
 */
package com.alnevia.app.bmb;

import android.os.Bundle;

import com.alnevia.app.utils.AppUtils;

public class ExpertOnlineSearchActivity extends CommonSearchActivity {

    @Override
    protected void onSearch(String name) {
        Bundle b = new Bundle();
        b.putString("question", name);
        AppUtils.openActivity(this, ExpertOnlineResultActivity.class, b);
    }

}
