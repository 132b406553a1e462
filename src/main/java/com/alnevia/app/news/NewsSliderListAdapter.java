/*
 * Feeds a ListView with a header row at position 0 followed by one row per news item. When
 * channels exist, the header combines a channel grid and a slider, and the slider is then hidden.
 * Without channels, the header is a plain bar layout holding a slider. News rows use three layouts
 * chosen by getItemViewType, with a ViewHolder cached as the view tag and filled by bindNewsItem;
 * any item with at least one attachment gets the three-image layout. The header row is always
 * present, so news rows are shifted by one whether or not channels are set.
 */
package com.alnevia.app.news;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.alnevia.app.R;
import com.alnevia.app.dbuild.ChannelNewsListActivity;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.common.widget.WeightGridLayout;

import java.util.ArrayList;
import java.util.List;

public class NewsSliderListAdapter extends BaseAdapter implements BaseSliderView.OnSliderClickListener {

    private final LayoutInflater inflater;
    private Context context;
    private List<NewsBean> channels = new ArrayList<NewsBean>();
    private List<NewsBean> newsList = new ArrayList<NewsBean>();

    public NewsSliderListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setNewsList(List<NewsBean> newsList) {
        this.newsList = newsList;
    }

    public void setChannels(List<NewsBean> channels) {
        this.channels = channels;
    }

    @Override
    public int getCount() {
        // Row 0 is the slider header, so every news item needs one row more.
        return newsList.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        if (i == 0) {
            return null;
        } else {
            int index = i - 1;
            // Positions past the end of newsList give null rather than throwing.
            if (index >= newsList.size()) return null;
            return newsList.get(i - 1);
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay above the highest type returned, 3, because the ListView keeps one recycle
        // pool per type.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            // The header row always has type 3 and no NewsBean.
            return 3;
        }
        NewsBean item = (NewsBean) getItem(position);
        if (item.getTypeId() == 2) {
            Log.e("devdddddd", item.getTitle() + " | " + item.getTypeImg());
            return 0;
        } else {
            List<NewsBean.Attachment> attach_list = item.getAttach_list();
            // Example: one attachment gives 1, while an empty or null list gives 2.
            return attach_list != null && attach_list.size() > 0 ? 1 : 2;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int typeId = getItemViewType(position);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The channel header is rebuilt on each call and never reuses convertView.
        if (channels.size() > 0 && position == 0) {
            ViewHolder holder = new ViewHolder();
            View bar = inflater.inflate(R.layout.kp_fragment_news_bar_item, parent, false);
            holder.channelGrid = (WeightGridLayout) bar.findViewById(R.id.kp_category);
            holder.sliderLayout = (SliderLayout) bar.findViewById(R.id.slider);
            // The slider gets the default transformer, a description animation and a duration of
            // 3000 before the grid is bound.
            holder.sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
            holder.sliderLayout.setCustomAnimation(new com.daimajia.slider.library.Animations.DescriptionAnimation());
            holder.sliderLayout.setDuration(3000);
            bar.setTag(holder);
            // bindChannelGrid ends by hiding the slider, so this header shows only the grid.
            bindChannelGrid(holder);
            return bar;
        }
        ViewHolder holder = new ViewHolder();
        // A convertView handed back by the ListView comes from a row of the same type, so its tag
        // already holds the views this type needs.
        if (convertView == null) {
            switch (typeId) {
                case 0:
                    convertView = this.inflater.inflate(R.layout.news_tuwen_layout, null);
                    holder.image = (ImageView) convertView.findViewById(R.id.news_image);
                    holder.title = (TextView) convertView.findViewById(R.id.news_title);
                    holder.origin = (TextView) convertView.findViewById(R.id.news_origin);
                    holder.time = (TextView) convertView.findViewById(R.id.news_time);
                    break;
                case 1:
                    convertView = this.inflater.inflate(R.layout.news_twjl_layout, null);
                    holder.image1 = (ImageView) convertView.findViewById(R.id.news_image1);
                    holder.image2 = (ImageView) convertView.findViewById(R.id.news_image2);
                    holder.image3 = (ImageView) convertView.findViewById(R.id.news_image3);

                    holder.title = (TextView) convertView.findViewById(R.id.news_title);
                    holder.origin = (TextView) convertView.findViewById(R.id.news_origin);
                    holder.time = (TextView) convertView.findViewById(R.id.news_time);
                    break;
                case 2:
                    convertView = this.inflater.inflate(R.layout.fragment_common_news_item, null);
                    holder.title = (TextView) convertView.findViewById(R.id.news_title);
                    holder.ztFlag = (ImageView) convertView.findViewById(R.id.zt_flag);
                    holder.time = (TextView) convertView.findViewById(R.id.news_time);
                    holder.titleImage = (ImageView) convertView.findViewById(R.id.news_image);
                    holder.origin = (TextView) convertView.findViewById(R.id.news_origin);
                    break;
                default:
                    // Reached only for position 0 when there are no channels; bindNewsItem leaves
                    // this header unchanged.
                    convertView = inflater.inflate(R.layout.fragment_news_bar_item, parent, false);
                    holder.sliderLayout = (SliderLayout) convertView.findViewById(R.id.slider);
                    convertView.setTag(holder);
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs for new and reused views alike, so each field a type shows is overwritten with the
        // current item.
        bindNewsItem(position, holder);
        return convertView;
    }

    private void bindChannelGrid(ViewHolder holder) {
        // The grid asks for one view per channel, each a fresh layout_kp_item showing that
        // channel's title.
        holder.channelGrid.setGridAdapter(new com.alnevia.common.widget.WeightGridLayout.GridAdapter() {
            @Override
            public View getView(int position) {
                View view = LayoutInflater.from(context).inflate(R.layout.layout_kp_item, null);
                ((TextView) view.findViewById(R.id.kp_channel_name)).setText(channels.get(position).getTitle());
                return view;
            }

            @Override
            public int getCount() {
                return channels.size();
            }
        });
        holder.channelGrid.setOnItemClickListener(new WeightGridLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // Passes the clicked channel's content id and title to ChannelNewsListActivity
                // under these two keys.
                bundle.putString("key_channel_id", channels.get(position).getContent_id());
                bundle.putString("key_channel_name", channels.get(position).getTitle());
                AppUtils.openActivity(context, ChannelNewsListActivity.class, bundle);
            }
        });
        // The slider in the channel header is hidden once the grid is set up.
        holder.sliderLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(position);
    }

    private void bindNewsItem(int position, ViewHolder holder) {
        // The header row has no news fields to fill.
        if (position == 0) {
            return;
        }
        NewsBean newsBean = (NewsBean) getItem(position);
        // getItem gives null for positions past the news list, so nothing is bound there.
        if (newsBean == null) return;
        holder.title.setText(newsBean.getTitle());
        // Keeps only the text before the first space, so "A B" shows "A". A missing release date
        // shows as empty.
        holder.time.setText(newsBean.getRelease_date() == null ? "" : newsBean.getRelease_date().split(" ")[0]);
        if (TextUtils.isEmpty(newsBean.getOrigin())) {
            // A blank origin falls back to the app_name_net string.
            holder.origin.setText(R.string.app_name_net);
        } else {
            holder.origin.setText(newsBean.getOrigin());
        }
        switch (getItemViewType(position)) {
            case 0:
                Glide.with(context).load(newsBean.getTypeImg()).crossFade().placeholder(R.drawable.pic_loading).into(holder.image);
                break;
            case 1:
                // This reads up to the first three attachments; slots without an attachment
                // show the placeholder.
                List<NewsBean.Attachment> attach_list = newsBean.getAttach_list();
                // Index 0 is in range because type 1 needs at least one attachment; the next two
                // loads check the list size first.
                Glide.with(context).load(attach_list.get(0).getUrl())
                        .placeholder(R.drawable.pic_loading)
                        .crossFade()
                        .centerCrop()
                        .into(holder.image1);
                Glide.with(context).load(attach_list.size() > 1 ? attach_list.get(1).getUrl() : null)
                        .placeholder(R.drawable.pic_loading)
                        .crossFade()
                        .centerCrop()
                        .into(holder.image2);
                Glide.with(context).load(attach_list.size() > 2 ? attach_list.get(2).getUrl() : null)
                        .placeholder(R.drawable.pic_loading)
                        .crossFade()
                        .centerCrop()
                        .into(holder.image3);
                break;
            case 2:
                // Visibility is set in both branches because a recycled row may still show the
                // previous item's flag.
                if (newsBean.isZt()) {
                    holder.ztFlag.setVisibility(View.VISIBLE);
                } else {
                    holder.ztFlag.setVisibility(View.GONE);
                }
                // The title image is hidden when empty, for the same reason of recycled rows.
                if (TextUtils.isEmpty(newsBean.getTitle_img())) {
                    holder.titleImage.setVisibility(View.GONE);
                } else {
                    holder.titleImage.setVisibility(View.VISIBLE);
                    Glide.with(context).load(newsBean.getTitle_img()).centerCrop().crossFade().placeholder(R.drawable.pic_loading).into(holder.titleImage);
                }
                break;
        }
    }

    /**
     * Holds the child views of one row; sliderLayout and channelGrid are set only for header rows,
     * and each news layout fills its own fields.
     */
    class ViewHolder {
        protected ImageView image;
        protected ImageView image1;
        public ImageView image2;
        public ImageView image3;
        protected TextView title;
        protected TextView origin;
        protected TextView time;
        protected ImageView ztFlag;
        protected ImageView titleImage;
        protected SliderLayout sliderLayout;
        protected WeightGridLayout channelGrid;
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // The slider's bundle must carry a serialized NewsBean under "extra", which is then opened
        // through AppUtils.openNewsByOrigin.
        NewsBean item = (NewsBean) slider.getBundle().getSerializable("extra");
        AppUtils.openNewsByOrigin(context, item);
    }
}
