package com.alnevia.app.dbuild;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevia.app.R;
import com.alnevia.app.news.NewsBean;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.HttpUrl;

/**
 * Shows news from channel "1220" through a NewsHeaderAdapter, with an image button over the list.
 * The button opens a web page tagged with the logged-in user's id. onCreate starts
 * HideTimerThread, which schedules a java.util.Timer task for 10 seconds later. That task posts a
 * message to hideHandler, and the handler hides the button on the thread that created the
 * activity.
 */
public class HsysActivity extends BasePageListActivity<NewsBean> {


    private NewsHeaderAdapter adapter;

    @Bind(R.id.im_ml)
    ImageView imMl;
    /**
     * Created inside HideTimerThread, not in onCreate, so it stays null until that thread has run.
     */
    Timer timer;
    private int threshold = 50;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding follows super.onCreate, which is where the base class sets the layout from
        // getLayoutId, so imMl can be found.
        ButterKnife.bind(this);
        new HideTimerThread().start();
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

        adapter = new NewsHeaderAdapter(this);
        return adapter;
    }

    @Override
    public void handleData(boolean first, List<NewsBean> newsBeanList, String responseBody) {
        // After the base handling runs, only a non-empty first page is passed to the adapter.
        // Later pages go only through super.handleData, and an empty first page leaves the adapter
        // unchanged.
        super.handleData(first, newsBeanList, responseBody);
        showListView();
        if (first && newsBeanList != null && newsBeanList.size() > 0) {
            adapter.setNewsList(newsBeanList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRequestFailed(Throwable e) {
    }
    @Override
    protected void onItemClicked(int position, NewsBean newsBean) {
        if (newsBean == null) return;
        AppUtils.openNewsDetail(this, newsBean);
    }

    @OnClick(R.id.im_ml)
    public void onViewClicked() {
        UserVo userVo = UserVo.getLoginUserInfo(this);
        // Without login info the page opens with no query string. Otherwise "?id=" plus the user
        // id is appended.
        StringBuilder sb = new StringBuilder("http://app.portal.example:8080/unicom/index.jsp");
        if (userVo != null) {
            sb.append("?id=");
            sb.append(userVo.getUser_id());
        }
        AppUtils.openWebPage(this, sb.toString());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hsys_list;
    }

    @Override
    protected void convertItem(ViewHolder holder, NewsBean data) {

    }

    @Override
    protected int getItemLayoutId() {
        // Returns 0 because rows here are built by NewsHeaderAdapter, and convertItem above is
        // left empty.
        return 0;
    }

    private Handler handler = new Handler();
    // 10秒后隐藏 imMl
    private class HideTimerThread extends Thread{
        @Override
        public void run() {
            timer = new Timer();
            // The task runs on the Timer's own thread. It does not touch imMl directly; it sends
            // message 0 to hideHandler instead.
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    Log.e("www", "==========handle====>>0");
                    Message msg = new Message();
                    msg.what = 0;
                    hideHandler.sendMessage(msg);
                }
            };
            timer.schedule(timerTask, 10000);
        }
    }

    /**
     * A Handler made with no arguments is tied to the looper of the thread that creates it. Here
     * that is the thread constructing the activity, so the view change runs there and not on the
     * timer thread.
     */
    private Handler hideHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0) {
                imMl.setVisibility(View.GONE);
            }
        };
    };
}
