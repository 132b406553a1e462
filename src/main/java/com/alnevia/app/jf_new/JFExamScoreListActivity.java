/*
 * Shows members' exam scores for one year, filtered by a type and a branch id taken from the
 * intent, through the base page-list activity. The year starts as the current year from DateUtils
 * and is sent as rating_date. Tapping the year label opens a picker that changes the year, updates
 * the label and refreshes the list. Each row shows the member's total score, name and avatar, plus
 * one line per exam with its score; tapping a row does nothing.
 */
package com.alnevia.app.jf_new;

import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.utils.DateUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.alnevia.common.widget.ConfirmDialog;
import com.alnevia.common.widget.pulltorefresh.IPullToRefresh;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.HttpUrl;

public class JFExamScoreListActivity extends BasePageListActivity<JfExamScoreBean> {
    /**
     * The year label; clicking it calls chooseYear.
     */
    @Bind(R.id.year)
    XDrawableTextView mYearTv;
    private String year;
    private String type;

    private String orgId;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        ButterKnife.bind(JFExamScoreListActivity.this);
        year = DateUtils.getCurrentYear();
        type = AppUtils.getExtra("type", String.class, getIntent());
        orgId = AppUtils.getExtra("org_id", String.class, getIntent());
        // The label shows the year followed by a fixed suffix, and the picker keeps it in step
        // with the year field.
        mYearTv.setText(year + " 年度");
        // Only pull-from-start refresh is enabled for this list.
        mListView.setMode(IPullToRefresh.Mode.PULL_FROM_START);
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<JfExamScoreBean>>() {
        };
    }

    @Override
    protected String getUrl() {
        return "http://app.jfportal.example:8080/jfportal/jfgl2/queryTypeUserScoreList.do";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jf_year_list;
    }

    @Override
    protected void addParams(HttpUrl.Builder params) {
        params.addQueryParameter("rating_date", year);
        params.addQueryParameter("type", type);
        params.addQueryParameter("orgid", orgId);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.jf_exam_list_item;
    }

    @Override
    protected void onRequestFailed(Throwable e) {
        //不显示错误信息
    }

    @Override
    protected void convertItem(ViewHolder holder, JfExamScoreBean item) {
        // The plain score text is overwritten right after by the formatted label.
        holder.setText(R.id.year_score, "" + item.getScore());
        TextView mScore = holder.getView(R.id.year_score);
        mScore.setText(Html.fromHtml(getString(R.string.lable_year_score, "" + item.getScore())));
        holder.setText(R.id.user_name, item.getUserName());
        List<ExamScoreList> array = item.getScoreList();
        ImageView imageView = holder.getView(R.id.image);
        Glide.with(JFExamScoreListActivity.this)
                .load(item.getHead_photo())
                .centerCrop()
                .placeholder(R.drawable.icon_head)
                .crossFade()
                .into(imageView);
        StringBuilder account = new StringBuilder();
        TextView mSingle = holder.getView(R.id.exam_single_score);
        // Exams are joined into one HTML string, each score in red, with a line break between
        // entries but none after the last; i counts from 1, so a break is added only while i is
        // below the size. For example, two exams give one break.
        if (array != null && array.size() > 0) {
            int i = 1;
            for (ExamScoreList ea : array) {
                account.append(ea.getExam_name() + ": <font color='#ff0000'>" + ea.getScore() + " 分</font>");
                if (i < array.size()) {
                    account.append("<br />");
                }
                i++;
            }
            mSingle.setText(Html.fromHtml(account.toString()));
        } else {
            // A null or empty exam list shows the no-exam text instead.
            mSingle.setText(getString(R.string.title_no_exam));
        }
    }

    @OnClick(R.id.year)
    public void chooseYear() {
        final String[] years;
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int offset = currentYear - 2018;
        List<String> array = new ArrayList<>();
        for (int i = 0; i < offset + 1; i++) {
            array.add("" + (2018 + i));
        }

        years = array.toArray(new String[0]);
        ConfirmDialog.showList(this, "选择年份", years, null, new ConfirmDialog.OnItemPickListener() {
            @Override
            public void onItemPick(int which) {
                if (which < years.length) {
                    year = years[which];
                    mYearTv.setText(years[which] + " 年度");
                    onRefresh(true);
                }
            }
        });
    }

    @Override
    protected void onItemClicked(int position, JfExamScoreBean item) {
    }
}
