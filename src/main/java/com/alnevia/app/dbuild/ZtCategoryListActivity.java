/*
 * Lists the sub-categories of a channel, page by page, and lets the user descend into them. Each
 * row shows a category name, description and icon. A category with flag 1 opens another instance
 * of this activity for its own channel, and any other opens VideosListActivity. The channel id and
 * name arrive as intent extras; the id is sent as a query parameter, and the name becomes the
 * title.
 */
package com.alnevia.app.dbuild;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

public class ZtCategoryListActivity extends BasePageListActivity<VideoCategoryBean> {


  private String channelId;
  private String channelName;

  @Override protected int getLayoutId() {
    return R.layout.news_listview_layout;
  }

  /**
   * Flag 1 nests: the tapped category's id and name go into a new ZtCategoryListActivity, so the
   * tree is walked one level at a time. Other flags open the video list with the same extras.
   */
  @Override protected void onItemClicked(int position, VideoCategoryBean item) {
    if (item.getFlag() == 1) {
      Bundle bundle = new Bundle();
      bundle.putString("key_channel_id", item.getChannel_id());
      bundle.putString("key_channel_name", item.getChannel_name());
      AppUtils.openActivity(this, ZtCategoryListActivity.class, bundle);
    } else {
      Bundle bundle = new Bundle();
      bundle.putString("key_channel_id", item.getChannel_id());
      bundle.putString("key_channel_name", item.getChannel_name());
      AppUtils.openActivity(this, VideosListActivity.class, bundle);
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Unlike ZtCategoryHeadListActivity, the extras are read after super.onCreate, so channelId is
    // null until this line runs.
    channelId = AppUtils.getExtra("key_channel_id", String.class, getIntent());
    channelName = AppUtils.getExtra("key_channel_name", String.class, getIntent());
    setTitleText(channelName);
  }

  @Override protected int getItemLayoutId() {
    return R.layout.fragment_category_item;
  }

  @Override protected TypeToken getListType() {
    return new TypeToken<List<VideoCategoryBean>>() {
    };
  }

  @Override protected String getUrl() {
    return "http://app.portal.example:8080/portal/provincialNews/topicList.do";
  }

  @Override protected void addParams(HttpUrl.Builder builder) {
    builder.addQueryParameter("channel_id", channelId);
    builder.addQueryParameter("getContent", "false");
  }

  /**
   * Maps category fields onto the shared category row: channel name as the title and
   * channel_title_icon as the image.
   */
  @Override protected void convertItem(ViewHolder viewholder, VideoCategoryBean item) {
    viewholder.setText(R.id.news_title, item.getChannel_name());
    viewholder.setText(R.id.news_description, item.getDescription());
    ImageView img = (ImageView) viewholder.getView(R.id.news_image);
    Glide.with(this).load(item.getChannel_title_icon()).placeholder(R.drawable.pic_loading).fitCenter().into(img);
  }

  @Override protected void onRequestFailed(Throwable throwable) {

  }
}
