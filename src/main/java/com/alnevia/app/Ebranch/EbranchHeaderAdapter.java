/*
 * Drives a list whose first row is a titled slider for one organisation and whose other rows each
 * show one organisation's name and logo. The header bean comes from the banner list when it has
 * entries, and otherwise from the first organisation. That one bean supplies both the title text
 * and the single slide. Each rebuild of row 0 stops the slider recorded in headerSlider before
 * recording and starting the new one. Tapping the slide reads the bean stored in its bundle and
 * opens the organisation list screen with the business code from setBusinessCode.
 */
package com.alnevia.app.Ebranch;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.widght.ImageSliderView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class EbranchHeaderAdapter extends BaseAdapter implements BaseSliderView.OnSliderClickListener {

    /**
     * Organisation rows: row n shows index n - 1, and the first entry also serves as the header
     * when there is no banner.
     */
    private List<EbranchListBean> ebranchList = new ArrayList<>();

    /**
     * setBannerList may set this to null, which bindBanner checks for; null or empty makes the
     * header fall back to ebranchList.
     */
    private List<EbranchListBean> bannerList = new ArrayList<>();
    private Context context;
    private final LayoutInflater layoutInflater;

    private String businessCode;

    /**
     * The slider currently auto-cycling, kept so that the next header rebuild can stop it.
     */
    private SliderLayout headerSlider;

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public EbranchHeaderAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(this.context);
    }

    public void setBannerList(List<EbranchListBean> bannerList) {
        // Accepts null; bindBanner then falls back to the first organisation.
        this.bannerList = bannerList;
    }

    public void setEbranchList(List<EbranchListBean> ebranchList) {
        this.ebranchList = ebranchList;
    }


    @Override
    public int getCount() {
        // Row 0 is always the header, so three organisations give a count of 4.
        return ebranchList.size() + 1;
    }


    @Override
    public Object getItem(int position) {
        if (position == 0) {
            // Row 0 yields the first banner bean, else the first organisation, else null.
            return bannerList.size() > 0 ? bannerList.get(position) : (ebranchList.size() > 0 ? ebranchList.get(position) : null);
        }
        return ebranchList.get(position - 1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        final LayoutInflater inflater = LayoutInflater.from(context);
        // With organisations present, row 0 is inflated fresh each time and its two title views
        // are forced visible. When ebranchList is empty, row 0 takes the reuse path below instead,
        // and those views keep the visibility the layout gives them.
        if (ebranchList.size() > 0 && position == 0) {
            ViewHolder viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fragment_news_bar_title_item, parent, false);
            viewHolder.sliderLayout = (SliderLayout) convertView.findViewById(R.id.slider);
            viewHolder.sliderTitleView = (TextView) convertView.findViewById(R.id.slider_tv);
            viewHolder.rdphbView = (TextView) convertView.findViewById(R.id.rdphb_tv);
            viewHolder.rdphbView.setVisibility(View.VISIBLE);
            viewHolder.sliderTitleView.setVisibility(View.VISIBLE);
            viewHolder.sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
            // Stopping the previous slider before replacing the reference keeps an earlier header
            // from auto-cycling on after its row is rebuilt.
            if (headerSlider != null) {
                headerSlider.stopAutoCycle();
            }
            headerSlider = viewHolder.sliderLayout;
            viewHolder.sliderLayout.startAutoCycle();
            viewHolder.sliderLayout.setCustomAnimation(new DescriptionAnimation());
            viewHolder.sliderLayout.setDuration(3000);
            convertView.setTag(viewHolder);
            bindBanner(viewHolder);
            return convertView;
        }
        ViewHolder viewHolder = new ViewHolder();
        // Plain rows reuse a handed-back view and its holder from the tag; only new views have
        // their child views looked up.
        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = inflater.inflate(R.layout.fragment_news_bar_title_item, parent, false);
                    viewHolder.sliderLayout = (SliderLayout) convertView.findViewById(R.id.slider);
                    viewHolder.sliderTitleView = (TextView) convertView.findViewById(R.id.slider_tv);
                    viewHolder.rdphbView = (TextView) convertView.findViewById(R.id.rdphb_tv);
                    convertView.setTag(viewHolder);
                    break;
                case 1:
                    convertView = layoutInflater.inflate(R.layout.fragment_common_news_item, null);
                    viewHolder.titleView = (TextView) convertView.findViewById(R.id.news_title);
                    viewHolder.timeView = (TextView) convertView.findViewById(R.id.news_time);
                    viewHolder.imageView = (ImageView) convertView.findViewById(R.id.news_image);
                    viewHolder.originView = (TextView) convertView.findViewById(R.id.news_origin);
                    break;
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (EbranchHeaderAdapter.ViewHolder) convertView.getTag();
        }
        bindItem(position, viewHolder);
        return convertView;
    }

    /**
     * Picks the header bean and sets the header title to the title_mrrd string followed by the
     * bean's name, then adds one slide for the same bean. With a null or empty bannerList it uses
     * ebranchList's first entry. It returns without changes when ebranchList is empty too. For
     * example, banners [A] and organisations [B, C] give a header for A.
     */
    private void bindBanner(ViewHolder viewHolder) {
        if (bannerList != null) {
            if (bannerList.isEmpty() || bannerList.size() == 0) {
                if (ebranchList.size() == 0) {
                    return;
                }
                // Old slides are cleared before one slide is added, so repeated binds leave
                // exactly one.
                viewHolder.sliderLayout.removeAllSliders();
                EbranchListBean bean = ebranchList.get(0);
                viewHolder.sliderTitleView.setText(context.getString(R.string.title_mrrd) + bean.getOrgname());
            } else {
                viewHolder.sliderLayout.removeAllSliders();
                EbranchListBean bean = bannerList.get(0);
                viewHolder.sliderTitleView.setText(context.getString(R.string.title_mrrd) + bean.getOrgname());
            }
        } else {
            if (ebranchList.size() == 0) {
                return;
            }
            viewHolder.sliderLayout.removeAllSliders();
            EbranchListBean bean = ebranchList.get(0);
            viewHolder.sliderTitleView.setText(context.getString(R.string.title_mrrd) + bean.getOrgname());
        }

        // The loop runs once and repeats the same choice made above, keeping the bean in
        // currentBean for the slide.
        for (int i = 0; i < 1; i++) {
            if (bannerList != null) {
                if (bannerList.isEmpty() || bannerList.size() == 0) {
                    currentBean = ebranchList.get(0);
                } else {
                    currentBean = bannerList.get(0);
                }
            } else {
                currentBean = ebranchList.get(0);
            }
            ImageSliderView sliderView = new ImageSliderView(context);
            sliderView.setPicasso(Picasso.with(context));
            sliderView.bundle(new Bundle());
            TextUtils.isEmpty(currentBean.getLogo_attach());
            String imgurl = currentBean.getLogo_attach();
            // A bean without a logo URL still gets a slide, but with no image, description or
            // click listener.
            if (!TextUtils.isEmpty(imgurl)) {
                sliderView.image(imgurl)
                        .description(currentBean.getOrgname())
                        .empty(R.drawable.pic_loading).error(R.drawable.pic_loading)
                        .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                        .setOnSliderClickListener(this);
            }
            // onSliderClick reads this "extra" entry back, so it must be set for every slide.
            sliderView.getBundle().putSerializable("extra", currentBean);
            viewHolder.sliderLayout.addSlider(sliderView);
        }
        viewHolder.sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
        viewHolder.sliderLayout.setCustomAnimation(new DescriptionAnimation());
        // Runs after the 3000 ms set in getView, so the header ends with 4000 ms.
        viewHolder.sliderLayout.setDuration(4000);
    }

    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(position);
    }

    /**
     * Position 0 goes to bindBanner; other rows read ebranchList directly at position - 1.
     */
    private void bindItem(int position, ViewHolder viewHolder) {
        if (position == 0) {
            bindBanner(viewHolder);
            return;
        }
        EbranchListBean bean = ebranchList.get(position - 1);
        viewHolder.titleView.setText(bean.getOrgname());
        // Resetting to the placeholder first keeps a reused row from showing the previous
        // organisation's logo while the new one loads, or when there is none.
        viewHolder.imageView.setImageResource(R.drawable.pic_loading);
        if (!TextUtils.isEmpty(bean.getLogo_attach())) {
            Glide
                    .with(context).load(bean.getLogo_attach())
                    .placeholder(R.drawable.pic_loading)
                    .crossFade().into(viewHolder.imageView);
        }
        // Every row past 0 is type 1, so this branch runs for all of them: an empty logo hides the
        // image view, and any other logo is shown and loaded.
        switch (getItemViewType(position)) {
            case 1:
                if (TextUtils.isEmpty(bean.getLogo_attach())) {
                    viewHolder.imageView.setVisibility(View.GONE);
                } else {
                    viewHolder.imageView.setVisibility(View.VISIBLE);
                    Glide
                            .with(context)
                            .load(bean.getLogo_attach())
                            .crossFade()
                            .placeholder(R.drawable.pic_loading)
                            .into(viewHolder.imageView);
                }
                break;
        }
    }

    @Override
    public void onSliderClick(BaseSliderView selectedSlider) {
        // Relies on the "extra" bean stored by bindBanner.
        EbranchListBean bean = (EbranchListBean) selectedSlider.getBundle().getSerializable("extra");
        Bundle bundle = new Bundle();
        bundle.putString("title", bean.getOrgname());
        bundle.putString("orgId", bean.getOrgid());
        bundle.putString("key_business_code", businessCode);
        AppUtils.openActivity(context, EbranchHomeListActivity.class, bundle);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is the header type whether or not any header data exists.
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two types, 0 and 1, that getItemViewType returns.
        return 2;
    }

    /**
     * Holds a row's child views: header rows fill the slider and title fields, and plain rows fill
     * the text and image fields.
     */
    class ViewHolder {
        TextView titleView;
        TextView timeView;
        TextView originView;
        TextView rdphbView;
        ImageView imageView;
        SliderLayout sliderLayout;
        TextView sliderTitleView;
    }

    // Bean shown by the most recently built slider
    EbranchListBean currentBean;
}
