/*
 * Paged list of the notices of one type, built on BasePageListFragment. The type comes from the
 * fragment arguments and is sent as the "type" query parameter to a fixed list endpoint. The
 * response is parsed through the TypeToken as a list of notices. Each row is filled with title,
 * shortened start time and origin, and tapping a row opens that notice's URL in the in-app web
 * view activity.
 */
package com.alnevia.app.fbt;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alnevia.app.R;
import com.alnevia.app.html.RouterTBSWebViewShowActivity;
import com.alnevia.base.BasePageListFragment;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

public class NoticeCategoryFragment extends BasePageListFragment<NoticeBean>{
	private String noticeType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Arguments holding key_notice_type are required; if getArguments() returns null, this
		// line throws.
		noticeType = getArguments().getString("key_notice_type");
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected TypeToken getListType() {
		// The anonymous subclass keeps the full generic type List<NoticeBean> available at runtime
		// for Gson parsing.
		return new TypeToken<List<NoticeBean>>() {
		};
	}

	@Override
	protected void addParams(HttpUrl.Builder builder) {
		builder.addQueryParameter("type", noticeType);
	}

	@Override
	protected void convertItem(ViewHolder helper, NoticeBean item) {
		helper.setText(R.id.news_title, item.getTitle());
		// Shows only the text before the first space of the start time; an empty value is set as
		// is.
		if(!TextUtils.isEmpty(item.getStart_time()))
			helper.setText(R.id.news_time, item.getStart_time().split(" ")[0]);
		else {
			helper.setText(R.id.news_time, item.getStart_time());
		}
		TextView origin = (TextView) helper.getView(R.id.news_origin);
		// Visibility is set in both branches, so a row view that is filled again shows or hides
		// the origin correctly for the new item.
		if (TextUtils.isEmpty(item.getOrigin())) {
			origin.setVisibility(View.GONE);
		} else {
			origin.setVisibility(View.VISIBLE);
			origin.setText(item.getOrigin());
		}
	}

	@Override
	protected void onRequestFailed(Throwable error) {		
	}

	@Override
	protected String getUrl() {
		return "http://app.portal.example:8080/portal/notice/listType.do";
	}

	@Override
	protected int getItemLayout() {
		return R.layout.activity_fbt_normal_item;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// One is subtracted from the list position, so list position 1 maps to adapter item 0.
		NoticeBean item = (NoticeBean) adapter.getItem(position - 1);
		RouterTBSWebViewShowActivity.launch(item.getTitle(),
				item.getUrl());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.news_listview_layout;
	}

}
