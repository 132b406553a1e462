/*
 * Shows the current score list of one organization, read from the org_id extra, optionally for a
 * year-month given in K_YEAR_MONTH. Pull-to-refresh is off, and the list reloads on every onResume
 * instead, so it is fresh again after returning from JnxzCreateActivity or the history screen.
 * When a year-month is given, the history and create menu entries are hidden, which leaves a
 * read-only view.
 */
package com.alnevia.app.jf.jnxz;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.utils.DateUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.alnevia.common.widget.pulltorefresh.IPullToRefresh;
import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.List;

import okhttp3.HttpUrl;

public class JnxzLastScoreActivity extends BasePageListActivity<JnxzBean> {
    @Bind(R.id.year_month)
    TextView mYearMonth;

    private String yearMonth;
    private String orgId;



    @Override
    protected void onResume() {
        super.onResume();
        // Reloading whenever the screen comes back to the front takes the place of the disabled
        // pull-to-refresh.
        onRefresh(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras are read before super.onCreate, so addParams sees them if the base class
        // requests data during onCreate.
        orgId = AppUtils.getExtra("org_id", String.class, getIntent());
        yearMonth = AppUtils.getExtra("K_YEAR_MONTH", String.class, getIntent());
        super.onCreate(savedInstanceState);
        String title = AppUtils.getExtra("title", String.class, getIntent());
        setTitleText(title);
        // This class calls no setContentView; getLayoutId supplies the layout. bind must follow
        // super.onCreate so R.id.year_month exists when mYearMonth is bound and then filled just
        // below.
        ButterKnife.bind(this);
        mListView.setMode(IPullToRefresh.Mode.DISABLED);
        updateYearMonthText();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offline_study;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private void updateYearMonthText() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtils.parseYearMonth(yearMonth));
        // The hint is built from today's date and rendered with Html.fromHtml, so markup in
        // title_jnxz_hint_info displays styled.
        String label = getString(R.string.title_jnxz_hint_info, DateUtils.getTodayDate());
        mYearMonth.setText(Html.fromHtml(label));
    }

    @Override
    protected String getUrl() {
        return "http://server.example:8080/service/taskPerformance/queryCurTaskScoreList.do";
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<JnxzBean>>() {
        };
    }

    @Override
    protected void onItemClicked(int position, final JnxzBean item) {

    }

    @Override
    protected void onRequestFailed(Throwable e) {

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.activity_shyk_score_list_item;
    }

    @Override
    protected void addParams(HttpUrl.Builder params) {
        // Without a K_YEAR_MONTH extra, the year parameter is DateUtils.getCurrentYear(). With
        // one, the extra is sent unchanged as year. orgid is added in both cases.
        if (TextUtils.isEmpty(yearMonth)) {
            params.addQueryParameter("year", DateUtils.getCurrentYear());
        } else {
            params.addQueryParameter("year", yearMonth);
        }
        params.addQueryParameter("orgid", orgId);
    }

    @Override
    protected void convertItem(ViewHolder holder, JnxzBean item) {
        // A score of -1 marks a person without a score: the score view is hidden and do_score is
        // shown. The score text is set either way, so a score of 75 reads "75分".
        if (item.getScore() == -1) {
            holder.setVisible(R.id.score, false);
            holder.setVisible(R.id.do_score, true);
        } else {
            holder.setVisible(R.id.score, true);
            holder.setVisible(R.id.do_score, false);
        }
        ImageView view = (ImageView) holder.getView(R.id.image);
        Glide.with(context).load(item.getHeadPic()).centerCrop().placeholder(R.drawable.icon_head).crossFade().into(view);
        holder.setText(R.id.title, item.getUserName());
        holder.setText(R.id.score, item.getScore() + "分");
        // The subtitle is label_jnxz_times formatted with getCjnum.
        holder.setText(R.id.subtitle, getString(R.string.label_jnxz_times, item.getCjnum()));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_shyk_create, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void handleData(boolean refresh, List<JnxzBean> data, String contents) {
        this.jnxzList = data;
        super.handleData(refresh, data, contents);
    }

    private List<JnxzBean> jnxzList;

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // findItem results are used without a null check, so menu_shyk_create must contain both
        // history and create.
        if (!TextUtils.isEmpty(yearMonth)) {
            menu.findItem(R.id.history).setVisible(false);
            menu.findItem(R.id.create).setVisible(false);
        }
        // Returning true keeps the menu shown in both cases.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.history:
                openHistory();
                break;
            case R.id.create:
                Bundle bundle = new Bundle();
                AppUtils.openActivity(this, JnxzCreateActivity.class);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    private void openHistory() {
        AppUtils.openActivity(this, JnxzHistoryListActivity.class);
    }
}
