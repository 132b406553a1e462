/*
 * Narrows its parent's meeting history list to one user. The "user_id" extra is stored before the
 * parent's onCreate, and the list's context menu listener and fast scroll are turned off
 * afterwards. Tapping a row opens JfWebViewDetailMenuUpdateAcitivity on that record's detail page,
 * with editing flagged off.
 */
package com.alnevia.app.jf.demo;

import android.os.Bundle;

import com.alnevia.app.jf.ShykBean;
import com.alnevia.app.jf.ShykReportHistoryListActivity;
import com.alnevia.app.jf.shyk.JfWebViewDetailMenuUpdateAcitivity;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.common.util.ActivityUtils;

import okhttp3.HttpUrl;

public class ShykReportHistoryListActivityByUser extends ShykReportHistoryListActivity {
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        userId = ActivityUtils.getExtra("user_id", String.class, getIntent());
        // Runs before the list view changes below, so those changes replace whatever the parent
        // set during onCreate.
        super.onCreate(savedInstanceState);
        // no context menu and no fast scroll on the list
        mListView.getRefreshableView().setOnCreateContextMenuListener(null);
        mListView.getRefreshableView().setFastScrollEnabled(false);
    }

    @Override
    protected void addParams(HttpUrl.Builder params) {
        // This query key is "user_id", unlike the userId key used by the other per-user lists; the
        // parent's parameters follow it.
        params.addQueryParameter("user_id", userId);
        super.addParams(params);
    }

    @Override
    protected void onItemClicked(int position, ShykBean item) {
        Bundle bundle = new Bundle();
        bundle.putString("type", mType);
        // The detail screen is told this viewer has no edit role.
        bundle.putBoolean("has_role_edit", false);
        // The record id is passed twice: under "key_record_id" and inside the detail address, so
        // an id of 9 gives a query ending in id=9.
        bundle.putString("key_record_id", item.getId());
        bundle.putString("title", item.getTitle());
        bundle.putString("url", "http://portal.example:8080/service/meeting/c_gotoMeetingInfoPageIdx.do?id="
                + item.getId());
        AppUtils.openActivity(this, JfWebViewDetailMenuUpdateAcitivity.class, bundle);
    }

    @Override
    protected String getUrl() {
        return "http://portal.example:8080/service/meeting/queryMeetingInfoUserList.do";
    }
}
