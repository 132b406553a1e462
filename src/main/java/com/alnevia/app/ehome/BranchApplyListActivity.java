/*
 * Shows a paged list of branches loaded from a fixed completion-list URL, and opens a branch's
 * home list when a row is tapped. The overrides give BasePageListActivity the element type for
 * parsing, the row layout, the per-row binder, the click handler, the URL and its query
 * parameters. onResume calls onRefresh(true), so the list reloads each time the screen returns to
 * the foreground, including after coming back from a branch.
 */
package com.alnevia.app.ehome;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnevia.app.Ebranch.EbranchHomeListActivity;
import com.alnevia.app.Ebranch.EbranchListBean;
import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

/**
 * Lists branches from the completion endpoint. Tapping a row opens that branch's home list with
 * the same four extras that the e-home "my branch" tile sends.
 */
public class BranchApplyListActivity extends BasePageListActivity<EbranchListBean> {

    @Override
    protected TypeToken getListType() {
        // The anonymous subclass keeps the full List<EbranchListBean> type at runtime, which
        // erasure would lose with a plain class literal.
        return new TypeToken<List<EbranchListBean>>() {
        };
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.fragment_common_news_item;
    }

    @Override
    protected void convertItem(ViewHolder viewHolder, EbranchListBean bean) {
        viewHolder.setText(R.id.news_title, bean.getOrgname());
        ImageView mImageView = viewHolder.getView(R.id.news_image);
        // Rows with an empty or null logo skip the image load and show the placeholder.
        if (!TextUtils.isEmpty(bean.getLogo_attach())) {
            Glide.with(context).load(bean.getLogo_attach()).placeholder(R.drawable.icon_gcd).crossFade().into(mImageView);
        } else {
            // Clearing cancels any load still pending for a recycled row, so an earlier bean's
            // logo cannot land over the placeholder.
            Glide.clear(mImageView);
            mImageView.setImageResource(R.drawable.icon_gcd);
        }
    }

    @Override
    protected void onItemClicked(int position, EbranchListBean mNewsInfo) {
        Bundle bundle = new Bundle();
        // The title, orgId and key_business_code keys match the ones the fragment's my_branch tile
        // sends; only this screen adds key_branch_status, as an int.
        bundle.putInt("key_branch_status", mNewsInfo.getIsCompletion());
        bundle.putString("title", mNewsInfo.getOrgname());
        bundle.putString("orgId", mNewsInfo.getOrgid());
        bundle.putString("key_business_code", mNewsInfo.getBusinessTypeCode());
        AppUtils.openActivity(BranchApplyListActivity.this, EbranchHomeListActivity.class, bundle);
    }

    @Override
    protected String getUrl() {
        return "http://server.example:8080/portal/orgCompletion/list.do";
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {
    }

    @Override
    protected void onRequestFailed(Throwable t) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        onRefresh(true);
    }
}
