package com.alnevia.app.Ebranch;

import com.alnevia.base.BaseBean;

/**
 * A branch member's study statistics. user_score is the exam score, -1 when no exam was taken.
 */
public class XxtjBean extends BaseBean {
    private String head_photo;
    private String user_name;
    private String phone;
    private String login_count;
    private int user_score;
    private String study_time;

    public String getHead_photo() {
        return head_photo;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getLogin_count() {
        return login_count;
    }

    public int getUser_score() {
        return user_score;
    }

    public String getStudy_time() {
        return study_time;
    }
}
