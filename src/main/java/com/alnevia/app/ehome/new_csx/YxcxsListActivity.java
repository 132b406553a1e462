/*
 * Shows a paged list of CxsBean entries from a fixed endpoint, with CxsListAdapter replacing the
 * base class's adapter. handleData lets the base class process each result first and then hands
 * the received list to that adapter.
 */
package com.alnevia.app.ehome.new_csx;

import android.widget.BaseAdapter;

import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

/**
 * 优秀创新所列表
 */
public class YxcxsListActivity extends BasePageListActivity<CxsBean> {

    private CxsListAdapter adapter;


    @Override protected TypeToken getListType() {

        return new TypeToken<List<CxsBean>>() {
        };
    }

    @Override protected BaseAdapter createAdapter() {

        // Kept in a field so handleData can feed it new data.
        adapter = new CxsListAdapter(this);
        return adapter;
    }

    @Override public void handleData(boolean isRefresh, List<CxsBean> dataList, String result) {
        // The base class handles the result first, and only then is the adapter updated.
        super.handleData(isRefresh, dataList, result);
        // The adapter receives dataList exactly as it was passed to this method.
        adapter.setBeanList(dataList);
        adapter.notifyDataSetChanged();

    }

    @Override protected void onItemClicked(int position, CxsBean item) {
    }

    @Override protected void convertItem(ViewHolder holder, CxsBean item) {

    }

    @Override protected void addParams(HttpUrl.Builder builder) {

    }

    @Override protected String getUrl() {
        return "http://app.portal.example:8080/portal/organization/listCxsYx.do";
    }

    @Override protected int getItemLayoutId() {
        return 0;
    }

    @Override protected void onRequestFailed(Throwable throwable) {

    }
}
