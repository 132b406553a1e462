/*
 * Carries one saved sbzqk record as text fields: id, member name and avatar, score, title,
 * assessment month, creation time and type. Each field has a plain getter and setter.
 */
package com.alnevia.app.jf.sbzqk;

import com.alnevia.base.BaseBean;

public class SbzqkHistoryBean extends BaseBean {

    private String id;
    private String userName;
    private String headPic;
    /**
     * Kept as a String with no parsing, so readers must convert it themselves and handle null or
     * empty text.
     */
    private String score;
    private String title;
    private String assessment_month;
    private String createTime;
    /**
     * A String, so compare it with equals against values such as "1", never with ==.
     */
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAssessment_month() {
        return assessment_month;
    }

    public void setAssessment_month(String assessment_month) {
        this.assessment_month = assessment_month;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
