/*
 * A ViewFlipper that holds one single-line title view per news item and cycles through them with
 * fade animations. setMarquees only copies the data; nothing on screen changes until
 * updateMarquees rebuilds the children, so callers call both, in that order. Each row's click
 * reports its index in the copied list.
 */
package com.alnevia.app.news.marquee;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alnevia.app.news.NewsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 快讯滚动条: 每条新闻标题一行，自动上下翻动；点击回调当前条目的序号
 */
public class MarqueeView extends ViewFlipper {

    /** 每条停留的时间(毫秒) */
    private static final int INTERVAL = 3000;

    /**
     * The marquee's own copy of the list, so later changes to the caller's list have no effect
     * until setMarquees is called again.
     */
    private final List<NewsBean> marquees = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Interval and fade animations are set once here; startFlipping in updateMarquees uses
        // them.
        setFlipInterval(INTERVAL);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    public void setMarquees(List<NewsBean> news) {
        marquees.clear();
        if (news != null) {
            marquees.addAll(news);
        }
    }

    /** 按当前数据重建各行，多于一条时开始翻动 */
    public void updateMarquees() {
        // Stopping and clearing first means repeated calls never stack old rows, and a list that
        // shrinks to one item stops flipping.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < marquees.size(); i++) {
            // Captured per row so the click reports that row's index, e.g. the third title reports
            // 2.
            final int position = i;
            TextView textView = new TextView(getContext());
            textView.setText(marquees.get(i).getTitle());
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, v);
                    }
                }
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // A single title stays still, and an empty list leaves the flipper with no children.
        if (marquees.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View textView);
    }
}
