/*
 * Binds a list of channel beans to a grid of title cells and passes taps and long presses, with
 * the cell's current adapter position, to an optional CityChannelClickListener.
 */
package com.alnevia.app.news.city_channel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnevia.app.R;
import com.alnevia.app.news.NewsBean;

import java.util.List;

/**
 * 底部可添加频道的网格: 每格显示频道标题，点击交给CityChannelClickListener
 */
public class CityChannelAdapter extends RecyclerView.Adapter<CityChannelViewHolder> {

    /**
     * Not final because setNewsList swaps it; that setter does not notify, so the caller has to
     * call notifyDataSetChanged afterwards.
     */
    private List<NewsBean> newsList;
    private final LayoutInflater inflater;
    private CityChannelClickListener clickListener;

    public CityChannelAdapter(Context context, List<NewsBean> newsList) {
        this.newsList = newsList;
        this.inflater = LayoutInflater.from(context);
    }

    public void setNewsList(List<NewsBean> newsList) {
        this.newsList = newsList;
    }

    public void setClickListener(CityChannelClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public CityChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CityChannelViewHolder(inflater.inflate(R.layout.item_city_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(final CityChannelViewHolder holder, int position) {
        holder.titleView.setText(newsList.get(position).getTitle());
        // Listeners are set again on every bind and read getAdapterPosition at click time rather
        // than the bound position, so a click still matches its item after rows move; while a
        // change is pending that value can be NO_POSITION (-1), and the listener receives it as
        // is.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemLongClick(v, holder.getAdapterPosition());
                }
                // Returning true even without a listener consumes the long press, so it never also
                // counts as a tap.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cells.
        return newsList == null ? 0 : newsList.size();
    }
}
