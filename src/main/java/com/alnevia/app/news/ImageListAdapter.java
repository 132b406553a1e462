/*
 * Adapter that shows a single ImageView per row, each set from an ImageItem's drawable resource
 * id; setItems swaps the backing list that getCount, getItem and bindView all read, and every row
 * uses view type 0.
 */
package com.alnevia.app.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alnevia.app.R;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends BaseAdapter {

    private List<ImageItem> items = new ArrayList<>();

    private Context context;

    LayoutInflater inflater;


    public ImageListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Keeps the given list itself; it must not be null since getCount calls size() on it, and the
     * list view only redraws after notifyDataSetChanged.
     */
    public void setItems(List<ImageItem> items) {
        this.items = items;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);

        // A fresh row is inflated on every call and convertView is never reused, so each row gets
        // its own new holder.
        ImageViewHolder holder = new ImageViewHolder();

        if (type == 0) {
            convertView = inflater.inflate(R.layout.fragment_one_image_adapter_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.news_image);
        }
        convertView.setTag(holder);
        bindView(position, holder);
        return convertView;
    }

    private void bindView(int position, ImageViewHolder holder) {

        ImageItem item = items.get(position);
        // A null entry leaves the layout's default image in place.
        if (item == null) {
            return;
        }
        int type = getItemViewType(position);
        if (type == 0) {
            holder.image.setImageResource(item.getImageResId());
        }
    }

    /**
     * Holds the drawable resource id that bindView passes to setImageResource.
     */
    public static class ImageItem {

        private int imageResId;

        public int getImageResId() {
            return imageResId;
        }

        public void setImageResId(int resId) {
            this.imageResId = resId;
        }
    }


    class ImageViewHolder {

        ImageView image;
    }
}
