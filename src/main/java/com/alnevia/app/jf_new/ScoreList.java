/*
 * Data holder for one period's score: a quarterly code, its display name and an integer score,
 * each with a plain getter and setter and no other logic.
 */
package com.alnevia.app.jf_new;

import com.alnevia.base.BaseBean;

public class ScoreList extends BaseBean {

    private String quarterly;
    private String quarterlyName;
    private int score;

    public String getQuarterly() {
        return quarterly;
    }

    public void setQuarterly(String quarterly) {
        this.quarterly = quarterly;
    }

    public String getQuarterlyName() {
        return quarterlyName;
    }

    public void setQuarterlyName(String quarterlyName) {
        this.quarterlyName = quarterlyName;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
