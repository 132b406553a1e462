/*
 * Lists the entries of one channel, given by the "key_channel_id" extra, in a NewsGridAdapter. The
 * base BasePageListActivity fetches pages and calls addParams, handleData and convertItem. An
 * options-menu sort toggle changes the query on the next request and puts the list into its
 * refreshing state. Tapping a row opens HhxxMainActivity for one specific channel entry, and
 * anything else through AppUtils.openNewsByOrigin.
 */
package com.alnevia.app.dbuild;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnevia.app.R;
import com.alnevia.app.news.NewsBean;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.ykt.HhxxMainActivity;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

public class DjMoreListActivity extends BasePageListActivity<NewsBean> {


    private String channelId;
    private NewsGridAdapter adapter;
    /**
     * Flipped by the sort menu item. addParams reads it every time a request URL is built, so a
     * change affects the next request.
     */
    private boolean sortFlag;//是否排序

    private List<NewsBean> newsList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The channel id is read before super.onCreate, so it is already set if the base class
        // builds a request during its own setup. The title extra is applied afterwards.
        channelId = AppUtils.getExtra("key_channel_id", String.class, getIntent());
        super.onCreate(savedInstanceState);
        String titleName = AppUtils.getExtra("title", String.class, getIntent());
        setTitleText(titleName);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.fragment_category_item;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_listview_layout;
    }

    @Override
    protected String getUrl() {
        return "http://app.portal.example:8080/portal/provincialNews/listChannelNews.do";
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<NewsBean>>() {
        };
    }

    @Override
    protected BaseAdapter createAdapter() {

        adapter = new NewsGridAdapter(this);
        return adapter;
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {
        builder.addQueryParameter("channel_id", channelId);
        // Every request sends the channel id and getContent=false; sort=4 is added only while
        // sortFlag is true.
        builder.addQueryParameter("getContent", "false");
        if (sortFlag) {
            builder.addQueryParameter("sort", "4");
        }
    }

    @Override
    public void handleData(boolean first, List<NewsBean> newsBeanList, String responseBody) {
        // The first page adopts the received list and hands it to the adapter. Later pages are
        // appended to newsList, which is the list given to setItems on the first page.
        if (first) {
            newsList = newsBeanList;
            adapter.setItems(newsList);
            adapter.notifyDataSetChanged();
        } else {
            newsList.addAll(newsBeanList);
            adapter.notifyDataSetChanged();
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void convertItem(ViewHolder holder, NewsBean data) {
        // Each row shows the title, the description and the title image loaded by Glide.
        // pic_loading is shown until the image arrives.
        holder.setText(R.id.news_title, data.getTitle());
        holder.setText(R.id.news_description, data.getDescription());
        ImageView versionImg = (ImageView) holder.getView(R.id.news_image);
        //加载图片
        Glide.with(this)
                .load(data.getTitle_img())
                .placeholder(R.drawable.pic_loading)
                .fitCenter()
                .into(versionImg);

    }

    @Override
    protected void onItemClicked(int position, NewsBean newsBean) {
    }

    @Override
    protected void onRequestFailed(Throwable e) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Row positions are one ahead of adapter positions here; row 1 maps to adapter item 0.
        NewsBean newsBean = (NewsBean) adapter.getItem(position - 1);
        // isChannel is tested first, so the content id is compared with "1679" only for channel
        // entries. Only a channel with that id opens HhxxMainActivity.
        if (newsBean.isChannel() && newsBean.getContent_id().equals("1679")) {
            AppUtils.openActivity(this, HhxxMainActivity.class);
        } else {
            AppUtils.openNewsByOrigin(this, newsBean);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        //创建菜单
        menuInflater.inflate(R.menu.menu_sort, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.icon_sort) {
            // Each tap flips the sort state: on, then off on the next tap. The list is then set to
            // refreshing while the new order is requested.
            sortFlag = !sortFlag;
            mListView.setRefreshing(true);
        }
        return super.onOptionsItemSelected(item);
    }

}
