/*
 * Shows a paged list of visitors to one branch, each row showing the user name and visit time. The
 * branch id comes from the org_id extra and is sent to the list endpoint as vOrgid; paging and
 * parsing are left to BasePageListActivity.
 */
package com.alnevia.app.Ebranch;

import android.os.Bundle;

import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

public class VisitorListActivity extends BasePageListActivity<VisitorListBean> {

    private String orgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the id is already in place if the base class requests the
        // first page during its own onCreate.
        orgId = AppUtils.getExtra("org_id", String.class, getIntent());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<VisitorListBean>>() {
        };
    }

    @Override
    protected void addParams(HttpUrl.Builder urlBuilder) {
        urlBuilder.addQueryParameter("vOrgid", orgId);
    }

    @Override
    protected void convertItem(ViewHolder holder, VisitorListBean item) {
        holder.setText(R.id.title, item.getUserName());
        holder.setText(R.id.subtitle, "访问时间:" + item.getDate_v());
    }


    @Override
    protected void onItemClicked(int position, VisitorListBean item) {

    }

    @Override
    protected void onRequestFailed(Throwable e) {

    }

    @Override
    protected String getUrl() {
        return "http://app.branch.example:8080/portal/newsVtrace/list.do";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.subtitle_arrow;
    }
}
