/*
 * Holds one saved record as its id, title and user name, all strings. The record lists show the
 * title or user name and use the id for the delete and detail page calls.
 */
package com.alnevia.app.jf.dfjn;

import com.alnevia.base.BaseBean;

public class DfjnUserRecordBean extends BaseBean {

    private String id;
    private String title;
    private String userName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
