/*
 * Adapter for flat news lists such as a channel page: every row is a NewsBean from the list given
 * to setItems, shown in one of four layouts. getItemViewType chooses the layout, getView inflates
 * a new row view for it on every call, and bindView fills the view, with type 2 rows handing the
 * bean to NewsCommonView. The list is kept by reference, so callers replace or extend it and then
 * call notifyDataSetChanged.
 */
package com.alnevia.app.news;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter2 extends BaseAdapter implements
        BaseSliderView.OnSliderClickListener {

    private List<NewsBean> items = new ArrayList<>();

    private Context context;

    LayoutInflater inflater;


    public NewsListAdapter2(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * The list must not be null, as getCount, getItemBean and bindView all read it directly.
     */
    public void setItems(List<NewsBean> items) {
        this.items = items;
    }

    @Override
    public int getViewTypeCount() {
        // Four types, 0 to 3, matching the values getItemViewType can return.
        return 4;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemBean(position);
    }

    /**
     * Typed access by adapter index, used by ChannelNewsFragment on click; an index outside 0 to
     * size - 1 throws.
     */
    public NewsBean getItemBean(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Channel news gets the single title-image layout (3) first, then typeId 2 gives the
     * picture-and-text layout (0). Unlike NewsHomeAdapter, a single attachment is enough for the
     * three-image layout (1); with none the row falls to NewsCommonView (2).
     */
    @Override
    public int getItemViewType(int position) {
        NewsBean bean = getItemBean(position);
        if (AppUtils.isChannelNews(bean)) {
            return 3;
        }
        if (bean.getTypeId() == 2) {
            Log.e("devdddddd", bean.getTitle() + " | " + bean.getTypeImg());
            return 0;
        }
        List<NewsBean.Attachment> imageItems = bean.getAttach_list();
        if (imageItems != null && imageItems.size() > 0) {
            return 1;
        }
        return 2;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);

        // convertView is never reused: each call inflates the layout for the row's type and
        // attaches a new holder as its tag.
        NewsViewHolder holder = new NewsViewHolder();

        switch (type) {
            case 0:

                convertView = inflater.inflate(R.layout.news_tuwen_layout, null);
                holder.image = (ImageView) convertView.findViewById(R.id.news_image);
                holder.title = (TextView) convertView.findViewById(R.id.news_title);
                holder.origin = (TextView) convertView.findViewById(R.id.news_origin);
                holder.time = (TextView) convertView.findViewById(R.id.news_time);
                break;
            case 1:
                Log.e("dev", "type===========TYPE_TWJ");
                convertView = inflater.inflate(R.layout.news_twjl_layout, null);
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
            case 3:

                convertView = inflater.inflate(R.layout.fragment_zt_news_item, null);
                holder.titleImage = (ImageView) convertView.findViewById(R.id.news_image);
                break;
        }
        convertView.setTag(holder);
        bindView(position, holder, convertView);
        return convertView;
    }

    private void bindView(int position, NewsViewHolder holder, View view) {

        // A null entry is skipped, leaving the freshly made view unfilled.
        NewsBean bean = items.get(position);
        if (bean == null) {
            return;
        }
        int type = getItemViewType(position);

        // Types 2 and 3 bind themselves and return, so the shared title, time and origin code runs
        // only for types 0 and 1.
        if (type == 2) {
            ((NewsCommonView) view).setNewsBean(bean);
            return;
        }
        if (type == 3) {
            Glide.with(context).load(bean.getTitle_img()).placeholder(R.drawable.pic_loading).crossFade().centerCrop().into(
                    holder.titleImage);
            return;
        }

        // 设置新闻内容
        String title = bean.getTitle();
        if (!TextUtils.isEmpty(title)) {
            // Turns the escaped "\\n" sent by the server into a line break. A null or empty title
            // leaves the view's existing text.
            holder.title.setText(title.replace("\\n", "\n"));
        }

        // A non-empty date is cut to the part before the first space, except for channel items,
        // which show no date; a null or empty date is set as is, which leaves the text empty.
        if (!TextUtils.isEmpty(bean.getRelease_date())) {
            if (bean.isChannel()) {
                holder.time.setText("");
            } else {
                holder.time.setText(bean.getRelease_date().split(" ")[0]);
            }
        } else {
            holder.time.setText(bean.getRelease_date());
        }

        // Visibility is set on both branches, so the view's state depends only on this bean's
        // origin and channel flag.
        if (TextUtils.isEmpty(bean.getOrigin()) || AppUtils.isChannelNews(bean)) {
            holder.origin.setVisibility(View.GONE);
        } else {
            holder.origin.setVisibility(View.VISIBLE);
            holder.origin.setText(bean.getOrigin());
        }

        switch (type) {
            case 0:
                Glide.with(context).load(bean.getTypeImg()).crossFade().placeholder(R.drawable.pic_loading).into(
                        holder.image);
                break;
            case 1:
                // Type 1 needs only one attachment, so the second and third slots get a null URL
                // when the list is shorter; for example, two attachments fill image1 and image2
                // and give image3 a null model.
                List<NewsBean.Attachment> imageItems = bean.getAttach_list();
                Glide.with(context).load(imageItems.get(0).getUrl()).crossFade().placeholder(
                        R.drawable.pic_loading).centerCrop().into(
                        holder.image1);
                Glide.with(context).load(imageItems.size() > 1 ? imageItems.get(1).getUrl() : null).crossFade().placeholder(
                        R.drawable.pic_loading).centerCrop().into(
                        holder.image2);
                Glide.with(context).load(imageItems.size() > 2 ? imageItems.get(2).getUrl() : null).crossFade().placeholder(
                        R.drawable.pic_loading).centerCrop().into(
                        holder.image3);
                break;
            case 2:
                if (TextUtils.isEmpty(bean.getTitle_img())) {
                    holder.titleImage.setVisibility(View.GONE);
                } else {
                    holder.titleImage.setVisibility(View.VISIBLE);
                    Glide.with(
                            context).load(bean.getTitle_img()).crossFade().fitCenter().placeholder(R.drawable.pic_loading).into(
                                    holder.titleImage);
                }
                break;
        }
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        NewsBean bean = (NewsBean) slider.getBundle().getSerializable("extra");
    }

    /**
     * One holder shape serves all four types; each type fills only the fields its layout has, and
     * the rest stay null.
     */
    class NewsViewHolder {
        ImageView image1;
        ImageView image2;
        ImageView image3;
        ImageView image;
        TextView title;
        TextView origin;
        TextView time;

        ImageView titleImage;
    }
}
