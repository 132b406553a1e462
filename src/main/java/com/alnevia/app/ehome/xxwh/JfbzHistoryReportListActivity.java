/*
 * Paged list of funding reports fetched from a fixed endpoint and parsed into
 * JfbzReportHistoryBean rows by BasePageListActivity. Each row shows the type, amount, project,
 * category and date. Tapping a row opens its detail page in a web view, the menu opens
 * JfbzNewCreateActvity, and a long-press menu deletes a report, but only one dated in the current
 * calendar quarter. The list refreshes on every resume, so a report just created shows up on
 * return.
 */
package com.alnevia.app.ehome.xxwh;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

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

public class JfbzHistoryReportListActivity extends BasePageListActivity<JfbzReportHistoryBean> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context menu is registered on the inner list view, so long-pressing a row calls
        // onCreateContextMenu here.
        mListView.getRefreshableView().setOnCreateContextMenuListener(this);
        mListView.getRefreshableView().setFastScrollEnabled(false);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first display, right after onCreate.
        onRefresh(true);
    }

    @Override
    protected String getUrl() {
        return "http://portal.example:8080/portal/wzbManager/jfbzList.do";
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {

    }

    @Override
    protected TypeToken getListType() {
        // The anonymous subclass keeps the generic type List<JfbzReportHistoryBean> available at
        // runtime for Gson.
        return new TypeToken<List<JfbzReportHistoryBean>>() {
        };
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.subtitle_arrow;
    }

    @Override
    protected void convertItem(ViewHolder holder, JfbzReportHistoryBean jfbzReportHistoryBean) {
        // io_type 1 shows the income label and any other value the expense label. The amount
        // follows, and the project name goes on a second line.
        holder.setText(R.id.title, (jfbzReportHistoryBean.getIo_type() == 1 ? "收入" : "支出")
                + "  " + jfbzReportHistoryBean.getMoney() + "\n项目：" + jfbzReportHistoryBean.getProgram_name());
        String kindName = "";
        // Categories 1–4 map to labels; any other kind leaves the label empty, so the subtitle
        // starts with spaces before the date.
        switch (jfbzReportHistoryBean.getKind()) {
            case 1:
                kindName = "工作运转";
                break;
            case 2:
                kindName = "党建工作";
                break;
            case 3:
                kindName = "服务群众";
                break;
            case 4:
                kindName = "其他经费";
                break;
        }
        holder.setText(R.id.subtitle, kindName + "  " + jfbzReportHistoryBean.getIo_date());
    }

    @Override
    protected void onRequestFailed(Throwable t) {

    }

    @Override
    protected void onItemClicked(int position, JfbzReportHistoryBean item) {
        Bundle b = new Bundle();
        b.putString("title", "经费保障上报详情");
        // The detail page is addressed by the report's id as a query value.
        b.putString("url", "http://portal.example:8080/portal/wzbManager/detail.do?id=" + item.getId());
        AppUtils.openActivity(this, JfWebViewShowActivity.class, b);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_news_create, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.create:
                AppUtils.openActivity(this, JfbzNewCreateActvity.class);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        getMenuInflater().inflate(R.menu.menu_delete_news, menu);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Cast to ItemListAdapter so the row can be removed once the server confirms the deletion.
        final ItemListAdapter jfbzReportHistoryBeanItemListAdapter = (ItemListAdapter) adapter;
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // The context menu position is shifted down by one before indexing the adapter, so
        // long-pressing list row 3 reads adapter item 2.
        final JfbzReportHistoryBean report = (JfbzReportHistoryBean) adapter.getItem(menuInfo.position - 1);
        // io_date has to be in DateUtils.DATE_FORMAT, the format the create screen writes.
        Date date = DateUtils.parse(report.getIo_date(), DateUtils.DATE_FORMAT);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH is zero-based, so month / 3 gives quarter 0–3. A report dated in May (4)
        // is in quarter 1, and if today is in August (7, quarter 2) the deletion is refused. The
        // year must match too, so the same month last year is also refused.
        int month = calendar.get(Calendar.MONTH);
        Calendar currentCalendar = Calendar.getInstance();
        // only reports of the current quarter may be deleted
        if (calendar.get(Calendar.YEAR) != currentCalendar.get(Calendar.YEAR)
                || month / 3 != currentCalendar.get(Calendar.MONTH) / 3) {
            ToastUtil.show(this, "只能删除当前季度的");
        } else {
            // loadingDialog is inherited from the base list class.
            loadingDialog.show();
            JfApi.deleteWzbItem(report.getId(), new HttpCallback<HttpBaseBean>() {
                @Override
                public void onResult(HttpBaseBean result, boolean isSuc) {
                    loadingDialog.dismiss();
                    // The row is removed locally only after the server returns result code 1;
                    // otherwise the list stays as it was and no message is shown.
                    if (isSuc && result != null && result.getResult() == 1) {
                        jfbzReportHistoryBeanItemListAdapter.remove(report);
                        jfbzReportHistoryBeanItemListAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
        // super is called whether or not a deletion was started.
        return super.onContextItemSelected(item);
    }
}
