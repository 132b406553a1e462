/*
 * A RecyclerView adapter that shows one web_site_item row per NewsBean, displaying its title.
 * onCreateViewHolder and onBindViewHolder forward to the public createItemHolder and
 * bindItemHolder. Row taps go to a listener set from outside, along with the position the row was
 * bound at.
 */
package com.alnevia.app.news;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnevia.app.R;

import java.util.ArrayList;
import java.util.List;

public class WebSiteAdapter extends RecyclerView.Adapter {


    private List<NewsBean> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder returns a WebSiteViewHolder for every view type.
        bindItemHolder( (WebSiteViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder( parent,viewType);
    }


    public interface OnItemClickListener {

        void onItemClick(View view,RecyclerView.ViewHolder holder,int position);

    }

    private Context context;

    private OnItemClickListener itemClickListener;

    public WebSiteAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public List<NewsBean> getItems() {
        return items;
    }

    /**
     * Stores the given list itself. The caller must then notify this adapter, or the adapter that
     * wraps it.
     */
    public void setItems(List<NewsBean> items) {
        this.items = items;
    }

    public WebSiteViewHolder createItemHolder(  ViewGroup parent , int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.web_site_item,parent,false);
        WebSiteViewHolder holder = new WebSiteViewHolder(view);
        return  holder;
    }



    /**
     * Each bind sets a new click listener that captures the position passed to this bind. A
     * listener must be set before any row is tapped, because onClick calls it without a null
     * check.
     */
    public void bindItemHolder( final WebSiteViewHolder  holder,final int position) {

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(v,holder,position);
            }
        });

        NewsBean bean =  items.get(position);

        holder.titleView.setText(bean.getTitle());

    }

    @Override
    public int getItemCount() {
        return   items.size();
    }
}
