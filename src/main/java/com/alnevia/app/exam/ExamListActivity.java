/*
 * Shows a paged list of exams from the portal list endpoint and reloads it on every resume, with
 * each row showing the name and date range. Clicking an exam with score -1 checks its date window
 * and, if it is open, shows the answer page in ExamWebViewShowActivity. Any other score opens the
 * review page, whose URL also carries the user id loaded in onCreate.
 */
package com.alnevia.app.exam;

import android.os.Bundle;
import android.text.TextUtils;

import com.alnevia.app.R;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.alnevia.common.util.DateUtils;
import com.alnevia.common.util.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

public class ExamListActivity extends BasePageListActivity<ExamBean> {

    private UserVo user = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here; onItemClicked uses it to build the review URL.
        user = UserVo.getLoginUserInfo(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again whenever the screen comes back to the front, so the list
        // is fetched anew each time.
        onRefresh(true);
    }

    /**
     * No query parameters are added; the request uses the fixed URL from getUrl as is.
     */
    @Override
    protected void addParams(HttpUrl.Builder builder) {

    }


    @Override
    protected TypeToken getListType() {
        // The anonymous subclass keeps the List<ExamBean> type argument at run time, which a plain
        // class literal cannot carry for Gson.
        return new TypeToken<List<ExamBean>>() {
        };
    }

    @Override
    protected String getUrl() {
        return "http://app.example:8080/portal/exam/list.do";
    }

    @Override
    protected void convertItem(ViewHolder holder, ExamBean item) {
        holder.setText(R.id.title, item.getExam_name());
        holder.setText(R.id.exam_date, getString(R.string.label_exam_date, item.getExam_start_date(), item.getExam_end_date()));
    }

    /**
     * Returns false with a toast when now is before the start or past the end allowance. An empty
     * date string removes that bound.
     */
    private boolean checkExamTime(ExamBean item) {

        String startDateStr = item.getExam_start_date();
        String endDateStr = item.getExam_end_date();

        long now = System.currentTimeMillis();

        if (!TextUtils.isEmpty(startDateStr) && now < DateUtils.parse(startDateStr, DateUtils.DATE_FORMAT).getTime()) {
            ToastUtil.show(this, R.string.toast_exam_not_start);
            return false;
        }
        // The allowance is 24*60*60*1000 - 1000 = 86,399,000 ms after the parsed end instant, so
        // an end parsed to midnight stays open until 23:59:59 of that day.
        if (!TextUtils.isEmpty(endDateStr) && now > DateUtils.parse(endDateStr, DateUtils.DATE_FORMAT).getTime() + 24 * 60 * 60 * 1000L - 1000L) {
            ToastUtil.show(this, R.string.toast_exam_has_end);
            return false;
        }
        return true;
    }

    @Override
    protected void onItemClicked(int position, ExamBean item) {
        // A score of -1 marks an exam not yet answered, and only these pass through the date
        // check.
        if (item.getUser_score() == -1) {
            // 未答题
            if (checkExamTime(item)) {
                Bundle bundle = new Bundle();
                bundle.putString(ExamWebViewShowActivity.KEY_URL, "http://app.example:8080/portal/exam/anserWebPreview.do?oid=" + item.getId());
                bundle.putString(ExamWebViewShowActivity.KEY_TITLE, getResources().getString(R.string.label_dyjy_dtce));
                AppUtils.openActivity(ExamListActivity.this, ExamWebViewShowActivity.class, bundle);
            }
        } else {
            // 已答题
            Bundle bundle = new Bundle();

            bundle.putString(ExamWebViewShowActivity.KEY_URL, "http://app.example:8080/portal/exam/anserWebPreviewRight.do?oid=" + item.getId() + "&user_id=" + user.getUser_id());
            bundle.putString(ExamWebViewShowActivity.KEY_TITLE, getResources().getString(R.string.label_dyjy_check_answer));
            AppUtils.openActivity(ExamListActivity.this, ExamWebViewShowActivity.class, bundle);
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.exam_list_item_arrow;
    }

    @Override
    protected void onRequestFailed(Throwable e) {

    }

}
