/*
 * A member's exam summary: a total score as text, name, avatar and a list of per-exam
 * ExamScoreList entries. All fields are read-only.
 */
package com.alnevia.app.jf_new;

import com.alnevia.base.BaseBean;

import java.util.List;

public class JfExamScoreBean extends BaseBean {

    private String score;
    private String userName;
    private String head_photo;
    private List<ExamScoreList> scoreList;

    public String getScore() {
        return score;
    }

    public String getUserName() {
        return userName;
    }

    public String getHead_photo() {
        return head_photo;
    }

    public List<ExamScoreList> getScoreList() {
        return scoreList;
    }
}
