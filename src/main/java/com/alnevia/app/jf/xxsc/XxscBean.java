package com.alnevia.app.jf.xxsc;

import android.text.TextUtils;

import com.alnevia.base.BaseBean;

/**
 * One member's score in a scoring form; the list is sent to the server as scoreArray. Two beans
 * are the same member when their userId matches.
 */
public class XxscBean extends BaseBean {

    private String userId;
    private String userName;
    private String headPic;
    private String type;
    private String score;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** The score as a number; -1 when not scored yet. */
    public int getScore() {
        if (TextUtils.isEmpty(score)) {
            return -1;
        }
        return (int) Double.parseDouble(score);
    }

    public void setScore(String score) {
        this.score = score;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof XxscBean)) {
            return false;
        }
        String other = ((XxscBean) o).userId;
        return userId == null ? other == null : userId.equals(other);
    }

    @Override
    public int hashCode() {
        return userId == null ? 0 : userId.hashCode();
    }
}
