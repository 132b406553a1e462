package com.alnevia.app.Ebranch;

import com.alnevia.base.BaseBean;

/**
 * A message that a visitor left on a branch's home page. Field names are the JSON keys.
 */
public class VisitorMsgBean extends BaseBean {
    private String id;
    private String content;
    private String userId;
    private String userName;
    private String date_v;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getDate_v() {
        return date_v;
    }
}
