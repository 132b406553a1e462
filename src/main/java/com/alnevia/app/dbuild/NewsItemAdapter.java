/*
 * Adapts a list of NewsBean into list rows of three kinds: an image-led row for type id 2, a
 * three-image row for items with attachments, and a plain thumbnail row for the rest.
 * getItemViewType picks the kind, and getView inflates the matching layout only when no recycled
 * view is given. bindView then fills the title, date, origin and images. The adapter also serves
 * as a slider click listener that opens the news item stored in the slide's bundle.
 */
package com.alnevia.app.dbuild;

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

public class NewsItemAdapter extends BaseAdapter implements BaseSliderView.OnSliderClickListener {

  /**
   * Set by setItems without copying; getCount and getItem read it directly.
   */
  private List<NewsBean> items = new ArrayList<>();
  private Context context;
  private final LayoutInflater inflater;

  public NewsItemAdapter(Context context) {
    this.context = context;
    inflater = LayoutInflater.from(this.context);
  }

  public void setItems(List<NewsBean> items) {
    this.items = items;
  }

  @Override public int getCount() {
    return items.size();
  }

  @Override public Object getItem(int position) {
    return items.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public int getViewTypeCount() {
    return 5;
  }

  /**
   * Type id 2 takes priority over attachments, so such an item is type 0 even when it has
   * attachments. Otherwise a non-empty attachment list gives 1, and a null or empty list gives 2.
   */
  @Override public int getItemViewType(int position) {
    NewsBean bean = (NewsBean) getItem(position);
    if (bean.getTypeId() == 2) {
      Log.e("NewsItemAdapter", bean.getTitle() + " | " + bean.getTypeImg());
      return 0;
    } else {
      List<NewsBean.Attachment> attach_list = bean.getAttach_list();
      if (attach_list != null && attach_list.size() > 0) {
        return 1;
      } else {
        return 2;
      }
    }
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    final int itemViewType = getItemViewType(position);
    LayoutInflater mInflater = LayoutInflater.from(context);
    NewsItemViewHolder holder = new NewsItemViewHolder();
    // Only a fresh view is inflated and has its views cached. A recycled view brings its cached
    // holder through the tag, since the list reuses views by view type.
    if (convertView == null) {
      switch (itemViewType) {
        case 0:
          convertView = inflater.inflate(R.layout.news_tuwen_layout, null);
          holder.image = (ImageView) convertView.findViewById(R.id.news_image);
          holder.title = (TextView) convertView.findViewById(R.id.news_title);
          holder.origin = (TextView) convertView.findViewById(R.id.news_origin);
          holder.time = (TextView) convertView.findViewById(R.id.news_time);
          break;
        case 1:
          convertView = inflater.inflate(R.layout.news_twjl_layout, null);
          holder.image1 = (ImageView) convertView.findViewById(R.id.news_image1);
          holder.image2 = (ImageView) convertView.findViewById(R.id.news_image2);
          holder.image3 = (ImageView) convertView.findViewById(R.id.news_image3);
          holder.title = (TextView) convertView.findViewById(R.id.news_title);
          holder.origin = (TextView) convertView.findViewById(R.id.news_origin);
          holder.time = (TextView) convertView.findViewById(R.id.news_time);
          break;
        case 2:
          convertView = inflater.inflate(R.layout.fragment_common_news_item, null);
          holder.title = (TextView) convertView.findViewById(R.id.news_title);
          holder.time = (TextView) convertView.findViewById(R.id.news_time);
          holder.thumbnail = (ImageView) convertView.findViewById(R.id.news_image);
          holder.origin = (TextView) convertView.findViewById(R.id.news_origin);
          break;
        case 3:
          convertView = inflater.inflate(R.layout.fragment_common_news_item, null);
          holder.title = (TextView) convertView.findViewById(R.id.news_title);
          holder.time = (TextView) convertView.findViewById(R.id.news_time);
          holder.thumbnail = (ImageView) convertView.findViewById(R.id.news_image);
          holder.origin = (TextView) convertView.findViewById(R.id.news_origin);
          holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.root_ly);
          break;
        default:
          break;
      }
      // The holder is stored on the view, so a recycled view skips these lookups.
      convertView.setTag(holder);
    } else {
      holder = (NewsItemViewHolder) convertView.getTag();
    }
    // bindView recomputes the view type and writes into the views that type's layout filled in.
    bindView(position, holder);
    return convertView;
  }

  @Override public boolean isEnabled(int position) {
    return super.isEnabled(position);
  }

  /**
   * Fills the holder for the item at position. Title, time and origin are set for every type, so
   * each layout used must provide those three views.
   */
  private void bindView(int position, NewsItemViewHolder holder) {
    NewsBean bean = items.get(position);
    if (bean == null) {
      return;
    }
    holder.title.setText(bean.getTitle());
    // The date is cut at the first space. Channel items get no date, and an empty date is set
    // unchanged.
    if (!TextUtils.isEmpty(bean.getRelease_date())) {
      if (bean.isChannel()) {
        holder.time.setText("");
      } else {
        holder.time.setText(bean.getRelease_date().split(" ")[0]);
      }
    } else {
      holder.time.setText(bean.getRelease_date());
    }

    // An item without an origin is credited with the app name string.
    if (TextUtils.isEmpty(bean.getOrigin())) {
      holder.origin.setText(R.string.app_name_net);
    } else {
      holder.origin.setText(bean.getOrigin());
    }

    switch (getItemViewType(position)) {
      case 0:
        Glide.with(context).load(bean.getTypeImg()).placeholder(R.drawable.pic_loading)
            .into(holder.image);
        break;
      case 1:
        // Reads attachments 0, 1 and 2; a missing attachment shows the placeholder.
        List<NewsBean.Attachment> attach_list = bean.getAttach_list();
        // Index 0 always exists here, because type 1 is chosen only for a non-empty attachment
        // list.
        Glide.with(context).load(attach_list.get(0).getUrl()).placeholder(R.drawable.pic_loading).centerCrop()
            .into(holder.image1);
        Glide.with(context).load(attach_list.size() > 1 ? attach_list.get(1).getUrl() : null).placeholder(R.drawable.pic_loading).centerCrop()
            .into(holder.image2);
        Glide.with(context).load(attach_list.size() > 2 ? attach_list.get(2).getUrl() : null).placeholder(R.drawable.pic_loading).centerCrop()
            .into(holder.image3);
        break;
      case 2:
        // Without a title image, a built-in icon is set, so a recycled thumbnail does not keep the
        // previous item's picture.
        if (TextUtils.isEmpty(bean.getTitle_img())) {
          holder.thumbnail.setImageResource(R.drawable.icon_gcd);
        } else {
          holder.thumbnail.setVisibility(View.VISIBLE);
          Glide.with(context).load(bean.getTitle_img()).centerCrop().placeholder(R.drawable.pic_loading).into(holder.thumbnail);
        }
        break;
      default:
        break;
    }
  }

  /**
   * Holds the views of whichever layout was inflated; fields that layout lacks stay null.
   */
  class NewsItemViewHolder {
    ImageView thumbnail;
    ImageView image;
    TextView title;
    TextView time;
    LinearLayout rootLayout;
    ImageView image1;
    ImageView image2;
    ImageView image3;
    TextView origin;
  }

  /**
   * The slide's bundle must carry a NewsBean serialized under the key extra, which is then passed
   * to AppUtils.openNews.
   */
  @Override public void onSliderClick(BaseSliderView slider) {
    NewsBean item = (NewsBean) slider.getBundle().getSerializable("extra");
    AppUtils.openNews(context, item);
  }
}
