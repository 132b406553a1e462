/*
 * Lists past records through a paged base list, opens a web page for a record on tap, and offers
 * deletion from a long-press context menu. The base class receives the item layout, the Gson list
 * type and the URL from here, and no extra query parameters are added. Deletion is allowed only
 * inside a date window worked out from the record's month and today's date. When the server
 * confirms, the row is removed from the adapter without reloading.
 */
package com.alnevia.app.jf.sbzqk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnevia.app.R;
import com.alnevia.app.jf.JfApi;
import com.alnevia.app.news.JfWebViewShowActivity;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.common.adapter.ItemListAdapter;
import com.alnevia.common.adapter.ViewHolder;
import com.alnevia.common.util.DateUtils;
import com.alnevia.common.util.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.HttpUrl;

public class SbzqkHistoryListActivity extends BasePageListActivity<SbzqkHistoryBean> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is set on the inner list view so that a long press on a row calls
        // onCreateContextMenu here.
        mListView.getRefreshableView().setOnCreateContextMenuListener(this);
        mListView.getRefreshableView().setFastScrollEnabled(false);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.activity_shyk_score_list_item;
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<SbzqkHistoryBean>>() {
        };
    }

    @Override
    protected String getUrl() {
        return "http://app.portal.example:8080/portal/commendation/queryCommendationScoreList.do";
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {

    }

    @Override
    protected void onItemClicked(int position, SbzqkHistoryBean sbzqkHistoryBean) {
        Bundle bundle = new Bundle();
        bundle.putString("title", sbzqkHistoryBean.getUserName());
        // The detail page URL carries the record id as its only query parameter.
        bundle.putString("url",
                "http://app.portal.example:8080/portal/commendation/c_gotoCommendationPageIdx.do?id=" + sbzqkHistoryBean.getId());
        AppUtils.openActivity(this, JfWebViewShowActivity.class, bundle);
    }

    @Override
    protected void onRequestFailed(Throwable error) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Opens the creation screen; returning true ends handling of this item.
            case R.id.create:
                AppUtils.openActivity(this, SbzqkCreateActivity.class);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void convertItem(ViewHolder holder, SbzqkHistoryBean historyBean) {
        holder.setVisible(R.id.score, true);
        holder.setVisible(R.id.do_score, false);
        ImageView imageView = (ImageView) holder.getView(R.id.image);
        Glide.with(context).load(historyBean.getHeadPic())
                .centerCrop()
                .placeholder(R.drawable.icon_head)
                .crossFade()
                .into(imageView);
        holder.setText(R.id.score, getString(R.string.label_score, "" + historyBean.getScore()));
        // The title packs name, content and level onto three lines; the level is the raw type
        // value of the bean.
        holder.setText(R.id.title, "姓名：" + historyBean.getUserName() + "\n受表彰内容：" + historyBean.getTitle() + "\n" + "受表彰级别：" + historyBean.getType());
        holder.setText(R.id.subtitle, "上报时间: " + historyBean.getCreateTime());
        // The month row is hidden when the value is empty, so no blank label is left.
        if (!TextUtils.isEmpty(historyBean.getAssessment_month())) {
            holder.setVisible(R.id.tr_title, true);
            holder.setText(R.id.tr_title, "受表彰时间：: " + historyBean.getAssessment_month());
        } else {
            holder.setVisible(R.id.tr_title, false);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        getMenuInflater().inflate(R.menu.menu_delete_news, menu);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final ItemListAdapter itemAdapter = (ItemListAdapter)adapter;
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        final SbzqkHistoryBean historyBean = (SbzqkHistoryBean) adapter.getItem(info.position - 1);
        // A month string that does not parse is refused with the same out-of-range toast used
        // below.
        Date date = DateUtils.parse(historyBean.getAssessment_month(), DateUtils.DATE_FORMAT);
        if (date == null) {
            ToastUtil.show(this, "不在删除时间范围内");
            return super.onContextItemSelected(item);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Only the month is taken here; the year is compared separately in the check below.
        int dateMonth = calendar.get(Calendar.MONTH);
        Calendar current = Calendar.getInstance();
        boolean canDelete = false;
        // After the 10th of the month, only records of the current month and year can be deleted.
        // Up to the 10th, anything dated on or after the 1st of the previous month at 00:00
        // qualifies. Example: on the 5th, last month's 20th passes but the 28th of the month
        // before that does not; on the 15th, last month's 20th fails.
        if (current.get(Calendar.DAY_OF_MONTH) > 10) {
            if (dateMonth == current.get(Calendar.MONTH) && calendar.get(Calendar.YEAR) == current.get(Calendar.YEAR)) {
                canDelete = true;
            }
        } else {
            // Calendar.add moves January back to December of the previous year. The time fields
            // are zeroed so the cutoff is exactly midnight at the start of that month.
            current.add(Calendar.MONTH, -1);
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(Calendar.HOUR_OF_DAY, 0);
            current.set(Calendar.MINUTE, 0);
            current.set(Calendar.SECOND, 0);
            current.set(Calendar.MILLISECOND, 0);
            if (date.getTime() >= current.getTimeInMillis()) {
                canDelete = true;
            }
        }

        if (canDelete) {
            loadingDialog.show();
            JfApi.deleteCommendation(historyBean.getId(), new HttpCallback<HttpBaseBean>() {
                @Override
                public void onResult(HttpBaseBean jfConfigBean, boolean isSuccess) {
                    loadingDialog.dismiss();
                    if (isSuccess && jfConfigBean != null && jfConfigBean.getResult() == 1) {
                        ToastUtil.show(SbzqkHistoryListActivity.this, R.string.delete_succeed);
                        // The bean captured before the request is removed, so the list updates
                        // without loading another page.
                        itemAdapter.remove(historyBean);
                        itemAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(SbzqkHistoryListActivity.this, R.string.delete_failed);
                    }
                }
            });

        } else {
            ToastUtil.show(this, "不在删除时间范围内");
        }
        // Every path returns super's result; the deletion itself finishes later in the callback.
        return super.onContextItemSelected(item);
    }
}
