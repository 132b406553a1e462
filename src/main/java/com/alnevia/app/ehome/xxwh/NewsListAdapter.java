/*
 * A ListView adapter that shows a list of EbListBean news items as rows with title, date, origin
 * and an optional thumbnail. The caller supplies the data with setItems and may drop entries with
 * removeItem. getView picks a layout from getItemViewType, fills a ViewHolder for it, and then
 * bindView writes the item's fields into that holder. getItemViewType returns 2 for every
 * position, so rows use fragment_common_news_item.
 */
package com.alnevia.app.ehome.xxwh;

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
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.alnevia.app.Ebranch.EbListBean;
import com.alnevia.app.R;
import com.alnevia.app.news.NewsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as a slider click listener. onSliderClick reads the "extra" Serializable from the
 * slider's bundle as a NewsBean.
 */
public class NewsListAdapter extends BaseAdapter implements BaseSliderView.OnSliderClickListener {
    LayoutInflater inflater;
    private Context context;
    /**
     * Starts empty so getCount is 0 before setItems. Once setItems stores the caller's list,
     * passing null there makes getCount throw.
     */
    private List<EbListBean> items = new ArrayList<>();
    public Object getItem(int position) {
        return getBean(position);
    }

    public NewsListAdapter(Context context){
        this.context=context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Keeps the caller's list by reference, so removeItem also changes the caller's list. Neither
     * method calls notifyDataSetChanged, so the caller must do so after either one.
     */
    public void setItems(List<EbListBean> items) {
        this.items = items;
    }
    public void removeItem(EbListBean item) {
        this.items.remove(item);
    }
    public int getCount() {
        return items.size();
    }
    public EbListBean getBean(int position) {
        return items.get(position);
    }

    /**
     * Only the views of the chosen layout are filled. For type 2, thumbnail holds news_image, and
     * image through image3 stay null.
     */
    class ViewHolder {
        TextView titleView;
        TextView timeView;
        TextView originView;

        ImageView image;
        ImageView image1;
        ImageView image2;
        ImageView image3;
        ImageView thumbnail;
    }
    /**
     * ListView requires every value from getItemViewType to lie between 0 and this count minus 1,
     * here 0, 1 or 2.
     */
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * 所有条目都使用带缩略图的布局（类型2）
     */
    @Override
    public int getItemViewType(int position) {
        getBean(position);
        return 2;
    }
    public long getItemId(int position) {
        return position;
    }


    /**
     * Inflates a new row on every call and tags it with a new ViewHolder. The holder fields
     * bindView reads therefore always come from the layout chosen in this switch.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        int type=getItemViewType(position);
        ViewHolder mHolder = new ViewHolder();
        switch(type){
            case 0:
                convertView = inflater.inflate(R.layout.news_tuwen_layout, null);
                mHolder.image = (ImageView) convertView.findViewById(R.id.news_image);
                mHolder.titleView = (TextView) convertView.findViewById(R.id.news_title);
                mHolder.originView = (TextView) convertView.findViewById(R.id.news_origin);
                mHolder.timeView = (TextView) convertView.findViewById(R.id.news_time);
                break;
            case 1:
            {
                Log.e("wjl","type===========TYPE_TWJ");
                convertView = inflater.inflate(R.layout.news_twjl_layout, null);
                mHolder.image1 = (ImageView) convertView.findViewById(R.id.news_image1);
                mHolder.image2 = (ImageView) convertView.findViewById(R.id.news_image2);
                mHolder.image3 = (ImageView) convertView.findViewById(R.id.news_image3);
                mHolder.titleView = (TextView) convertView.findViewById(R.id.news_title);
                mHolder.originView = (TextView) convertView.findViewById(R.id.news_origin);
                mHolder.timeView = (TextView) convertView.findViewById(R.id.news_time);
                break;
            }
            case 2:
            {
                convertView = inflater.inflate(R.layout.fragment_common_news_item, null);
                mHolder.titleView = (TextView) convertView.findViewById(R.id.news_title);
                mHolder.timeView = (TextView) convertView.findViewById(R.id.news_time);
                mHolder.thumbnail = (ImageView) convertView.findViewById(R.id.news_image);
                mHolder.originView = (TextView) convertView.findViewById(R.id.news_origin);
                break;
            }
        }
        convertView.setTag(mHolder);
        bindView(position, mHolder);
        return convertView;
    }

    /**
     * 根据不同数据类型，绑定相应的layout的UI
     */
    private void bindView(int position,ViewHolder convertView) {
        EbListBean newsBean = items.get(position);
        // A null entry leaves the row with the layout's default texts.
        if (newsBean == null) {
            return;
        }
        convertView.titleView.setText(newsBean.getTitle());
        // Only the text before the first space is shown, so "a b" becomes "a". An empty or null
        // date is set unchanged.
        if (!TextUtils.isEmpty(newsBean.getRelease_date()))
            convertView.timeView.setText(newsBean.getRelease_date().split(" ")[0]);
        else
            convertView.timeView.setText(newsBean.getRelease_date());
        // The origin view is hidden when origin is empty. No path sets it visible again, which
        // works because every row is newly inflated.
        if (TextUtils.isEmpty(newsBean.getOrigin())){
            convertView.originView.setVisibility(View.GONE);
        }
        else{
            convertView.originView.setText(newsBean.getOrigin());
        }

        int type=getItemViewType(position);
        switch(type){
            case 0:

                break;
            case 1:

                break;
            case 2:
                // An empty title_img hides the thumbnail. Otherwise Glide loads it with centerCrop
                // and no animation, showing pic_loading until the image arrives.
                if(TextUtils.isEmpty(newsBean.getTitle_img())){
                    convertView.thumbnail.setVisibility(View.GONE);
                }else{
                    convertView.thumbnail.setVisibility(View.VISIBLE);
                    Glide.with(context).load(newsBean.getTitle_img())
                            .centerCrop().dontAnimate().placeholder(R.drawable.pic_loading).into(convertView.thumbnail);
                }

                break;
        }
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        NewsBean sliderBean = (NewsBean) slider.getBundle().getSerializable("extra");
    }


}
