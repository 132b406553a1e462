/*
 * Hosts an EBusinessListFragment in the R.id.content container of the shared bmb layout and adds
 * no behaviour of its own.
 */
package com.alnevia.app.bmb;

import android.os.Bundle;

import com.alnevia.app.R;
import com.alnevia.app.e_business.EBusinessListFragment;
import com.alnevia.common.ui.BaseActionbarActivity;

public class EBusinessMainActivity extends BaseActionbarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmb_layout);
        EBusinessListFragment fragment = new EBusinessListFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
    }

}
