/*
 * A pager page that lists notices of one type code read from its arguments. Paging goes through
 * BasePageListFragment, and rows are drawn by NoticeAdapter with the "more" strip off by default.
 * Each delivered page replaces or extends the local list before the adapter is refreshed. Tapping
 * a row opens that notice's URL via RouterTBSWebViewShowActivity under a fixed title.
 */
package com.alnevia.app.fbt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.alnevia.app.R;
import com.alnevia.app.html.RouterTBSWebViewShowActivity;
import com.alnevia.base.BasePageListFragment;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

public class NoticeListFragment extends BasePageListFragment<NoticeBean> {

    private String noticeType;
    private NoticeAdapter noticeAdapter;
    private List<NoticeBean> notices = new ArrayList<>();

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<NoticeBean>>() {};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getArguments must be non-null here, so create this fragment through
        // FbtHomeFragment.createNoticeListFragment or supply arguments holding "key_notice_type".
        // The value is read before super.onCreate.
        noticeType = getArguments().getString("key_notice_type");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected String getUrl() {
        return "http://service.example:8080/portal/notice/listType.do";
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {
        // The notice type is sent as the "type" query parameter on every page request.
        builder.addQueryParameter("type", noticeType);
    }

    @Override
    protected void onRequestFailed(Throwable e) {}

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fbt_layout;
    }

    @Override
    protected int getItemLayout() {
        return 0;
    }

    @Override
    protected BaseAdapter createAdapter() {
        noticeAdapter = new NoticeAdapter(getActivity());
        return noticeAdapter;
    }

    @Override
    public void onPageData(boolean refresh, List<NoticeBean> noticeBeans, String raw) {
        // 刷新时替换，加载更多时追加
        if (refresh) {
            // A refresh keeps the delivered list object itself, so a following load-more appends
            // into it.
            notices = noticeBeans;
        } else {
            notices.addAll(noticeBeans);
        }
        noticeAdapter.setItems(notices);
        noticeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The position is reduced by one before lookup, so list position 1 reads the first notice
        // and position 0 is treated as a row that is not a notice.
        NoticeBean notice = noticeAdapter.getNotice(position - 1);
        // Every notice opens under the same title resource, whatever its own title is.
        RouterTBSWebViewShowActivity.launch(getString(R.string.title_notice_zyxxfb), notice.getUrl());
    }

    @Override
    protected void convertItem(ViewHolder viewHolder, NoticeBean noticeBean) {

    }
}
