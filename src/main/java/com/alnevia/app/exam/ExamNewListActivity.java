/*
 * Shows exams in two sections, to answer and history, under a list header, and reloads them on
 * every resume. handlePageResponse parses the response as ExamHttpBean and, on refresh, fills the
 * two section adapters built in createAdapter, which bind the rows themselves. A click on an exam
 * with no replay time checks the attempt cap and date window before opening the answer page.
 * Otherwise it opens the review page with the user id and attempt count.
 */
package com.alnevia.app.exam;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.alnevia.app.R;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.widght.ListHeaderView;
import com.alnevia.app.widght.MoreClickListener;
import com.alnevia.app.widght.SectionAdapter;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.alnevia.common.util.DateUtils;
import com.alnevia.common.util.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.HttpUrl;

public class ExamNewListActivity extends BasePageListActivity<ExamBean> implements MoreClickListener {

    private UserVo user = null;
    private SectionAdapter sectionAdapter;
    private ExamAnswerAdapter answerAdapter;
    private ExamHistoryAdapter historyAdapter;
    /**
     * Replaced by the response lists on every parsed response, after which either may be null.
     */
    private ArrayList<ExamBean> answerList = new ArrayList<>();
    private ArrayList<ExamBean> historyList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = UserVo.getLoginUserInfo(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onRefresh(true);
    }


    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<ExamBean>>() {
        };
    }

    @Override
    protected String getUrl() {
        return "http://app.example:8080/portal/exam/list.do";
    }


    /**
     * Section order is fixed, answer first and then history. Both adapters start empty and are
     * filled only by handlePageResponse.
     */
    @Override
    protected BaseAdapter createAdapter() {
        ListHeaderView headerView = new ListHeaderView(this, R.layout.news_list_header);
        headerView.setMoreClickListener(this);
        sectionAdapter = new SectionAdapter(this, headerView);
        answerAdapter = new ExamAnswerAdapter(this, new ArrayList<ExamBean>());
        sectionAdapter.addSection(getString(R.string.label_exam_list), answerAdapter);
        historyAdapter = new ExamHistoryAdapter(this, new ArrayList<ExamBean>());
        sectionAdapter.addSection(getString(R.string.label_exam_record), historyAdapter);
        return sectionAdapter;
    }

    @Override
    protected void handlePageResponse(boolean begin, boolean isRefresh, String response) {

        // The whole body is parsed here as ExamHttpBean, not through the List type from
        // getListType.
        ExamHttpBean httpBean = AppUtils.gson.fromJson(response, ExamHttpBean.class);
        if (httpBean == null) {
            return;
        }
        // A result of 0 leaves the adapters as they were and shows neither the empty view nor the
        // list view.
        if (httpBean.getResult() == 0) {
            return;
        }

        answerList = httpBean.getData_anser();
        historyList = httpBean.getData_history();
        // The empty view is shown only when both lists are null or empty; one row in either list
        // is enough to show the list.
        if ((answerList == null || answerList.size() == 0) && (historyList == null || historyList.size() == 0)) {
            showEmptyView();
            return;
        }

        // Adapters are cleared and refilled only on refresh. For any other page the rows stay as
        // they were, while the list view is still shown.
        if (isRefresh) {
            answerAdapter.clear();
            if (answerList != null) {
                answerAdapter.addAll(answerList);
            }

            historyAdapter.clear();
            if (historyList != null) {
                historyAdapter.addAll(historyList);
            }
        }
        showListView();

        // The section adapter wraps both child adapters, so it is notified after they change.
        sectionAdapter.notifyDataSetChanged();
    }

    /**
     * Rows are bound by the answer and history adapters inside the section adapter, so nothing is
     * done here.
     */
    @Override
    protected void convertItem(ViewHolder holder, ExamBean item) {
    }

    private boolean checkExamTime(ExamBean item) {

        String startDateStr = item.getExam_start_date();
        String endDateStr = item.getExam_end_date();

        long now = System.currentTimeMillis();

        if (!TextUtils.isEmpty(startDateStr) && now < DateUtils.parse(startDateStr, DateUtils.DATE_FORMAT).getTime()) {
            ToastUtil.show(this, R.string.toast_exam_not_start);
            return false;
        }
        // The end date counts until 23:59:59 of its own day in the default time zone, keeping the
        // milliseconds from the parsed time. An exam ending on a given day is still open at
        // 23:59:58 that day and closed from 23:59:59 plus those milliseconds.
        if (!TextUtils.isEmpty(endDateStr)) {
            Date date = DateUtils.parse(endDateStr, DateUtils.DATE_FORMAT);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            if (now > calendar.getTimeInMillis()) {
                ToastUtil.show(this, R.string.toast_exam_has_end);
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onItemClicked(int position, ExamBean item) {

        // An empty replay time marks an exam not yet answered.
        if (TextUtils.isEmpty(item.getReplayTime())) {
            // 未答题
            if(item.getAnswer_times() == 3){
                // Reached only when exactly 3 attempts are used, the same 3 that ExamAnswerAdapter
                // subtracts from.
                ToastUtil.show(this,"答题测试已满3次，不可再答题");
                return;
            }

            if (checkExamTime(item)) {
                Bundle bundle = new Bundle();
                bundle.putString(ExamWebViewShowActivity.KEY_URL, "http://app.example:8080/portal/exam/anserWebPreview.do?oid=" + item.getId());
                bundle.putString(ExamWebViewShowActivity.KEY_TITLE, getResources().getString(R.string.label_dyjy_dtce));
                AppUtils.openActivity(ExamNewListActivity.this, ExamWebViewShowActivity.class, bundle);
            }
        } else {
            // 已答题
            Bundle bundle = new Bundle();
            // Besides the exam id and user id, the review URL carries answer_times.
            bundle.putString(ExamWebViewShowActivity.KEY_URL,
                    "http://app.example:8080/portal/exam/anserWebPreviewRight.do?oid=" + item.getId() +
                            "&user_id=" + user.getUser_id() + "&answer_times="+item.getAnswer_times());
            bundle.putString(ExamWebViewShowActivity.KEY_TITLE, getResources().getString(R.string.label_dyjy_check_answer));
            AppUtils.openActivity(ExamNewListActivity.this, ExamWebViewShowActivity.class, bundle);
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.exam_list_item_arrow;
    }

    @Override
    protected void onRequestFailed(Throwable e) {

    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {

    }

    @Override
    public boolean hasMoreView(String type) {
        return true;
    }

    @Override
    public boolean hasMoreFlag(String type) {
        return false;
    }

    @Override
    public void onMoreClick(String type) {

    }
}
