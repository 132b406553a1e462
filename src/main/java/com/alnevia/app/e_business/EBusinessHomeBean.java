/*
 * Gson models for the e-business home response: an envelope whose data holds the news list and the
 * banner list, both parsed as NewsBean items.
 */
package com.alnevia.app.e_business;

import com.alnevia.app.news.NewsBean;
import com.alnevia.base.BaseBean;
import com.alnevia.base.HttpBaseBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EBusinessHomeBean extends BaseBean {
  @SerializedName("news")
  private List<NewsBean> news;
  /**
   * The JSON key "banners" fills the field named bars, which the list fragment hands to the
   * adapter as its banners.
   */
  @SerializedName("banners")
  private List<NewsBean> bars;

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

  /**
   * The outer response body; the fragment reads the result value from the base type and then the
   * home data from here.
   */
  public static class EBusinessHomeBeanHttp extends HttpBaseBean {
    private EBusinessHomeBean data;

    public EBusinessHomeBean getData() {
      return data;
    }

    public void setData(EBusinessHomeBean data) {
      this.data = data;
    }
  }
}
