/*
 * Holds one member's jnxz row: user id, name, avatar, a score and cjnum, each with a plain getter
 * and setter.
 */
package com.alnevia.app.jf.jnxz;

import com.alnevia.base.BaseBean;

public class JnxzBean extends BaseBean {

    private String userId;
    private String userName;
    private String headPic;
    /**
     * This is an int, not a String as in XxscBean, so a bean whose score is never set reads 0
     * rather than the -1 that XxscBean.getScore gives for an empty score.
     */
    private int score;
    private String cjnum;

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

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getCjnum() {
        return cjnum;
    }

    public void setCjnum(String cjnum) {
        this.cjnum = cjnum;
    }
}
