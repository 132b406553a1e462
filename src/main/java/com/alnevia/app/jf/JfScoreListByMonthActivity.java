package com.alnevia.app.jf;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnevia.app.R;
import com.alnevia.app.jf.xxsc.JfScoreEditDialog;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.utils.DateUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.common.adapter.ItemListAdapter;
import com.alnevia.common.adapter.ViewHolder;
import com.alnevia.common.util.ActivityUtils;
import com.alnevia.common.util.ToastUtil;

import okhttp3.HttpUrl;

/**
 * The members of one org with their score of one category for the statistics month. Opened with
 * the extras org_id, title, type (optional) and K_YEAR_MONTH (optional, else the current
 * statistics month). A row shows the score; on a screen that takes scores (getPostUrl) an unscored
 * row (-1) shows the do_score prompt, a tap enters 0-100 and menu ok posts the month's scores.
 */
public abstract class JfScoreListByMonthActivity<T> extends BasePageListActivity<T> {
    protected String mTitle;
    protected String mType;
    protected String orgId;
    protected String yearMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        orgId = AppUtils.getExtra("org_id", String.class, getIntent());
        mTitle = AppUtils.getExtra("title", String.class, getIntent());
        mType = AppUtils.getExtra("type", String.class, getIntent());
        yearMonth = AppUtils.getExtra("K_YEAR_MONTH", String.class, getIntent());
        super.onCreate(savedInstanceState);
        if (!TextUtils.isEmpty(mTitle)) {
            setTitleText(mTitle);
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.activity_shyk_score_list_item;
    }

    @Override
    protected void addParams(HttpUrl.Builder params) {
        params.addQueryParameter("year", TextUtils.isEmpty(yearMonth) ? DateUtils.getStatYearMonth() : yearMonth);
        params.addQueryParameter("orgid", orgId);
        if (!TextUtils.isEmpty(mType)) {
            params.addQueryParameter("type", mType);
        }
    }

    /** The URL that takes the month's scores (year_month, scoreArray), or null where they are only shown. */
    protected String getPostUrl() {
        return null;
    }

    /** Keeps an entered score in the row; used where getPostUrl() is set. */
    protected void setScore(T item, int score) {
    }

    /** Fills a member row: head, name and score; -1 shows the do_score prompt or "未评定". */
    protected void bindScore(ViewHolder holder, String userName, String headPic, int score) {
        ImageView view = (ImageView) holder.getView(R.id.image);
        Glide.with(context).load(headPic).centerCrop().placeholder(R.drawable.icon_head).crossFade().into(view);
        holder.setText(R.id.title, userName);
        boolean toScore = score == -1 && getPostUrl() != null;
        holder.setText(R.id.score, score == -1 ? "未评定" : score + "分");
        holder.setVisible(R.id.score, !toScore);
        holder.setVisible(R.id.do_score, toScore);
    }

    @Override
    protected void onItemClicked(int position, final T item) {
        if (getPostUrl() == null || !TextUtils.isEmpty(yearMonth)) {
            return;
        }
        final JfScoreEditDialog dialog = new JfScoreEditDialog(this);
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int score = dialog.getNumber();
                if (score < 0 || score > 100) {
                    ToastUtil.show(JfScoreListByMonthActivity.this, "请输入0-100的分数");
                    return;
                }
                setScore(item, score);
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A past month (K_YEAR_MONTH) is only viewed.
        if (getPostUrl() != null && TextUtils.isEmpty(yearMonth)) {
            getMenuInflater().inflate(R.menu.menu_ok, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_ok) {
            postScores();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void postScores() {
        loadingDialog.show();
        String scoreArray = ActivityUtils.gson.toJson(((ItemListAdapter) adapter).getData());
        JfApi.postScores(getPostUrl(), DateUtils.getStatYearMonth(), scoreArray, new HttpCallback<HttpBaseBean>() {
            @Override
            public void onResult(HttpBaseBean result, boolean isSuccess) {
                loadingDialog.dismiss();
                if (isSuccess && result != null && result.getResult() == 1) {
                    ToastUtil.show(JfScoreListByMonthActivity.this, "提交成功");
                    onRefresh(true);
                } else {
                    ToastUtil.show(JfScoreListByMonthActivity.this, "提交失败");
                }
            }
        });
    }

    protected static int parseScore(String score) {
        try {
            return TextUtils.isEmpty(score) ? -1 : (int) Double.parseDouble(score);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    protected void onRequestFailed(Throwable e) {
    }
}
