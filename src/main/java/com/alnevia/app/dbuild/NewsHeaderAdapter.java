/*
 * List adapter that puts one fixed header row, holding a video button and channel shortcuts, above
 * a list of news rows, so adapter positions are shifted by one against newsList. The constructor
 * loads a JSON list of DynamicUrlBean from business preferences, and the header's video button
 * searches that list for its play URL. getView inflates a new row on every call according to
 * getItemViewType, stores a fresh holder as its tag and hands it to bindRow, which fills only news
 * rows. setNewsList replaces the list reference, so callers notify the adapter themselves.
 */
package com.alnevia.app.dbuild;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.alnevia.app.R;
import com.alnevia.app.common.DynamicUrlBean;
import com.alnevia.app.news.NewsBean;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.utils.PreferenceStore;
import com.alnevia.app.video.BLBLOnlineVideoPlayActivity;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NewsHeaderAdapter extends BaseAdapter implements BaseSliderView.OnSliderClickListener {

    LayoutInflater inflater;
    /**
     * Defaults to empty, so the video button's loop finds nothing when the preference is missing.
     */
    private List<DynamicUrlBean> dynamicUrls = new ArrayList<>();
    private Context context;
    private final PreferenceStore sharedPrefs;
    private List<NewsBean> newsList = new ArrayList<>();

    @Override
    public Object getItem(int position) {
        // Position 0 is the header and yields null; see getNews.
        return getNews(position);
    }

    public NewsHeaderAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        sharedPrefs = PreferenceStore.openBusinessPrefs(context);
        String jsonData = sharedPrefs.getString("dynamic_url_list");
        // A missing or empty preference value keeps the empty default list; otherwise Gson builds
        // the list from the stored JSON, using the TypeToken for the generic element type.
        if (!TextUtils.isEmpty(jsonData)) {
            Type type = new TypeToken<List<DynamicUrlBean>>() {
            }.getType();
            dynamicUrls = AppUtils.gson.fromJson(jsonData, type);
        }

    }

    public void setNewsList(List<NewsBean> newsList) {
        this.newsList = newsList;
    }

    @Override
    public int getCount() {
        // One extra row for the header, so 5 news items give 6 rows and an empty list still shows
        // the header.
        return newsList.size() + 1;
    }

    public NewsBean getNews(int position) {
        if (position == 0) {
            return null;
        }
        // News rows are offset by the header: position 1 reads newsList index 0.
        return newsList.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header layout and type 1 a news row, matching the two types reported by
        // getViewTypeCount.
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    class HeaderViewHolder {
        TextView titleText;
        TextView timeText;
        TextView originText;
        ImageView newsImage;
        ImageView videoPlay;
        WebView onlineVideo;
        TextView moviesLink;
        TextView tvLink;
        TextView otherLink;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // convertView is never reused here: each call inflates its layout anew and builds a new
        // holder, so no recycled view carries another row's content.
        HeaderViewHolder holder = new HeaderViewHolder();
        switch (type) {
            case 0: {
                convertView = inflater.inflate(R.layout.activity_hsys_header, null);

                holder.videoPlay = (ImageView) convertView.findViewById(R.id.gcdy_video_play);
                holder.videoPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = "";
                        // Plays the URL of the first stored entry whose channel id matches the
                        // literal, ignoring case; when none matches, the click does nothing.
                        for (DynamicUrlBean dynamicUrlBean : dynamicUrls) {
                            if (dynamicUrlBean.getChannel_id().equalsIgnoreCase("10006")) {
                                url = dynamicUrlBean.getUrl();
                                BLBLOnlineVideoPlayActivity.launch("", url);
                                break;
                            }
                        }
                    }
                });
                holder.onlineVideo = (WebView) convertView.findViewById(R.id.online_video_play1);

                holder.moviesLink = (TextView) convertView.findViewById(R.id.hsys_movies);
                holder.moviesLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each shortcut opens a list screen with a fixed channel id and a
                        // localized name; movies go to HsysMoviesListActivity, the other two to
                        // ChannelNewsListActivity.
                        Bundle bundle = new Bundle();
                        bundle.putString("key_channel_id", "1221");
                        bundle.putString("key_channel_name", context.getString(R.string.label_dyjy_yp));
                        AppUtils.openActivity(context, HsysMoviesListActivity.class, bundle);
                    }
                });
                holder.tvLink = (TextView) convertView.findViewById(R.id.hsys_tv);
                holder.tvLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("key_channel_id", "1222");
                        bundle.putString("key_channel_name", context.getString(R.string.label_hsys_ds));
                        AppUtils.openActivity(context, ChannelNewsListActivity.class, bundle);
                    }
                });

                holder.otherLink = (TextView) convertView.findViewById(R.id.hsys_other);
                holder.otherLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("key_channel_id", "1223");
                        bundle.putString("key_channel_name", context.getString(R.string.label_hsys_other));
                        AppUtils.openActivity(context, ChannelNewsListActivity.class, bundle);
                    }
                });

                break;
            }
            case 1: {
                convertView = inflater.inflate(R.layout.fragment_common_news_item, null);
                holder.titleText = (TextView) convertView.findViewById(R.id.news_title);
                holder.timeText = (TextView) convertView.findViewById(R.id.news_time);
                holder.newsImage = (ImageView) convertView.findViewById(R.id.news_image);
                holder.originText = (TextView) convertView.findViewById(R.id.news_origin);
                break;
            }


        }
        convertView.setTag(holder);
        bindRow(position, holder);
        return convertView;
    }

    private void bindRow(int position, HeaderViewHolder holder) {
        // The header carries no news data, so binding stops at once for position 0.
        if (position == 0) {
            return;
        }
        NewsBean newsBean = getNews(position);
        if (newsBean == null) {
            return;
        }
        int type = getItemViewType(position);


        String titleStr = newsBean.getTitle();
        holder.titleText.setText(titleStr);

        // A non-empty date is cut to the text before its first space, except for channel items,
        // which show no date; an empty or null date is passed straight to the text view.
        if (!TextUtils.isEmpty(newsBean.getRelease_date())) {
            if (newsBean.isChannel()) {
                holder.timeText.setText("");
            } else {
                holder.timeText.setText(newsBean.getRelease_date().split(" ")[0]);
            }

        } else {
            holder.timeText.setText(newsBean.getRelease_date());
        }

        // Origin is hidden when it is empty or when AppUtils.isChannelNews marks the item as
        // channel news.
        if (TextUtils.isEmpty(newsBean.getOrigin()) || AppUtils.isChannelNews(newsBean)) {
            holder.originText.setVisibility(View.GONE);
        } else {
            holder.originText.setVisibility(View.VISIBLE);
            holder.originText.setText(newsBean.getOrigin());
        }

        switch (type) {
            // Only type 1 rows reach this point, since the header returns earlier; rows without a
            // title image hide the image view, others load it with Glide, fit-centered, behind the
            // loading placeholder.
            case 1: {
                if (TextUtils.isEmpty(newsBean.getTitle_img())) {
                    holder.newsImage.setVisibility(View.GONE);
                } else {
                    holder.newsImage.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(newsBean.getTitle_img())
                            .dontAnimate()
                            .fitCenter()
                            .placeholder(R.drawable.pic_loading)
                            .into(holder.newsImage);
                }
                break;
            }

        }
    }


    @Override
    public void onSliderClick(BaseSliderView slider) {
        NewsBean newsBean = (NewsBean) slider.getBundle().getSerializable("extra");


    }
}
