/*
 * Hosts LXYZNewFragment in a container and titles the screen from the intent's title extra.
 */
package com.alnevia.app.dbuild;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.common.ui.BaseActionbarActivity;

public class LxyzMainActivity extends BaseActionbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kp_layout);
        String title = AppUtils.getExtra("title",String.class,getIntent());
        setTitleText(title);
        // Runs only on first creation. After a recreation the fragment manager restores the
        // existing fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
            fm.add(R.id.frag_container_linearyout, new LXYZNewFragment());
            fm.commit();
        }
    }
}
