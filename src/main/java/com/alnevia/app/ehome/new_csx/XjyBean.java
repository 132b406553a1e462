package com.alnevia.app.ehome.new_csx;

import com.alnevia.base.BaseBean;

/**
 * One lecturer (宣讲员) of a lecture hall (listCxsXjy.do, listWonderfulXjy.do).
 */
public class XjyBean extends BaseBean {

    private String user_id;
    private String head_photo;
    private String nickname;
    private String xjy_introduction;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getHead_photo() {
        return head_photo;
    }

    public void setHead_photo(String head_photo) {
        this.head_photo = head_photo;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getXjy_introduction() {
        return xjy_introduction;
    }

    public void setXjy_introduction(String xjy_introduction) {
        this.xjy_introduction = xjy_introduction;
    }
}
