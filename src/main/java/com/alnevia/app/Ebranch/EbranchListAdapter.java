/*
 * Shows one row per organisation bean with its name and logo, and launches that organisation's
 * list screen when a row is tapped. setList swaps the backing list and ignores null. Every getView
 * call inflates a new row and binds it through bindView.
 */
package com.alnevia.app.Ebranch;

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

import java.util.ArrayList;
import java.util.List;

public class EbranchListAdapter extends BaseAdapter {

    /**
     * Never null, since setList ignores null.
     */
    private List<EbranchListBean> list = new ArrayList<>();
    private Context context;
    private final LayoutInflater inflater;

    public EbranchListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setList(List<EbranchListBean> list) {
        if (list == null) return;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions outside the list throw from List.get.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        // Each call inflates a fresh row rather than reusing convertView, so every row's holder is
        // built anew.
        convertView = inflater.inflate(R.layout.fragment_common_news_item, null);
        viewHolder.titleView = (TextView) convertView.findViewById(R.id.news_title);
        viewHolder.flagView = (ImageView) convertView.findViewById(R.id.zt_flag);
        viewHolder.rootLayout = (LinearLayout) convertView.findViewById(R.id.root_ly);
        viewHolder.timeView = (TextView) convertView.findViewById(R.id.news_time);
        viewHolder.imageView = (ImageView) convertView.findViewById(R.id.news_image);
        viewHolder.originView = (TextView) convertView.findViewById(R.id.news_origin);
        bindView(position, viewHolder);
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(position);
    }

    /**
     * Sets the name only when it is non-empty. It hides the image view when the logo URL is empty,
     * and otherwise loads the logo center-cropped with a loading placeholder.
     */
    private void bindView(int position, ViewHolder viewHolder) {
        final EbranchListBean news = (EbranchListBean) getItem(position);
        Log.e("www", "EbranchListBean.getOrgname()==?>>" + news.getOrgname());
        if (!TextUtils.isEmpty(news.getOrgname()))
            viewHolder.titleView.setText(news.getOrgname());

        if (TextUtils.isEmpty(news.getLogo_attach())) {
            viewHolder.imageView.setVisibility(View.GONE);
        } else {
            viewHolder.imageView.setVisibility(View.VISIBLE);
            Glide
                    .with(context)
                    .load(news.getLogo_attach())
                    .crossFade()
                    .centerCrop()
                    .placeholder(R.drawable.pic_loading)
                    .into(viewHolder.imageView);
        }

        // The listener captures the final bean, so each row launches with its own org id, name and
        // business type code.
        viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterEbranchHomeListActivity.launch(news.getOrgid(), news.getOrgname(), news.getBusinessTypeCode());
            }
        });
    }

    /**
     * Child views of one row, looked up in getView.
     */
    class ViewHolder {
        TextView titleView;
        TextView timeView;
        TextView originView;
        ImageView imageView;
        ImageView flagView;
        LinearLayout rootLayout;
    }
}
