/*
 * Wraps a RecyclerView row view together with the context it was created with. The create factory
 * only calls the constructor, and the views map starts empty because nothing in this class fills
 * it.
 */
package com.alnevia.app.news;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

//定义通用的ViewHolder
public class CommonViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views;//存放控件的
    private Context context;
    private View rootView;

    public CommonViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.rootView = itemView;
        views = new SparseArray<View>();
    }

    //创建ViewHolder
    public static CommonViewHolder create(Context context, View itemView) {
        return new CommonViewHolder(context, itemView);
    }

}
