/*
 * Lays out a grid of NewsBean entries that arrives as an intent extra, one menu item per entry,
 * under a title taken from another extra. initView turns each entry into a GridMenuItem whose
 * callback opens ChannelNewsListActivity for that entry. It then gives WeightGridLayout an adapter
 * that builds one icon view per item and a click listener that runs the item's callback.
 */
package com.alnevia.app.dbuild;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alnevia.app.Ebranch.EbranchCallback;
import com.alnevia.app.R;
import com.alnevia.app.news.NewsBean;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.widget.WeightGridLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据更多列表
 **/
public class DjDataMoreActivity extends BaseActionbarActivity {


    private String channelName;

    /**
     * Replaced in onCreate by the list read from the intent. displayList then refers to this same
     * list, so the grid and the click callbacks index the same entries.
     */
    private List<NewsBean> newsList = new ArrayList<>();

    @Bind(R.id.weightViewLayout)
    WeightGridLayout weightViewLayout;

    List<NewsBean> displayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        channelName = AppUtils.getExtra("key_channel_name", String.class, getIntent());
        // The entry list is read from the extra stored under "key_channel_id" as an ArrayList. The
        // title comes from "key_channel_name".
        newsList = AppUtils.getExtra("key_channel_id", ArrayList.class, getIntent());

        setContentView(R.layout.activity_weight_layout);
        // The binding must follow setContentView, since weightViewLayout is looked up in the
        // layout just inflated. initView below needs it bound.
        ButterKnife.bind(this);

        setTitleText(channelName);

        displayList = newsList;

        initView(weightViewLayout, displayList);


    }

    public void initView(WeightGridLayout weightGridLayout, List<NewsBean> displayList) {
        List<NewsListAdapter.GridMenuItem> menuItems = new ArrayList<>();

        for (int i = 0; i < displayList.size(); i++) {
            // A final copy of i is needed for the anonymous callback to capture. Item 2's
            // callback, for example, always opens the channel of entry 2.
            final int index = i;
            menuItems.add(new NewsListAdapter.GridMenuItem(displayList.get(i).getTitle(), displayList.get(i).getTitle_img(),
                    new EbranchCallback() {
                        @Override
                        public void onAction() {
                            Bundle bundle = new Bundle();
                            // The tapped entry's content id and title become the channel id and
                            // name extras for ChannelNewsListActivity.
                            bundle.putString("key_channel_id", newsList.get(index).getContent_id());
                            bundle.putString("key_channel_name", newsList.get(index).getTitle());
                            AppUtils.openActivity(DjDataMoreActivity.this.context, ChannelNewsListActivity.class, bundle);
                        }
                    }));
        }

        weightGridLayout.setGridAdapter(new WeightGridLayout.GridAdapter() {

            @Override
            public View getView(int position) {
                NewsListAdapter.GridMenuItem item = menuItems.get(position);
                // A fresh NewsMenuItem is made for every position requested, and only the item's
                // image URL is applied to it.
                NewsMenuItem newsMenuItem = new NewsMenuItem(DjDataMoreActivity.this.context);
                newsMenuItem.setBranchMenuIcon(item.getImageUrl());
                return newsMenuItem;
            }

            @Override
            public int getCount() {
                return menuItems.size();
            }
        });
        weightGridLayout.setOnItemClickListener(new WeightGridLayout.OnItemClickListener() {

            @Override
            public void onItemClick(View pw, int position) {
                NewsListAdapter.GridMenuItem item = menuItems.get(position);
                EbranchCallback ebranchCallback = item.getListener();
                // Every item built in initView carries a callback. The branch that disables the
                // tapped view is taken only for an item without one.
                if (ebranchCallback != null) {
                    ebranchCallback.onAction();
                } else {
                    pw.setEnabled(false);
                }
            }
        });
    }

}
