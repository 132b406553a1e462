/*
 * Holds one study note, read from a JSON reply whose keys equal the field names. There are only
 * getters, so values come from deserialization alone. HttpXxydBean wraps a reply that carries a
 * single note in data rather than a list.
 */
package com.alnevia.app.Ebranch.xxyd;

import com.alnevia.base.BaseBean;
import com.alnevia.base.HttpBaseBean;

/**
 * A study note (学习园地 article) of a branch. link is the page that shows it, txt its HTML.
 */
public class XxydBean extends BaseBean {
    private String content_id;
    private String title;
    private String author;
    private String user_id;
    private String release_date;
    private String link;
    private String txt;

    public String getContent_id() {
        return content_id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getRelease_date() {
        return release_date;
    }

    public String getLink() {
        return link;
    }

    public String getTxt() {
        return txt;
    }

    public static class HttpXxydBean extends HttpBaseBean {
        private XxydBean data;

        public XxydBean getData() {
            return data;
        }
    }
}
