/*
 * A grid adapter for the user's chosen channels that also serves as ItemTouchCallback's move
 * listener. Each row shows a title and a delete icon. Taps and long taps are forwarded to a
 * CityChannelClickListener with the row's adapter position at the moment of the tap. Drags swap
 * entries in the channels list and swipes remove one, and each change is followed by the matching
 * notify call so the list and the views stay in step. The list is shared by reference with its
 * owner.
 */
package com.alnevia.app.news.city_channel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnevia.app.R;
import com.alnevia.app.news.NewsBean;

import java.util.Collections;
import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter  implements ItemTouchCallback.ChannelMoveListener{

    Context context;
    List<NewsBean> channels;
    LayoutInflater inflater;
    /**
     * Set to true in the constructor and not changed anywhere in this class. It is a boxed
     * Boolean, so bindChannel would throw if it were ever null.
     */
    Boolean showDelete;
    public CityChannelClickListener itemListener;

    /**
     * Replaces the list reference without notifying; the caller notifies afterwards.
     */
    public void setChannels(List<NewsBean> channels) {
        this.channels = channels;
    }

    public void setItemListener(CityChannelClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public ChannelAdapter(List<NewsBean> channels, Context context) {
        this.channels = channels;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.showDelete = true;
    }

    /**
     * The second argument receives the view type from onCreateViewHolder, not a position. Every
     * row uses item_useview and an anonymous holder whose onBindExtras does nothing.
     */
    public ChannelViewHolder createChannelHolder(ViewGroup parent, int position) {
        View view = inflater.inflate(R.layout.item_useview, parent, false);
        return new ChannelViewHolder(view) {
            @Override
            public void onBindExtras() {
            }


        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindChannel((ChannelViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChannelHolder(parent, viewType);
    }

    /**
     * Title taps and delete taps both reach onItemClick; the listener tells them apart by view id.
     * The position is read from the holder when tapped, since a drag moves rows without rebinding.
     * The long click returns true to consume the event.
     */
    public void bindChannel(final ChannelViewHolder holder, final int position) {
        holder.titleView.setText(channels.get(position).getTitle());


        // With no listener set, no handlers are attached, and a recycled view keeps the handlers
        // from its earlier bind.
        if (itemListener != null) {
            holder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
            holder.titleView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemListener.onItemLongClick(v, holder.getAdapterPosition());
                    return true;
                }
            });

            //顶部的 删除按钮
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onItemClick(v, holder.getAdapterPosition());
                }
            });

        }
        if(!showDelete){
            holder.deleteView.setVisibility(View.GONE);
        }else {
            holder.deleteView.setVisibility(View.VISIBLE);
        }
        // Runs last, after the title and the delete icon state are set.
        holder.onBindExtras();
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }


    /**
     * Exchanges the two entries in the shared list and reports the dragged row as moved to the
     * target slot. Because the list object is the one the activity holds, the activity sees the
     * new order without copying.
     */
    @Override
    public void onMove2(int fromPosition, int toPosition) {
        Collections.swap(channels, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onSwiped2(int adapterPosition) {
        channels.remove(adapterPosition);
        notifyItemRemoved(adapterPosition);
    }
}
