package com.alnevia.app.ehome.new_csx.bbs;

import com.alnevia.base.BaseBean;

/**
 * One comment below a forum thread: who wrote it, when, and what.
 */
public class CommentsBean extends BaseBean {

    private String head_photo;
    private String nickname;
    private String ly_data;
    private String ly_content;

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

    public String getLy_data() {
        return ly_data;
    }

    public void setLy_data(String ly_data) {
        this.ly_data = ly_data;
    }

    public String getLy_content() {
        return ly_content;
    }

    public void setLy_content(String ly_content) {
        this.ly_content = ly_content;
    }
}
