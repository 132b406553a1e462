package com.alnevia.app.ehome.country;

import com.alnevia.base.BaseBean;

/**
 * One division of app/divisionCode/list.do: province/city (level 1), county (2), town (3),
 * village (4). The level is stamped by the list screen that picked it.
 */
public class AreaBean extends BaseBean {

    private String code;
    private String name;
    private Integer level;
    /** 1: the city has no county level, its towns hang straight below it. */
    private int zg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public int getZg() {
        return zg;
    }

    public void setZg(int zg) {
        this.zg = zg;
    }
}
