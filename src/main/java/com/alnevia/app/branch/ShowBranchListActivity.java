/*
 * Browses the branch tree from the management screens, drilling down within this same class and
 * opening an organization's home list at the end. It uses the inherited URL and parameters and
 * shows no options menu.
 */
package com.alnevia.app.branch;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;

import com.alnevia.app.Ebranch.EbranchHomeListActivity;
import com.alnevia.app.utils.AppUtils;

/**
 * 管理界面支部显示
 */

public class ShowBranchListActivity extends BranchListActivity {

    @Override
    protected void onItemClicked(int position, BranchListBean item) {
        // Putting the constant first lets a null isleaf fall through to the home-list branch
        // instead of throwing.
        if ("1".equals(item.getIsleaf())) {
            Bundle b = new Bundle();
            b.putString("pid", item.getOrgid());
            b.putString("orgname", item.getOrgname());
            AppUtils.openActivity(ShowBranchListActivity.this, ShowBranchListActivity.class, b);
        } else {
            Bundle bb = new Bundle();
            bb.putString("title", item.getOrgname());
            bb.putString("orgId", item.getOrgid());
            // With no business type code, the shared default code is sent instead.
            if (!TextUtils.isEmpty(item.getBusinessTypeCode())) {
                bb.putString("key_business_code", item.getBusinessTypeCode());
            } else {
                bb.putString("key_business_code", "500100001");
            }
            AppUtils.openActivity(ShowBranchListActivity.this, EbranchHomeListActivity.class, bb);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
