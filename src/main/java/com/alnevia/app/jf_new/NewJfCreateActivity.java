/*
 * Lets a user score a list of people for one scoring period and submit all the scores at once. On
 * start it fetches the allowed periods for the type and expands each year's comma-separated
 * quarter list into selectable entries. It selects the first entry, which unlocks loading the
 * paged score list; if no periods come back, it shows a toast and finishes. Scores change only in
 * memory on the adapter's items, either per row through a score dialog or all at once through the
 * full-score button, and each change redraws the list through refreshHandler. doScore sends the
 * whole list as JSON with the selected period, then finishes and posts JfCreateEventBean on
 * success.
 */
package com.alnevia.app.jf_new;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.alnevia.app.R;
import com.alnevia.app.jf.JfApi;
import com.alnevia.app.jf.xxsc.JfScorePickerDialog;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BaseBean;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.common.adapter.ItemListAdapter;
import com.alnevia.common.adapter.ViewHolder;
import com.alnevia.common.util.EventBus;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.ConfirmDialog;
import com.alnevia.common.widget.LoadingDialog;
import com.alnevia.common.widget.pulltorefresh.IPullToRefresh;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

public class NewJfCreateActivity extends BasePageListActivity<JfYearScoreBean> {

    /**
     * Quarter labels from quarterly_array, indexed by quarter number minus one.
     */
    String[] ratingLabels;
    @Bind(R.id.all_full_score)
    Button mAllFullScore;
    @Bind(R.id.submit)
    Button mSubmit;
    @Bind(R.id.year)
    XDrawableTextView mYearTv;
    @Bind(R.id.quarterly)
    XDrawableTextView mQuarterlyTv;
    @Bind(R.id.ope_ly)
    LinearLayout mOpeLy;
    private String type;

    /**
     * Holds one entry per year and quarter pair. Its order is also the picker order in chooseYear,
     * so a picked index maps straight back into this list.
     */
    private List<JfYearQuarterlyBean> yearQuarterlyList = new ArrayList<>();

/**
 * Null until the period query succeeds. addParams and doScore read it without a null check, which
 * is why onRefresh holds back until it is set.
 */
private JfYearQuarterlyBean selectedYear;
/**
 * Created on the main thread, so notifyDataSetChanged runs there. The message's what value is
 * never read.
 */
private Handler refreshHandler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
        adapter.notifyDataSetChanged();
        super.handleMessage(msg);
    }
};

    @Override
    public   void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        ButterKnife.bind(this);
        ratingLabels = getResources().getStringArray(R.array.quarterly_array);

        // Pull-to-refresh is off; reloads come from onRefresh(true) after a new period is picked.
        mListView.setMode(IPullToRefresh.Mode.DISABLED);
        String title = AppUtils.getExtra("title", String.class, getIntent());
        setTitleText(title);
        type = AppUtils.getExtra("type", String.class, getIntent());
        // For type "7" the full-score button is hidden, so scoring is per row only.
        if (type.equalsIgnoreCase("7")) {
            mAllFullScore.setVisibility(View.GONE);
        }

        JfApi.queryYearQuarterlyList(type, new HttpCallback<List<JFYearQuarterlyLimit>>() {
            @Override
            public void onResult(List<JFYearQuarterlyLimit> jfYearQuarterlyList, boolean success ) {
                if (success && jfYearQuarterlyList != null && jfYearQuarterlyList.size() > 0) {

                    for (JFYearQuarterlyLimit jfYearQuarterly : jfYearQuarterlyList) {
                        // Example: a year whose quarter string is "1,3" yields two entries with
                        // quarters "1" and "3". In the per-quarter case their tips use
                        // ratingLabels[0] and ratingLabels[2].
                        String[] quarterlys = jfYearQuarterly.getQuarterlyStr().split(",");

                        for (String quarterly : quarterlys) {
                            JfYearQuarterlyBean bean = new JfYearQuarterlyBean();
                            bean.setYear(jfYearQuarterly.getYear());
                            bean.setQuarter(quarterly);
                            // When isValidStatus(type) is true the tip shows only the year, and
                            // addParams and doScore also leave out the quarterly parameter.
                            if (JfApi.isValidStatus(type)) {
                                bean.setTip(jfYearQuarterly.getYear() + "年");
                            } else {
                                // Each quarter must parse as an integer from 1 up to the label
                                // count to index ratingLabels.
                                bean.setTip(jfYearQuarterly.getYear() + "年-"
                                        + ratingLabels[Integer.parseInt(quarterly) - 1]);
                            }

                            bean.setjFYearQuarterlyLimit(jfYearQuarterly);
                            yearQuarterlyList.add(bean);
                        }

                    }

                    // The first expanded entry becomes the default period, and loadData then
                    // fetches its scores.
                    selectedYear = yearQuarterlyList.get(0);
                    mYearTv.setText(selectedYear.getTip());
                    loadData(false, true);
                } else {
                    ToastUtil.show(NewJfCreateActivity.this, "当前项目没有可打分的时间段，请等待通知。");
                    finish();
                }
            }
        });
    }
    @Override
    protected void onRefresh(boolean refreh) {
        // Refreshes that arrive before a period is chosen do nothing, because addParams
        // dereferences selectedYear.
        if (selectedYear == null) {// 尚未选定打分时间段
        } else {
            super.onRefresh(refreh);
        }
    }
    /**
     * Pairs a period's display text, year and quarter with the limit record it was expanded from.
     */
    private class JfYearQuarterlyBean extends BaseBean {
        private String tip;
        private String year;
        private String quarter;
        private JFYearQuarterlyLimit jFYearQuarterlyLimit;

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getQuarter() {
            return quarter;
        }

        public void setQuarter(String quarter) {
            this.quarter = quarter;
        }

        public JFYearQuarterlyLimit getjFYearQuarterlyLimit() {
            return jFYearQuarterlyLimit;
        }

        public void setjFYearQuarterlyLimit(JFYearQuarterlyLimit jFYearQuarterlyLimit) {
            this.jFYearQuarterlyLimit = jFYearQuarterlyLimit;
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<JfYearScoreBean>>() {
        };
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {
        // Follows the same rule as doScore: quarterly is sent only when isValidStatus(type) is
        // false, while rating_date always carries the year.
        if (!JfApi.isValidStatus(type)) {
            builder.addQueryParameter("quarterly", selectedYear.getQuarter());
        }

        builder.addQueryParameter("rating_date", selectedYear.getYear());
        builder.addQueryParameter("type", type);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.jf_create_list_item;
    }

    @Override
    protected void convertItem(ViewHolder holder, JfYearScoreBean item) {
        ImageView scoreImageView = (ImageView) holder.getView(R.id.do_score);
        // A positive score switches to the re-score icon; zero or negative shows the first-score
        // icon.
        if (item.getScore() > 0) {
            scoreImageView.setImageResource(R.drawable.icon_re_do_score);
        } else {
            scoreImageView.setImageResource(R.drawable.icon_do_score);
        }
        holder.setText(R.id.user_name, item.getUserName());

        if (JfApi.isValidStatus(type)) {
            // The label resource differs between yearly and per-quarter scoring, and the score is
            // passed as text.
            holder.setText(R.id.year_score, getString(R.string.label_year_score, item.getScore() + ""));
        } else {
            holder.setText(R.id.year_score, getString(R.string.label_quarterly_score, item.getScore() + ""));
        }

        ImageView headImage = (ImageView) holder.getView(R.id.image);
        Glide.with(this).load(item.getHead_photo()).centerCrop().placeholder(R.drawable.icon_head).crossFade().into(headImage);
    }

    /**
     * 打开评分框
     */
    @Override
    protected void onItemClicked(int position, final JfYearScoreBean item) {
        JfScorePickerDialog jfScorePickerDialog = new JfScorePickerDialog(NewJfCreateActivity.this);

        // The dialog is capped at 100 and the callback clamps again, so a reported 120 is stored
        // as 100.
        jfScorePickerDialog.setMaxScore(100);

        jfScorePickerDialog.setOnScoreSelectedListener(new JfScorePickerDialog.OnScoreSelectedListener() {

            @Override
            public void onScoreSelected(int score) {
                Logger.d("score ===== " + score);

                score = score > 100 ? 100 : score;
                // Only the in-memory item changes; nothing reaches the server until doScore.
                item.setScore(score);
                refreshHandler.sendEmptyMessage(100);
            }
        });
        jfScorePickerDialog.show();
    }

    /**
     * 一键全部满分
     */
    @OnClick(R.id.all_full_score)
    public void oneKeyFullScore() {
        ConfirmDialog.show(NewJfCreateActivity.this, "确定要全打满分吗？\n确定之后，请点击\"提交\"按钮进行上报。", 
                "系统提示", new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sets every loaded row to 100 locally without a request; the confirm text
                        // asks the user to submit afterwards.
                        List<JfYearScoreBean> listData = ((ItemListAdapter) adapter).getData();
                        for (JfYearScoreBean item : listData) {
                            Logger.d("for score ===== ");
                            item.setScore(100);
                        }

                        refreshHandler.sendEmptyMessage(100);
                    }
                }, new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }

    /**
     * 选择年份弹框
     */
    @OnClick(R.id.year)
    public void chooseYear() {
        Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        List<String> yearQuarterlyStrs = new ArrayList<>();
        for (JfYearQuarterlyBean bean : yearQuarterlyList) {
            yearQuarterlyStrs.add(bean.getTip());
        }

        final String[] yearQuarterlySrr = yearQuarterlyStrs.toArray(new String[]{});
        ConfirmDialog.showList(NewJfCreateActivity.this, "选择年份", yearQuarterlySrr, null,
                new ConfirmDialog.OnItemPickListener() {

                    @Override
                    public void onItemPick(int which) {

                        // Only the upper bound is checked. A valid pick switches the period,
                        // updates the label and reloads the scores through onRefresh(true).
                        if (which < yearQuarterlySrr.length) {
                            selectedYear = yearQuarterlyList.get(which);
                            mYearTv.setText(selectedYear.getTip());
                            onRefresh(true);
                        }
                    }
                });
    }
    /**
     * 提交
     */
    @OnClick(R.id.submit)
    public void doScore() {
        final LoadingDialog loadingDialog = LoadingDialog.create(this);
        List<JfYearScoreBean> listData = ((ItemListAdapter) adapter).getData();
        // Serializes every row currently in the adapter, changed or not, with the shared Gson
        // instance.
        String add_users = AppUtils.gson.toJson(listData);
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("add_users", add_users);
        if (!JfApi.isValidStatus(type)) {
            params.put("quarterly", selectedYear.getQuarter());
        }

        // The year is sent as "year" here, while the list request sends it as rating_date.
        params.put("year", selectedYear.getYear());
        loadingDialog.show();

        JfApi.postForm("http://api.example:8080/app/jfgl2/addUserScore.do", params,
                new HttpCallback<HttpBaseBean>() {
                    @Override
                    public void onResult(HttpBaseBean model, boolean success) {
                        loadingDialog.dismiss();
                        // Success requires a transport success and result 1 in the body. The
                        // screen finishes before the toast and the event post.
                        if (success && model != null && model.getResult() == 1) {
                            ToastUtil.show(NewJfCreateActivity.this, R.string.add_success);
                            finish();
                            EventBus.getInstance().post(new JfCreateEventBean());
                        } else {
                            ToastUtil.show(NewJfCreateActivity.this, R.string.add_failed);
                        }
                    }

                });
    }

    @Override
    protected void onRequestFailed(Throwable throwable) {
    }

    @Override
    protected String getUrl() {
        return "http://api.example:8080/app/jfgl2/queryTypeUserScoreList.do";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jf_create_study;
    }

    /**
     * Empty marker posted on the event bus after scores are submitted successfully.
     */
    public static class JfCreateEventBean extends BaseBean {

    }
}
