/*
 * Hosts a single JfCategoryFragment, added with an empty argument bundle into the container of the
 * activity_kp_layout screen.
 */
package com.alnevia.app.jf;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.alnevia.app.R;
import com.alnevia.common.ui.BaseActionbarActivity;

public class JFDemoListActivity extends BaseActionbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kp_layout);
        // After recreation the fragment manager restores the fragment that was already added, so
        // adding it again would stack a duplicate.
        if (savedInstanceState != null) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle   = new Bundle();
        JfCategoryFragment findFragment = new JfCategoryFragment();
        findFragment.setArguments(bundle);//添加参数
        transaction.add(R.id.frag_container_linearyout, findFragment);
        transaction.commit();
    }
}
