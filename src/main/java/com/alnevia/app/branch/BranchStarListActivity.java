/*
 * Lists yearly star ratings for one organisation. Each request goes to a fixed endpoint with the
 * orgid taken from the intent, and each row shows the year, the average score and a star bar.
 * Failures and row taps are ignored.
 */
package com.alnevia.app.branch;

import android.os.Bundle;

import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.view.StarBar;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

public class BranchStarListActivity extends BasePageListActivity<BranchStarBean> {

    private String orgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orgId = AppUtils.getExtra("orgid", String.class, getIntent());
    }

    @Override
    protected String getUrl() {
        return "http://app.portal.example:8080/portal/organization/getCreateStarList.do";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.activity_zbcx_list_item;
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<BranchStarBean>>() {
        };
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {
        builder.addQueryParameter("orgid", orgId);
    }

    @Override
    protected void onRequestFailed(Throwable e) {

    }

    @Override
    protected void convertItem(ViewHolder holder, BranchStarBean bean) {

        // Units are appended to the raw strings, so an avg_score of 4.5 shows as "4.5分".
        holder.setText(R.id.tv_year, bean.getCreate_year() + "年");
        holder.setText(R.id.tv_number, bean.getAvg_score() + "分");

        StarBar starBar = (StarBar) holder.getView(R.id.starBar);
        // The star string must parse as a float. A null or non-numeric value throws while the row
        // is being bound.
        starBar.setStarMark(Float.parseFloat(bean.getStar()));

    }

    @Override
    protected void onItemClicked(int position, BranchStarBean bean) {

    }
}
