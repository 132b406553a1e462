/*
 * Holds one member's meeting score row: user id, name, avatar and score, all as text.
 */
package com.alnevia.app.jf.shyk;

import com.alnevia.base.BaseBean;

public class ShykScoreBean extends BaseBean {

    /**
     * Spelled userid, unlike the userId of XxscBean and ZyfwLastScoreBean.
     */
    private String userid;
    private String userName;
    private String headPic;
    /**
     * Text, which ShykCurrentScoreActivity passes through parseScore before binding.
     */
    private String score;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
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

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
