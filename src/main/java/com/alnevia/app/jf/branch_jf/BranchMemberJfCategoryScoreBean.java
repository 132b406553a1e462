/*
 * Holds one category line of a branch member's points: its title, its type, the url to open and
 * project_score. All four are strings, with no parsing or checks.
 */
package com.alnevia.app.jf.branch_jf;

import com.alnevia.base.BaseBean;

public class BranchMemberJfCategoryScoreBean extends BaseBean {

    private String url;
    private String title;
    /**
     * Kept as text, so a caller must parse any numeric value itself.
     */
    private String project_score;
    private String type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProject_score() {
        return project_score;
    }

    public void setProject_score(String project_score) {
        this.project_score = project_score;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
