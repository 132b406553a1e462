/*
 * Feeds a ListView whose first row can be an image slider built from the first banner bean,
 * followed by one plain row per item bean. getView builds row 0 as a freshly inflated slider when
 * banners exist, and reuses plain rows through a ViewHolder kept in the view's tag; both paths end
 * in bindBanner or bindView. bindBanner stores each slide's bean in the slide's bundle under
 * "extra". onSliderClick reads that bean back and opens the organisation list screen with its name
 * and id, plus the business code set through setBusinessCode.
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

public class EbranchBannerAdapter extends BaseAdapter implements BaseSliderView.OnSliderClickListener {

    /**
     * Never null, because setBannerList ignores null, so the size checks below can read it
     * directly.
     */
    private List<EbranchListBean> bannerList = new ArrayList<>();
    /**
     * Holds the rows that follow the slider; row n maps to index n - 1.
     */
    private List<EbranchListBean> itemList = new ArrayList<>();
    private Context context;
    private final LayoutInflater inflater;

    /**
     * Passed to the opened screen on a slider click; it stays null until setBusinessCode is
     * called.
     */
    private String businessCode;

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public EbranchBannerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setBannerList(List<EbranchListBean> bannerList) {
        if (bannerList == null) return;
        this.bannerList = bannerList;
    }

    @Override
    public int getCount() {
        // One leading row is always counted for the slider, even with no banners; with two items
        // the count is 3.
        return itemList.size() + 1;
    }


    @Override
    public Object getItem(int position) {
        if (position == 0) {
            // With banners, row 0 is the first banner bean; without them this returns null.
            return bannerList.size() > 0 ? bannerList.get(position) : null;
        }
        return itemList.get(position - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 gets the slider type only when banners exist; otherwise it falls back to the plain
        // row type.
        if (position == 0 && bannerList.size() > 0)
            return 0; //广告条
        return 1;
    }


    /**
     * Must cover every value getItemViewType returns, which are 0 and 1, so ListView keeps a
     * separate reuse pool for each.
     */
    @Override
    public int getViewTypeCount() {
        //判断是否是广告条，以确定返回的view样式
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        final LayoutInflater inflater = LayoutInflater.from(context);
        // The slider row is inflated anew on every call rather than reused; the transformer and
        // 3000 ms duration set here are followed by bindBanner's own settings.
        if (bannerList.size() > 0 && position == 0) {
            ViewHolder viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fragment_news_bar_item, parent, false);
            viewHolder.sliderLayout = (SliderLayout) convertView.findViewById(R.id.slider);
            viewHolder.sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
            viewHolder.sliderLayout.setCustomAnimation(new DescriptionAnimation());
            viewHolder.sliderLayout.setDuration(3000);
            convertView.setTag(viewHolder);
            bindBanner(viewHolder);
            return convertView;
        }
        // For plain rows, a reused view already carries its holder in its tag; only a new view
        // needs its child views looked up.
        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = inflater.inflate(R.layout.fragment_news_bar_item, parent, false);
                    viewHolder.sliderLayout = (SliderLayout) convertView.findViewById(R.id.slider);
                    convertView.setTag(viewHolder);
                    break;
                case 1:
                    convertView = this.inflater.inflate(R.layout.fragment_common_news_item, null);
                    viewHolder.titleView = (TextView) convertView.findViewById(R.id.news_title);
                    viewHolder.flagView = (ImageView) convertView.findViewById(R.id.zt_flag);
                    viewHolder.timeView = (TextView) convertView.findViewById(R.id.news_time);
                    viewHolder.imageView = (ImageView) convertView.findViewById(R.id.news_image);
                    viewHolder.originView = (TextView) convertView.findViewById(R.id.news_origin);
                    convertView.setTag(viewHolder);
                    break;
            }
            convertView.setTag(viewHolder);
        } else {
            // ListView hands back views of the same type only, so this tag holds a holder built
            // for that type.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        bindView(position, viewHolder);
        return convertView;
    }

    /**
     * Rebuilds the slider's content: it clears the old slides, then adds a slide for the first
     * banner bean only, since the loop runs once.
     */
    private void bindBanner(ViewHolder viewHolder) {
        if (bannerList.size() == 0) {
            return;
        }
        // Clearing first keeps repeated binds from stacking duplicate slides.
        viewHolder.sliderLayout.removeAllSliders();
        for (int i = 0; i < 1; i++) {
            EbranchListBean currentBean = bannerList.get(i);
            ImageSliderView sliderView = new ImageSliderView(context);
            sliderView.setPicasso(Picasso.with(context));
            sliderView.bundle(new Bundle());
            TextUtils.isEmpty(currentBean.getLogo_attach());
            String imgurl = currentBean.getLogo_attach();
            // With no logo URL the slide gets no image, description or click listener, yet it is
            // still added below.
            if (!TextUtils.isEmpty(imgurl)) {
                sliderView.image(imgurl)
                        .description(currentBean.getOrgname())
                        .empty(R.drawable.pic_loading).error(R.drawable.pic_loading)
                        .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                        .setOnSliderClickListener(this);
            }

            // onSliderClick reads the bean back from this key, so it must be stored before the
            // slide can be tapped.
            sliderView.getBundle().putSerializable("extra", currentBean);
            viewHolder.sliderLayout.addSlider(sliderView);
        }
        viewHolder.sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
        viewHolder.sliderLayout.setCustomAnimation(new DescriptionAnimation());
        // Runs after getView's 3000 ms, so the slider ends with 4000 ms.
        viewHolder.sliderLayout.setDuration(4000);
    }

    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(position);
    }

    /**
     * Row 0 goes to bindBanner; other rows bind the bean at index position - 1, showing its name
     * and, when it has a logo URL, a center-cropped image with a loading placeholder.
     */
    private void bindView(int position, ViewHolder viewHolder) {
        if (position == 0) {
            bindBanner(viewHolder);
            return;
        }
        EbranchListBean news = (EbranchListBean) getItem(position);
        if (news == null)
            return;
        if (getItemViewType(position) == 1) {

            if (!TextUtils.isEmpty(news.getOrgname()))
                viewHolder.titleView.setText(news.getOrgname());
            if (TextUtils.isEmpty(news.getLogo_attach())) {
                // Rows without a logo collapse the image view instead of leaving an empty gap.
                viewHolder.imageView.setVisibility(View.GONE);
            } else {
                viewHolder.imageView.setVisibility(View.VISIBLE);
                Glide
                        .with(context)
                        .load(news.getLogo_attach())
                        .crossFade()
                        .centerCrop()
                        .placeholder(R.drawable.pic_loading)
                        .into(viewHolder.imageView);
            }
        }
    }

    @Override
    public void onSliderClick(BaseSliderView selectedSlider) {
        // Expects the slide's bundle to carry an EbranchListBean under "extra", as bindBanner
        // stores it.
        EbranchListBean bean = (EbranchListBean) selectedSlider.getBundle().getSerializable("extra");
        Bundle bundle = new Bundle();
        bundle.putString("title", bean.getOrgname());
        bundle.putString("orgId", bean.getOrgid());
        bundle.putString("key_business_code", businessCode);
        AppUtils.openActivity(context, EbranchHomeListActivity.class, bundle);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position itself.
        return position;
    }


    /**
     * Caches a row's child views; each layout fills only the fields it uses, and the rest stay
     * null.
     */
    class ViewHolder {
        TextView titleView;
        TextView timeView;
        TextView originView;
        ImageView imageView;
        ImageView flagView;
        SliderLayout sliderLayout;
    }
}
