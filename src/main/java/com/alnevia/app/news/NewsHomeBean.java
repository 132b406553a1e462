/*
 * Gson holders for news responses: NewsHomeBean carries three NewsBean lists, and NewsHomeBeanHttp
 * wraps one under a data field next to HttpBaseBean's own fields. NewsDataHttp carries two lists
 * read from the data and channel_data keys.
 */
package com.alnevia.app.news;

import com.alnevia.base.BaseBean;
import com.alnevia.base.HttpBaseBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsHomeBean extends BaseBean {
	private List<NewsBean> flashNews;
	@SerializedName("news")
	private List<NewsBean> news;
	/**
	 * Filled from the JSON key banners, not from the field name.
	 */
	@SerializedName("banners")
	private List<NewsBean> bars;

	public List<NewsBean> getFlashNews() {
		return flashNews;
	}

	public void setFlashNews(List<NewsBean> flashNews) {
		this.flashNews = flashNews;
	}

	public List<NewsBean> getNews() {
		return news;
	}

	public void setNews(List<NewsBean> news) {
		this.news = news;
	}

	public List<NewsBean> getBars() {
		return bars;
	}

	public void setBars(List<NewsBean> bars) {
		this.bars = bars;
	}

	public static class NewsHomeBeanHttp extends HttpBaseBean {
		private NewsHomeBean data;

		public NewsHomeBean getData() {
			return data;
		}

		public void setData(NewsHomeBean data) {
			this.data = data;
		}

	}

	public static class NewsDataHttp extends HttpBaseBean {
		private List<NewsBean> channel_data;
		private List<NewsBean> data;

		public List<NewsBean> getChannel_data() {
			return channel_data;
		}

		public void setChannel_data(List<NewsBean> channel_data) {
			this.channel_data = channel_data;
		}

		public List<NewsBean> getData() {
			return data;
		}

		public void setData(List<NewsBean> data) {
			this.data = data;
		}
	}
}
