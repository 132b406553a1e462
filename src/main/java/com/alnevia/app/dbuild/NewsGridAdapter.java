/*
 * Lays out news items two per row, left and right, for a list view. getCount halves the item
 * count, rounding up, and getView maps row n to items 2n and 2n+1. Each slot's cover image is
 * loaded with Glide, and only the part of the release time before the first space is shown. A row
 * whose right slot has no item hides that half, and each filled slot opens the item's news detail
 * when tapped.
 */
package com.alnevia.app.dbuild;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnevia.app.R;
import com.alnevia.app.news.NewsBean;
import com.alnevia.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsGridAdapter extends BaseAdapter {

  /**
   * Replaced wholesale by setItems without copying, so changes made by the caller show up after
   * notifyDataSetChanged.
   */
  private List<NewsBean> items = new ArrayList<>();
  private Context context;
  private LayoutInflater inflater;

  public NewsGridAdapter(Context context) {
    this.context = context;
    inflater = LayoutInflater.from(this.context);
  }

  /**
   * Only swaps the list; the caller must call notifyDataSetChanged to redraw.
   */
  public void setItems(List<NewsBean> items) {
    this.items = items;
  }

  // each row shows two items
  @Override public int getCount() {
    // Rounds up: 5 items give 3 rows, the last with only a left item, while 4 items give 2 rows.
    if (items.size() % 2 == 0) {
      return items.size() / 2;
    } else {
      return items.size() / 2 + 1;
    }
  }

  @Override public Object getItem(int position) {
    if (position >= getCount()) {
      return null;
    }
    return items.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    final GridViewHolder holder;
    // Row views are reused. A new one is inflated, and its six child views cached in a
    // GridViewHolder tag, only when no recycled view is passed in.
    if (convertView == null) {
      holder = new GridViewHolder();
      convertView = inflater.inflate(R.layout.dj_more_list_item, null);
      holder.leftArea = (LinearLayout) convertView.findViewById(R.id.left_area);
      holder.leftImage = (ImageView) convertView.findViewById(R.id.im_item_one);
      holder.leftDesc = (TextView) convertView.findViewById(R.id.tv_one_des);
      holder.rightArea = (LinearLayout) convertView.findViewById(R.id.right_area);
      holder.rightImage = (ImageView) convertView.findViewById(R.id.im_item_two);
      holder.rightDesc = (TextView) convertView.findViewById(R.id.tv_two_des);
      convertView.setTag(holder);
    } else {
      holder = (GridViewHolder) convertView.getTag();
    }
    // Row 2, for example, covers items 4 and 5.
    int leftIndex = position * 2;
    int rightIndex = position * 2 + 1;
    final NewsBean leftItem = items.get(leftIndex);

    if (items != null) {
      // The listener is reset on every bind, so a recycled row opens the item it now shows, not
      // the one it held before.
      holder.leftArea.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          AppUtils.openNewsDetail(context, leftItem);
        }
      });
      holder.leftImage.setVisibility(View.VISIBLE);
      Glide.with(context).load(leftItem.getTitle_img()).dontAnimate().fitCenter()
          .placeholder(R.drawable.pic_loading).into(holder.leftImage);
      holder.leftDesc.setText(leftItem.getRelease_date());
      // Only the text before the first space is shown. Channel items show no date, and an empty or
      // null date is set as it is.
      if (!TextUtils.isEmpty(leftItem.getRelease_date())) {
        if (leftItem.isChannel()) {
          holder.leftDesc.setText("");
        } else {
          holder.leftDesc.setText(leftItem.getRelease_date().split(" ")[0]);
        }
      } else {
        holder.leftDesc.setText(leftItem.getRelease_date());
      }
    }

    // INVISIBLE keeps the right slot's space in the layout, unlike GONE. With 5 items, row 2 has
    // rightIndex 5 and hides this slot.
    if (rightIndex >= items.size()) {
      holder.rightArea.setVisibility(View.INVISIBLE);
    } else {
      // Made visible again, since a recycled row may have been hidden earlier for a last odd item.
      holder.rightArea.setVisibility(View.VISIBLE);

      final NewsBean rightItem = items.get(rightIndex);
      if (rightItem != null) {
        holder.rightArea.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            AppUtils.openNewsDetail(context, rightItem);
          }
        });
        holder.rightImage.setVisibility(View.VISIBLE);
        Glide.with(context).load(rightItem.getTitle_img()).placeholder(R.drawable.pic_loading)
            .fitCenter().into(holder.rightImage);
        if (!TextUtils.isEmpty(rightItem.getRelease_date())) {
          if (rightItem.isChannel()) {
            holder.rightDesc.setText("");
          } else {
            holder.rightDesc.setText(rightItem.getRelease_date().split(" ")[0]);
          }
        } else {
          holder.rightDesc.setText(rightItem.getRelease_date());
        }
      }
    }
    return convertView;
  }

  /**
   * Caches the row's six child views, so findViewById runs once per inflated row.
   */
  class GridViewHolder {
    public LinearLayout leftArea;
    public LinearLayout rightArea;
    public ImageView leftImage;
    public ImageView rightImage;
    public TextView leftDesc;
    public TextView rightDesc;
  }
}
