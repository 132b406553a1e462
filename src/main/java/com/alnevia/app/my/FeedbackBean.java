/*
 * One feedback entry of the user, holding its id, message content and creation time as text, each
 * with a getter and setter.
 */
package com.alnevia.app.my;

import com.alnevia.base.BaseBean;

/**
 * A feedback message of the user (app/feedBack/list.do).
 */
public class FeedbackBean extends BaseBean {

    private String id;
    private String content;
    /**
     * The creation time stays raw text, so parse it before comparing; string order matches time
     * order only for fixed-width formats.
     */
    private String create_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
