/*
 * Lists CxsBean entries, one common news item layout per row, and opens CxsHomeActivity for the
 * tapped entry. getView inflates a new row on each call, collects its views in a holder and hands
 * it to bindItem. bindItem sets the title and logo and attaches the click handler. The chosen
 * entry reaches the next screen both as its cxsid string and as the serialized bean.
 */
package com.alnevia.app.ehome.new_csx;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CxsListAdapter extends BaseAdapter {


    /**
     * Starts empty so getCount is 0 before setBeanList is called.
     */
    private List<CxsBean> beanList = new ArrayList<CxsBean>();

    private Context context;
    private final LayoutInflater inflater;

    public CxsListAdapter(Context context) {
        this.context = context;

        this.inflater = LayoutInflater.from(this.context);

    }

    /**
     * A null argument is ignored, leaving the current list in place.
     */
    public void setBeanList(List<CxsBean> beanList) {
        if (beanList == null)
            return;
        this.beanList = beanList;
    }

    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public Object getItem(int i) {
        return beanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CxsListViewHolder holder = new CxsListViewHolder();

        // A new layout is inflated on every call; the recycled view argument is not used.
        View commView = inflater.inflate(R.layout.fragment_common_news_item, null);
        holder.title = (TextView) commView.findViewById(R.id.news_title);
        holder.ztFlag = (ImageView) commView.findViewById(R.id.zt_flag);
        holder.rootLayout = (LinearLayout) commView.findViewById(R.id.root_ly);
        holder.time = (TextView) commView.findViewById(R.id.news_time);
        holder.logoImage = (ImageView) commView.findViewById(R.id.news_image);
        holder.origin = (TextView) commView.findViewById(R.id.news_origin);
        bindItem(position, holder);
        return commView;
    }

    private void bindItem(int position, CxsListViewHolder holder) {
        final CxsBean bean = (CxsBean) getItem(position);
        Log.e("www", "EbranchListBean.getOrgname()==?>>" + bean.getCxsname());
        // An empty name leaves the title view as it was inflated.
        if (!TextUtils.isEmpty(bean.getCxsname())) {
            holder.title.setText(bean.getCxsname());
        }
        // Rows without a logo URL hide the image instead of showing a placeholder.
        if (TextUtils.isEmpty(bean.getLogo_attach())) {
            holder.logoImage.setVisibility(View.GONE);
        } else {
            holder.logoImage.setVisibility(View.VISIBLE);
            Glide.with(context).load(bean.getLogo_attach()).crossFade().centerCrop().placeholder(R.drawable.pic_loading).into(holder.logoImage);
        }

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home screen receives both the cxsid string and the whole bean, serialized,
                // in its extras.
                Bundle bundle = new Bundle();
                bundle.putString("csxid", bean.getCxsid());
                bundle.putSerializable("csx_bean", bean);
                AppUtils.openActivity(context, CxsHomeActivity.class, bundle);
            }
        });
    }


    class CxsListViewHolder {
        LinearLayout rootLayout;
        ImageView logoImage;
        ImageView ztFlag;
        TextView title;
        TextView time;
        TextView origin;
    }
}
