package com.alnevia.app.widght;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnevia.app.R;

/**
 * Builds the header row of each SectionAdapter section from a layout holding list_header_title
 * and, optionally, list_header_more. The MoreClickListener decides per title whether the row and
 * its "more" link are shown; a HeaderViewProvider may supply its own row for a title.
 */
public class ListHeaderView {
    private final Context context;
    private final int layoutRes;
    private MoreClickListener moreClickListener;
    private HeaderViewProvider headerViewProvider;

    public ListHeaderView(Context context, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
    }

    public void setMoreClickListener(MoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    public void setHeaderViewProvider(HeaderViewProvider headerViewProvider) {
        this.headerViewProvider = headerViewProvider;
    }

    /**
     * Whether the section with this title has a header row.
     */
    public boolean hasHeader(String title) {
        return moreClickListener == null || moreClickListener.hasMoreView(title);
    }

    public View getView(final String title, View convertView, ViewGroup parent) {
        if (headerViewProvider != null) {
            View custom = headerViewProvider.getView(title);
            if (custom != null) {
                bindMore(custom, title);
                return custom;
            }
        }
        View view = convertView;
        // Only rows inflated here from layoutRes are reused; custom rows are not tagged.
        if (view == null || view.getTag(R.id.list_header_title) != this) {
            view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            view.setTag(R.id.list_header_title, this);
        }
        TextView titleView = (TextView) view.findViewById(R.id.list_header_title);
        if (titleView != null) {
            titleView.setText(title);
        }
        bindMore(view, title);
        return view;
    }

    private void bindMore(View view, final String title) {
        View moreView = view.findViewById(R.id.list_header_more);
        if (moreView == null) {
            return;
        }
        if (moreClickListener != null && moreClickListener.hasMoreFlag(title)) {
            moreView.setVisibility(View.VISIBLE);
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreClickListener.onMoreClick(title);
                }
            });
        } else {
            moreView.setVisibility(View.GONE);
            moreView.setOnClickListener(null);
        }
    }
}
