/*
 * Builds the rows of a mixed e-business home list: a banner slider, a row of news-channel
 * shortcuts, a row of product-category shortcuts, then news items laid out two per row. The owner
 * hands in banner and news lists through the setters and then notifies the list, and getCount,
 * getItemViewType and getView turn those lists into rows. Taps open one of four things: a news
 * channel list, a category list read from a bundled JSON asset, a web view for a banner, or the
 * external browser. The banner slider and onSliderClick share each NewsBean through the slider's
 * bundle under the key "extra".
 */
package com.alnevia.app.e_business;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.alnevia.app.R;
import com.alnevia.app.html.TBSWebViewShowActivity;
import com.alnevia.app.kailiwang.KLWListBean;
import com.alnevia.app.kailiwang.KlCategoryListActivity;
import com.alnevia.app.news.NewsBean;
import com.alnevia.app.news.NewsListActivity;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.widght.ImageSliderView;
import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class EBusinessAdapter extends BaseAdapter implements BaseSliderView.OnSliderClickListener {

	/**
	 * Both lists start empty so the adapter can be counted and drawn before any data arrives; with
	 * no news, getCount gives just the three fixed rows.
	 */
	private List<NewsBean> banners = new ArrayList<NewsBean>();
	private List<NewsBean> news = new ArrayList<NewsBean>();
	/**
	 * Kept for the type 1 to 3 rows; getView also makes its own local inflater from the same
	 * context for the slider rows.
	 */
	private final LayoutInflater inflater;
	private Context context;

	public EBusinessAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Keeps the given list by reference, so the caller's later changes show after the next notify.
	 */
	public void setBanners(List<NewsBean> baners) {
		this.banners = baners;
	}

	public void setNews(List<NewsBean> news) {
		this.news = news;
	}

	@Override
	public int getCount() {
		// banner row, channel row and category row, then two news per row
		int count = news.size() / 2;
		// Odd counts need one extra row for the last single item, which is ceil(n / 2) + 3 rows in
		// all; for example 5 news gives 5 / 2 = 2, then 2 + 1 + 3 = 6 rows, and 4 news gives 2 + 3
		// = 5.
		if (news.size() % 2 == 0) {
			count = count + 3;
		} else {
			count = count + 1 + 3;
		}

		return count;
	}

	@Override
	public Object getItem(int position) {
		if (position == 0) {
			return banners.size() > 0 ? banners.get(position) : null;
		} else if (position == 1) {
			return null;
		} else if (position == 2) {
			return null;
		}
		return news.get(position - 3);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Four types: the slider, the channel row, the category row and a news pair; the list only
		// hands back a recycled view of the same type, which the holder reuse in getView depends
		// on.
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return 0;
		}

		NewsBean news = (NewsBean) getItem(position);

		if (position == 1) {
			return 1;
		} else if (position == 2) {
			return 2;
		} else {
			return 3;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int type = getItemViewType(position);
		ViewHolder holder;
		LayoutInflater inflater = LayoutInflater.from(context);
		// With banners present, row 0 is inflated fresh on every call and any recycled view is
		// dropped, so the slider is always rebuilt from the current banner list.
		if (banners.size() > 0 && position == 0) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.fragment_dst_news_bar_item, parent, false);
			holder.slider = (SliderLayout) convertView.findViewById(R.id.slider);
			holder.sliderTitle = (TextView) convertView.findViewById(R.id.dst_slider_tv);
			holder.slider.setPresetTransformer(SliderLayout.Transformer.Default);
			holder.sliderTitle.setText("每日推荐");
			holder.slider.setCustomAnimation(new DescriptionAnimation());
			// bindSliders runs right after and sets the duration again to 4000, so the value here
			// does not last.
			holder.slider.setDuration(3000);
			convertView.setTag(holder);
			bindSliders(holder);
		} else {
			holder = new ViewHolder();
			// Only a newly inflated view gets its holder filled for its type; a recycled view
			// brings back the holder stored in its tag.
			if (convertView == null) {
				switch (type) {
					case 0: {
						// Reached for row 0 only when there are no banners, so only the empty
						// slider is found and bindClickListeners returns at once for this row.
						convertView = inflater.inflate(R.layout.fragment_dst_news_bar_item, parent, false);
						holder.slider = (SliderLayout) convertView.findViewById(R.id.slider);
						convertView.setTag(holder);
						break;
					}
					case 1: {
						convertView = this.inflater.inflate(R.layout.activity_dst_new_jlys, null);
						holder.jlmpView = (TextView) convertView.findViewById(R.id.title_jlmp);
						holder.jlmdView = (TextView) convertView.findViewById(R.id.title_jlmd);
						holder.jlView = (TextView) convertView.findViewById(R.id.title_jlly);
						holder.dszsView = (TextView) convertView.findViewById(R.id.title_dszs);
						holder.djtView = (TextView) convertView.findViewById(R.id.title_djt);
						holder.wymmView = (TextView) convertView.findViewById(R.id.title_wymm);
						break;
					}
					case 2: {
						convertView = this.inflater.inflate(R.layout.activity_klw_project, null);
						holder.sycpView = (TextView) convertView.findViewById(R.id.tv_sycp);
						holder.ntcpView = (TextView) convertView.findViewById(R.id.tv_ntcp);
						holder.nznjView = (TextView) convertView.findViewById(R.id.tv_nznj);
						holder.rybhView = (TextView) convertView.findViewById(R.id.tv_rybh);
						holder.xclyView = (TextView) convertView.findViewById(R.id.tv_xcly);
						holder.xypxView = (TextView) convertView.findViewById(R.id.tv_xypx);
						break;
					}
					case 3: {
						convertView = this.inflater.inflate(R.layout.activity_dst_rxcp_item, null);
						holder.leftArea = (LinearLayout) convertView.findViewById(R.id.left_area);
						holder.rightArea = (LinearLayout) convertView.findViewById(R.id.right_area);
						holder.leftImage = (ImageView) convertView.findViewById(R.id.im_item_one);
						holder.rightImage = (ImageView) convertView.findViewById(R.id.im_item_two);
						holder.leftDesc = (TextView) convertView.findViewById(R.id.tv_one_des);
						holder.leftPrice = (TextView) convertView.findViewById(R.id.tv_one_price);
						holder.rightDesc = (TextView) convertView.findViewById(R.id.tv_two_des);
						holder.rightPrice = (TextView) convertView.findViewById(R.id.tv_two_price);
						break;
					}
				}
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Listeners and news content are set again on every call because recycled views still
			// carry the previous row's listeners and images.
			bindClickListeners(position, holder);
		}
		return convertView;
	}

	private void bindSliders(ViewHolder holder) {
		if (banners.size() == 0) {
			return;
		}
		// Clears the old slides first so that binding again does not add the banners twice.
		holder.slider.removeAllSliders();
		for (int i = 0; i < banners.size(); i++) {
			final NewsBean newsBean = banners.get(i);
			ImageSliderView sliderView = new ImageSliderView(context);
			sliderView.setPicasso(Picasso.with(context));
			sliderView.bundle(new Bundle());
			String img = "";
			// The banner image falls back from the title image to the type image; if both are
			// empty, the slide gets no image, description or click listener.
			if (!TextUtils.isEmpty(newsBean.getTitle_img())) {
				img = newsBean.getTitle_img();
			} else {
				img = newsBean.getTypeImg();
			}
			if (!TextUtils.isEmpty(img)) {
				sliderView.image(img).description(newsBean.getTitle()).empty(R.drawable.pic_loading).error(R.drawable.pic_loading).setScaleType(BaseSliderView.ScaleType.CenterCrop).setOnSliderClickListener(this);
			}
			// onSliderClick reads this bean back from the slide's bundle to pick the page to open.
			sliderView.getBundle().putSerializable("extra", newsBean);
			holder.slider.addSlider(sliderView);
		}


		holder.slider.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
		holder.slider.setCustomAnimation(new DescriptionAnimation());
		holder.slider.setDuration(4000);
	}

	@Override
	public boolean isEnabled(int position) {
		return super.isEnabled(position);
	}

	/**
	 * Parses the bundled asset again on every tap and opens the category at index whichOne, so the
	 * index must lie within the parsed product category list.
	 */
	public void openProductCategory(int whichOne) {
		String jsonString = readAssetText(context, "product_category.json");
		KLWListBean.HttpKLWListBean httpKLWListBean = AppUtils.gson.fromJson(jsonString, KLWListBean.HttpKLWListBean.class);
		List<KLWListBean> pro = httpKLWListBean.getProductcatagory();
		Bundle bundle = new Bundle();
		bundle.putSerializable("bean", pro.get(whichOne));
		AppUtils.openActivity(context, KlCategoryListActivity.class, bundle);
	}

	private void openNewsChannel(String channelID, String title) {
		Bundle bundle = new Bundle();
		bundle.putString("key_channel_id", channelID);
		bundle.putString("key_channel_name", title);
		AppUtils.openActivity(context, NewsListActivity.class, bundle);
	}

	/**
	 * Row 1 maps each shortcut to a fixed channel id and a string-resource title, row 2 maps each
	 * shortcut to a category index, and rows from 3 on show news.
	 */
	private void bindClickListeners(int position, ViewHolder holder) {
		if (position == 0) {
			return;
		}
		if (position == 1) {
			holder.jlmpView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openNewsChannel("241", context.getString(R.string.title_jlmp));
				}
			});
			holder.jlView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openNewsChannel("243", context.getString(R.string.title_jlly));
				}
			});

			holder.dszsView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openNewsChannel("244", context.getString(R.string.title_dszs));
				}
			});
			holder.jlmdView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openNewsChannel("242", context.getString(R.string.title_jlmd));
				}
			});
			holder.djtView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openNewsChannel("245", context.getString(R.string.title_djt));
				}
			});
			holder.wymmView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppUtils.openExternalBrowser(context, "http://www.mall.example/");
				}
			});
			return;
		}
		if (position == 2) {
			holder.sycpView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openProductCategory(0);
				}
			});
			holder.ntcpView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openProductCategory(1);
				}
			});
			holder.nznjView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openProductCategory(2);
				}
			});
			holder.rybhView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openProductCategory(3);
				}
			});
			holder.xclyView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// This shortcut opens the browser and not a category, so index 4 is never
					// passed to openProductCategory.
					AppUtils.openExternalBrowser(context, "http://www.mall.example/");
				}
			});
			holder.xypxView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openProductCategory(5);
				}
			});
			return;
		}
		if (position >= 3) {
			// Row r shows news items 2(r - 3) and 2(r - 3) + 1; for example with 5 news, row 5
			// gives left 4 and right 5, and since 5 is not below 5 the right half is hidden.
			int base = position - 3;
			int leftPosition = base * 2;
			int rightPosition = leftPosition + 1;
			final NewsBean leftShow = news.get(leftPosition);
			if (leftShow != null) {
				holder.leftArea.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AppUtils.openNews(context, leftShow);
					}
				});
				holder.leftImage.setVisibility(View.VISIBLE);
				Glide.with(context).load(leftShow.getTitle_img()).placeholder(R.drawable.pic_loading).crossFade().into(holder.leftImage);
				holder.leftDesc.setText(leftShow.getTitle());
			}

			// The right half is made visible again on the else path, because a recycled pair row
			// may have been hidden for an odd last item.
			if (rightPosition >= news.size()) {
				holder.rightArea.setVisibility(View.INVISIBLE);
			} else {
				holder.rightArea.setVisibility(View.VISIBLE);
				final NewsBean rightShow = news.get(rightPosition);
				if (rightShow != null) {
					holder.rightArea.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AppUtils.openNews(context, rightShow);
						}
					});
					holder.rightImage.setVisibility(View.VISIBLE);
					Glide.with(context).load(rightShow.getTitle_img()).placeholder(R.drawable.pic_loading).crossFade().into(holder.rightImage);
					holder.rightDesc.setText(rightShow.getTitle());
				}
			}
		}

	}

	/**
	 * Reads the asset's available byte count with one read call and decodes the bytes as UTF-8.
	 */
	public static String readAssetText(Context context, String filename) {
		String jsonStr = "";
		try {
			AssetManager am = context.getResources().getAssets();
			InputStream is = am.open(filename);
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			jsonStr = new String(buffer, "UTF-8");
		} catch (Exception e) {
			// an unreadable asset yields an empty string
		}
		return jsonStr;

	}

	@Override
	public void onSliderClick(BaseSliderView slider) {
		NewsBean news = (NewsBean) slider.getBundle().getSerializable("extra");
		String url;
		// The bean's own link is used first; otherwise the page address is built from the channel
		// path and content id, so channel path "a" with content id 7 ends in "/news/a/7.jhtml".
		if (!TextUtils.isEmpty(news.getLink())) {
			url = news.getLink();
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append("http://portal.example:8080/news");
			sb.append("/");
			sb.append(news.getChannel_path());
			sb.append("/");
			sb.append(news.getContent_id());
            sb.append(".jhtml");
			url = sb.toString();
		}
		Bundle bundle = new Bundle();
		bundle.putString("title", news.getTitle());
		bundle.putString("url", url);
		// The title and url keys are what the web view activity receives.
		AppUtils.openActivity(context, TBSWebViewShowActivity.class, bundle);
	}

	/**
	 * One holder type serves all four row layouts; for each row, only the fields of that row's
	 * type are filled.
	 */
	static class ViewHolder {
		TextView sliderTitle;
		SliderLayout slider;
		TextView sycpView;
		TextView ntcpView;
		TextView nznjView;
		TextView rybhView;
		TextView xclyView;
		TextView xypxView;
		TextView jlmpView;
		TextView jlmdView;
		TextView jlView;
		TextView dszsView;
		TextView djtView;
		TextView wymmView;
		LinearLayout leftArea;
		LinearLayout rightArea;
		ImageView leftImage;
		ImageView rightImage;
		TextView leftDesc;
		TextView rightDesc;
		TextView leftPrice;
		TextView rightPrice;
	}
}
