/*
 * Shows the child categories of one category passed in as the "bean" extra, using
 * BasePageListActivity's paging. getUrl adds the category ID to the category endpoint.
 * handlePageResponse parses each page of text into HttpKLWListBean and either replaces or extends
 * the categories list held by the adapter. convertItem fills the title and subtitle of each row. A
 * tap hands the chosen category to KlSubCategoryListActivity.
 */
package com.alnevia.app.kailiwang;

import android.os.Bundle;
import android.text.TextUtils;

import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ItemListAdapter;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

public class KlCategoryListActivity extends BasePageListActivity<KLWListBean> {

    private KLWListBean category;

    private List<KLWListBean> categories = new ArrayList<KLWListBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the title is set and before getUrl needs it; a null extra would fail on the
        // next line.
        category = AppUtils.getExtra("bean", KLWListBean.class, getIntent());
        setTitleText(category.getName());
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<KLWListBean>>() {
        };
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {

    }

    @Override
    protected String getUrl() {
        // The category ID is the last path segment; an ID of 12, for example, gives
        // .../api/productcatagory/12.
        return "http://app.catalog.example//api/productcatagory/" + category.getID();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.subtitle_arrow;
    }

    @Override
    protected void onRequestFailed(Throwable t) {

    }

    @Override
    protected void convertItem(ViewHolder h, KLWListBean item) {
        h.setText(R.id.title, item.getName());
        String subtitle = item.getDescription();
        if (!TextUtils.isEmpty(subtitle)) {
            // Spaces in the description become slashes. An empty or null description clears the
            // subtitle.
            h.setText(R.id.subtitle, subtitle.replace(" ", "/"));
        } else {
            h.setText(R.id.subtitle, "");
        }
    }

    @Override
    protected void handlePageResponse(boolean canLoadMore, boolean clean, String url) {

        // As in KLWMainListActivity, the url parameter holds the response text to parse.
        KLWListBean.HttpKLWListBean bean = AppUtils.gson.fromJson(url, KLWListBean.HttpKLWListBean.class);
        List<KLWListBean> tmp_list = bean.getProductcatagory();
        // With clean, the parsed list becomes categories, so a later non-clean page appends into
        // that same list object.
        if (clean) {
            categories = tmp_list;
            ((ItemListAdapter) adapter).setItems(categories);

        } else {
            ItemListAdapter<KLWListBean> _adapter = (ItemListAdapter<KLWListBean>) adapter;
            categories.addAll(tmp_list);
            _adapter.setItems(categories);
        }
    }

    @Override
    protected void onItemClicked(int position, KLWListBean item) {
        // The tapped category goes in as a Serializable under "bean", the same key this activity
        // reads in onCreate.
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", item);
        AppUtils.openActivity(context, KlSubCategoryListActivity.class, bundle);
    }

}
