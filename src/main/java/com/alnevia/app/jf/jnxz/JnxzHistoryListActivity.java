/*
 * Lists past score records page by page through BasePageListActivity. A tap opens the record's
 * page in JfWebViewShowActivity. A long press opens a context menu whose choice deletes the record
 * on the server and then from the list, but only within the current statistics period. The create
 * menu entry opens JnxzCreateActivity.
 */
package com.alnevia.app.jf.jnxz;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnevia.app.R;
import com.alnevia.app.jf.JfApi;
import com.alnevia.app.jf.sbzqk.SbzqkHistoryBean;
import com.alnevia.app.news.JfWebViewShowActivity;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.utils.DateUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.common.adapter.ItemListAdapter;
import com.alnevia.common.adapter.ViewHolder;
import com.alnevia.common.util.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

public class JnxzHistoryListActivity extends BasePageListActivity<SbzqkHistoryBean> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Long presses on the inner list view now raise onCreateContextMenu below, and fast scroll
        // is switched off.
        mListView.getRefreshableView().setOnCreateContextMenuListener(this);
        mListView.getRefreshableView().setFastScrollEnabled(false);
    }

    @Override
    protected String getUrl() {
        return "http://server.example:8080/service/taskPerformance/queryTaskPerformanceUserScore.do";
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<SbzqkHistoryBean>>() {
        };
    }

    @Override
    protected void onItemClicked(int position, final SbzqkHistoryBean item) {
        Bundle bundle = new Bundle();
        // The user name becomes the page title. The URL is the detail endpoint with the record id
        // appended, so id 42 gives c_gotoTaskPerformancePageIdx.do?id=42.
        bundle.putString("title", item.getUserName());
        bundle.putString("url", "http://server.example:8080/service/taskPerformance/c_gotoTaskPerformancePageIdx.do?id=" + item.getId());
        AppUtils.openActivity(this, JfWebViewShowActivity.class, bundle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.create) {
            AppUtils.openActivity(this, JnxzCreateActivity.class);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void convertItem(ViewHolder holder, SbzqkHistoryBean item) {
        holder.setVisible(R.id.score, true);
        holder.setVisible(R.id.do_score, false);
        ImageView view = (ImageView) holder.getView(R.id.image);
        Glide.with(context).load(item.getHeadPic()).centerCrop().placeholder(R.drawable.icon_head).crossFade().into(view);
        // label_score is formatted with the score as a string. The title line joins the name and
        // the record title with four spaces, and the subtitle puts the assessment month and the
        // creation time on two lines.
        holder.setText(R.id.score, getString(R.string.label_score, item.getScore() + ""));
        holder.setText(R.id.title, "姓名：" + item.getUserName() + "    " + item.getTitle());
        holder.setText(R.id.subtitle, "危急时刻表现时间: " + item.getAssessment_month()
                + "\n上报时间: " + item.getCreateTime());
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_delete_news, menu);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The selected menu item's id is not read, so any entry of menu_delete_news takes this
        // delete path.
        final ItemListAdapter<SbzqkHistoryBean> adapter = (ItemListAdapter<SbzqkHistoryBean>) this.adapter;
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // list position includes the pull-to-refresh header
        final SbzqkHistoryBean history = (SbzqkHistoryBean) this.adapter.getItem(info.position - 1);
        // Deletion is only attempted when DateUtils.isInCurrentStatPeriod accepts the record's assessment
        // month. Otherwise a toast is shown and no request is made.
        if (DateUtils.isInCurrentStatPeriod(history.getAssessment_month())) {
            // loadingDialog is inherited, and the callback dismisses it whatever the outcome.
            loadingDialog.show();
            JfApi.deleteTaskPerformance(history.getId(), new HttpCallback<HttpBaseBean>() {
                @Override
                public void onResult(HttpBaseBean result, boolean success) {
                    loadingDialog.dismiss();
                    // Only result 1 removes the row, and the removal happens locally without
                    // reloading the page. Any failure leaves the row in place and shows no
                    // message.
                    if (success && result != null && result.getResult() == 1) {
                        adapter.remove(history);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            ToastUtil.show(this, "不在删除时间范围内");
        }
        // The super result is returned in every case, including when the delete was refused or is
        // still running.
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onRequestFailed(Throwable e) {

    }

    @Override
    protected void addParams(HttpUrl.Builder params) {

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.activity_shyk_score_list_item;
    }
}
