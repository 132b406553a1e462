/*
 * A push message entity with getters only, so its values come only from deserialization.
 */
package com.alnevia.app.xgreceiver;

import com.alnevia.base.BaseBean;

/**
 * 推送消息: function 3000 支部消息，2000 支部审批，3002 通知公告，5001 单聊，5002 群聊
 */
public class NotifierMsg extends BaseBean {
    /**
     * A missing key leaves function at 0, which matches none of the listed codes, and leaves the
     * strings below null.
     */
    private int function;
    private String from_userid;
    private String from_username;
    private String group_id;
    private String group_name;
    private String message;

    public int getFunction() {
        return function;
    }

    public String getFrom_userid() {
        return from_userid;
    }

    public String getFrom_username() {
        return from_username;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getMessage() {
        return message;
    }
}
