/*
 * Adapts a NewsBean list for Xjy screens. getItemViewType sorts each item into one of four types.
 * Types 0 to 2 share a layout with a title, subtitle and image, while type 3 uses a layout where
 * only the image is looked up. getView inflates a fresh view for every call and hands its holder
 * to bindView. bindView sets the prefixed title when a title view exists and loads title_img, or
 * hides the image when none is given.
 */
package com.alnevia.app.ehome.new_csx;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnevia.app.R;
import com.alnevia.app.news.NewsBean;
import com.alnevia.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 优秀讲师的适配器
 */
public class XjyNewsAdapter extends BaseAdapter{

    /**
     * Starts empty so getCount returns 0 before setNewsList is called. The setter stores the
     * caller's reference itself.
     */
    private List<NewsBean> newsList = new ArrayList<>();

    LayoutInflater inflater;

    private Context context;
    public XjyNewsAdapter(Context context) {
        this.context = context;

        inflater = LayoutInflater.from(this.context);
    }


    public void setNewsList(List<NewsBean> newsList) {
        this.newsList = newsList;
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getNews(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public NewsBean getNews(int i) {
        return newsList.get(i);
    }

    @Override
    public int getViewTypeCount() {
        // Four types, matching the values 0 to 3 that getItemViewType can return.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        NewsBean news = this.getNews(position);
        // The channel-news check comes first and overrides typeId.
        if (AppUtils.isChannelNews(news)) {
            return 3;
        }else{
            // typeId 2 gives type 0. Otherwise an item with attachments gives 1, for example
            // typeId 5 with two attachments. An item without attachments gives 2.
            if (news.getTypeId() == 2) {
                Log.e("xjynews",news.getTitle()+" | "+news.getTypeImg());
                //图文
                return 0;

            }else {
                List<NewsBean.Attachment> attach_list = news.getAttach_list();
                if (attach_list != null && attach_list.size() > 0) {
                    //轮播
                    return 1;

                } else {
                    //普通
                    return 2;
                }
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);

        // convertView is never reused, because every branch below assigns a newly inflated view.
        View v = convertView;
        ViewHolder holder = new ViewHolder();
        switch (itemViewType) {

            case 0:
            case 1:
            case 2:  //光板内容

                v=inflater.inflate(R.layout.item_xjy_arrow, null);

                holder.titleView = (TextView) v.findViewById(R.id.title);
                holder.subtitleView = (TextView)v.findViewById(R.id.subtitle);
                holder.thumbnail = (ImageView) v.findViewById(R.id.image);
                break;

            case 3:

                v=inflater.inflate(R.layout.fragment_zt_news_item, null);

                // The type 3 layout fills only the thumbnail, so titleView and subtitleView stay
                // null in its holder.
                holder.thumbnail = (ImageView) v.findViewById(R.id.news_image);
                break;

            default:

                break;
        }

        v.setTag(holder);
        this.bindView(position, holder);

        return v;
    }

    class ViewHolder {
        TextView titleView;

        TextView subtitleView;

        ImageView thumbnail;

    }


    private void bindView(int position, ViewHolder holder) {

        NewsBean news = newsList.get(position);
        // A null entry returns early, leaving the inflated row unbound.
        if (news == null) return;
        int itemViewType = getItemViewType(position);

        // This guard skips type 3 rows, whose holder has no title view.
        if (holder.titleView != null) {
            holder.titleView.setText("优秀宣讲员 "+news.getTitle());
        }

        switch (itemViewType) {

            case 0:
            case 1:
            case 2:
            case 3:

                // TextUtils.isEmpty covers both null and empty URLs. In either case the thumbnail
                // is hidden instead of loaded.
                if (TextUtils.isEmpty(news.getTitle_img())) {
                    holder.thumbnail.setVisibility(View.GONE);
                } else {
                    holder.thumbnail.setVisibility(View.VISIBLE);
                    Glide
                            .with(context)
                            .load(news.getTitle_img())
                            .centerCrop()
                            .crossFade()
                            .placeholder(R.drawable.pic_loading)
                            .into(holder.thumbnail);
                }
                break;

            default:
                break;
        }

    }
}
