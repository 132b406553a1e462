/*
 * Row model for one funding report, parsed for JfbzHistoryReportListActivity. It has plain getters
 * and setters over fields whose names match the form keys JfbzNewCreateActvity posts, plus id,
 * orgname and user_name.
 */
package com.alnevia.app.ehome.xxwh;

import com.alnevia.base.BaseBean;

public class JfbzReportHistoryBean extends BaseBean {
    private String decide_body_name;
    /**
     * Used by the list to build the detail page address and passed to JfApi.deleteWzbItem when a
     * row is deleted.
     */
    private String id;
    /**
     * Parsed with DateUtils.DATE_FORMAT in the list's quarter check for deletion, and also shown
     * unchanged in the row subtitle.
     */
    private String io_date;
    private String manager_name;
    /**
     * 1 is shown as income and any other value as expense.
     */
    private int io_type;
    /**
     * Values 1–4 select a category label in the list; other values show no label.
     */
    private int kind;
    /**
     * Kept as text and displayed unchanged after the income or expense label.
     */
    private String money;
    private String orgname;
    private String program_name;
    private String user_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDecide_body_name() {
        return decide_body_name;
    }

    public void setDecide_body_name(String decide_body_name) {
        this.decide_body_name = decide_body_name;
    }

    public String getIo_date() {
        return io_date;
    }

    public void setIo_date(String io_date) {
        this.io_date = io_date;
    }

    public int getIo_type() {
        return io_type;
    }

    public void setIo_type(int io_type) {
        this.io_type = io_type;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getManager_name() {
        return manager_name;
    }

    public void setManager_name(String manager_name) {
        this.manager_name = manager_name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getProgram_name() {
        return program_name;
    }

    public void setProgram_name(String program_name) {
        this.program_name = program_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
