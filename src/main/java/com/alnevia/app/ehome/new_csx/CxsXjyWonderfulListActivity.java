/*
 * Shows a paged list of Xjy entries from a fixed endpoint, using the same row layout as
 * CxsXjyListActivity. A Cxs bean is read from the intent under "key_cxs_bean", but addParams adds
 * nothing, so requests carry only what the base class supplies. Rows show photo, nickname and
 * introduction. A tap opens the user's web page under a titled string resource.
 */
package com.alnevia.app.ehome.new_csx;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnevia.app.R;
import com.alnevia.app.html.WebViewShowActivity;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

/**
 * 精彩讲课
 */
public class CxsXjyWonderfulListActivity extends BasePageListActivity<XjyBean> {

    private CxsBean cxsBean;

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, following the same order as CxsXjyListActivity.
        cxsBean = AppUtils.getExtra("key_cxs_bean", CxsBean.class, getIntent());
        super.onCreate(savedInstanceState);
    }

    @Override protected void onItemClicked(int position, XjyBean item) {
        Bundle b = new Bundle();
        String url = "http://app.portal.example:8080/portal/organization/gotoXjyIfoById.do?user_id=" + item.getUser_id();
        b.putString("url", url);
        b.putString("title", getString(R.string.title_cxs_xjy_detail));
        AppUtils.openActivity(this, WebViewShowActivity.class, b);
    }

    @Override protected TypeToken getListType() {
        return new TypeToken<List<XjyBean>>() {
        };
    }

    @Override protected void convertItem(ViewHolder holder, XjyBean item) {
        ImageView image = (ImageView) holder.getView(R.id.image);
        Glide
                .with(context)
                .load(item.getHead_photo())
                .placeholder(R.drawable.icon_head)
                .centerCrop()
                .crossFade()
                .into(image);

        holder.setText(R.id.title, item.getNickname());
        // Unlike CxsXjyListActivity, the arrow in item_xjy_arrow is left as the layout defines it.
        holder.setText(R.id.subtitle, item.getXjy_introduction());
    }

    /**
     * No query parameters are added here, so the list is not filtered by cxsid.
     */
    @Override protected void addParams(HttpUrl.Builder builder) {
    }

    @Override protected String getUrl() {
        return "http://app.portal.example:8080/portal/organization/listWonderfulXjy.do";
    }

    @Override protected void onRequestFailed(Throwable throwable) {

    }

    @Override protected int getItemLayoutId() {
        return R.layout.item_xjy_arrow;
    }
}
