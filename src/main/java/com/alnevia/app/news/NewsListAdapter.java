/*
 * Feeds a ListView with news rows, optionally preceded by one row that shows a grid of channels.
 * When the channel list is non-empty, row 0 is that grid and every news row moves down by one.
 * getCount, getItem, getItemViewType and bindNewsItem all apply this same shift. getView picks one
 * of three news layouts from getItemViewType, caches the looked-up child views in a ViewHolder
 * stored as the view tag, and bindNewsItem fills them from the row's NewsBean. The setters store
 * the given lists as they are.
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
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.alnevia.app.R;
import com.alnevia.app.dbuild.ChannelNewsListActivity;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.common.widget.WeightGridLayout;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends BaseAdapter implements BaseSliderView.OnSliderClickListener {

    private final LayoutInflater inflater;
    private Context context;
    /**
     * Channels shown in the grid row; an empty list removes that row entirely.
     */
    private List<NewsBean> channels = new ArrayList<NewsBean>();
    private List<NewsBean> newsList = new ArrayList<NewsBean>();

    public NewsListAdapter(Context context) {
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
        // Example: 3 news items plus any channels give 4 rows, while 3 news items and no channels
        // give 3.
        int count = newsList.size();
        if (channels.size() > 0) {
            count = count + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int i) {
        // The channel row has no NewsBean, so callers get null for it.
        if (i == 0 && channels.size() > 0) {
            return null;
        } else {
            // Example: with channels present, row 1 maps to newsList index 0.
            if (channels.size() > 0) i = i - 1;
            return newsList.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // ListView keeps one recycle pool per type, so this count must be larger than the highest
        // type returned, which is 3.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && channels.size() > 0) {
            // Type 3 marks the channel row. For other rows, typeId 2 gives 0, an attachment
            // list with at least three entries gives 1, and anything else gives 2.
            return 3;
        }
        NewsBean item = (NewsBean) getItem(position);
        if (item.getTypeId() == 2) {
            Log.e("devdddddd", item.getTitle() + " | " + item.getTypeImg());
            return 0;
        } else {
            List<NewsBean.Attachment> attach_list = item.getAttach_list();
            return attach_list != null && attach_list.size() >= 3 ? 1 : 2;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int typeId = getItemViewType(position);
        LayoutInflater inflater = LayoutInflater.from(context);
        // A channel-bar view is inflated on every call; only the channel row returns a view of
        // this layout, and other rows hide this one and return convertView instead.
        View bar = inflater.inflate(R.layout.hsys_movie_bar_item, parent, false);

        // The channel row is built anew on each call and never reuses convertView, so its grid is
        // rebuilt every time it is shown.
        if (channels.size() > 0 && position == 0) {
            ViewHolder holder = new ViewHolder();
            bar = inflater.inflate(R.layout.hsys_movie_bar_item, parent, false);
            holder.channelGrid = (WeightGridLayout) bar.findViewById(R.id.kp_category);
            bar.setTag(holder);
            bindChannelGrid(holder);
            return bar;
        }
        bar.setVisibility(View.GONE);
        ViewHolder holder = new ViewHolder();
        // A convertView handed back by the ListView comes from a row of the same type, so its tag
        // already holds the child views that this type needs.
        if (convertView == null) {
            switch (typeId) {
                case 0:
                    // Type 0 uses a single image beside the text.
                    convertView = this.inflater.inflate(R.layout.news_tuwen_layout, null);
                    holder.image = (ImageView) convertView.findViewById(R.id.news_image);
                    holder.title = (TextView) convertView.findViewById(R.id.news_title);
                    holder.origin = (TextView) convertView.findViewById(R.id.news_origin);
                    holder.time = (TextView) convertView.findViewById(R.id.news_time);
                    break;
                case 1:
                    // Type 1 shows three images in a row.
                    convertView = this.inflater.inflate(R.layout.news_twjl_layout, null);
                    holder.image1 = (ImageView) convertView.findViewById(R.id.news_image1);
                    holder.image2 = (ImageView) convertView.findViewById(R.id.news_image2);
                    holder.image3 = (ImageView) convertView.findViewById(R.id.news_image3);

                    holder.title = (TextView) convertView.findViewById(R.id.news_title);
                    holder.origin = (TextView) convertView.findViewById(R.id.news_origin);
                    holder.time = (TextView) convertView.findViewById(R.id.news_time);
                    break;
                case 2:
                    // Type 2 has a flag icon and an optional title image.
                    convertView = this.inflater.inflate(R.layout.fragment_common_news_item, null);
                    holder.title = (TextView) convertView.findViewById(R.id.news_title);
                    holder.ztFlag = (ImageView) convertView.findViewById(R.id.zt_flag);
                    holder.time = (TextView) convertView.findViewById(R.id.news_time);
                    holder.titleImage = (ImageView) convertView.findViewById(R.id.news_image);
                    holder.origin = (TextView) convertView.findViewById(R.id.news_origin);
                    break;
                default:
                    convertView = inflater.inflate(R.layout.fragment_news_bar_item, parent, false);
                    convertView.setTag(holder);
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs for new and reused views alike, so each field a type shows is overwritten
        // with the current item.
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
                // Passes the clicked channel's content id and title to ChannelNewsListActivity
                // under these two keys.
                Bundle bundle = new Bundle();
                bundle.putString("key_channel_id", channels.get(position).getContent_id());
                bundle.putString("key_channel_name", channels.get(position).getTitle());
                AppUtils.openActivity(context, ChannelNewsListActivity.class, bundle);
            }
        });
    }

    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(position);
    }

    private void bindNewsItem(int position, ViewHolder holder) {
        // The channel row has no news fields to fill.
        if (position == 0 && channels.size() > 0) {
            return;
        }
        NewsBean newsBean = (NewsBean) getItem(position);
        // getItem returns null only for the channel row, which was already handled above.
        if (newsBean == null) return;
        holder.title.setText(newsBean.getTitle());
        // Only the day part of the release date is shown.
        String date = newsBean.getRelease_date();
        // Example: "A B" shows as "A"; a null or empty date shows nothing instead of failing on
        // split.
        holder.time.setText(TextUtils.isEmpty(date) ? "" : date.split(" ")[0]);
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
                List<NewsBean.Attachment> attach_list = newsBean.getAttach_list();
                // Indexes 0 to 2 are in range here because type 1 is only chosen when the list has
                // at least three entries.
                Glide.with(context).load(attach_list.get(0).getUrl())
                        .placeholder(R.drawable.pic_loading)
                        .crossFade()
                        .centerCrop()
                        .into(holder.image1);
                Glide.with(context).load(attach_list.get(1).getUrl())
                        .placeholder(R.drawable.pic_loading)
                        .crossFade()
                        .centerCrop()
                        .into(holder.image2);
                Glide.with(context).load(attach_list.get(2).getUrl())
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
     * Holds the child views of one row; only the fields for that row's layout are looked up, and
     * the rest stay null.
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
