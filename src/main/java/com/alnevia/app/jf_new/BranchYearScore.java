/*
 * Holds one row of a branch's year-by-year score history: the year, its total, average and up
 * score, and a star count that the history list displays as-is.
 */
package com.alnevia.app.jf_new;

import com.alnevia.base.BaseBean;

public class BranchYearScore extends BaseBean {
    /**
     * The year is kept as text; the history row appends a suffix to it directly.
     */
    private String create_year;
    private double year_score;
    private int    current_star;
    private double avg_score;
    private double up_score;


    public String getCreate_year() {
        return create_year;
    }

    public void setCreate_year(String create_year) {
        this.create_year = create_year;
    }

    public double getYear_score() {
        return year_score;
    }

    public void setYear_score(double year_score) {
        this.year_score = year_score;
    }

    public int getCurrent_star() {
        return current_star;
    }

    public void setCurrent_star(int current_star) {
        this.current_star = current_star;
    }

    public double getAvg_score() {
        return avg_score;
    }

    public void setAvg_score(double avg_score) {
        this.avg_score = avg_score;
    }

    public double getUp_score() {
        return up_score;
    }

    public void setUp_score(double up_score) {
        this.up_score = up_score;
    }
}
