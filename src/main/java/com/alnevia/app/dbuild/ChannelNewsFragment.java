package com.alnevia.app.dbuild;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alnevia.app.news.NewsBean;
import com.alnevia.app.dbuild.NewsListFragment;
import com.alnevia.app.utils.AppUtils;

import okhttp3.HttpUrl;

public class ChannelNewsFragment extends NewsListFragment {

  protected String channelId = "";
  protected String paramType = "";

  @Override protected String getUrl() {
    return "http://app.portal.example:8080/portal/provincialNews/listChannelNews.do";
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    // Read before super.onCreate so both fields are set during the base class's setup. Missing
    // arguments become "".
    channelId = getArguments().getString("key_channel_id", "");
    paramType = getArguments().getString("param_type", "");
    super.onCreate(savedInstanceState);
  }

  @Override protected void addParams(HttpUrl.Builder builder) {
    builder.addQueryParameter("channel_id", channelId);
    // param_type is sent only when the caller passed a non-empty value.
    if (!TextUtils.isEmpty(paramType)) {
      builder.addQueryParameter("param_type", paramType);
    }
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Shift past the leading row. Positions beyond the data are ignored.
    position--;
    if (position >= adapter.getCount()) {
      return;
    }
    NewsBean item = (NewsBean) adapter.getItem(position);
    if(item == null) {
      return;
    }
    // Flag 2 marks a sub-channel: its content id becomes the channel id of a new list, and its
    // title becomes that list's name.
    if (item.getChannel_news_flag() == 2) {
      Bundle bd = new Bundle();
      bd.putString("key_channel_id", item.getContent_id());
      bd.putString("key_channel_name", item.getTitle());
      AppUtils.openActivity(getActivity(), ChannelNewsListActivity.class, bd);
    } else {
      AppUtils.openNewsDetail(getActivity(), item);
    }
  }
}
