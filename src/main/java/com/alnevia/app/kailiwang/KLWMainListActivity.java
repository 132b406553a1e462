/*
 * Shows a category tree one level at a time, using the level-tracking list machinery of
 * RepeatListActivity. The starting URL arrives as the "url" intent extra, and the activity hands
 * it back through getUrl and getCurrentUrl. Each page of text is parsed into HttpKLWListBean and
 * fed to the adapter. Tapping a node that still has children defers to the superclass. Tapping a
 * last-level node opens KLWprojectListActivity. Back steps through the inherited key, mLevelMaps,
 * mData and id state, restoring the previous level's data, URL and id until the activity finishes.
 */
package com.alnevia.app.kailiwang;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.utils.RepeatListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

public class KLWMainListActivity extends RepeatListActivity<KLWListBean> {

    KLWListAdapter adapter;

    private String url;

    LayoutInflater inflater;

    private List<KLWListBean> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        items = new ArrayList<KLWListBean>();

        inflater = LayoutInflater.from(this);
        // Fails if the activity is started without extras, because getExtras() is dereferenced
        // directly.
        url = (String) getIntent().getExtras().get("url");
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<KLWListBean>>() {
        };
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected void onRequestFailed(Throwable t) {

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected BaseAdapter createAdapter() {
        adapter = new KLWListAdapter(this);
        return adapter;
    }

    @Override
    protected void handlePageResponse(boolean canLoadMore, boolean clean,
                                      String url) {

        // The parameter named url holds the response text that is parsed here. With clean, the
        // parsed list itself becomes items, so a later non-clean page appends into that same list
        // object.
        KLWListBean.HttpKLWListBean bean = AppUtils.gson.fromJson(url, KLWListBean.HttpKLWListBean.class);
        List<KLWListBean> tmp_list = bean.getProductcatagory();
        if (clean) {
            items = tmp_list;
            adapter.setItems(items);

        } else {
            items.addAll(tmp_list);
            adapter.setItems(items);
        }
    }

    @Override
    protected void onItemClicked(int position, KLWListBean item) {
        // For a node whose flag is exactly "false", the superclass handles the tap, which loads
        // the next level. Any other flag passes the whole node to the product list as the "bean"
        // extra.
        if (item.getIsLastLevel().equals("false")) {
            Log.e("www", "doOnItemClick: " + url);
            super.onItemClicked(position, item);
        } else {
            Intent intent = new Intent(this, KLWprojectListActivity.class);
            intent.putExtra("bean", item);
            startActivity(intent);
        }
    }

    @Override
    protected String getItemKey(KLWListBean item) {
        return item.getID();
    }

    @Override
    protected String getLastLevelFlag(KLWListBean item) {
        return item.getIsLastLevel();
    }

    /**
     * Id the superclass uses for the top level.
     */
    @Override
    protected String getRootId() {
        return "0";
    }

    @Override
    protected void convertItem(ViewHolder holder, KLWListBean item) {
    }

    @Override
    protected int getItemLayoutId() {
        return 0;
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {
    }

    @Override
    protected String getCurrentUrl() {
        return url;
    }

    @Override
    public void onBackPressed() {

        // key counts the levels in mLevelMaps. For example, at key 0 a back press makes it -1 and
        // the activity closes. At key 2 it becomes 1, and level 1's data, URL and id are restored,
        // in that order.
        key--;
        if (key == -1) {
            finish();
        } else {
            KLWListAdapter adapter = (KLWListAdapter) super.adapter;
            adapter.clear();
            //给当前的mData赋值为上一次状态的mData
            mData = mLevelMaps.get(key).getData();
            items = mData;

            // Picks the list or the empty view from the restored data before the adapter is
            // refilled.
            if (mData != null && !mData.isEmpty()) {
                showListView();
            } else {
                showEmptyView();
            }

            //给当前的URL赋值为上一次状态的URL
            url = mLevelMaps.get(key).getUrl();
            //给上一次状态的adapter的item赋值
            adapter.setItems(mData);
            adapter.notifyDataSetChanged();
            //给当前的id赋值上一次的id
            id = mLevelMaps.get(key).getId();
        }

    }
}
