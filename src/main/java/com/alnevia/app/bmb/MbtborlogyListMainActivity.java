/*
 * Lists weather records from a paged service through BasePageListActivity. This class only
 * supplies the row layout, the Gson list type, how a row is drawn, the list URL and the click
 * action. The base class presumably fetches and parses each page. A tap opens the record's detail
 * page in WebViewShowActivity instead of a native screen.
 */
package com.alnevia.app.bmb;

import android.os.Bundle;
import android.text.TextUtils;

import com.alnevia.app.R;
import com.alnevia.app.html.WebViewShowActivity;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

public class MbtborlogyListMainActivity extends BasePageListActivity<MbtborlogyListBean> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //关闭快速滚动条
        mListView.getRefreshableView().setFastScrollEnabled(false);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.subtitle_mult_arrow;
    }

    @Override
    protected TypeToken getListType() {
        // The anonymous subclass keeps the full List<MbtborlogyListBean> type at runtime, which
        // Gson needs to parse a JSON array into beans rather than raw maps.
        return new TypeToken<List<MbtborlogyListBean>>() {
        };
    }

    @Override
    protected void convertItem(ViewHolder holder, MbtborlogyListBean item) {
        holder.setText(R.id.title, item.getCity() + "    所在:" +item.getArea());
        // The published time needs at least 10 characters, because substring asks for the range 0
        // to 10.
        String sub = TextUtils.substring(item.getPublished_time(), 0, 10);//只取发布时间的前10个字符
        holder.setText(R.id.subtitle, "天气情况：" + item.getWeather());
        holder.setText(R.id.subtime, sub);
    }

    @Override
    protected String getUrl() {
        return "http://app.example:8080/service/weatherManager/list.do";
    }

    /**
     * No extra query parameters; the base URL is sent as it is.
     */
    @Override
    protected void addParams(HttpUrl.Builder urlBuilder) {
    }


    @Override
    protected void onItemClicked(int position, MbtborlogyListBean item) {
        // The record id is added to the detail URL as plain text, with no encoding; the title is a
        // fixed string resource, not taken from the item.
        String url = "http://app.example:8080/service/weatherManager/info.do?id=" + item.getId();
        Bundle params = new Bundle();
        params.putString("url", url);
        params.putString("title", getString(R.string.bmb_nyqx));
        AppUtils.openActivity(this, WebViewShowActivity.class, params);
    }

    /**
     * 请求失败是回调
     */
    @Override
    protected void onRequestFailed(Throwable e) {

    }
}
