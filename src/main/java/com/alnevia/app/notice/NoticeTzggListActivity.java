/*
 * Supplies the hooks of a paged list base class for notices: the request URL, its query built in
 * addParams, the Gson list type for parsing rows, the row layout and the binding of each row.
 * Filtering rests on the two protected fields, which a subclass sets before a refresh; a null
 * field is left out of the query. A tap hands the notice to AppUtils.openNoticeByKind.
 */
package com.alnevia.app.notice;

import android.os.Bundle;

import com.alnevia.app.R;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

/**
 * 通知公告列表(推送消息3002打开)，点击按打开方式打开通知
 */
public class NoticeTzggListActivity extends BasePageListActivity<NoticeTZGGBean> {

    /**
     * 列表条件: important 只看重要通知，unread 只看未读
     */
    protected String important;
    protected String unread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.title_notice_tzgg);
    }

    @Override
    protected String getUrl() {
        return "http://app.example:8080/portal/notice/list.do";
    }

    @Override
    protected void addParams(HttpUrl.Builder urlBuilder) {
        // Without a stored login user the request goes out with no user_id parameter at all,
        // rather than an empty one.
        UserVo user = UserVo.getLoginUserInfo(this);
        if (user != null) {
            urlBuilder.addQueryParameter("user_id", user.getUser_id());
        }
        // Each filter is added only when set; the tabbed subclass sets each one to "1" or null.
        if (important != null) {
            urlBuilder.addQueryParameter("important", important);
        }
        if (unread != null) {
            urlBuilder.addQueryParameter("unread", unread);
        }
    }

    @Override
    protected TypeToken getListType() {
        // The anonymous subclass keeps the generic element type at runtime, so Gson builds
        // NoticeTZGGBean rows rather than maps.
        return new TypeToken<List<NoticeTZGGBean>>() {
        };
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_notice_tzgg;
    }

    @Override
    protected void convertItem(ViewHolder holder, NoticeTZGGBean item) {
        holder.setText(R.id.notice_title, item.getTitle());
        holder.setText(R.id.notice_time, item.getCreate_time());
        // The marker shows only for important == 1; any other value, including 0 when the field is
        // missing from the reply, hides it.
        holder.setVisible(R.id.notice_important, item.getImportant() == 1);
    }

    @Override
    protected void onItemClicked(int position, NoticeTZGGBean item) {
        AppUtils.openNoticeByKind(this, item);
    }

    @Override
    protected void onRequestFailed(Throwable e) {
    }
}
