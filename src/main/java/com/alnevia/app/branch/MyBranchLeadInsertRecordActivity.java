/*
 * Lists join applications sent to the branch a manager runs, reusing the parent's paging with
 * another URL and a row that shows status. Each row's flag reads approved, rejected or pending in
 * green, red or orange. Only rows whose flag is "0" open ApprovalRecordActivity. The list reloads
 * on every resume, so a decision made there shows up on return.
 */
package com.alnevia.app.branch;

import android.os.Bundle;

import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.common.adapter.ViewHolder;

/**
 * 支部管理员的支部点击审批
 */

public class MyBranchLeadInsertRecordActivity extends MyBranchInsertRecordActivity {
    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on the first resume, so the list is requested each time the activity
        // comes to the front.
        onRefresh(true);
    }

    @Override
    protected String getUrl() {
        return "http://app.example:8080/server/orgApplyManager/list.do";
    }

    @Override
    protected void convertItem(ViewHolder viewHolder, InsertRecordBean item) {

        viewHolder.setText(R.id.title, getString(R.string.title_sqr_branch) + item.getNickname());
        viewHolder.setVisible(R.id.lesstitle, true);
        viewHolder.setText(R.id.lesstitle, item.getApply_time());
        viewHolder.setText(R.id.subtitle, getString(R.string.title_sqly_branch) + item.getDes());
        viewHolder.setImageResource(R.id.image, R.drawable.icon_gcd);
        viewHolder.setVisible(R.id.flag, true);

        // Flags "1" and "2" are final states and hide the arrow; every other value, including "0",
        // gets the pending label.
        if (item.getFlag().equals("1")) {
            viewHolder.setText(R.id.flag, getString(R.string.title_sqzt_ty_branch));
            viewHolder.setVisible(R.id.right_arrow, false);
            viewHolder.setTextColor(R.id.flag, getResources().getColor(R.color.green));
        } else if (item.getFlag().equals("2")) {
            viewHolder.setText(R.id.flag, getString(R.string.title_sqzt_jj_branch));
            viewHolder.setTextColor(R.id.flag, getResources().getColor(R.color.red));
            viewHolder.setVisible(R.id.right_arrow, false);
        } else {
            viewHolder.setText(R.id.flag, getString(R.string.title_sqzt_dsp_branch));
            viewHolder.setTextColor(R.id.flag, getResources().getColor(R.color.orange));
        }
    }

    @Override
    protected void onItemClicked(int position, InsertRecordBean item) {
        // Any flag other than "0" is ignored, so a row that shows as pending but holds some other
        // value does nothing when tapped.
        if (item.getFlag().equals("0")) {
            Bundle bundle = new Bundle();
            // The whole record is passed on as a Serializable under "bean".
            bundle.putSerializable("bean", item);
            AppUtils.openActivity(MyBranchLeadInsertRecordActivity.this, ApprovalRecordActivity.class, bundle);
        }
    }
}
