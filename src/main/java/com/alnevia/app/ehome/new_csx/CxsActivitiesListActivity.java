/*
 * Pages through the activities of one contest and draws the rows with a CxsCaseAdapter. The
 * contest comes from the "key_cxs_bean" extra, its cxsid is sent as a query parameter, and each
 * handled page is pushed into that adapter.
 */
package com.alnevia.app.ehome.new_csx;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

public class CxsActivitiesListActivity extends BasePageListActivity<CsxCaseBean> {

    private CxsBean cxsBean;

    private List<CsxCaseBean> activities = new ArrayList<>();
    private CxsCaseAdapter adapter;

    @Override
    protected int getItemLayoutId() {
        // No item layout is used: convertItem and onItemClicked are empty, and the adapter from
        // createAdapter draws the rows.
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate because both addParams and createAdapter use cxsBean.
        cxsBean = AppUtils.getExtra("key_cxs_bean", CxsBean.class, getIntent());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<CsxCaseBean>>() {
        };
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {
        builder.addQueryParameter("cxsid", cxsBean.getCxsid());
    }

    @Override
    protected String getUrl() {
        return "http://api.example:8080/app/organization/listCxsActivity.do";
    }

    @Override
    protected void convertItem(ViewHolder holder, CsxCaseBean bean) {

    }

    @Override
    protected void onItemClicked(int position, CsxCaseBean bean) {

    }

    @Override
    protected BaseAdapter createAdapter() {
        adapter = new CxsCaseAdapter(this);
        adapter.setCxsBean(cxsBean);
        return adapter;
    }

    @Override
    public void handleData(boolean success, List<CsxCaseBean> list, String msg) {
        super.handleData(success, list, msg);

        // On success the received list replaces activities; otherwise it is appended to the list
        // held so far. In both cases the adapter gets that same list object and is then refreshed.
        if (success) {
            activities = list;
            adapter.setCaseList(activities);
        } else {
            activities.addAll(list);
            adapter.setCaseList(activities);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onRequestFailed(Throwable e) {
    }

}
