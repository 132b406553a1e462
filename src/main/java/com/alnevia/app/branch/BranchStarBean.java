/*
 * Holds one yearly rating row for an organisation: its creation year, star value and average
 * score. All three are kept as strings, and the list screen formats or parses them.
 */
package com.alnevia.app.branch;

import com.alnevia.base.BaseBean;

public class BranchStarBean extends BaseBean {

    private String create_year;
    private String star;
    private String avg_score;

    public String getAvg_score() {
        return avg_score;
    }

    public void setAvg_score(String avg_score) {
        this.avg_score = avg_score;
    }

    public String getCreate_year() {
        return create_year;
    }

    public void setCreate_year(String create_year) {
        this.create_year = create_year;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }
}
