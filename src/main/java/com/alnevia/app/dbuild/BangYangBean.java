/*
 * Holds four lists of NewsBean and two integer totals read from a JSON response. Gson maps the
 * keys "jls" and "qg" onto news and bars through @SerializedName, while dzfd, dgfd and both total
 * fields are matched by their own field names. The nested BangYangBeanHttp wraps one instance
 * under data, so a whole response parses into it and callers read getData().
 */
package com.alnevia.app.dbuild;

import com.alnevia.app.news.NewsBean;
import com.alnevia.base.BaseBean;
import com.alnevia.base.HttpBaseBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BangYangBean extends BaseBean {
    private List<NewsBean> dzfd;

    public List<NewsBean> getDzfd() {
        return dzfd;
    }

    public void setDzfd(List<NewsBean> dzfd) {
        this.dzfd = dzfd;
    }

    public List<NewsBean> getDgfd() {
        return dgfd;
    }

    public void setDgfd(List<NewsBean> dgfd) {
        this.dgfd = dgfd;
    }

    private List<NewsBean> dgfd;

    public List<NewsBean> getNews() {
        return news;
    }

    public void setNews(List<NewsBean> news) {
        this.news = news;
    }

    @SerializedName("jls")
    private List<NewsBean> news;
    @SerializedName("qg")
    private List<NewsBean> bars;


    public List<NewsBean> getBars() {
        return bars;
    }

    public void setBars(List<NewsBean> bars) {
        this.bars = bars;
    }

    private int jls_totalProperty;

    public int getJls_totalProperty() {
        return jls_totalProperty;
    }

    public void setJls_totalProperty(int jls_totalProperty) {
        this.jls_totalProperty = jls_totalProperty;
    }

    public int getQg_totalProperty() {
        return qg_totalProperty;
    }

    public void setQg_totalProperty(int qg_totalProperty) {
        this.qg_totalProperty = qg_totalProperty;
    }

    private int qg_totalProperty;

    /**
     * Response envelope that extends HttpBaseBean and carries the payload in data; it is null when
     * the response has no data key.
     */
    public static class BangYangBeanHttp extends HttpBaseBean{
        private BangYangBean data;

        public BangYangBean getData() {
            return data;
        }

        public void setData(BangYangBean data) {
            this.data = data;
        }
    }
}
