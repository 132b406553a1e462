/*
 * Feeds a ListView with product rows, each showing an image loaded by Glide, a title, an optional
 * zero-padded order number, a description, a support unit and a contact line. Items are held in
 * one list that setItems replaces and addItems appends to. getView inflates a row, fills a
 * ViewHolder and hands it to bindView. Callers must call notifyDataSetChanged themselves after
 * changing the items.
 */
package com.alnevia.app.bmb.dysj;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnevia.app.R;

import java.util.ArrayList;
import java.util.List;

public class DysjAdapter extends BaseAdapter {


    LayoutInflater inflater;
    private Context context;
    /**
     * Starts empty so getCount returns 0 before any items are set; after setItems this is the
     * caller's own list, so addItems appends into it.
     */
    private List<DysjListBean> items=new ArrayList<>();
    /**
     * When false the order-number view is hidden instead of filled.
     */
    private boolean showIndex;

    @Override
    public Object getItem(int i) {
        return getBean(i);
    }

    public void setShowIndex(boolean showIndex) {
        this.showIndex = showIndex;
    }

    public DysjAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setItems(List<DysjListBean> items) {
        this.items = items;
    }

    public void addItems(List<DysjListBean> productItems){
        this.items.addAll(productItems);
    }
    @Override
    public int getCount() {
        return items.size();
    }

    public DysjListBean getBean(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;

    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int v = getItemViewType(position);
        // A new row and holder are built on every call; the passed convertView is never reused.
        ViewHolder holder = new ViewHolder();
        if (v == 0) {
            convertView = inflater.inflate(R.layout.activity_dysj_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.product_image);
            holder.title = (TextView) convertView.findViewById(R.id.product_title);
            holder.index= (TextView) convertView.findViewById(R.id.product_index);
            holder.description=(TextView) convertView.findViewById(R.id.product_des);
            holder.supportUnit=(TextView)convertView.findViewById(R.id.product_support_unit);
            holder.info=(TextView)convertView.findViewById(R.id.product_dysj_info);
        }
        convertView.setTag(holder);
        bindView(position, holder);
        return convertView;
    }

    //绑定资料
    private void bindView(int position, ViewHolder holder) {
        DysjListBean bean = items.get(position);
        Glide.with(context)
                .load(bean.getTitle_img())
                .into(holder.image);
        holder.title.setText(bean.getTitle());
        if (showIndex){
            holder.index.setVisibility(View.VISIBLE);
            // Pads the order number to four digits: 7 gives No.0007, while 12345 stays No.12345.
            holder.index.setText(String.format("No.%04d", bean.getOrder_number()));
        }else{
            holder.index.setVisibility(View.GONE);
        }
        holder.description.setText(bean.getDescription());
        holder.supportUnit.setText(bean.getSupport_unit());
        String title=bean.getPosition();
        // A null or empty position falls back to the label_dysj string.
        if (TextUtils.isEmpty(title)){
            title=context.getString(R.string.label_dysj);
        }
        // Position, name and phone are joined with single spaces into one line.
        holder.info.setText(title + " " + bean.getName() + " " + bean.getPhone());
    }

    class ViewHolder {
        ImageView image;
        TextView title;
        TextView index;
        TextView description;
        TextView info;
        TextView supportUnit;
    }
}
