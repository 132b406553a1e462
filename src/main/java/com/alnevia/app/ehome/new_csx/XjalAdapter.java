/*
 * Shows a list of case entries for one CxsBean and opens a detail page for the tapped entry. Every
 * position reports view type 2, so getView always builds the common news item layout and bindData
 * fills in the title, date, origin and logo. The click target is a fixed portal address followed
 * by the case id as xjal_id and the cxsid of the bean passed to setCxsBean. That bean must
 * therefore be set before any row is bound. Each getView call inflates a new row, so no view is
 * recycled.
 */
package com.alnevia.app.ehome.new_csx;

import android.content.Context;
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
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.alnevia.app.R;
import com.alnevia.app.news.NewsBean;
import com.alnevia.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class XjalAdapter extends BaseAdapter implements BaseSliderView.OnSliderClickListener {

    /**
     * Empty until setCaseList runs, giving a count of 0; the setter keeps the caller's list
     * reference without copying it.
     */
    private List<CsxCaseBean> caseList = new ArrayList<CsxCaseBean>();

    private Context context;

    LayoutInflater inflater;
    /**
     * Read in bindData for the cxsid that ends every row's detail URL.
     */
    private CxsBean cxsBean;

    public XjalAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setCxsBean(CxsBean cxsBean) {
        this.cxsBean = cxsBean;
    }

    public void setCaseList(List<CsxCaseBean> caseList) {
        this.caseList = caseList;
    }

    @Override
    public int getCount() {
        return caseList.size();
    }

    @Override
    public Object getItem(int i) {
        return getCase(i);
    }

    public CsxCaseBean getCase(int index) {
        return caseList.get(index);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Four layouts are declared to cover the four switch cases in getView, while
        // getItemViewType only ever yields 2.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // An out-of-range position throws from this lookup; the case itself is not used and the
        // type is 2 for every row.
        getCase(position);
        return 2;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int type = getItemViewType(i);
        // Each call creates a new holder and inflates a new view over the view argument, so
        // recycled rows are not reused.
        XjalViewHolder holder = new XjalViewHolder();
        switch (type) {
            case 0:
                view = inflater.inflate(R.layout.news_tuwen_layout, null);
                holder.image = (ImageView) view.findViewById(R.id.news_image);
                holder.title = (TextView) view.findViewById(R.id.news_title);
                holder.origin = (TextView) view.findViewById(R.id.news_origin);
                holder.time = (TextView) view.findViewById(R.id.news_time);
                break;
            case 1:
                Log.e("dbg", "type===========TYPE_TWJ");
                view = inflater.inflate(R.layout.news_twjl_layout, null);
                holder.image1 = (ImageView) view.findViewById(R.id.news_image1);
                holder.image2 = (ImageView) view.findViewById(R.id.news_image2);
                holder.image3 = (ImageView) view.findViewById(R.id.news_image3);
                holder.title = (TextView) view.findViewById(R.id.news_title);
                holder.origin = (TextView) view.findViewById(R.id.news_origin);
                holder.time = (TextView) view.findViewById(R.id.news_time);
                break;

            case 2:
                view = inflater.inflate(R.layout.fragment_common_news_item, null);
                holder.title = (TextView) view.findViewById(R.id.news_title);
                holder.time = (TextView) view.findViewById(R.id.news_time);
                holder.rootLayout = (LinearLayout) view.findViewById(R.id.root_ly);
                holder.logoImage = (ImageView) view.findViewById(R.id.news_image);
                holder.origin = (TextView) view.findViewById(R.id.news_origin);
                break;
            case 3:
                view = inflater.inflate(R.layout.fragment_zt_news_item, null);
                holder.logoImage = (ImageView) view.findViewById(R.id.news_image);
                break;
            default:
                break;
        }
        view.setTag(holder);
        bindData(i, holder);
        return view;
    }

    private void bindData(int index, XjalViewHolder holder) {
        // A null entry returns early and leaves the new row with its inflated defaults.
        final CsxCaseBean caseBean = caseList.get(index);
        if (caseBean == null)
            return;

        int type = getItemViewType(index);
        // Type 3 rows show only a logo, so the text fields are skipped.
        if (type == 3) {
            Glide.with(context).load(caseBean.getLogo_attach()).placeholder(R.drawable.pic_loading).centerCrop().crossFade().into(holder.logoImage);
            return;
        }

        holder.title.setText(caseBean.getTitle());
        // Only the text before the first space is kept, so "D T" is shown as "D"; an empty or null
        // date is set as is.
        if (!TextUtils.isEmpty(caseBean.getRelease_date())) {
            String imgUrl[] = caseBean.getRelease_date().split(" ");
            holder.time.setText(imgUrl[0]);
        } else {
            holder.time.setText(caseBean.getRelease_date());
        }
        // An empty origin hides its view instead of leaving a blank line.
        if (TextUtils.isEmpty(caseBean.getOrigin())) {
            holder.origin.setVisibility(View.GONE);
        } else {
            holder.origin.setVisibility(View.VISIBLE);
            holder.origin.setText(caseBean.getOrigin());
        }


        if (type == 2) {
            // The logo view is hidden for an empty URL; otherwise Glide loads it with the loading
            // drawable as placeholder.
            if (TextUtils.isEmpty(caseBean.getLogo_attach())) {
                holder.logoImage.setVisibility(View.GONE);
            } else {
                holder.logoImage.setVisibility(View.VISIBLE);
                Glide.with(context).load(caseBean.getLogo_attach()).centerCrop().dontAnimate().placeholder(R.drawable.pic_loading).into(holder.logoImage);

            }
            String url = caseBean.getUrl();
            url = "http://app.example:8080/portal/organization/gotoXjalInfoById.do";


            // The URL ends up as fixed address?xjal_id=case id&cxsid=cxsid; with a case id of 12
            // and cxsid 4 it ends in ?xjal_id=12&cxsid=4.
            final StringBuilder sb = new StringBuilder(url);
            sb.append("?xjal_id=");

            String id = caseBean.getId();

            sb.append(id).append("&");

            // cxsBean has to be set before this runs, since getCxsid is called on it here.
            sb.append("cxsid=").append(cxsBean.getCxsid());

            // The builder is captured and turned into a string only when the row is tapped, and
            // the case title goes along as the page title.
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    AppUtils.openCxsDetailPage(context, sb.toString(), caseBean.getTitle());
                }
            });


        }
    }


    @Override
    public void onSliderClick(BaseSliderView slider) {
        NewsBean bean = (NewsBean) slider.getBundle().getSerializable("extra");
    }

    /**
     * Holds the views of the inflated layout; fields that layout does not contain stay null.
     */
    class XjalViewHolder {
        ImageView logoImage;
        LinearLayout rootLayout;

        ImageView image;
        ImageView image1;
        ImageView image2;
        ImageView image3;
        TextView title;
        TextView origin;
        TextView time;

    }
}
