/*
 * Builds a list header of exactly one row that holds three menu entries and an image slider.
 * getView creates that row only at position 0, inflating a fresh view each time, and passes its
 * holder to bindHeader. bindHeader attaches the three click handlers, which read the shared
 * cxsBean only when tapped, and then fills the slider with one slide per entry in caseList. Each
 * slide reports taps to the listener given to setSliderListener. The case list and the slider
 * listener must be set before the row is built, because the slider is filled only inside getView.
 */
package com.alnevia.app.ehome.new_csx;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.alnevia.app.Ebranch.BranchMenuItem;
import com.alnevia.app.R;
import com.alnevia.app.html.LanMuWebViewShowActivity;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.widght.ImageSliderView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CxsHeaderAdapter extends BaseAdapter {
    /**
     * Starts as an empty list so the size check in bindHeader works before setCaseList is ever
     * called. After that it holds the caller's list reference itself, not a copy.
     */
    private List<CsxCaseBean> caseList = new ArrayList<>();

    private Context context;
    private final LayoutInflater inflater;
    private BaseSliderView.OnSliderClickListener sliderListener;
    /**
     * The click handlers read this field when they fire, not when they are bound. A bean set after
     * the row was built is still the one used.
     */
    private CxsBean cxsBean;

    public CxsHeaderAdapter(Context Context) {
        this.context = Context;

        inflater = LayoutInflater.from(this.context);
    }

    public void setCxsBean(CxsBean cxsBean) {
        this.cxsBean = cxsBean;
    }

    public void setCaseList(List<CsxCaseBean> caseList) {
        // A null argument is ignored and the previous list, empty at first, is kept. Storing null
        // would break the size check in bindHeader.
        if(caseList==null){
            return;
        }
        this.caseList = caseList;
    }

    public void setSliderListener(BaseSliderView.OnSliderClickListener sliderListener) {
        this.sliderListener = sliderListener;
    }

    @Override
    public Object getItem(int i) {

        return caseList.get(i);
    }


    @Override public View getView(int position, View view, ViewGroup viewGroup) {
        int positionType = getItemViewType(position);

        LayoutInflater inflater = LayoutInflater.from(context);

        View v = null;
        HeaderHolder holder = null;
        // Only position 0 gets a built row, and getCount reports a single row. A new view is
        // inflated on every call instead of reusing the recycled view.
        if (position == 0) {

            holder = new HeaderHolder();
            v = inflater.inflate(R.layout.new_cxs_home_bar_item, viewGroup, false);

            holder.cxsIntroItem = (BranchMenuItem) v.findViewById(R.id.icon_cxsjj);
            holder.cxsZoneItem = (BranchMenuItem) v.findViewById(R.id.icon_cxszd);
            holder.cxsXjyItem = (BranchMenuItem) v.findViewById(R.id.icon_cxsxjy);


            holder.slider = (SliderLayout) v.findViewById(R.id.slider);
            holder.slider.setPresetTransformer(SliderLayout.Transformer.Default);
            holder.slider.setCustomAnimation(new com.daimajia.slider.library.Animations.DescriptionAnimation());
            // This 3000 ms interval stays in effect only when caseList is empty. With at least one
            // case, bindHeader later overrides it with 4000 ms and also adds the indicator.
            holder.slider.setDuration(3000);

            v.setTag(holder);


            // Binding runs on every inflate, so listeners and slides are rebuilt each time the
            // list asks for this row.
            this.bindHeader(holder);
            return v;

        } else {
            // Any other position returns the recycled view unchanged.
            return view;

        }

    }


    private void bindHeader(HeaderHolder holder) {

        holder.cxsIntroItem.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Bundle b = new Bundle();
                b.putString("title", context.getString(R.string.title_cxs_jj));
                // The cxsid is appended when the tap happens, so it reflects the cxsBean current
                // at that moment.
                b.putString("url", "http://app.portal.example:8080/portal/organization/gotoCxsJjInfoById.do?cxsid=" + cxsBean.getCxsid());
                b.putBoolean("KEY_CANSHARE", true);
                AppUtils.openActivity(context, LanMuWebViewShowActivity.class, b);
            }
        });

        holder.cxsZoneItem.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Bundle b = new Bundle();
                b.putString("title", context.getString(R.string.title_cxs_zd));
                b.putString("url", "http://app.portal.example:8080/portal/organization/gotoCxsZdInfoById.do?cxsid=" + cxsBean.getCxsid());
                b.putBoolean("KEY_CANSHARE", true);
                AppUtils.openActivity(context, LanMuWebViewShowActivity.class, b);
            }
        });
        holder.cxsXjyItem.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Bundle b=new Bundle();
                // Passes the whole bean under the key that CxsXjyListActivity.onCreate reads back
                // before it builds its request.
                b.putSerializable("key_cxs_bean",cxsBean);
                AppUtils.openActivity(context,CxsXjyListActivity.class,b);
            }
        });

        //如果轮播数据没有
        if (caseList.size() == 0) {
            // With no cases, the slider keeps the setup from getView, with no slides, no indicator
            // and a 3000 ms interval.
            return;
        }
        // Clearing first ensures the slider holds exactly one slide per case. For example, three
        // cases give slides 0, 1 and 2.
        holder.slider.removeAllSliders();
        for (int i = 0; i < caseList.size(); i++) {
            CsxCaseBean newsBean = caseList.get(i);
            ImageSliderView textSliderView = new ImageSliderView(context);
            textSliderView.setPicasso(Picasso.with(context));
            // An empty bundle must be attached first, because getBundle is written to below.
            textSliderView.bundle(new Bundle());
            textSliderView
                    .image(newsBean.getLogo_attach())
                    .description(newsBean.getTitle())
                    .empty(R.drawable.pic_loading)
                    .error(R.drawable.pic_loading)
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .setOnSliderClickListener(sliderListener);
            //add your extra information
            textSliderView.getBundle().putSerializable("extra", newsBean);
            // The listener can recover the case under "extra" and its position under "index" from
            // the tapped slide's bundle.
            textSliderView.getBundle().putSerializable("index", i);

            holder.slider.addSlider(textSliderView);
        }

        holder.slider.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
        holder.slider.setCustomAnimation(new com.daimajia.slider.library.Animations.DescriptionAnimation());
        holder.slider.setDuration(4000);

    }


    @Override
    public int getViewTypeCount() {
        // Matches getItemViewType, which returns type 0 for every position.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    /**
     * Holds the header row's views between inflating them in getView and binding them in
     * bindHeader.
     */
    class HeaderHolder {
        SliderLayout slider;
        BranchMenuItem cxsIntroItem;//创新所简介
        BranchMenuItem cxsZoneItem;//创新所专区
        BranchMenuItem cxsXjyItem;//创新所讲师团
    }


    @Override public int getCount() {
        // The header is always a single row, whatever the size of caseList.
        return 1;
    }


    @Override public long getItemId(int i) {
        return i;
    }

    @Override public boolean isEnabled(int position) {
        return super.isEnabled(position);
    }

}
