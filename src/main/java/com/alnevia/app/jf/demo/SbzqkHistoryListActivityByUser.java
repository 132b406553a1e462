/*
 * Narrows its parent's history list to one user and fetches it from a per-user endpoint. The
 * "user_id" extra is stored before the parent's onCreate, and the list's context menu listener is
 * cleared afterwards. Tapping a row opens JfWebViewShowActivity on that record's detail page,
 * titled with the record's user name.
 */
package com.alnevia.app.jf.demo;

import android.os.Bundle;

import com.alnevia.app.jf.sbzqk.SbzqkHistoryBean;
import com.alnevia.app.jf.sbzqk.SbzqkHistoryListActivity;
import com.alnevia.app.news.JfWebViewShowActivity;
import com.alnevia.app.utils.AppUtils;

import okhttp3.HttpUrl;

public class SbzqkHistoryListActivityByUser extends SbzqkHistoryListActivity {
	private String userId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		userId = AppUtils.getExtra("user_id", String.class, getIntent());
		// This must come before the listener is cleared, so the cleared listener overrides
		// anything the parent registered during onCreate.
		super.onCreate(savedInstanceState);
		// no context menu on the list
		mListView.getRefreshableView()
				.setOnCreateContextMenuListener(null);
	}

	@Override
	protected void addParams(HttpUrl.Builder params) {
		// Does not call super.addParams, so userId is the only parameter this override adds.
		params.addQueryParameter("userId", userId);
	}
	
	@Override
	protected void onItemClicked(int position, SbzqkHistoryBean item) {
	Bundle bundle=new Bundle();
		bundle.putString("title", item.getUserName());
		// The record id is appended to the fixed detail address unencoded, so an id of 5 gives a
		// query ending in id=5.
		bundle.putString("url", "http://portal.example:8080/service/commendation/c_gotoCommendationPageIdx.do?id="
				+ item.getId());
		AppUtils.openActivity(this, JfWebViewShowActivity.class,bundle);
	}

	
	@Override
	protected String getUrl() {
		return "http://portal.example:8080/service/commendation/queryCommendationScoreByUserIdList.do";
	}
}
