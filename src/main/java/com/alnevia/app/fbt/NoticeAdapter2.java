/*
 * Binds a list of notices to list rows that show each notice's title, start time and origin.
 * setItems swaps the backing list by reference without notifying the list view, and getCount,
 * getItem and getView all read that list directly. Only one row type exists. getView inflates a
 * new row on every call, stores a holder of its three text views as the tag, and passes it to
 * fillHolder to fill.
 */
package com.alnevia.app.fbt;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.alnevia.app.R;
import com.alnevia.app.news.NewsBean;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter2 extends BaseAdapter implements BaseSliderView.OnSliderClickListener {

    private Context context;
    private boolean hasHeader = false;
    /**
     * Starts empty so getCount returns 0 until setItems is called.
     */
    private List<NoticeBean> items = new ArrayList<NoticeBean>();
    LayoutInflater inflater;

    @Override
    public Object getItem(int position) {
        return getNotice(position);
    }

    public NoticeAdapter2(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public void setItems(List<NoticeBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {

        return items.size();
    }

    /**
     * Position must be within 0..getCount()-1, or List.get throws IndexOutOfBoundsException.
     */
    public NoticeBean getNotice(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int vtype = getItemViewType(position);
        // convertView is never reused: each call inflates a fresh row, so state set on one row,
        // such as a hidden origin view, cannot carry over to another notice.
        ViewHolder vh = new ViewHolder();
        if (vtype == 0) {
            convertView = inflater.inflate(R.layout.activity_fbt_normal_item,
                    null);
            vh.titleView = (TextView) convertView.findViewById(R.id.news_title);
            vh.originView = (TextView) convertView.findViewById(R.id.news_origin);
            vh.timeView = (TextView) convertView.findViewById(R.id.news_time);
        }

        convertView.setTag(vh);
        fillHolder(position, vh);
        return convertView;
    }

    private void fillHolder(int position, ViewHolder vh) {
        NoticeBean news = items.get(position);
        // A null entry leaves the freshly inflated row with its layout defaults.
        if (news == null) {
            return;
        }
        vh.titleView.setText(news.getTitle());
        // Keeps only the text before the first space, so a value "A B" shows "A". An empty or null
        // start time is passed through unchanged.
        if (!TextUtils.isEmpty(news.getStart_time()))
            vh.timeView.setText(news.getStart_time().split(" ")[0]);
        else vh.timeView.setText(news.getStart_time());
        // The origin view is only ever hidden here, never made visible again. Rows are never
        // reused, so no row inherits a hidden origin.
        if (TextUtils.isEmpty(news.getOrigin())) {
            vh.originView.setVisibility(View.GONE);
        } else {
            vh.originView.setText(news.getOrigin());
        }
        int listType = getItemViewType(position);
    }


    @Override
    public void onSliderClick(BaseSliderView slider) {
        NewsBean bean = (NewsBean) slider.getBundle().getSerializable("extra");
    }

    /**
     * Holds the three text views found in one inflated row.
     */
    class ViewHolder {
        TextView titleView;
        TextView timeView;
        TextView originView;
    }
}
