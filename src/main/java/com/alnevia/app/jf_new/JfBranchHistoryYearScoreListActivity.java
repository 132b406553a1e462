/*
 * Shows a branch's score history, one row per year, through the base page-list activity, which
 * requests the yearly list with the branch id as orgid. launch opens the screen by routing a URI
 * through ARouter, with the branch id as the org_id extra. onCreate reads that extra before the
 * base onCreate runs. Rows show the year, total, up score, average and the star count exactly as
 * the server sends them.
 */
package com.alnevia.app.jf_new;

import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alnevia.app.R;
import com.alnevia.app.view.StarBar;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.alnevia.common.widget.pulltorefresh.IPullToRefresh;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

public class JfBranchHistoryYearScoreListActivity extends BasePageListActivity<BranchYearScore> {
    /**
     * Read from the org_id extra; the ARouter injector in this package can also write it.
     */
    String orgId;


    public static void launch(final String orgId) {
        Uri uri = Uri.parse("jfapp://app.jfportal.example/jfgl2/bhsl");
        ARouter.getInstance().build(uri)
                .withString("org_id", orgId)
                .navigation();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the id is set before any base setup that follows.
        orgId = getIntent().getStringExtra("org_id");
        super.onCreate(savedInstanceState);
        // Only pull-from-start refresh is enabled for this list.
        mListView.setMode(IPullToRefresh.Mode.PULL_FROM_START);
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<BranchYearScore>>() {
        };
    }

    @Override
    protected String getUrl() {
        return "http://app.jfportal.example:8080/jfportal/jfgl2/yearBreachScoreOrgList.do";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.activity_branch_history_score_list_item;
    }

    @Override
    protected void onRequestFailed(Throwable e) {

    }

    @Override
    protected void addParams(HttpUrl.Builder params) {
        params.addQueryParameter("orgid", orgId);
    }

    @Override
    protected void convertItem(ViewHolder holder, BranchYearScore item) {
        holder.setText(R.id.year, item.getCreate_year() + "年");
        holder.setText(R.id.score, item.getYear_score() + "分");
        TextView mUpScore = holder.getView(R.id.up_score);
        // Up and average scores are formatted through string resources and rendered as HTML.
        mUpScore.setText(Html.fromHtml(getString(R.string.title_up_score, "" + item.getUp_score())));
        TextView mAvg = holder.getView(R.id.avg_score);
        mAvg.setText(Html.fromHtml(getString(R.string.title_avg_score, "" + item.getAvg_score())));
        StarBar starBar = holder.getView(R.id.starBar);
        // The star count is used as sent, with no banding from scores as in the member screens.
        starBar.setStarMark(item.getCurrent_star());
    }

    @Override
    protected void onItemClicked(int position, BranchYearScore item) {

    }
}
