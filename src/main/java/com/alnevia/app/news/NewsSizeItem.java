/*
 * One content id with its chosen size; Gson turns these fields into the keys of each entry in
 * SubmitSizeRequest's items list.
 */
package com.alnevia.app.news;

import java.io.Serializable;

/**
 * 一条新闻的显示大小，提交时的一项
 */
public class NewsSizeItem implements Serializable {
    private String contentId;
    private int size;

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
