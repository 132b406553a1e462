/*
 * Carries the user name and the per-news size list; it has setters only, and SizeSubmitApi
 * serializes it with Gson.
 */
package com.alnevia.app.news;

import java.io.Serializable;
import java.util.List;

/**
 * 提交新闻显示大小的请求体: 用户名和各条新闻的大小
 */
public class SubmitSizeRequest implements Serializable {
    private String userName;
    private List<NewsSizeItem> items;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setItems(List<NewsSizeItem> items) {
        this.items = items;
    }
}
