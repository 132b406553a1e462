/*
 * Shows a paged village list for a fixed business type code through EbranchHeaderAdapter. The base
 * class fetches getUrl with the query from addParams and hands each page to handleData, which
 * either replaces the adapter's list or appends to it.
 */
package com.alnevia.app.Ebranch;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.alnevia.app.R;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

public class EbranchMenuListActivity extends BasePageListActivity<EbranchListBean> {
    private EbranchHeaderAdapter adapter3;
    private List<EbranchListBean> listData = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected String getUrl() {
        return "http://app.example:8080/api/organizationFP/getVillageListByPageFP.do";
    }
    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<EbranchListBean>>() {};
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.subtitle_image_arrow;
    }

    @Override
    protected BaseAdapter createAdapter() {
        adapter3 = new EbranchHeaderAdapter(this);
        return adapter3;
    }
    @Override
    protected void addParams(HttpUrl.Builder url) {
        url.addQueryParameter("businessTypeCode", "500100001").build();
    }

    @Override
    public void handleData(boolean direction, List<EbranchListBean> data, String originData) {
        if (direction) {
            // A refresh adopts the received list object itself, so later appends in the else
            // branch grow that same object.
            listData = data;
            adapter3.setEbranchList(listData);
            adapter3.notifyDataSetChanged();
        } else {
            // Appends the next page after the rows already shown, and the adapter is given the
            // same list reference again.
            listData.addAll(data) ;
            adapter3.setEbranchList(listData);
            adapter3.notifyDataSetChanged();
        }
        adapter3.notifyDataSetChanged();
    }



    @Override
    protected void onItemClicked(int position, EbranchListBean item) {

    }
    @Override
    protected void convertItem(ViewHolder helper, EbranchListBean item) {
    }

    @Override
    protected void onRequestFailed(Throwable throwable) {

    }


}
