/*
 * Drives the news home list, whose first two rows are fixed headers and the rest are news items:
 * row 0 is a picture slider built from bars, row 1 is a scrolling flash-news marquee, and row n
 * from 2 up shows news[n - 2]. getItemViewType picks one of six layouts per row, getView inflates
 * or reuses the row view, and bindView fills it from the NewsBean. The three lists are replaced
 * through the setters and shown after the owner calls notifyDataSetChanged; slider and marquee
 * taps open news themselves, while isEnabled keeps the list from treating filled header rows as
 * clickable items.
 */
package com.alnevia.app.news;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.alnevia.app.news.marquee.MarqueeView;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.widght.ImageSliderView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class NewsHomeAdapter extends BaseAdapter implements
        BaseSliderView.OnSliderClickListener {

    private List<NewsBean> flashNews = new ArrayList<>();
    private List<NewsBean> bars = new ArrayList<>();

    private List<NewsBean> news = new ArrayList<>();

    private Context context;
    private final LayoutInflater inflater;

    public NewsHomeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }


    /**
     * Unlike setBars and setNews this accepts null, so the header code checks flashNews for null
     * before using it.
     */
    public void setFlashNews(List<NewsBean> flashNews) {
        this.flashNews = flashNews;
    }


    /**
     * A null list is ignored and the previous bars stay in place.
     */
    public void setBars(List<NewsBean> bars) {

        if (bars == null) {
            return;
        }

        this.bars = bars;
    }

    public void setNews(List<NewsBean> news) {

        if (news == null) {
            return;
        }
        this.news = news;
    }

    @Override
    public int getViewTypeCount() {
        return 6;
    }

    /**
     * The two header rows are always counted, even when bars or flashNews is empty, so an empty
     * news list still gives 2 rows.
     */
    @Override
    public int getCount() {
        return news.size() + 2;
    }

    @Override
    public Object getItem(int position) {

        // The header slots index their lists with the position itself. Slot 0 returns bars.get(0),
        // slot 1 returns flashNews.get(0), and an empty or null list gives null.
        if (position == 0) {

            if (bars.size() > 0) {
                return bars.get(position);
            }
            return null;
        } else if (position == 1) {

            if (flashNews != null && flashNews.size() > 0) {
                return flashNews.get(0);
            }
            return null;
        }

        return news.get(position - 2);
    }


    /**
     * Header rows have fixed types, 3 for the slider and 5 for the marquee. For news rows, channel
     * news wins over everything (4), then typeId 2 gives the picture-and-text layout (0), then
     * three or more attachments give the three-image layout (1); anything else, including two
     * attachments, falls to NewsCommonView (2).
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 3;
        }

        if (position == 1) {
            return 5;
        }

        NewsBean bean = (NewsBean) getItem(position);
        if (AppUtils.isChannelNews(bean)) {
            return 4;
        }
        if (bean.getTypeId() == 2) {
            Log.e("devdddddd", bean.getTitle() + " | " + bean.getTypeImg());
            return 0;
        }
        List<NewsBean.Attachment> imageItems = bean.getAttach_list();
        if (imageItems != null && imageItems.size() >= 3) {
            return 1;
        }
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        int type = getItemViewType(position);

        LayoutInflater inflater = LayoutInflater.from(context);


        //轮播图
        if (bars.size() > 0 && position == 0) {

            // With bars present, row 0 is rebuilt from scratch on every call instead of reusing
            // convertView, and initSlider then reloads every slide.
            HomeViewHolder holder = new HomeViewHolder();

            View views = inflater.inflate(R.layout.fragment_news_bar_item, parent, false);

            holder.slider = (SliderLayout) views.findViewById(R.id.slider);

            holder.slider.setPresetTransformer(SliderLayout.Transformer.Default);
            holder.slider.setCustomAnimation(new DescriptionAnimation());
            holder.slider.setDuration(3000L);

            views.setTag(holder);

            //更新轮播图
            initSlider(holder);
            return views;
        }

        // Row 1 with flash news is likewise rebuilt each call; the marquee's click index is used
        // directly as an index into flashNews, so the marquee entries must stay in the same order
        // as that list.
        if (flashNews != null && flashNews.size() > 0 && position == 1) {

            HomeViewHolder holder = new HomeViewHolder();

            View v = inflater.inflate(R.layout.fragment_flash_news_item, parent, false);
            MarqueeView flash = (MarqueeView) v.findViewById(R.id.marquee);

            flash.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View textView) {
                    AppUtils.openNewsByOrigin(context, flashNews.get(position));
                }
            });
            Log.e("dev", "===========1111");
            flash.setMarquees(flashNews);
            if (!flash.isFlipping()) {
                flash.updateMarquees();
            }
            return v;
        }

        HomeViewHolder holder = new HomeViewHolder();


        // Other rows reuse convertView when the list supplies one and take the holder from its
        // tag; this relies on the list recycling views per view type, so a reused view matches the
        // row's type.
        if (convertView == null) {

            switch (type) {
                case 0:

                    convertView = this.inflater.inflate(R.layout.news_tuwen_layout, null);
                    holder.image = (ImageView) convertView.findViewById(R.id.news_image);
                    holder.title = (TextView) convertView.findViewById(R.id.news_title);

                    holder.origin = (TextView) convertView.findViewById(R.id.news_origin);
                    holder.time = (TextView) convertView.findViewById(R.id.news_time);
                    break;
                case 1:

                    convertView = this.inflater.inflate(R.layout.news_twjl_layout, null);
                    holder.image1 = (ImageView) convertView.findViewById(R.id.news_image1);
                    holder.image2 = (ImageView) convertView.findViewById(R.id.news_image2);
                    holder.image3 = (ImageView) convertView.findViewById(R.id.news_image3);
                    holder.title = (TextView) convertView.findViewById(R.id.news_title);
                    holder.origin = (TextView) convertView.findViewById(R.id.news_origin);
                    holder.time = (TextView) convertView.findViewById(R.id.news_time);


                    break;
                case 2:


                    convertView = new NewsCommonView(context);
                    break;
                // Type 3 reaches this path only when bars is empty: the slider layout is inflated
                // but left without slides, since bindView skips row 0.
                case 3:

                    convertView = inflater.inflate(R.layout.fragment_news_bar_item, parent, false);
                    holder.slider = (SliderLayout) convertView.findViewById(R.id.slider);
                    convertView.setTag(holder);
                    break;
                case 4:

                    convertView = this.inflater.inflate(R.layout.fragment_zt_news_item, null);
                    holder.titleImage = (ImageView) convertView.findViewById(R.id.news_image);
                    break;
                // Type 5 reaches here only when flashNews is null or empty, and row 1 becomes an
                // empty placeholder view.
                case 5:

                    convertView = new View(context);
                    convertView.setTag(holder);
                    break;
            }
            // Every newly made row gets its holder as a tag, including NewsCommonView rows, which
            // bindView fills without the holder.
            convertView.setTag(holder);
        } else {
            holder = (HomeViewHolder) convertView.getTag();
        }
        bindView(position, holder, convertView);
        return convertView;
    }

    /**
     * Clears the slider and adds one slide per bar in list order, storing each bean in the slide's
     * bundle under "extra" so onSliderClick can get it back.
     */
    private void initSlider(HomeViewHolder holder) {

        if (bars.size() == 0) {
            return;
        }

        holder.slider.removeAllSliders();

        for (int i = 0; i < bars.size(); i++) {

            NewsBean bean = bars.get(i);

            ImageSliderView textSliderView = new ImageSliderView(context);
            textSliderView.setPicasso(Picasso.with(context));
            textSliderView.bundle(new Bundle());

            // The title image is preferred, with typeImg as the fallback; a bar with neither still
            // gets a slide, but without image, caption or click listener.
            String img = "";
            //优先采用专题图片
            if (!TextUtils.isEmpty(bean.getTitle_img())) {

                img = bean.getTitle_img();
            } else {

                img = bean.getTypeImg();
            }

            if (!TextUtils.isEmpty(img)) {

                textSliderView.image(img)
                        .description(bean.getTitle())
                        .empty(R.drawable.pic_loading)
                        .error(R.drawable.pic_loading)
                        .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                        .setOnSliderClickListener(this);

            }

            //add your extra information
            textSliderView.getBundle().putSerializable("extra", bean);

            holder.slider.addSlider(textSliderView);
        }

        // Indicator, animation and the 3000 ms interval are applied after all slides are added.
        holder.slider.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
        holder.slider.setCustomAnimation(new DescriptionAnimation());
        holder.slider.setDuration(3000L);
    }


    /**
     * Header rows that actually show a slider or marquee are disabled so the list does not deliver
     * item clicks for them; those rows handle their own taps. Empty header rows fall through to
     * the default.
     */
    @Override
    public boolean isEnabled(int position) {

        if (position == 0 && bars.size() > 0) {
            return false;
        }

        if (position == 1 && flashNews != null && flashNews.size() > 0) {
            return false;
        }
        return super.isEnabled(position);
    }

    /**
     * Header rows need no binding here, as getView already filled them. For news rows, types 2 and
     * 4 return early after their own binding, so the shared title, time and origin code below only
     * runs for types 0 and 1.
     */
    private void bindView(int position, HomeViewHolder holder, View view) {

        if (position == 0) {

            return;
        } else if (position == 1) {
            return;
        }

        NewsBean bean = (NewsBean) getItem(position);
        if (bean == null) {
            return;
        }
        int type = getItemViewType(position);


        if (type == 2) {
            ((NewsCommonView) view).setNewsBean(bean);
            return;

        }

        if (type == 4) {
            Glide.with(context).load(bean.getTitle_img()).placeholder(R.drawable.pic_loading).crossFade().centerCrop().into(
                    holder.titleImage);

            return;
        }

        // 设置新闻内容
        holder.title.setText(bean.getTitle());
        // A missing release date shows as empty. Only the part before the first space is shown.
        holder.time.setText(bean.getRelease_date() == null ? "" : bean.getRelease_date().split(" ")[0]);
        // An empty origin falls back to the app_name_net string resource.
        if (TextUtils.isEmpty(bean.getOrigin())) {
            holder.origin.setText(R.string.app_name_net);
        } else {
            holder.origin.setText(bean.getOrigin());
        }

        switch (type) {
            case 0:
                Glide.with(context).load(bean.getTypeImg()).crossFade().placeholder(R.drawable.pic_loading).into(
                        holder.image);
                break;
            case 1:
                // Three attachments are guaranteed here because getItemViewType gives type 1 only
                // when the list holds at least three.
                List<NewsBean.Attachment> imageItems = bean.getAttach_list();
                Glide.with(context).load(imageItems.get(0).getUrl()).placeholder(
                        R.drawable.pic_loading).crossFade().centerCrop().into(
                        holder.image1);
                Glide.with(context).load(imageItems.get(1).getUrl()).placeholder(
                        R.drawable.pic_loading).crossFade().centerCrop().into(
                        holder.image2);
                Glide.with(context).load(imageItems.get(2).getUrl()).placeholder(
                        R.drawable.pic_loading).crossFade().centerCrop().into(
                        holder.image3);
                break;
            case 2:

                if (bean.isZt()) {
                    holder.ztLabel.setVisibility(View.VISIBLE);
                } else {

                    holder.ztLabel.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(bean.getTitle_img())) {
                    holder.titleImage.setVisibility(View.GONE);
                } else {
                    holder.titleImage.setVisibility(View.VISIBLE);
                    Glide.with(
                            context).load(bean.getTitle_img()).centerCrop().crossFade().placeholder(R.drawable.pic_loading).into(
                            holder.titleImage);
                }
                break;
        }
    }

    /**
     * Reads back the bean that initSlider stored under "extra" and opens it.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        NewsBean bean = (NewsBean) slider.getBundle().getSerializable("extra");

        AppUtils.openNewsByOrigin(context, bean);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the views for every row type in one class; each row fills only the fields its layout
     * uses, and the rest stay null.
     */
    class HomeViewHolder {
        ImageView image1;
        ImageView image2;
        ImageView image3;
        ImageView image;
        TextView title;
        TextView origin;
        TextView time;

        ImageView titleImage;
        ImageView ztLabel;
        SliderLayout slider;
    }
}
