/*
 * A member's last score row: user id, name, avatar and score as text, with getters and no setters.
 * XznlBean reuses it unchanged.
 */
package com.alnevia.app.jf.zyfw;

import com.alnevia.base.BaseBean;

public class ZyfwLastScoreBean extends BaseBean {

    private String userId;
    private String userName;
    private String headPic;
    private String score;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getScore() {
        return score;
    }
}
