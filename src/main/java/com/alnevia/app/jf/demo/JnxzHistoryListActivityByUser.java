/*
 * Narrows its parent's history list to one user and sends the request to a per-user endpoint. The
 * "user_id" extra is stored before the parent's onCreate. After that call, the list's context menu
 * listener is cleared.
 */
package com.alnevia.app.jf.demo;

import android.os.Bundle;

import com.alnevia.app.jf.jnxz.JnxzHistoryListActivity;
import com.alnevia.app.utils.AppUtils;

import okhttp3.HttpUrl;

public class JnxzHistoryListActivityByUser extends JnxzHistoryListActivity {
	private String userId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		userId = AppUtils.getExtra("user_id", String.class, getIntent());
		// This must come before the listener is cleared, so the cleared listener replaces any
		// listener the parent set up here.
		super.onCreate(savedInstanceState);
		// no context menu on the list
		mListView.getRefreshableView()
				.setOnCreateContextMenuListener(null);
	}

	@Override
	protected void addParams(HttpUrl.Builder params) {
		// Does not call super.addParams, so userId is the only parameter added in this override.
		params.addQueryParameter("userId", userId);
	}

	@Override
	protected String getUrl() {
		return "http://portal.example:8080/service/taskPerformance/queryTaskPerformanceUserScoreByUserId.do";
	}
}
