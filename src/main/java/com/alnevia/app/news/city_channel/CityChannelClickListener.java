/*
 * Receives taps and long taps on channel rows, along with the tapped view and its position.
 */
package com.alnevia.app.news.city_channel;

import android.view.View;

public abstract interface CityChannelClickListener {
    public abstract void onItemClick(View itemView,int position);
    public abstract void onItemLongClick(View itemView,int position);

}
