/*
 * Holds a row's tv_bottom title view, looked up once in the constructor so binding does not repeat
 * the search.
 */
package com.alnevia.app.news.city_channel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alnevia.app.R;

class CityChannelViewHolder extends RecyclerView.ViewHolder {
    TextView titleView;

    public CityChannelViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_bottom);
    }
}
