/*
 * Feeds a list a single header row that shows a rotating image slider above three shortcut icons.
 * The caller supplies the banner beans and a slider click listener. When beans exist and the
 * position is 0, getView inflates the banner layout, and bindBanner wires the icon clicks and
 * rebuilds the slides from the first bean. With no beans, getView falls back to a simpler slider
 * layout whose holder has no icons, so nothing is bound. Set the slider listener before the row is
 * drawn, because each slide takes the listener's value when it is created.
 */
package com.alnevia.app.ehome.new_csx;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.alnevia.app.R;
import com.alnevia.app.ehome.new_csx.bbs.BBSMainActivity;
import com.alnevia.app.html.CxsMapWebViewShowActivity;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.widght.ImageSliderView;
import com.alnevia.common.util.ToastUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CxsBannerAdapter extends BaseAdapter {


    /**
     * Starts empty so getView can test size() before any data arrives; setBeanList replaces the
     * reference rather than copying the list.
     */
    private List<CxsBean> beanList = new ArrayList<CxsBean>();

    private Context context;
    private final LayoutInflater inflater;

    /**
     * Handed to each slide as bindBanner builds it, so setting a new listener later does not reach
     * slides already added.
     */
    private BaseSliderView.OnSliderClickListener sliderListener;


    public CxsBannerAdapter(Context context) {
        this.context = context;

        this.inflater = LayoutInflater.from(this.context);

    }

    /**
     * A null argument is ignored and the previous list stays in place.
     */
    public void setBeanList(List<CxsBean> beanList) {
        if (beanList == null)
            return;
        this.beanList = beanList;
    }

    public void setSliderListener(BaseSliderView.OnSliderClickListener sliderListener) {
        this.sliderListener = sliderListener;
    }

    // A single row that holds the banner slider and the shortcut icons
    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int i) {
        // getCount is 1, so only position 0 is expected here; with an empty list this lookup
        // throws IndexOutOfBoundsException.
        return beanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {

        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        int type = getItemViewType(position);

        LayoutInflater mInflater = LayoutInflater.from(context);

        // The banner layout is used only when beans exist and this is the first row. It is
        // inflated fresh on every call and any recycled view is ignored, so the icons and slider
        // always come from a new holder.
        if (beanList.size() > 0 && position == 0) {
            BannerViewHolder holder = new BannerViewHolder();

            View pagerview = mInflater.inflate(R.layout.new_cxs_main_bar_item, parent, false);
            holder.styleIcon = (ImageView) pagerview.findViewById(R.id.icon_xjy_style);
            holder.bbsIcon = (ImageView) pagerview.findViewById(R.id.icon_xjy_bbs);
            holder.mapIcon = (ImageView) pagerview.findViewById(R.id.cxs_map);
            holder.slider = (SliderLayout) pagerview.findViewById(R.id.slider);
            holder.slider.setPresetTransformer(SliderLayout.Transformer.Default);
            holder.slider.setCustomAnimation(new DescriptionAnimation());
            holder.slider.setDuration(3000);
            pagerview.setTag(holder);

            bindBanner(holder);

            return pagerview;


        } else {
            // Fallback for an empty bean list. The news bar layout holds only a slider, so the
            // holder's icon fields stay null and bindBannerItem skips binding. A recycled view
            // reuses the holder stored in its tag.
            BannerViewHolder holder = new BannerViewHolder();
            if (view == null) {
                switch (type) {
                    case 0: {
                        view = mInflater.inflate(R.layout.fragment_news_bar_item, parent, false);
                        holder.slider = (SliderLayout) view.findViewById(R.id.slider);
                        view.setTag(holder);

                    }
                    break;
                    default:
                        break;
                }
                view.setTag(holder);
            } else {
                holder = (BannerViewHolder) view.getTag();
            }
            bindBannerItem(position, holder);
        }

        return view;
    }

    /**
     * Wires the three shortcut icons, then rebuilds the slider. The icon listeners are set even
     * when there are no beans, because the early return comes after them.
     */
    private void bindBanner(final BannerViewHolder holder) {

        holder.bbsIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The forum opens only when XjyPrefs reports true for this context; otherwise a
                // toast message is shown instead.
                if(XjyPrefs.isXjy(context)){
                	AppUtils.openActivity(context, BBSMainActivity.class);
				}else{
					ToastUtil.show(context, context.getString(R.string.label_bbs_home_news_no_xjy));
				}
            }
        });

        holder.styleIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The list screen is opened with a fixed channel id and a localized channel name
                // in its extras.
                Bundle bundle = new Bundle();
                bundle.putString("key_channel_id", "2279");
                bundle.putString("key_channel_name",
                        context.getString(R.string.title_cxs_xjy_wonderful));

                AppUtils.openActivity(context, CxsYxxjyListActivity.class, bundle);
            }
        });

        holder.mapIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putString("title", context.getString(R.string.title_new_cxs));
                AppUtils.openActivity(context, CxsMapWebViewShowActivity.class, b);
            }
        });


        if (beanList.size() == 0)
            return;

        // Clearing first keeps repeated binds from stacking duplicate slides.
        holder.slider.removeAllSliders();
        // The bound is 1, so only the first bean becomes a slide, however many the list holds.
        for (int i = 0; i < 1; i++) {
            final CxsBean csxBean = beanList.get(i);
            ImageSliderView textSliderView = new ImageSliderView(context);
            textSliderView.setPicasso(Picasso.with(context));
            textSliderView
                    .bundle(new Bundle());

            String imgUrl = csxBean.getLogo_attach();
            // An empty logo URL is replaced with a fixed non-empty string before it reaches
            // image(); the loading drawable serves for both the empty and the error case.
            if (TextUtils.isEmpty(imgUrl)) {
                imgUrl = "xxx";
            }

            textSliderView.image(imgUrl)
                    .description(csxBean.getCxsname())
                    .empty(R.drawable.pic_loading)
                    .error(R.drawable.pic_loading)
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .setOnSliderClickListener(sliderListener);

            // The bean and its index travel in the slide's bundle so the click listener can tell
            // which item was tapped.
            textSliderView.getBundle().putSerializable("extra", csxBean);
            textSliderView.getBundle().putSerializable("index", i);
            holder.slider.addSlider(textSliderView);
        }
        holder.slider.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
        holder.slider.setCustomAnimation(new DescriptionAnimation());
        // The 4000 set here replaces the 3000 set in getView, since this runs after that setup.
        holder.slider.setDuration(4000);

    }

    /**
     * Called only from the fallback branch of getView; it binds the banner only when the holder
     * carries the shortcut icons.
     */
    private void bindBannerItem(int index, BannerViewHolder holder) {
        // The fallback layout has no shortcut icons and no banner data to show yet.
        if (holder.bbsIcon == null) {
            return;
        }
        bindBanner(holder);

    }


    /**
     * Holds the views found in either layout; the three icon fields stay null when the fallback
     * layout was inflated.
     */
    class BannerViewHolder {
        SliderLayout slider;
        ImageView styleIcon;
        ImageView bbsIcon;
        ImageView mapIcon;
    }
}
