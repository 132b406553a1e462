/*
 * A ListView adapter that puts one fixed entry header at position 0, ahead of the news list, so
 * every list index is shifted by one. getItemViewType sorts rows into three kinds: 0 for the
 * header, 2 when AppUtils.isChannelNews accepts the bean, and 1 otherwise. getView builds the
 * header with two click targets on every call. It creates other rows once per recycled view,
 * stores a holder in the view's tag, and then fills the row through bindNewsItem, which reads the
 * bean through getItem.
 */
package com.alnevia.app.news;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daimajia.slider.library.SliderLayout;
import com.alnevia.app.R;
import com.alnevia.app.dbuild.RouterChannelNewsListActivity;
import com.alnevia.app.html.RouterTBSWebViewShowActivity;
import com.alnevia.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ShceNewsAdapter extends BaseAdapter {


    /**
     * Per-row view references kept in the row view's tag. Which fields are filled depends on the
     * row type: type 2 sets titleImage, and type 0 sets sliderLayout.
     */
    class NewsViewHolder {
        ImageView titleImage;
        TextView titleView;
        TextView dateView;
        TextView originView;

        ImageView ztTag;
        SliderLayout sliderLayout;

    }

    private Context context;
    private List<NewsBean> newsList = new ArrayList<>();

    /**
     * Stores the given list itself without notifying the ListView, so the caller must call
     * notifyDataSetChanged afterwards. A null list makes getCount throw.
     */
    public void setNewsList(List<NewsBean> newsList) {
        this.newsList = newsList;
    }

    public ShceNewsAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    private final LayoutInflater inflater;


    /**
     * The count is the list size plus one for the header, so an empty list still yields one row.
     */
    @Override
    public int getCount() {
        // 第 0 位为固定的头部入口
        return newsList.size() + 1 ;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 is the header and has no bean. Every other position maps to index position-1,
        // so position 3 returns newsList.get(2).
        if(position == 0){
            return null;
        }
        return newsList.get(position-1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * The ListView keeps one recycling pool per type, so this must cover every value
     * getItemViewType can return: 0, 1 and 2.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return 0;
        }
        NewsBean item = (NewsBean) getItem(position);
        if (AppUtils.isChannelNews(item)) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        // Built on each call from the same context as the inflater field.
        LayoutInflater inflater1 = LayoutInflater.from(context);

        // The header ignores convertView and is inflated anew on every call, with no tag set. Its
        // two buttons carry their own click handlers.
        if(position == 0){
            NewsViewHolder viewHolder1 = new NewsViewHolder();
            convertView =inflater1.inflate(R.layout.layout_shce_item,parent,false);

            convertView.findViewById(R.id.shce_flzc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the channel news list, titled with the shce_flzc string and passed a
                    // fixed channel id.
                    RouterChannelNewsListActivity.launch( context.getString(R.string.shce_flzc), "2599");
                }
            });
            convertView.findViewById(R.id.shce_jbdh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     // Opens a fixed page in the in-app web view, titled with the shce_jbdh
                     // string.
                     RouterTBSWebViewShowActivity.launch( context.getString(R.string.shce_jbdh), "http://ezb.portal.example/site/about/jbdh.html");
                }
            });
            return convertView;
        }


        NewsViewHolder viewHolder = new NewsViewHolder();
        // The ListView hands back convertView only from the pool of the same view type, so its tag
        // holds a holder built for that type.
        if (convertView == null) {

            switch (itemViewType) {
                case 2:// 专题
                    // With a null parent, LayoutInflater does not apply the layout params of the
                    // root element.
                    convertView = inflater.inflate(R.layout.fragment_zt_news_item, null);
                    viewHolder.titleImage = (ImageView) convertView.findViewById(R.id.news_image);
                    break;
                case 1:
                    // 普通
                    convertView = new NewsCommonView(context);
                    break;
                case 0:
                    convertView = inflater1.inflate(R.layout.fragment_news_bar_item, parent, false);
                    viewHolder.sliderLayout = (SliderLayout) convertView.findViewById(R.id.slider);
                    convertView.setTag(viewHolder);
                    break;

            }
            // Storing the holder as the tag lets a recycled row recover it in the else branch
            // below.
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (NewsViewHolder) convertView.getTag();
        }


        bindNewsItem(position, viewHolder,convertView);
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Keeps the header out of ListView item clicks, so position 0 is never reported to an item
        // click listener. Its own buttons still receive taps.
        if(position == 0){
            return false;
        }
        return super.isEnabled(position);
    }

    /**
     * Skips the header and null beans. Type 1 hands the bean to NewsCommonView. Type 2 loads
     * title_img into titleImage with Glide, showing pic_loading until the image arrives, then
     * crops it to fill the view.
     */
    private void bindNewsItem( int position,  ShceNewsAdapter.NewsViewHolder holder,View itemView) {
        if(position == 0){
            return;
        }
        NewsBean newsBean = (NewsBean) getItem(position);
        if(newsBean == null){
            return;
        }
        int itemViewType = getItemViewType(position);

        if(itemViewType == 1){
            NewsCommonView common = (NewsCommonView) itemView;
            common.setNewsBean(newsBean);
            return;
        }
        if(itemViewType == 2 ){
            Glide.with(context).load(newsBean.getTitle_img()).placeholder(R.drawable.pic_loading).crossFade().centerCrop().into(holder.titleImage);
            return;
        }


        holder.titleView.setText(newsBean.getTitle());
        // Shows only the text before the first space of the release date. A null date shows as
        // empty text.
        holder.dateView.setText(newsBean.getRelease_date() == null ? "" : newsBean.getRelease_date().split(" ")[0]);
        if (TextUtils.isEmpty(newsBean.getOrigin())) {
            // A null or empty origin falls back to the app_name_net string.
            holder.originView.setText(R.string.app_name_net);
        } else {
            holder.originView.setText(newsBean.getOrigin());
        }

        switch (itemViewType){
            case  1:{
                // The tag is set to GONE explicitly when isZt is false, so a recycled row does not
                // keep a previous item's tag.
                if (newsBean.isZt()) {
                    holder.ztTag.setVisibility(View.VISIBLE);
                }else {
                    holder.ztTag.setVisibility(View.GONE);
                }
                // With no image URL the image is hidden, so a recycled row does not show the
                // previous item's picture.
                if(TextUtils.isEmpty(newsBean.getTitle_img())){
                    holder.titleImage.setVisibility(View.GONE);

                }else {
                    holder.titleImage.setVisibility(View.VISIBLE);
                    Glide.with(context).load(newsBean.getTitle_img()).centerCrop().crossFade().placeholder(R.drawable.pic_loading).into(holder.titleImage);

                }
            }

        }
    }



}
