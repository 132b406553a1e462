/*
 * One exam entry in a member's list, holding the exam name and its score as text, with getters
 * only.
 */
package com.alnevia.app.jf_new;

import com.alnevia.base.BaseBean;

public class ExamScoreList extends BaseBean {

    private String exam_name;
    private String score;

    public String getExam_name() {
        return exam_name;
    }

    public String getScore() {
        return score;
    }
}
