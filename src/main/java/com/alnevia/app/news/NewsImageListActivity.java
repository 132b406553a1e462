/*
 * A paged list of picture news for one channel, built on BasePageListActivity. Its overrides
 * supply the layout ids, the Gson list type, the request URL and its query parameters, and how one
 * NewsBean fills a row. The channel name and id come from intent extras, and tapping a row opens
 * ImageShowActivity with that single image.
 */
package com.alnevia.app.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.alnevia.common.ui.ImageShowActivity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

// 图片新闻列表
public class NewsImageListActivity extends BasePageListActivity<NewsBean> {
	public static final String KEY_CHANNEL_ID = "key_channel_id";
	public static final String KEY_CHANNEL_NAME="key_channel_name";
	private String channelId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(AppUtils.getExtra(KEY_CHANNEL_NAME, String.class, getIntent()));
		// channelId is read here and sent as a query parameter by addParams.
		channelId=AppUtils.getExtra(KEY_CHANNEL_ID, String.class, getIntent());
	}

	@Override
	protected void onItemClicked(int position, NewsBean item) {
		// typeImg wins, and title_img is the fallback when it is empty; convertItem uses the same
		// rule, so the tapped image matches the thumbnail.
		String img=item.getTypeImg();
		if (TextUtils.isEmpty(img)) {
			img=item.getTitle_img();
		}
		// A one-element array sent with no position extra, so the viewer receives only this image.
		String[] imgStrs = new String[]{
				img
		};
		Intent mIntent = new Intent(context, ImageShowActivity.class);
		mIntent.putExtra("com.alnevia.zsyw.IMAGES", imgStrs);
		context.startActivity(mIntent);  // 跳入到大图
	}

	@Override
	protected int getLayoutId() {
		return R.layout.news_listview_layout;
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.news_picture_layout_item;
	}

	@Override
	protected TypeToken getListType() {
		// The anonymous subclass keeps the List<NewsBean> type argument available at runtime for
		// Gson.
		return new TypeToken<List<NewsBean>>(){};
	}

	@Override
	protected void addParams(HttpUrl.Builder urlBuilder) {
		// Adds orderBy=4 and the channel id to every page request.
		urlBuilder.addQueryParameter("orderBy", "4")
				.addQueryParameter("channelId", channelId);
	}

	@Override
	protected void convertItem(ViewHolder viewHolder, NewsBean item) {
		viewHolder.setText(R.id.news_title,item.getTitle());
		ImageView newsPicture=(ImageView) viewHolder.getView(R.id.news_image);
		String img=item.getTypeImg();
		if (TextUtils.isEmpty(img)) {
			img=item.getTitle_img();
		}
		Glide.with(context).load(img).placeholder(R.drawable.pic_loading).into(newsPicture);
	}

	/**
	 * Failed requests get no handling in this class.
	 */
	@Override
	protected void onRequestFailed(Throwable e) {

	}

	@Override
	protected String getUrl() {
		return "http://server.example:8080/app/newsManagent/list.do";
	}
}
