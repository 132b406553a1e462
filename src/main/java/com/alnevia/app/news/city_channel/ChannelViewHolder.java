/*
 * An abstract row holder for ChannelAdapter that looks up the title text and the delete icon once.
 * Subclasses supply onBindExtras, which bindChannel calls at the end of every bind.
 */
package com.alnevia.app.news.city_channel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnevia.app.R;

public abstract class ChannelViewHolder extends RecyclerView.ViewHolder {
    ImageView deleteView;
    TextView titleView;

    public ChannelViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_single);
        deleteView = (ImageView) itemView.findViewById(R.id.img_toprecycle_delete);
    }
    public abstract void onBindExtras();

}
