/*
 * Shows the name of each KLWListBean as one row of a list. The rows come from the
 * activity_kailiwang_item layout. The held list can be replaced, extended or cleared, and each of
 * these calls notifyDataSetChanged so the list view redraws. getView inflates a row only when no
 * recycled view is passed in, and stores a ViewHolder in that row's tag. bindView then reads the
 * holder back to set the text.
 */
package com.alnevia.app.kailiwang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnevia.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示 KLWListBean 名称的列表适配器
 */
public class KLWListAdapter extends BaseAdapter {

    /**
     * Starts as an empty list so getCount, addItems and clear work before setItems is ever called.
     */
    private List<KLWListBean> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public KLWListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list object itself, so later addItems and clear calls change that same
     * list. Passing null makes the next getCount throw.
     */
    public void setItems(List<KLWListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }
    public void addItems(List<KLWListBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }
    public void clear(){
        this.items.clear();
        notifyDataSetChanged();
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
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KLWListBean item = (KLWListBean) getItem(position);
        // A holder is attached only to newly inflated rows. A recycled convertView already carries
        // one from this branch, and bindView depends on that tag being present.
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            // With a null parent, the layout attributes on the item layout's root are not applied
            // against the list.
            convertView = inflater.inflate(R.layout.activity_kailiwang_item, null);
            holder.address = (TextView) convertView
                    .findViewById(R.id.address);
            convertView.setTag(holder);
        }
        bindView(convertView, position);

        return convertView;
    }

    private void bindView(View convertView, int position) {
        final KLWListBean item = (KLWListBean) getItem(position);
        // This is the ViewHolder that getView stored in the tag when it inflated the row.
        ViewHolder holder = (ViewHolder) convertView.getTag();

        holder.address.setText(item.getName());
    }
    static class ViewHolder {
        TextView address;
    }
}
