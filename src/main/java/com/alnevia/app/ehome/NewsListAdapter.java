/*
 * Feeds a list view with news entries, choosing among four row layouts: channel news, a single
 * large image, up to three attachment images, or a plain row drawn by BranchNewsCommonView.
 * getItemViewType decides the layout and getView builds a fresh row and holder for it. bindView
 * then fills the row, calling getItemViewType again so both steps agree. Every method reads the
 * same entry list, which setItems replaces.
 */
package com.alnevia.app.ehome;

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
import com.alnevia.app.R;
import com.alnevia.app.news.NewsBean;
import com.alnevia.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends BaseAdapter {

    /**
     * Starts empty so the adapter shows no rows until setItems supplies a list.
     */
    private List<NewsBean> items = new ArrayList<>();
    private Context context;
    LayoutInflater inflater;

    public NewsListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show up in getCount and
     * getItem.
     */
    public void setItems(List<NewsBean> l) {
        items = l;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getNewsBean(position);
    }

    public NewsBean getNewsBean(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Covers the four values 0 to 3 that getItemViewType returns.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        NewsBean newsBean = getNewsBean(position);
        // Channel news is checked first, so it gets layout 3 even when its type id is 2 or it has
        // attachments. After that, type id 2 gives 0, a non-empty attachment list gives 1, and
        // anything else gives 2.
        if (AppUtils.isChannelNews(newsBean)) {
            return 3;
        }
        if (newsBean.getTypeId() == 2) {
            Log.e("devdddddd", newsBean.getTitle() + " | " + newsBean.getTypeImg());
            return 0;
        }
        List<NewsBean.Attachment> list_ = newsBean.getAttach_list();
        if (list_ != null && list_.size() > 0) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        // convertView is not reused: each call builds a new holder and inflates or constructs a
        // new row, so the holder always matches the current type.
        NewsViewHolder holder = new NewsViewHolder();
        switch (type) {
            case 0:
                //图文
                convertView = inflater.inflate(R.layout.news_tuwen_layout, null);
                holder.image = convertView.findViewById(R.id.news_image);
                holder.title = convertView.findViewById(R.id.news_title);
                holder.origin = (TextView) convertView.findViewById(R.id.news_origin);
                holder.time = (TextView) convertView.findViewById(R.id.news_time);
                break;
            case 1:
                Log.e("dev", "type===========TYPE_TWJ");
                //多图新闻
                convertView = inflater.inflate(R.layout.news_twjl_layout, null);
                holder.image1 = convertView.findViewById(R.id.news_image1);
                holder.image2 = convertView.findViewById(R.id.news_image2);
                holder.image3 = convertView.findViewById(R.id.news_image3);

                holder.title = convertView.findViewById(R.id.news_title);
                holder.origin = (TextView) convertView.findViewById(R.id.news_origin);
                holder.time = (TextView) convertView.findViewById(R.id.news_time);
                break;
            case 2:
                //纯文本
                convertView = new BranchNewsCommonView(context);
                break;
            case 3:
                //栏目新闻
                convertView = inflater.inflate(R.layout.fragment_zt_news_item, null);
                holder.titleImage = (ImageView) convertView.findViewById(R.id.news_image);
                break;
        }
        convertView.setTag(holder);
        bindView(position, holder, convertView);
        return convertView;
    }

    private void bindView(int pos, NewsViewHolder holder, View view) {
        NewsBean newsBean = items.get(pos);
        if (newsBean == null) {
            return;
        }
        int type = getItemViewType(pos);
        // Type 2 and type 3 rows return here before any holder text view is touched. This matters
        // because their holders have no title, time or origin views.
        if (type == 2) {
            BranchNewsCommonView brv = (BranchNewsCommonView) view;
            brv.setNewsBean(newsBean);
            return;
        }
        if (type == 3) {
            Glide.with(context).load(newsBean.getTitle_img()).placeholder(R.drawable.pic_loading).centerCrop().crossFade().into(holder.titleImage);
            return;
        }

        String t = newsBean.getTitle();
        if (!TextUtils.isEmpty(t)) {
            // Every literal //n in the title becomes /n; for example, a//nb shows as a/nb.
            holder.title.setText(t.replace("//n", "/n"));
        }
        // A non-empty release date shows only the part before the first space (for example, "x y"
        // shows "x"), or nothing for a channel entry. A null or empty date is passed to setText
        // unchanged.
        if (!TextUtils.isEmpty(newsBean.getRelease_date())) {
            if (newsBean.isChannel()) {
                holder.time.setText("");
            } else {
                holder.time.setText(newsBean.getRelease_date().split(" ")[0]);
            }
        } else {
            holder.time.setText(newsBean.getRelease_date());
        }


        // The origin is shown only when present; otherwise it is hidden and takes no space.
        if (!TextUtils.isEmpty(newsBean.getOrigin()) && !AppUtils.isChannelNews(newsBean)) {
            holder.origin.setVisibility(View.VISIBLE);
            holder.origin.setText(newsBean.getOrigin());
        } else {
            holder.origin.setVisibility(View.GONE);
        }
        switch (type) {
            case 0:
                //图文类型只有一张大图
                Glide.with(context).load(newsBean.getTypeImg()).centerCrop().placeholder(R.drawable.pic_loading).into(holder.image);
                break;
            case 1:
                //多图类型显示三张小图
                List<NewsBean.Attachment> list = newsBean.getAttach_list();

                // Type 1 guarantees at least one attachment, so get(0) is valid. The second and
                // third images load only when that many attachments exist; otherwise they keep
                // whatever the freshly inflated layout shows.
                Glide.with(context).load(list.get(0).getUrl()).centerCrop().placeholder(R.drawable.pic_loading).crossFade().into(holder.image1);
                if (list.size() > 1) {
                    Glide.with(context).load(list.get(1).getUrl()).centerCrop().placeholder(R.drawable.pic_loading).crossFade().into(holder.image2);
                }
                if (list.size() > 2) {
                    Glide.with(context).load(list.get(2).getUrl()).centerCrop().placeholder(R.drawable.pic_loading).crossFade().into(holder.image3);
                }

                break;
            case 2:
                //有标题图时显示标题图
                if (TextUtils.isEmpty(newsBean.getTitle_img())) {
                    holder.titleImage.setVisibility(View.GONE);
                } else {
                    holder.titleImage.setVisibility(View.VISIBLE);
                    Glide.with(context).load(newsBean.getTitle_img()).centerCrop().dontAnimate().placeholder(R.drawable.pic_loading).into(holder.titleImage);
                }
                break;
        }
    }

    /**
     * Holds the child views for one row. Each layout fills only the fields it uses, so unused ones
     * stay null.
     */
    class NewsViewHolder {
        TextView title;
        TextView origin;
        TextView time;

        ImageView image;
        ImageView image1;
        ImageView image2;
        ImageView image3;

        ImageView titleImage;
    }

}
