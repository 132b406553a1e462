/*
 * Paged list of farming reminder entries built on BasePageListActivity. Each row shows the
 * published time and moon date as the title, with the item name and source as the subtitle.
 * Tapping a row opens its detail page in WebViewShowActivity, keyed by the entry id and titled
 * with the bmb_nsns string; fast scrolling is enabled.
 */
package com.alnevia.app.bmb;

import android.os.Bundle;

import com.alnevia.app.R;
import com.alnevia.app.html.WebViewShowActivity;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

public class FarmingfarmingMainActivity extends BasePageListActivity<FarmingfarmingListBean> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListView.getRefreshableView().setFastScrollEnabled(true);
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<FarmingfarmingListBean>>() {
        };
    }

    @Override
    protected void convertItem(ViewHolder holder, FarmingfarmingListBean bean) {
        // Published time and moon date are separated by five spaces.
        holder.setText(R.id.title, bean.getPublished_time()+"     "+bean.getMoon_date());
        // Two labelled lines: the item ("事项") and its source ("来源").
        holder.setText(R.id.subtitle, "事项："+bean.getName()+"\n"+"来源："+bean.getSource()+"");
    }

    @Override
    protected void onItemClicked(int position, FarmingfarmingListBean bean) {
        // The entry id is passed as the search_key query value of the detail page.
        String url = "http://app.portal.example:8080/portal/formRemindFreemarker/formRemindInfo.do?search_key=" + bean.getId();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", getString(R.string.bmb_nsns));
        AppUtils.openActivity(this, WebViewShowActivity.class, bundle);
    }

    @Override
    protected void onRequestFailed(Throwable reason) {

    }

    /**
     * The list request takes no extra query parameters.
     */
    @Override
    protected void addParams(HttpUrl.Builder builder) {

    }

    @Override
    protected String getUrl() {
        return "http://app.portal.example:8080/portal/formRemindManager/list.do";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.subtitle_arrow;
    }
}
