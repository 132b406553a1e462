package com.alnevia.app.dbuild;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevia.app.R;
import com.alnevia.app.news.NewsBean;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListFragment;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

/**
 * Fragment form of the same channel "1220" news list with an overlay image button. Its data
 * methods mirror HsysActivity but use BasePageListFragment's hooks. The button is hidden by a
 * message sent to handler 5 seconds after the view is created, with no timer thread involved.
 * ButterKnife binds imMl in onCreateView and unbinds it in onDestroyView.
 */
public class HsysFragment extends BasePageListFragment<NewsBean> {


    private NewsHeaderAdapter adapter;

    @Bind(R.id.im_ml)
    ImageView imMl;


    /**
     * A Handler created with no arguments uses the looper of the thread that constructs the
     * fragment. It receives the delayed hide message.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Log.e("dbg---", "imMl====" + imMl);
                // The null check covers a message that arrives after onDestroyView has unbound the
                // views. ButterKnife.unbind resets bound fields such as imMl to null.
                if (imMl != null)
                    imMl.setVisibility(View.GONE);
            }
        }
    };



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding uses the view returned by the base class, since that inflated view holds im_ml.
        ButterKnife.bind(this, view);
        Log.e("www", "==========handle====>>0");

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 5秒后隐藏 imMl
        Message msg = new Message();
        msg.what = 0;
        // Every time a view is created, a new message is queued. A recreated view therefore gets
        // its own 5-second hide.
        handler.sendMessageDelayed(msg, 5000);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("dbg---", "123123123======onresume ===");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.e("dbg---", "123123123======onAttach ===");
    }



    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<NewsBean>>() {
        };
    }

    @Override
    protected String getUrl() {
        return "http://app.portal.example:8080/portal/newsManagent/list.do";
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {
        builder.addQueryParameter("channelId", "1220");
    }

    @Override
    protected BaseAdapter createAdapter() {
        adapter = new NewsHeaderAdapter(getActivity());
        return adapter;
    }

    @Override
    public void onPageData(boolean first, List<NewsBean> newsBeanList, String responseBody) {
        // As in HsysActivity, only a non-empty first page reaches the adapter; later pages pass
        // through the base class only.
        super.onPageData(first, newsBeanList, responseBody);
        showListView();
        if (first && newsBeanList != null && newsBeanList.size() > 0) {
            adapter.setNewsList(newsBeanList);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Shifted past the pull-to-refresh header like HsysActivity. A null result (the header row) is
        // ignored.
        NewsBean newsBean = adapter.getNews(position - 1);

        if (newsBean == null) return;
        AppUtils.openNewsDetail(getActivity(), newsBean);
    }

    @OnClick(R.id.im_ml)
    public void onViewClicked() {
        UserVo userVo = UserVo.getLoginUserInfo(getActivity());
        StringBuilder sb = new StringBuilder("http://app.portal.example:8080/unicom/index.jsp");
        // The "?id=" query is added only when login info exists.
        if (userVo != null) {
            sb.append("?id=");
            sb.append(userVo.getUser_id());
        }
        AppUtils.openWebPage(getActivity(), sb.toString());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here clears imMl, which the handler checks before hiding it.
        ButterKnife.unbind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hsys_list;
    }

    @Override
    protected void convertItem(ViewHolder holder, NewsBean data) {

    }

    @Override
    protected void onRequestFailed(Throwable e) {
    }

    @Override
    protected int getItemLayout() {
        return 0;
    }

}
