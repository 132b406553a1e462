/*
 * Shows the signed-in user's own applications to join branches as a paged list, each row giving
 * applicant, time, reason and target organization. The base page list fetches the fixed URL and
 * parses each page with the list type given here; tapping a row does nothing.
 */
package com.alnevia.app.branch;

import com.alnevia.app.R;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

/**
 * 个人加入支部申请记录
 */

public class MyBranchInsertRecordActivity extends BasePageListActivity<InsertRecordBean> {
    @Override
    protected TypeToken getListType() {
        // The anonymous subclass keeps the generic List<InsertRecordBean> type, so Gson can build
        // typed rows.
        return new TypeToken<List<InsertRecordBean>>() {
        };
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.subtitle_image_arrow;
    }

    @Override
    protected void onRequestFailed(Throwable throwable) {

    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {

    }

    @Override
    protected String getUrl() {
        return "http://app.example:8080/server/personApplyManager/list.do";
    }

    @Override
    protected void convertItem(ViewHolder viewHolder, InsertRecordBean item) {
        // The title and subtitle prefix fixed labels to the applicant's nickname and reason.
        viewHolder.setText(R.id.title, getString(R.string.title_sqr_branch) + item.getNickname());
        viewHolder.setVisible(R.id.lesstitle, true);
        viewHolder.setText(R.id.lesstitle, item.getApply_time());
        viewHolder.setText(R.id.subtitle, getString(R.string.title_sqly_branch) + item.getDes());
        // The arrow is hidden and the flag slot is reused to show the target organization, since
        // rows open nothing.
        viewHolder.setVisible(R.id.right_arrow, false);
        viewHolder.setVisible(R.id.flag, true);
        viewHolder.setText(R.id.flag, getString(R.string.title_ssqzb_branch) + item.getOrgname());
        viewHolder.setImageResource(R.id.image, R.drawable.icon_gcd);
    }

    @Override
    protected void onItemClicked(int position, InsertRecordBean item) {

    }
}
