/*
 * Adapts a list of NewsBean items to a ListView. setNewsList supplies the backing list, and
 * getView inflates or recycles a row, then passes it to one of two binders picked by
 * getItemViewType; the binders fill text and load images through Glide. Each row caches its child
 * views in an ItemHolder stored as the view tag, so a recycled row skips findViewById. Clicks on
 * the cover image go through openNews to AppUtils.
 */
package com.alnevia.app.dbuild;

import android.content.Context;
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
import com.alnevia.app.R;
import com.alnevia.app.news.NewsBean;
import com.alnevia.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表adapter
 */
public class CategoryNewsAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount returns 0 before any data arrives; setNewsList later replaces it
     * with the caller's list object.
     */
    private List<NewsBean> newsList = new ArrayList<>();

    private Context context;
    private final LayoutInflater inflater;

    public CategoryNewsAdapter(Context context) {

        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Stores the given list itself, so changes the caller later makes to it appear after
     * notifyDataSetChanged; a null list makes getCount throw.
     */
    public void setNewsList(List<NewsBean> newsList) {
        this.newsList = newsList;
    }

    @Override
    public int getCount() {
        int mCount = newsList.size();
        if (mCount > 0) {
            mCount = mCount;
        }

        return mCount;
    }

    @Override
    public Object getItem(int position) {

        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports this same constant id, whatever its position.
        return R.layout.activity_setting;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 1, so getView always takes the news-row branch; a returned
        // type must stay within 0 to getViewTypeCount() - 1 for the ListView recycler.
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, 0 for the cover row and 1 for a news row, so ListView keeps a recycle pool
        // for each and only passes back a convertView of the matching type.
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.e("ListDebug", "position============" + position);
        int type = getItemViewType(position);
        LayoutInflater.from(context);
        // This fresh holder is filled only when a new view is inflated; for a recycled view it is
        // replaced by the holder already kept in the tag.
        ItemHolder holder = new ItemHolder();

        if (convertView == null) {

            switch (type) {

                case 0:
                    convertView = inflater.inflate(R.layout.activity_zt_head, parent, false);
                    holder.imageOne = (ImageView) convertView.findViewById(R.id.imageView_one);
                    holder.imageTwo = (ImageView) convertView.findViewById(R.id.imageView_two);
                    holder.imageThree = (ImageView) convertView.findViewById(R.id.imageView_three);
                    convertView.setTag(holder);
                    break;
                case 1:

                    convertView = inflater.inflate(R.layout.fragment_category_item, parent, false);
                    holder.newsImage = (ImageView) convertView.findViewById(R.id.news_image);
                    holder.titleView = (TextView) convertView.findViewById(R.id.news_title);
                    holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.root_ly);
                    holder.descriptionView = (TextView) convertView.findViewById(R.id.news_description);
                    break;


            }
            // The tag carries the holder to later calls that receive this view as convertView.
            convertView.setTag(holder);

        } else {

            holder = (ItemHolder) convertView.getTag();
        }
        // Type 0 binds the cover image; any other type binds the title, date and picture.
        if(type==0){

            bindHeaderRow(position,holder);
        }else{
            bindNewsRow(position, holder);
        }


        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(position);
    }

    private void bindNewsRow(int position, ItemHolder holder) {
        NewsBean news = (NewsBean) getItem(position);
        holder.titleView.setText(news.getTitle());
        // Only the text before the first space is shown, so a release date "day time" becomes
        // "day"; when the date is empty the description is not set and keeps whatever the recycled
        // view last showed.
        if (!TextUtils.isEmpty(news.getRelease_date())) {
            holder.descriptionView.setText(news.getRelease_date().split(" ")[0]);
        }
        // Glide shows pic_loading until the title image arrives, then scales the image to fit
        // inside the ImageView.
        Glide.with(context).load(news.getTitle_img()).placeholder(R.drawable.pic_loading).fitCenter()
                .into(holder.newsImage);
    }

    /**
     * @desc 绑定封面数据
     */
    private void bindHeaderRow(int position, ItemHolder holder) {

        // Each bind replaces the previous listener, so a recycled cover row opens the news at its
        // current position.
        holder.imageThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsBean news = newsList.get(position);
                openNews(news);
            }
        });
        Glide.with(context).load(newsList.get(position).getTitle_img()).placeholder(R.drawable.pic_loading).fitCenter().dontAnimate().into(holder.imageThree);
    }

    /**
     * Hands the item to AppUtils.openNewsByOrigin with the adapter's context.
     */
    public void openNews(NewsBean item) {
            AppUtils.openNewsByOrigin(context, item);
    }

    /**
     * Holds the child views of both row layouts; only the fields found in the inflated layout are
     * set, and the others stay null.
     */
    class ItemHolder {
        ImageView newsImage;
        LinearLayout rootLayout;
        TextView titleView;
        TextView descriptionView;

        ImageView imageOne;
        ImageView imageTwo;
        ImageView imageThree;
    }
}
