/*
 * Lists news titles, each with a 0–3 seek bar tied to a per-content size kept in NewsSizeHelper.
 * The constructor gives every item the helper has no entry for a default size, so getSize in
 * onBindViewHolder has a value to show. Moving a bar writes the new size straight back to the
 * helper under that item's content id.
 */
package com.alnevia.app.news;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alnevia.app.R;
import com.alnevia.app.utils.NewsSizeHelper;

import java.util.List;

/**
 * 每行一条新闻: 标题和一个大小滑条(0-3)。未设置过大小的新闻先记为flag，
 * 拖动后的大小记入NewsSizeHelper
 */
public class NewsSizeAdapter extends RecyclerView.Adapter<NewsSizeAdapter.SizeHolder> {
    /**
     * Upper bound both for the seek bar and for any default written by the constructor.
     */
    private static final int MAX_SIZE = 3;

    private final List<NewsBean> newsList;
    private final NewsSizeHelper sizeHelper;
    private final LayoutInflater inflater;

    public NewsSizeAdapter(List<NewsBean> newsList, int flag, Context context) {
        this.newsList = newsList;
        this.sizeHelper = NewsSizeHelper.getInstance(context);
        this.inflater = LayoutInflater.from(context);
        if (newsList != null) {
            for (NewsBean bean : newsList) {
                if (!sizeHelper.hasSize(bean.getContent_id())) {
                    // Example: flag 5 gives new items size 3 and flag 2 gives them 2; items that
                    // already have a size keep it.
                    sizeHelper.setSize(bean.getContent_id(), Math.min(flag, MAX_SIZE));
                }
            }
        }
    }

    @Override
    public SizeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SizeHolder(inflater.inflate(R.layout.item_news_size, parent, false));
    }

    @Override
    public void onBindViewHolder(final SizeHolder holder, int position) {
        final NewsBean bean = newsList.get(position);
        holder.title.setText(bean.getTitle());
        int size = sizeHelper.getSize(bean.getContent_id());
        // Detached first because a recycled holder still carries the previous row's listener, and
        // setProgress would otherwise write this row's value under the previous item's content id.
        holder.sizeBar.setOnSeekBarChangeListener(null);
        holder.sizeBar.setMax(MAX_SIZE);
        holder.sizeBar.setProgress(size);
        // Attached after setProgress, so the value just shown is not written back; the listener
        // captures this row's bean.
        holder.sizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Saves on every change, whether it comes from the user or not (fromUser is not
                // checked).
                sizeHelper.setSize(bean.getContent_id(), progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return newsList == null ? 0 : newsList.size();
    }

    static class SizeHolder extends RecyclerView.ViewHolder {
        TextView title;
        SeekBar sizeBar;

        SizeHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.news_title);
            sizeBar = (SeekBar) itemView.findViewById(R.id.size_bar);
        }
    }
}
