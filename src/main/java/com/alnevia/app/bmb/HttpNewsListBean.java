/*
 * Adds to HttpBaseBean a data list of NewsBean, the item type from the news package.
 */
package com.alnevia.app.bmb;

import com.alnevia.app.news.NewsBean;
import com.alnevia.base.HttpBaseBean;

import java.util.List;

/**
 * 新闻列表的返回: {result, data:[...]}
 */
public class HttpNewsListBean extends HttpBaseBean {

    private List<NewsBean> data;

    public List<NewsBean> getData() {
        return data;
    }
}
