/*
 * Narrows its parent's history list to one user. The "user_id" extra is stored before the parent's
 * onCreate runs. It is then sent as the userId query parameter, ahead of the parent's own
 * parameters, to a per-user endpoint that replaces the parent's URL.
 */
package com.alnevia.app.jf.demo;

import android.os.Bundle;

import com.alnevia.app.jf.custom.Custom1ReportHistoryListActivity;
import com.alnevia.common.util.ActivityUtils;

import okhttp3.HttpUrl;

public class Custom1ReportHistoryListActivityByUser extends Custom1ReportHistoryListActivity {
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		userId = ActivityUtils.getExtra("user_id", String.class, getIntent());
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void addParams(HttpUrl.Builder params) {
		params.addQueryParameter("userId", userId);
		// The parent's parameters are still added, after the user filter.
		super.addParams(params);
	}

	@Override
	protected String getUrl() {
		return "http://portal.example:8080/service/gxh/getAllGxhOneUserInfoById.do";
	}
}
