/*
 * One join record: id, title, join date as text and the users listed under it as UserVo. It has
 * getters only.
 */
package com.alnevia.app.jf_new;

import com.alnevia.app.user.UserVo;
import com.alnevia.base.BaseBean;

import java.util.List;

public class JoinLogBean extends BaseBean {

    private String id;
    private String title;
    private String join_date;
    private List<UserVo> userList;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getJoin_date() {
        return join_date;
    }

    public List<UserVo> getUserList() {
        return userList;
    }
}
