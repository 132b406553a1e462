/*
 * Holds the title TextView of a web_site_item row, looked up once in the constructor so binding
 * does not repeat the search.
 */
package com.alnevia.app.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alnevia.app.R;

public class WebSiteViewHolder extends RecyclerView.ViewHolder {

    TextView titleView;

    public WebSiteViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.web_site_title);
    }
}
