/*
 * Holds the Mlxc home data as two NewsBean lists parsed by Gson. NewsHomeBeanHttp carries it as
 * the data field of a response.
 */
package com.alnevia.app.ehome.country;

import com.alnevia.app.news.NewsBean;
import com.alnevia.base.BaseBean;
import com.alnevia.base.HttpBaseBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MlxcHomeBean extends BaseBean {

    /**
    * 描述：美丽乡村首页数据响应
    */
    public static class NewsHomeBeanHttp extends HttpBaseBean{

        /**
         * Response payload; Gson leaves it null when the key is absent.
         */
        private MlxcHomeBean data;

        public MlxcHomeBean getData() {
            return data;
        }

        public void setData(MlxcHomeBean data) {
            this.data = data;
        }
    }

    /**
     * Gson fills this from the hot_list key; bars comes from content_list.
     */
    @SerializedName("hot_list")
    private List<NewsBean> news;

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
     * content_list
     */
    @SerializedName("content_list")
    private List<NewsBean> bars;
}
