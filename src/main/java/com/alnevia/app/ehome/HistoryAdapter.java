/*
 * Feeds a list view with history entries, picking one of three row layouts for each entry and
 * filling it from the entry's fields. getItemViewType classifies an entry. getView inflates or
 * reuses a row view and caches its child views in a HistoryViewHolder stored as the view's tag.
 * bindView then fills those views, calling getItemViewType again to choose which images to load.
 * All of these methods read the same entry list, which setItems replaces as a whole.
 */
package com.alnevia.app.ehome;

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
import com.alnevia.app.news.NewsBean;
import com.alnevia.common.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史
 */
public class HistoryAdapter extends BaseAdapter implements BaseSliderView.OnSliderClickListener {
    /**
     * Starts empty so getCount returns zero before setItems is first called.
     */
    private List<MYHistoryBean> items = new ArrayList<>();
    private Context context;
    LayoutInflater inflater;

    public HistoryAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Stores the caller's list by reference, not a copy; nothing here notifies the list view that
     * the data changed.
     */
    public void setItems(List<MYHistoryBean> l) {
        items = l;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getHistoryBean(position);
    }

    public MYHistoryBean getHistoryBean(int position) {
        return items.get(position);

    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id only identifies an entry while the list order
        // stays the same.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the three values getItemViewType returns (0, 1 and 2), so the list view keeps a
        // separate recycle pool for each layout.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // History entries are read through their NewsBean type. Type id 2 wins over attachments,
        // so an entry with type id 2 and three attachments still gets layout 0. Otherwise a
        // non-empty attachment list gives 1, and a null or empty one gives 2.
        NewsBean newsBean = getHistoryBean(position);
        if (newsBean.getTypeId() == 2) {
            Log.e("devdddddd", newsBean.getTitle() + " | " + newsBean.getTypeImg());
            return 0;
        }
        List<NewsBean.Attachment> list_ = newsBean.getAttach_list();
        if (list_ != null && list_.size() > 0) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        HistoryViewHolder holder = null;
        // A recycled view is only handed back for the same view type, so its tagged holder already
        // has the fields this type needs. New views are inflated with a null parent, so the root's
        // layout params from the XML are not applied.
        if (convertView == null) {
            holder = new HistoryViewHolder();
            switch (type) {
                case 0:
                    //图文
                    convertView = inflater.inflate(R.layout.news_tuwen_layout, null);
                    holder.image = convertView.findViewById(R.id.news_image);
                    holder.title = (TextView) convertView.findViewById(R.id.news_title);
                    holder.origin = (TextView) convertView.findViewById(R.id.news_origin);
                    holder.time = (TextView) convertView.findViewById(R.id.news_time);
                    break;
                case 1:
                    //多图新闻
                    convertView = inflater.inflate(R.layout.news_twjl_layout, null);
                    holder.image1 = convertView.findViewById(R.id.news_image1);
                    holder.image2 = convertView.findViewById(R.id.news_image2);
                    holder.image3 = convertView.findViewById(R.id.news_image3);
                    holder.title = (TextView) convertView.findViewById(R.id.news_title);
                    holder.origin = (TextView) convertView.findViewById(R.id.news_origin);
                    holder.time = (TextView) convertView.findViewById(R.id.news_time);
                    break;
                case 2:
                    //纯文本
                    convertView = inflater.inflate(R.layout.fragment_common_news_item, null);
                    holder.title = (TextView) convertView.findViewById(R.id.news_title);
                    holder.time = (TextView) convertView.findViewById(R.id.news_time);
                    holder.titleImage = (ImageView) convertView.findViewById(R.id.news_image);
                    holder.origin = (TextView) convertView.findViewById(R.id.news_origin);
                    break;
            }
            // Storing the holder as the tag is what lets the else branch skip findViewById when a
            // view is reused.
            convertView.setTag(holder);
        } else {
            holder = (HistoryViewHolder) convertView.getTag();
        }


        bindView(position, holder);
        return convertView;
    }


    /**
     * Returns early on a null entry without touching the row's views.
     */
    private void bindView(int pos, HistoryViewHolder holder) {
        MYHistoryBean newsBean = items.get(pos);
        if (newsBean == null) {
            return;
        }

        holder.title.setText(newsBean.getTitle());
        // The time is set only for a positive create time, formatted with DateUtils.DATE_FORMAT
        // into the last-view label. For zero or a negative value, the view keeps its current text.
        if (newsBean.getCreate_time() > 0) {
            holder.time.setText(context.getString(R.string.label_last_view_date, DateUtils.format(newsBean.getCreate_time(), DateUtils.DATE_FORMAT)));
        }
        // A null or empty origin falls back to the app_name_net string resource.
        if (TextUtils.isEmpty(newsBean.getOrigin())) {
            holder.origin.setText(R.string.app_name_net);
        } else {
            holder.origin.setText(newsBean.getOrigin());
        }

        // Recomputed from the same entry, so it agrees with the layout getView chose, and the
        // holder fields used below are the ones that layout filled in.
        int type = getItemViewType(pos);
        switch (type) {
            case 0:
                //图文类型只有一张大图
                Glide.with(context).load(newsBean.getTypeImg()).placeholder(R.drawable.pic_loading).into(holder.image);
                break;
            case 1:
                //多图类型显示三张小图
                List<NewsBean.Attachment> list = newsBean.getAttach_list();
                Glide.with(context).load(list.get(0).getUrl()).placeholder(R.drawable.pic_loading).crossFade().into(holder.image1);
                if (list.size() > 1) {
                    Glide.with(context).load(list.get(1).getUrl()).placeholder(R.drawable.pic_loading).crossFade().into(holder.image2);
                } else {
                    // Clearing cancels any Glide request still pending from the row's previous
                    // entry and removes its old picture, so a recycled row does not show a stale
                    // image.
                    Glide.clear(holder.image2);
                    holder.image2.setImageDrawable(null);
                }
                if (list.size() > 2) {
                    Glide.with(context).load(list.get(2).getUrl()).placeholder(R.drawable.pic_loading).crossFade().into(holder.image3);
                } else {
                    Glide.clear(holder.image3);
                    holder.image3.setImageDrawable(null);
                }
                break;
            case 2:
                //有标题图时显示标题图
                if (TextUtils.isEmpty(newsBean.getTitle_img())) {
                    // GONE rather than INVISIBLE, so the image takes no space when there is no
                    // title image.
                    holder.titleImage.setVisibility(View.GONE);
                } else {
                    holder.titleImage.setVisibility(View.VISIBLE);
                    Glide.with(context).load(newsBean.getTitle_img()).dontAnimate().placeholder(R.drawable.pic_loading).into(holder.titleImage);
                }
                break;
        }
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        Bundle b = slider.getBundle();
        NewsBean bean = (NewsBean) b.getSerializable("extra");

    }

    /**
     * Caches a row's child views. Each layout fills only the fields it has and leaves the rest
     * null.
     */
    class HistoryViewHolder {

        TextView title;
        TextView origin;
        TextView time;

        ImageView image;
        ImageView image1;
        ImageView image2;
        ImageView image3;

        ImageView titleImage;
    }
}
