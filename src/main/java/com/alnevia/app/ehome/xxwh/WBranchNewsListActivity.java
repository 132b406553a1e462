/*
 * Pages a channel's news list from a server endpoint, filtered by channel and organisation ids
 * taken from the launching intent. Each page passes through handleData into a NewsListAdapter.
 * Tapping a row or the create menu action opens NewsCreateActivity. A long press opens a delete
 * context menu, which calls NewsApi and drops the row locally on success.
 */
package com.alnevia.app.ehome.xxwh;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.alnevia.app.Ebranch.EbListBean;
import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

public class WBranchNewsListActivity extends BasePageListActivity<EbListBean> {


    public static final String KEY_ORG_ID = "key_org_id";
    private BranchMenuBean channelBean;
    private String channelId;
    private String orgId;
    private List<EbListBean>  dataList;
    private NewsListAdapter adapter;

    @Override
    protected void onResume() {
        super.onResume();
            // The list reloads from the first page on every resume, so edits made in
            // NewsCreateActivity show up on return.
            onRefresh(true);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Extras are read ahead of super.onCreate, so channelId and orgId already hold their
        // values while the base class runs its own creation.
        channelBean= AppUtils.getExtra("key_channel_bean",  BranchMenuBean.class,getIntent());
        channelId = AppUtils.getExtra("key_channel_id", String.class, getIntent());
        orgId = AppUtils.getExtra("key_org_id", String.class, getIntent());



        super.onCreate(savedInstanceState);
        setTitleText(AppUtils.getExtra("key_channel_name", String.class, getIntent()));
        mListView.getRefreshableView().setFastScrollEnabled(false);
        // Registering this activity as the listener routes long presses on rows to
        // onCreateContextMenu below.
        mListView.getRefreshableView().setOnCreateContextMenuListener(this);

    }

    @Override
    protected BaseAdapter createAdapter() {
        adapter = new NewsListAdapter(WBranchNewsListActivity.this);
        return adapter;
    }

    @Override
    protected String getUrl() {
        return "http://app.party-news.example:8080/portal/channelNewsFP/getChannelNewsPhoneList.do";
    }

    @Override
    protected TypeToken getListType() {
        // Gson type token for List<EbListBean>, handed to the base class to describe the shape of
        // each page.
        return new TypeToken<List<EbListBean>>() { };

    }

    @Override
    protected void addParams(HttpUrl.Builder paramBuilder) {
        // Each request carries the intent's channel and organisation ids as the query parameters
        // "channelid" and "orgid".
        paramBuilder.addQueryParameter("channelid", channelId);
        paramBuilder.addQueryParameter("orgid", orgId);
    }

    @Override
    public void handleData(boolean isFirstPage, List<EbListBean> itemList, String message) {
        // A first page replaces the list reference, and later pages are appended to that same
        // list. A first page must therefore arrive before any later one, since dataList starts as
        // null.
        if (isFirstPage) {
            dataList = itemList;
        } else {
            dataList.addAll(itemList);
        }

        adapter.setItems(dataList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void convertItem(ViewHolder holder, EbListBean item) {

    }


    @Override
    protected void onItemClicked(int position, EbListBean item) {
        Bundle bundle = new Bundle();
        // The clicked item travels under "bean" next to the channel, whereas the create action
        // below sends only the channel.
        bundle.putSerializable("key_channel_bean",  channelBean);
        bundle.putSerializable("bean",item);
        AppUtils.openActivity(WBranchNewsListActivity.this, NewsCreateActivity.class, bundle );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_news_create, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case R.id.create:
            {
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_channel_bean", channelBean);
                AppUtils.openActivity(this, NewsCreateActivity.class, bundle);
                break;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu , View v, ContextMenu.ContextMenuInfo menuInfo) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_delete_news, menu);
        super.onCreateContextMenu(menu,v,menuInfo);


    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        // The position from the menu info is shifted down by one before indexing the adapter, so a
        // long press reported at position 3 selects adapter item 2.
        final EbListBean selected = (EbListBean) adapter.getItem(info.position - 1);

            // No menu item id is checked, so any item chosen from this context menu starts the
            // delete request for the selected news.
            loadingDialog.show();
            NewsApi.deleteNews(selected.getContent_id(), new HttpCallback<HttpBaseBean>() {
                @Override
                public void onResult(HttpBaseBean data, boolean success) {
                    loadingDialog.dismiss();
                    // The row is removed locally only when the callback reports success with a
                    // result of 1. In every other case the list is left unchanged.
                    if (success && data !=null && data.getResult() == 1) {
                        adapter.removeItem(selected);
                        adapter.notifyDataSetChanged();
                    }
                }
            });




        return super.onContextItemSelected(item);
    }



    @Override
    protected void onRequestFailed(Throwable e) {

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.fragment_common_news_item;
    }


}
