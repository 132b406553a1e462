/*
 * Hosts a WBranchCategoryWeightGridFragment in the container layout and passes the logged-in
 * user's business type code to it as "resource_type".
 */
package com.alnevia.app.ehome.xxwh;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.alnevia.app.R;
import com.alnevia.app.user.UserVo;
import com.alnevia.common.ui.BaseActionbarActivity;

public class XxwhMainNewActivity extends BaseActionbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kp_layout);

        UserVo user = UserVo.getLoginUserInfo(this);
        // On recreation the fragment manager restores the fragment that was already added, so
        // returning early avoids adding a second copy.
        if (savedInstanceState != null) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        WBranchCategoryWeightGridFragment resourceListFrag = new WBranchCategoryWeightGridFragment();
        Bundle args = new Bundle();
        args.putString("resource_type",user.getBusinesstypecode());
        resourceListFrag.setArguments(args);
        ft.add(R.id.frag_container_linearyout,resourceListFrag);
        ft.commit();
    }

}
