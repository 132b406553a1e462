package com.alnevia.app.Ebranch;

import com.alnevia.base.BaseBean;

/**
 * One visit (footprint) on a branch's home page: who and when. Field names are the JSON keys.
 */
public class VisitorListBean extends BaseBean {
    private String userName;
    private String date_v;

    public String getUserName() {
        return userName;
    }

    public String getDate_v() {
        return date_v;
    }
}
