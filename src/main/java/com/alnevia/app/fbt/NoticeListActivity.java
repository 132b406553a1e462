/*
 * Pages through notices of one type taken from the launch intent and shows them with a
 * NoticeAdapter whose "more" strip is hidden. Tapping a notice opens its URL in
 * TBSWebViewShowActivity. onCreate reads the "fbt_type" and "title" extras before calling
 * super.onCreate, so fbtType is already set for anything the base class does during that call.
 * handleData then replaces or extends the shown list.
 */
package com.alnevia.app.fbt;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.alnevia.app.html.TBSWebViewShowActivity;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

/**
 * 通知
 */
public class NoticeListActivity extends BasePageListActivity<NoticeBean> {

    /**
     * Null when the intent has no "fbt_type" extra. In that case addParams sends no type
     * parameter.
     */
    private String fbtType;
    private NoticeAdapter noticeListAdapter;
    private List<NoticeBean> notices = new ArrayList<>();
    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<NoticeBean>>() {};
    }

    @Override
    protected String getUrl() {
        return "http://service.example:8080/portal/notice/listType.do";
    }

    @Override
    protected void onRequestFailed(Throwable e) {

    }

    /**
     * Returns 0 here; rows are drawn by the NoticeAdapter from createAdapter, which chooses its
     * own layouts per row.
     */
    @Override
    protected int getItemLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fbtType = AppUtils.getExtra("fbt_type", String.class, getIntent());
        String title = AppUtils.getExtra("title", String.class, getIntent());
        super.onCreate(savedInstanceState);
        setTitleText(title);
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {
        if (fbtType != null) {
            builder.addQueryParameter("type", fbtType);
        }
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter is kept in a field so handleData can feed it. Hiding the "more" strip stops
        // the first row from offering to reopen this same activity.
        noticeListAdapter = new NoticeAdapter(this);
        noticeListAdapter.setShowMore(false);
        return noticeListAdapter;
    }

    @Override
    public void handleData(boolean refresh, List<NoticeBean> noticeBeans, String raw) {
        // 刷新时替换，加载更多时追加
        if (refresh) {
            // After a refresh the field holds the delivered list object itself, so a later
            // load-more appends into that same list.
            notices = noticeBeans;
        } else {
            notices.addAll(noticeBeans);
        }
        noticeListAdapter.setItems(notices);
        noticeListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void convertItem(ViewHolder viewHolder, NoticeBean noticeBean) {

    }

    /**
     * Passes the notice's URL and title under the "url" and "title" keys.
     */
    @Override
    protected void onItemClicked(int position, NoticeBean news) {
        Bundle param = new Bundle();
        param.putString("url", news.getUrl());
        param.putString("title", news.getTitle());
        AppUtils.openActivity(this, TBSWebViewShowActivity.class, param);
    }
}
