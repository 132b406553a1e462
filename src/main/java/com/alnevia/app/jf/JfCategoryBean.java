/*
 * Describes one category entry by its type, title and url as plain string fields with getters and
 * setters; nothing here checks, parses or derives them.
 */
package com.alnevia.app.jf;

import com.alnevia.base.BaseBean;

public class JfCategoryBean extends BaseBean {

    private String type;
    private String title;
    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
