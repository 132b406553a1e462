package com.alnevia.app.ehome.new_csx.bbs;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.alnevia.app.R;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

/**
 * 宣讲员论坛首页: the forum's page on top (a web view) and the messages left on it below, page by
 * page. Only lecturers get here (CxsBannerAdapter checks the is_xjy flag first).
 */
public class BBSMainActivity extends BasePageListActivity<CommentsBean> {

    private static final String BBS_HOME_URL = "http://app.example:8080/portal/organization/gotoBbsIndex.do";

    private final List<CommentsBean> comments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.label_xjy_bbs);
    }

    @Override
    protected BaseAdapter createAdapter() {
        BbsCommentsAdapter bbsAdapter = new BbsCommentsAdapter(this);
        bbsAdapter.setDetailUrl(BBS_HOME_URL);
        bbsAdapter.setComments(comments);
        return bbsAdapter;
    }

    /**
     * The page bean list is kept here, because the comments adapter is not an ItemListAdapter that
     * the base fills by itself. The web header is always shown, so is the list.
     */
    @Override
    public void handleData(boolean isRefresh, List<CommentsBean> list, String data) {
        if (isRefresh) {
            comments.clear();
        }
        comments.addAll(list);
        showListView();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.bbs_comments_item_new_layout;
    }

    @Override
    protected void convertItem(ViewHolder holder, CommentsBean item) {
        holder.setText(R.id.comments_user_name, item.getNickname());
        holder.setText(R.id.comments_date, item.getLy_data());
        holder.setText(R.id.comments_content, item.getLy_content());
    }

    @Override
    protected void onItemClicked(int position, CommentsBean item) {
        // Messages are read in place; a tap opens nothing.
    }

    @Override
    protected String getUrl() {
        return "http://app.example:8080/portal/organization/listBbsLy.do";
    }

    @Override
    protected void addParams(HttpUrl.Builder urlBuilder) {
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<CommentsBean>>() {
        };
    }

    @Override
    protected void onRequestFailed(Throwable e) {
    }
}
