package com.alnevia.app.jf_new;

import com.alnevia.base.BaseBean;

import java.util.List;

/**
 * A member's score of one category for a year; NewJfCreateActivity sends the list back as
 * add_users after setting each score.
 */
public class JfYearScoreBean extends BaseBean {

    private String user_id;
    private String userName;
    private String head_photo;
    private int score;
    private List<ScoreList> scoreList;

    public String getUserName() {
        return userName;
    }

    public String getHead_photo() {
        return head_photo;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public List<ScoreList> getScoreList() {
        return scoreList;
    }
}
