/*
 * Shows news beans in four row layouts chosen per bean. Channel news gets a cover image only,
 * type-2 news a picture-and-text row, news with attachments a three-image row, and the rest a
 * common row with an optional cover. getView inflates a fresh layout for the chosen type on every
 * call, stores the holder in the tag and hands it to bindView. bindView fills the title, date and
 * source, then the images for that type. Only common-type rows get a click listener, which opens
 * the news through AppUtils.
 */
package com.alnevia.app.Ebranch;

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

public class NewsListAdapter extends BaseAdapter implements BaseSliderView.OnSliderClickListener {

    /**
     * Replaced wholesale by setNewsList; getCount reads its size directly.
     */
    private List<NewsBean> newsList = new ArrayList<>();
    private Context context;

    LayoutInflater inflater;

    public NewsListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setNewsList(List<NewsBean> newsList) {
        this.newsList = newsList;
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return getNews(position);
    }

    /**
     * Shared by getItem, getItemViewType and bindView; positions outside the list throw from
     * List.get.
     */
    public NewsBean getNews(int position) {
        return newsList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order and the first match wins. Channel news is 3 even if its typeId
        // is 2; otherwise typeId 2 gives 0, a non-empty attachment list gives 1, and anything
        // else, including a null list, gives 2.
        NewsBean bean = getNews(position);
        if (AppUtils.isChannelNews(bean)) {
            return 3;
        }

        if (bean.getTypeId() == 2) {
            Log.e("wjldddddd", bean.getTitle() + " | " + bean.getTypeImg());
            return 0;
        } else {
            List<NewsBean.Attachment> list = bean.getAttach_list();
            if (list != null && list.size() > 0) {
                return 1;
            } else {
                return 2;
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        // Covers the four values, 0 to 3, that getItemViewType can return.
        return 4;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // convertView is never reused: each type's layout is inflated anew and only the fields it
        // uses are looked up.
        ViewHolder viewHolder = new ViewHolder();
        switch (type) {
            case 0:
                convertView = inflater.inflate(R.layout.news_tuwen_layout, null);
                viewHolder.typeImageView = (ImageView) convertView.findViewById(R.id.news_image);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.news_title);
                viewHolder.originView = (TextView) convertView.findViewById(R.id.news_origin);
                viewHolder.timeView = (TextView) convertView.findViewById(R.id.news_time);
                break;
            case 1:
                Log.e("wjl", "type===========TYPE_TWJ");
                convertView = inflater.inflate(R.layout.news_twjl_layout, null);
                viewHolder.imageView1 = (ImageView) convertView.findViewById(R.id.news_image1);
                viewHolder.imageView2 = (ImageView) convertView.findViewById(R.id.news_image2);
                viewHolder.imageView3 = (ImageView) convertView.findViewById(R.id.news_image3);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.news_title);
                viewHolder.originView = (TextView) convertView.findViewById(R.id.news_origin);
                viewHolder.timeView = (TextView) convertView.findViewById(R.id.news_time);
                break;
            case 2:
                convertView = inflater.inflate(R.layout.fragment_common_news_item, null);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.news_title);
                viewHolder.timeView = (TextView) convertView.findViewById(R.id.news_time);
                viewHolder.rootLayout = (LinearLayout) convertView.findViewById(R.id.root_ly);
                viewHolder.coverImageView = (ImageView) convertView.findViewById(R.id.news_image);
                viewHolder.originView = (TextView) convertView.findViewById(R.id.news_origin);
                break;
            case 3:
                convertView = inflater.inflate(R.layout.fragment_zt_news_item, null);
                viewHolder.coverImageView = (ImageView) convertView.findViewById(R.id.news_image);
                break;
        }
        // The holder is stored in the tag even though this adapter builds a new one on every call.
        convertView.setTag(viewHolder);
        bindView(position, viewHolder);
        return convertView;
    }

    /**
     * Binds by the same type that getView used, so the holder fields it touches were looked up for
     * that layout.
     */
    private void bindView(int position, ViewHolder viewHolder) {

        final NewsBean news = newsList.get(position);
        if (news == null) return;
        int type = getItemViewType(position);
        // Channel rows show only the cover image and skip the text fields, which their holder does
        // not fill.
        if (type == 3) {
            Glide
                    .with(context).load(news.getTitle_img())
                    .placeholder(R.drawable.pic_loading).centerCrop().crossFade().into(viewHolder.coverImageView);
            return;
        }
        viewHolder.titleView.setText(news.getTitle());
        // Non-channel rows show the date up to its first space, so "a b" becomes "a"; an empty
        // date is passed to the view unchanged.
        if (!TextUtils.isEmpty(news.getRelease_date())) {
            if (news.isChannel()) {
                viewHolder.timeView.setText("");
            } else {
                viewHolder.timeView.setText(news.getRelease_date().split(" ")[0]);
            }
        } else {
            viewHolder.timeView.setText(news.getRelease_date());
        }
        // The source line is hidden when it is empty or when the bean is channel news.
        if (TextUtils.isEmpty(news.getOrigin()) || AppUtils.isChannelNews(news)) {
            viewHolder.originView.setVisibility(View.GONE);
        } else {
            viewHolder.originView.setVisibility(View.VISIBLE);
            viewHolder.originView.setText(news.getOrigin());
        }
        switch (type) {
            case 0:
                Glide
                        .with(context)
                        .load(news.getTypeImg())
                        .centerCrop()
                        .placeholder(R.drawable.pic_loading)
                        .into(viewHolder.typeImageView);
                break;
            case 1:
                // Reads attachments 0, 1 and 2 where present, one for each image view.
                List<NewsBean.Attachment> attach_list = news.getAttach_list();

                // Type 1 is chosen only for a non-null, non-empty attachment list, so index 0
                // exists; indices 1 and 2 are guarded by the size checks.
                Glide
                        .with(context)
                        .load(attach_list.get(0).getUrl())
                        .centerCrop()
                        .placeholder(R.drawable.pic_loading)
                        .crossFade()
                        .into(viewHolder.imageView1);
                if (attach_list.size() > 1) {
                    Glide
                            .with(context)
                            .load(attach_list.get(1).getUrl())
                            .centerCrop()
                            .placeholder(R.drawable.pic_loading)
                            .crossFade()
                            .into(viewHolder.imageView2);
                }
                if (attach_list.size() > 2) {
                    Glide
                            .with(context)
                            .load(attach_list.get(2).getUrl())
                            .centerCrop()
                            .placeholder(R.drawable.pic_loading)
                            .crossFade()
                            .into(viewHolder.imageView3);
                }
                break;
            case 2:
                // Without a cover URL the image view is collapsed; otherwise the cover loads
                // center-cropped without a fade.
                if (TextUtils.isEmpty(news.getTitle_img())) {
                    viewHolder.coverImageView.setVisibility(View.GONE);
                } else {
                    viewHolder.coverImageView.setVisibility(View.VISIBLE);
                    Glide
                            .with(context)
                            .load(news.getTitle_img())
                            .centerCrop()
                            .dontAnimate()
                            .placeholder(R.drawable.pic_loading)
                            .into(viewHolder.coverImageView);
                }
                // The click opens the captured bean; types 0 and 1 get no listener in this method.
                viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.openNews(context, news);
                    }
                });
                break;
        }
    }

    /**
     * Holds child views for all four layouts; each layout fills only its own subset, and the rest
     * stay null.
     */
    class ViewHolder {
        ImageView typeImageView;
        TextView titleView;
        TextView timeView;
        TextView originView;
        ImageView coverImageView;

        ImageView imageView1, imageView2, imageView3;
        LinearLayout rootLayout;
    }

    @Override
    public void onSliderClick(BaseSliderView selectedSlider) {
        NewsBean bean = (NewsBean) selectedSlider.getBundle().getSerializable("extra");
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position.
        return position;
    }
}
