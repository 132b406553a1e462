/*
 * Feeds a list view with notices. The row at position 0 uses a large layout with a description and
 * an optional "more" strip that opens NoticeListActivity; every other row uses a compact layout.
 * getView inflates a new row and ViewHolder on each call and tags the row, then bindView fills it
 * from the item list. Callers swap data with setItems and must call notifyDataSetChanged
 * themselves.
 */
package com.alnevia.app.fbt;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.alnevia.app.R;
import com.alnevia.app.news.NewsBean;
import com.alnevia.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends BaseAdapter implements BaseSliderView.OnSliderClickListener {
    LayoutInflater inflater;
    private Context context;
    /**
     * Starts empty, so getCount is 0 before setItems. setItems keeps the caller's list object, so
     * later changes to that list show after notifyDataSetChanged.
     */
    private List<NoticeBean> items = new ArrayList<>();
    /**
     * Read only when the row at position 0 is inflated, so it must be set before the list draws.
     */
    private boolean showMore = false;
    public NoticeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setItems(List<NoticeBean> items) {
        this.items =  items;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getNotice(position);
    }

    public NoticeBean getNotice(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift whenever the list contents change.
        return position;
    }

    /**
     * Position 0 gets type 0 (large row) and all others get type 1. Both values must stay below
     * the count of 2 from getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused: each call inflates a fresh row for its type.
        switch (getItemViewType(position)) {
            case 0:
                ViewHolder viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.activity_fbt_big_item, null);
                viewHolder.moreLayout = (LinearLayout)convertView.findViewById(R.id.more_ly);
                // The strip's visibility is fixed from showMore at the moment the row is inflated.
                viewHolder.moreLayout.setVisibility(showMore ? View.VISIBLE : View.GONE);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.news_title);
                viewHolder.descView = (TextView) convertView.findViewById(R.id.news_des);
                viewHolder.originView = (TextView) convertView.findViewById(R.id.news_origin);
                viewHolder.timeView = (TextView) convertView.findViewById(R.id.news_time);
                convertView.setTag(viewHolder);
                break;
            case 1:
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.activity_fbt_normal_item, null);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.news_title);
                viewHolder.originView = (TextView) convertView.findViewById(R.id.news_origin);
                viewHolder.timeView = (TextView) convertView.findViewById(R.id.news_time);
                convertView.setTag(viewHolder);
                break;
            default:
                break;
        }
        bindView(position, convertView);
        return convertView;
    }

    private void bindView(int position, View convertView) {
        // The tag set in getView holds this row's holder. Only type-0 holders have descView and
        // moreLayout filled, which is why those views are touched only for type 0.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        NoticeBean newsBean = items.get(position);
        // A null entry leaves the freshly inflated row unfilled.
        if (newsBean == null) {
            return;
        }
        viewHolder.titleView.setText(newsBean.getTitle());
        if(!TextUtils.isEmpty(newsBean.getStart_time())){
            // Keeps only the text before the first space, so a "day time" value shows just the day
            // part.
            viewHolder.timeView.setText(newsBean.getStart_time().split(" ")[0]);
        }else {
            // An empty or null start time is passed through unchanged.
            viewHolder.timeView.setText(newsBean.getStart_time());
        }
        if(TextUtils.isEmpty(newsBean.getOrigin())) {
            viewHolder.originView.setVisibility(View.GONE);
        } else {
            viewHolder.originView.setText(newsBean.getOrigin());
        }
        if(getItemViewType(position) == 0) {
            // Opens NoticeListActivity with no extras.
            viewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.openActivity(context, NoticeListActivity.class);
                }
            });

            if(TextUtils.isEmpty(newsBean.getDescription())) {
                viewHolder.descView.setVisibility(View.GONE);
            } else {
                viewHolder.descView.setVisibility(View.VISIBLE);
                viewHolder.descView.setText(newsBean.getDescription());
            }
        }
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        NewsBean news = (NewsBean)slider.getBundle().getSerializable("extra");
    }

    /**
     * titleView, timeView and originView exist in both layouts. descView and moreLayout are set
     * only for the large row.
     */
    class ViewHolder {
        TextView titleView;
        TextView timeView;
        TextView descView;
        TextView originView;
        LinearLayout moreLayout;
    }
}
