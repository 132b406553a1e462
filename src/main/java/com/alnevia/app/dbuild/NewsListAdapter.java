/*
 * Adapter for a channel news list whose first two rows are fixed, a top-news banner and a grid of
 * channel shortcuts, followed by news items offset by two. getItemViewType picks one of five
 * layouts per row, getView inflates that layout once per recycled view and caches its children in
 * a ViewHolder tag, and bindRow fills the row. The three setters only swap references, so callers
 * notify the adapter afterwards. bindWeightGrid turns the channel list plus a "see more" entry
 * into a WeightGridLayout whose cells open channel or more-list screens.
 */
package com.alnevia.app.dbuild;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnevia.app.Ebranch.EbranchCallback;
import com.alnevia.app.R;
import com.alnevia.app.news.NewsBean;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.common.widget.WeightGridLayout;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Shown as the grid in row 1; an empty list leaves that row unbound.
     */
    private List<NewsBean> channelList = new ArrayList<>();
    private List<NewsBean> newsList = new ArrayList<>();
    /**
     * Banner content for row 0; null hides the banner.
     */
    private NewsBean topNews;
    private Context context;

    public NewsListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }
     
    public void setTopNews(NewsBean topNews) {
        this.topNews = topNews;
    }

    public void setNewsList(List<NewsBean> newsList) {
        this.newsList = newsList;
    }
    
    public void setChannelList(List<NewsBean> channelList){
        this.channelList = channelList;
    }

    @Override
    public int getCount() {
        // Rows 0 (banner, hidden without top news) and 1 (channel grid) are always there, so 10
        // news items give 12 rows.
        return newsList.size() + 2;

    }

    @Override
    public Object getItem(int position) {
        // Row 0 returns the top news or null, and row 1 returns the whole channel list rather than
        // a NewsBean, so callers must not cast these two positions to NewsBean.
        if (position == 0) {
            if (topNews != null) {
                return topNews;
            }
            return null;
        }
        if(position==1){
            if(channelList.size()>0){
                return channelList;
            }
            return null;
        }
        // News items are offset by the two header rows.
        return newsList.get(position - 2);
    }

    @Override
    public int getItemViewType(int position) {
   
        // Types 3 and 4 are the banner and grid rows; news rows use 0 to 2, giving the five types
        // reported by getViewTypeCount.
        if(position==0){
            return 3;
        }
        if(position==1){
            return 4;
        }
        // For news rows, typeId 2 takes the cover-image layout (0) even if attachments exist. A
        // list of three or more attachments takes the three-image layout (1), and anything else
        // the plain layout (2).
        NewsBean newsBean = (NewsBean) getItem(position);
        if (!TextUtils.isEmpty(newsBean.getTypeId() + "")) {
            if (newsBean.getTypeId() == 2) {
                Log.e("wjldddddd",newsBean.getTitle()+" | "+newsBean.getTypeImg()+"");
                return 0;

            }
        }
        if (newsBean.getAttach_list() != null) {
            if (newsBean.getAttach_list().size() >= 3) {
                return 1;
            }
        }

        return 2;
    }

    @Override
    public int getViewTypeCount() {
        // Covers every value getItemViewType returns, 0 to 4, so the ListView only hands back a
        // recycled view of the same type, which getView relies on when it reuses the tagged
        // holder.
        return 5;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView titleText;
        TextView timeText;
        TextView originText;
        ImageView newsImage;
        ImageView coverImage;
        ImageView imageLeft;
        ImageView imageMiddle;
        ImageView imageRight;
        ImageView ztFlag;
        LinearLayout rootLayout;

        WeightGridLayout weightLayout;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        ViewHolder holder = new ViewHolder();
        // A view is inflated only when there is none to recycle; otherwise the ViewHolder built
        // above is dropped in favour of the one stored in the recycled view's tag.
        if (convertView == null) {
            switch (type) {
                case 0: {
                    // Cover-image layout: one cover image plus title, origin and time.
                    convertView = inflater.inflate(R.layout.news_tuwen_layout, null);
                    holder.coverImage = (ImageView) convertView.findViewById(R.id.news_image);
                    holder.titleText = (TextView) convertView.findViewById(R.id.news_title);
                    holder.originText = (TextView) convertView.findViewById(R.id.news_origin);
                    holder.timeText = (TextView) convertView.findViewById(R.id.news_time);
                    break;
                }
                case 1: {
                    // Three-image layout for items with at least three attachments.
                    convertView = inflater.inflate(R.layout.news_twjl_layout, null);
                    holder.imageLeft = (ImageView) convertView.findViewById(R.id.news_image1);
                    holder.imageMiddle = (ImageView) convertView.findViewById(R.id.news_image2);
                    holder.imageRight = (ImageView) convertView.findViewById(R.id.news_image3);
                    holder.titleText = (TextView) convertView.findViewById(R.id.news_title);
                    holder.originText = (TextView) convertView.findViewById(R.id.news_origin);
                    holder.timeText = (TextView) convertView.findViewById(R.id.news_time);
                    break;
                }
                case 2: {
                    convertView = inflater.inflate(R.layout.fragment_common_news_item, null);
                    holder.titleText = (TextView) convertView.findViewById(R.id.news_title);
                    holder.ztFlag = (ImageView) convertView.findViewById(R.id.zt_flag);
                    holder.timeText = (TextView) convertView.findViewById(R.id.news_time);
                    holder.newsImage = (ImageView) convertView.findViewById(R.id.news_image);
                    holder.originText = (TextView) convertView.findViewById(R.id.news_origin);
                    break;
                }
                case 3: {
                    // Banner row: only the image and its root layout are looked up, the latter for
                    // toggling visibility.
                    convertView = inflater.inflate(R.layout.fragment_zt_news_item, null);
                    holder.newsImage = (ImageView) convertView.findViewById(R.id.news_image);
                    holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.root_ly);
                    break;
                }

                case 4: {
                    // Channel grid row; bindWeightGrid fills the grid.
                    convertView = inflater.inflate(R.layout.activity_weight_layout, null);
                    holder.weightLayout = (WeightGridLayout) convertView.findViewById(R.id.weightViewLayout);
                    convertView.setTag(holder);
                    break;
                }
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        bindRow(position, holder);
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(position);

    }

    private void bindRow(int position, ViewHolder holder) {
        final int type = getItemViewType(position);

        if (position == 0) {
            // Without top news the banner's root layout is hidden rather than removed, so the row
            // still exists and news positions stay shifted by two.
            if (topNews == null) {
                holder.rootLayout.setVisibility(View.GONE);

            } else {
                holder.rootLayout.setVisibility(View.VISIBLE);
                // With top news but no title image, the banner is shown without loading an image
                // or setting a click listener.
                if (!TextUtils.isEmpty(topNews.getTitle_img())) {
                    Glide.with(context)
                            .load(topNews.getTitle_img())
                            .placeholder(R.drawable.pic_loading)
                            .dontAnimate()
                            .into(holder.newsImage);
                    holder.newsImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener reads the field at click time, so it follows whatever
                            // top news is set then and ignores clicks once it is cleared.
                            if (topNews == null) {
                                return;
                            }
                            // A channel_news_flag of 2 opens the item as a channel list keyed by
                            // its content id; any other value opens the article through
                            // AppUtils.openNewsByOrigin.
                            if (topNews.getChannel_news_flag() == 2) {
                                Bundle bundle = new Bundle();
                                bundle.putString("key_channel_id", topNews.getContent_id());
                                bundle.putString("key_channel_name", topNews.getTitle());
                                AppUtils.openActivity(context, ChannelNewsListActivity.class, bundle);
                            } else {
                                AppUtils.openNewsByOrigin(context, topNews);
                            }
                        }
                    });
                }
            }
            return;
        }
        
        if(position==1){
            // getItem returns null for an empty channel list, so the grid is left as it is.
            if(getItem(position)==null){
                return;
            }
            bindWeightGrid(holder.weightLayout,channelList);
            return;
        }

        final NewsBean newsBean = (NewsBean) getItem(position);
        if (newsBean == null) {
            return;
        }
        String titleStr = newsBean.getTitle();
        // An empty title leaves the text view untouched; otherwise each "//n" sequence is replaced
        // with "/n" before display.
        if (!TextUtils.isEmpty(titleStr)) {
            holder.titleText.setText(titleStr.replace("//n", "/n"));
        }

        // Keeps only the text before the first space, so a date-time value shows just its date
        // part. A missing release date shows as empty.
        holder.timeText.setText(newsBean.getRelease_date() == null ? "" : newsBean.getRelease_date().split(" ")[0]);
        // Items without an origin show the app name string instead.
        if (TextUtils.isEmpty(newsBean.getOrigin())) {
            holder.originText.setText(R.string.app_name_net);
        } else {
            holder.originText.setText(newsBean.getOrigin());
        }
        switch (type) {
            case 0: {
                Glide.with(context)
                        .load(newsBean.getTypeImg())
                        .dontAnimate()
                        .placeholder(R.drawable.pic_loading)
                        .into(holder.coverImage);
                break;
            }

            case 1: {
                // getItemViewType assigns type 1 only when the attachment list has at least three
                // entries, so indexes 0 to 2 exist; further attachments are not shown.
                List<NewsBean.Attachment> imageArr = newsBean.getAttach_list();
                Glide.with(context)
                        .load(imageArr.get(0).getUrl())
                        .placeholder(R.drawable.pic_loading)
                        .dontAnimate()
                        .centerCrop()
                        .into(holder.imageLeft);
                Glide.with(context)
                        .load(imageArr.get(1).getUrl())
                        .placeholder(R.drawable.pic_loading)
                        .dontAnimate()
                        .centerCrop()
                        .into(holder.imageMiddle);
                Glide.with(context)
                        .load(imageArr.get(2).getUrl())
                        .placeholder(R.drawable.pic_loading)
                        .dontAnimate()
                        .centerCrop()
                        .into(holder.imageRight);
                break;
            }
            case 2: {
                // The zt flag and the title image visibility are set in both branches, so a
                // recycled view does not keep another item's flag or image visibility.
                if (newsBean.isZt()) {
                    holder.ztFlag.setVisibility(View.VISIBLE);

                } else {
                    holder.ztFlag.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(newsBean.getTitle_img())) {
                    holder.newsImage.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(newsBean.getTitle_img())
                            .centerCrop()
                            .dontAnimate()
                            .placeholder(R.drawable.pic_loading)
                            .into(holder.newsImage);
                } else {
                    holder.newsImage.setVisibility(View.GONE);
                }

                break;
            }
        }

    }

    /**
     * Copies the channels, so the caller's list is not changed, then adds a "see more" entry whose
     * title and title_img are both the seen_more string; onAction recognises that entry by
     * comparing title_img with the same string.
     */
    public void bindWeightGrid(WeightGridLayout layout,List<NewsBean> channels) {
        List<GridMenuItem> gridItems = new ArrayList<>();
        final List<NewsBean> newsList = new ArrayList<>();
        newsList.addAll(channels);
        NewsBean seeMore = new NewsBean();
        seeMore.setTitle(context.getString(R.string.seen_more));
        seeMore.setTitle_img(context.getString(R.string.seen_more));
        int s = newsList.size();
        // The "see more" entry takes the sixth slot at most
        int count = 6;
        // Fewer than six channels: the entry is appended and every channel gets a cell, e.g. 3
        // channels give 4 cells. Six or more: it is inserted at index 5 and only the first six
        // items are used, e.g. 8 channels show channels 0 to 4 plus "see more", and channels 5 to
        // 7 get no cell.
        if (s < 6) {
            newsList.add(seeMore);
            count = s + 1;
        } else {
            newsList.add(5, seeMore);
        }

        for (int i = 0; i < count; i++) {
            // index is copied into a final local so each callback refers to its own cell.
            final int index = i;
            gridItems.add(new GridMenuItem(newsList.get(i).getTitle(), newsList.get(i).getTitle_img(), new EbranchCallback() {
                @Override
                public void onAction() {
                        // Items with an empty title_img have no action.
                        if (TextUtils.isEmpty(newsList.get(index).getTitle_img())) {
                            return;
                        }
                        if (newsList.get(index).getTitle_img().equals(context.getString(R.string.seen_more))) {
                            Bundle bundle = new Bundle();
                            // The more-list screen gets a fixed channel id and the title as
                            // Serializable extras, under keys different from the channel screen's.
                            bundle.putSerializable("key_channel_id", "2539");
                            bundle.putSerializable("title",  context.getString(R.string.seen_more));
                            AppUtils.openActivity(context, DjMoreListActivity.class, bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("key_channel_id", newsList.get(index).getContent_id());
                            bundle.putString("key_channel_name", newsList.get(index).getTitle());
                            AppUtils.openActivity(context, ChannelNewsListActivity.class, bundle);
                        }
                    }
                }));

        }
        layout.setGridAdapter(new WeightGridLayout.GridAdapter() {
            @Override
            public View getView(int index) {
                GridMenuItem gridItem = gridItems.get(index);
                // Each cell is a new NewsMenuItem showing only the item's image URL; for the "see
                // more" cell that value is the seen_more string itself.
                NewsMenuItem item = new NewsMenuItem(context);

                item.setBranchMenuIcon(gridItem.getImageUrl());
                return item;

            }

            @Override
            public int getCount() {
                return gridItems.size();
            }
        });
        layout.setOnItemClickListener(new WeightGridLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                EbranchCallback callback = gridItems.get(position).getListener();
                // Every item built above has a callback, so the else branch, which disables the
                // cell, only applies to items without one.
                if (callback != null) {
                    callback.onAction();
                } else {
                    view.setEnabled(false);
                }
            }
        });

    }


    /**
     * Value holder pairing a grid cell's title and image URL with the callback run when the cell
     * is tapped; only the image URL and callback are read back.
     */
    public static class GridMenuItem {


        private String title;
        private String imageUrl;
        private EbranchCallback listener;

        public EbranchCallback getListener() {
            return listener;
        }

        public GridMenuItem(String title, String imageUrl, EbranchCallback listener) {
            this.title = title;
            this.imageUrl = imageUrl;
            this.listener = listener;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
