/*
 * Loads one record's scored people through BasePageListActivity. getUrl and addParams form the
 * request with the id extra, handlePageResponse parses the reply into JnxzDetailBean and appends
 * its rows, and convertItem draws each row. Taps and failed requests get no handling in this
 * class.
 */
package com.alnevia.app.jf.jnxz;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnevia.app.R;
import com.alnevia.app.jf.xxsc.XxscBean;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ItemListAdapter;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

public class JnxzDetailActivity extends BasePageListActivity<XxscBean> {
    private String detailId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so detailId is already set if the base class's onCreate
        // starts the first request through addParams.
        detailId = AppUtils.getExtra("id", String.class, getIntent());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getUrl() {
        return "http://server.example:8080/service/taskPerformance/c_gotoTaskPerformancePageIdx.do";
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<XxscBean>>() {
        };
    }

    @Override
    protected void onItemClicked(int position, final XxscBean item) {
    }

    @Override
    protected void onRequestFailed(Throwable e) {

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.activity_offline_study_list_item;
    }

    @Override
    protected void addParams(HttpUrl.Builder params) {
        // JnxzHistoryListActivity opens the same endpoint with the same id parameter in a web
        // view.
        params.addQueryParameter("id", detailId);
    }

    @Override
    protected void handlePageResponse(boolean isRefresh, boolean isLoadingMore, String response) {
        // The reply is applied only when it is non-empty, parses, has result 1 and carries a
        // non-null item list; in any other case the list stays as it is. Rows are appended to the
        // adapter's current contents rather than replacing them.
        if (!TextUtils.isEmpty(response)) {
            JnxzDetailBean.JnxzDetailBeanHttp jnxzDetailBeanHttp = AppUtils.gson.fromJson(response, JnxzDetailBean.JnxzDetailBeanHttp.class);
            if (jnxzDetailBeanHttp != null && jnxzDetailBeanHttp.getResult() == 1) {
                JnxzDetailBean jnxzDetailBean = jnxzDetailBeanHttp.getData();
                if (jnxzDetailBean != null && jnxzDetailBean.getItems() != null) {
                    ItemListAdapter<XxscBean> adapter = (ItemListAdapter<XxscBean>) this.adapter;
                    adapter.addAll(jnxzDetailBean.getItems());
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void convertItem(ViewHolder holder, XxscBean item) {
        // The score view stays visible in both branches. A zero score shows empty text; non-zero
        // scores get the 分 suffix: a score of 80 shows as "80分".
        if (item.getScore() == 0) {
            holder.setVisible(R.id.score, true);
            holder.setText(R.id.score, "");
            holder.setVisible(R.id.do_score, false);
        } else {
            holder.setVisible(R.id.score, true);
            holder.setText(R.id.score, item.getScore() + "分");
            holder.setVisible(R.id.do_score, false);
        }

        holder.setText(R.id.title, item.getUserName());
        ImageView img = (ImageView) holder.getView(R.id.image);
        // While a head picture loads, icon_head is shown in its place.
        Glide.with(context).load(item.getHeadPic()).centerCrop().placeholder(R.drawable.icon_head).crossFade().into(img);
    }
}
