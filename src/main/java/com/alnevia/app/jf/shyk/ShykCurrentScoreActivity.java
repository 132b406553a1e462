package com.alnevia.app.jf.shyk;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.alnevia.app.R;
import com.alnevia.app.jf.DKCreateActivity;
import com.alnevia.app.jf.DxzCreateActivity;
import com.alnevia.app.jf.JfScoreListByMonthActivity;
import com.alnevia.app.jf.ShykReportHistoryListActivity;
import com.alnevia.app.jf.ZbdydhCreateActivity;
import com.alnevia.app.jf.ZbwyhCreateActivity;
import com.alnevia.app.jf.ZtdrCreateActivity;
import com.alnevia.app.jf.ZzshhCreateActivity;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Meeting ("三会一课") score of each member for one meeting type (extra type: 1-6, 17). The menu
 * creates a meeting of that type or opens the type's meeting history.
 */
public class ShykCurrentScoreActivity extends JfScoreListByMonthActivity<ShykScoreBean> {

    @Override
    protected void onResume() {
        super.onResume();
        // A meeting saved in the create form changes the scores: reload on return.
        onRefresh(true);
    }

    @Override
    protected String getUrl() {
        return "http://portal.example:8080/service/meeting/queryCurMeetingScoreList.do";
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<ShykScoreBean>>() {
        };
    }

    @Override
    protected void convertItem(ViewHolder holder, ShykScoreBean item) {
        bindScore(holder, item.getUserName(), item.getHeadPic(), parseScore(item.getScore()));
    }

    @Override
    protected void onItemClicked(int position, ShykScoreBean item) {
        // Read-only here: the history menu lists the meetings behind the scores.
    }

    /** The create form of the meeting type, or null for a type without one. */
    protected Class<?> getCreateActivity() {
        if ("1".equals(mType)) {
            return ZbdydhCreateActivity.class;
        } else if ("2".equals(mType)) {
            return ZbwyhCreateActivity.class;
        } else if ("3".equals(mType)) {
            return DxzCreateActivity.class;
        } else if ("4".equals(mType)) {
            return DKCreateActivity.class;
        } else if ("5".equals(mType)) {
            return ZtdrCreateActivity.class;
        } else if ("6".equals(mType)) {
            return ZzshhCreateActivity.class;
        } else if ("17".equals(mType)) {
            return ZtjyCreateActivity.class;
        }
        return null;
    }

    protected Class<?> getHistoryActivity() {
        return ShykReportHistoryListActivity.class;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_shyk_create, menu);
        menu.findItem(R.id.create).setVisible(getCreateActivity() != null);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Bundle bundle = new Bundle();
        bundle.putString("title", mTitle);
        bundle.putString("type", mType);
        bundle.putString("org_id", orgId);
        switch (item.getItemId()) {
            case R.id.create:
                AppUtils.openActivity(this, getCreateActivity(), bundle);
                return true;
            case R.id.history:
                AppUtils.openActivity(this, getHistoryActivity(), bundle);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
