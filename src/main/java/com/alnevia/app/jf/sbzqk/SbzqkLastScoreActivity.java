/*
 * Shows the current-period list for one organisation in a list that cannot be pulled, reloading
 * from the server each time the screen resumes. The org id and an optional year-month come from
 * intent extras and are sent as "orgid" and "year". A present year-month also hides the create and
 * history menu items. Each row shows the name, the score and one line for each non-zero level
 * count of SbzqkLastBean.
 */
package com.alnevia.app.jf.sbzqk;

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

/**
 * 上次表彰奖励
 */
public class SbzqkLastScoreActivity extends BasePageListActivity<SbzqkLastBean> {

    @Bind(R.id.year_month)
    TextView mYearMonth;

    private String orgId;
    /**
     * Null or empty means the current year is queried and the create and history items stay
     * visible.
     */
    private String queryYearMonth;//查询的月份
    /**
     * Latest data handed over by the base class; it is replaced on each load.
     */
    private List<SbzqkLastBean> lastBeans;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so the fields are already set if the base
        // class requests data during its own setup.
        orgId = AppUtils.getExtra("org_id", String.class, getIntent());
        queryYearMonth = AppUtils.getExtra("K_YEAR_MONTH", String.class, getIntent());
        super.onCreate(savedInstanceState);
        setTitleText(AppUtils.getExtra("title", String.class, getIntent()));
        ButterKnife.bind(this);
        // Pull-to-refresh is off; onResume does the refreshing.
        mListView.setMode(IPullToRefresh.Mode.DISABLED);
        showYearMonth();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private void showYearMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtils.parseYearMonth(queryYearMonth));
        // The header is HTML-formatted from a string resource with today's date filled in.
        mYearMonth.setText(Html.fromHtml(getString(R.string.title_sbzqk_hint_info, DateUtils.getTodayDate())));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offline_study;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.activity_shyk_score_list_item;
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<SbzqkLastBean>>() {
        };
    }

    @Override
    protected String getUrl() {
        return "http://app.portal.example:8080/portal/commendation/queryCurrentCommendationList.do";
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {
        // Without a year-month extra the current year is sent; otherwise the extra's text is sent
        // unchanged under "year".
        if(TextUtils.isEmpty(queryYearMonth)){
            builder.addQueryParameter("year", DateUtils.getCurrentYear());
        }else{
            builder.addQueryParameter("year", queryYearMonth);
        }
        builder.addQueryParameter("orgid", orgId);
    }

    @Override
    protected void onItemClicked(int position, SbzqkLastBean sbzqkLastBean) {
    }

    @Override
    protected void onRequestFailed(Throwable error) {

    }

    @Override
    protected void convertItem(ViewHolder holder, SbzqkLastBean sbzqkLastBean) {
        // -1 marks an unscored member, so the row shows the do_score prompt instead of the score.
        // The score text is still set below.
        if (sbzqkLastBean.getScore() == -1) {
            holder.setVisible(R.id.score, false);
            holder.setVisible(R.id.do_score, true);
        } else {
            holder.setVisible(R.id.score, true);
            holder.setVisible(R.id.do_score, false);
        }
        ImageView imageView = (ImageView) holder.getView(R.id.image);
        Glide.with(context).load(sbzqkLastBean.getHeadPic())
                .centerCrop()
                .placeholder(R.drawable.icon_head)
                .crossFade()
                .into(imageView);
        holder.setText(R.id.title, sbzqkLastBean.getUserName());
        holder.setText(R.id.score, sbzqkLastBean.getScore() + "分");
        // Builds one line for each non-zero count, in the order central, province, city, county,
        // village, and each line ends in a newline. Example: central_num "2" and city_num "1" give
        // two lines ending in 2次 and 1次. When every count is zero the subtitle is left empty.
        StringBuilder sb = new StringBuilder();
        if (sbzqkLastBean.getCentral_num() != 0) {
            sb.append("中央表彰");
            sb.append(sbzqkLastBean.getCentral_num());
            sb.append("次\n");
        }
        if (sbzqkLastBean.getPro_num() != 0) {
            sb.append("省（部）级表彰");
            sb.append(sbzqkLastBean.getPro_num());
            sb.append("次\n");
        }
        if (sbzqkLastBean.getCity_num() != 0) {
            sb.append("市（州）级表彰");
            sb.append(sbzqkLastBean.getCity_num());
            sb.append("次\n");
        }
        if (sbzqkLastBean.getCounty_num() != 0) {
            sb.append("县（市、区）级表彰");
            sb.append(sbzqkLastBean.getCounty_num());
            sb.append("次\n");
        }
        if (sbzqkLastBean.getVillage_num() != 0) {
            sb.append("乡镇（街道）级表彰");
            sb.append(sbzqkLastBean.getVillage_num());
            sb.append("次\n");
        }
        holder.setText(R.id.subtitle, sb.toString());
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_shyk_create, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void handleData(boolean isFirstLoad, List<SbzqkLastBean> data, String error) {
        // The data is cached before the base class processes it.
        lastBeans = data;
        super.handleData(isFirstLoad, data, error);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one after onCreate and each return from the
        // create screen, so a newly added record appears.
        onRefresh(true);

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // With a year-month given, the create and history items are hidden. Returning true still
        // lets the menu display.
        if(!TextUtils.isEmpty(queryYearMonth)){
            menu.findItem(R.id.history).setVisible(false);
            menu.findItem(R.id.create).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Opens the creation screen without extras.
            case R.id.create:
                Bundle bundle = new Bundle();
                AppUtils.openActivity(this, SbzqkCreateActivity.class);
                break;
            case R.id.history:
                openHistory();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    private void openHistory() {
        AppUtils.openActivity(this, SbzqkHistoryListActivity.class);
    }
}
