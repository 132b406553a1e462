/*
 * Holds one join application: the record id, the applicant's user id and nickname, apply time,
 * description, the target branch's id and name, and the flag. All fields are strings, with a
 * getter and a setter each.
 */
package com.alnevia.app.branch;

import com.alnevia.base.BaseBean;

/**
 * An application to join a branch: flag 0 pending, 1 approved, 2 refused.
 */
public class InsertRecordBean extends BaseBean {

    /**
     * Identifies the application record itself, apart from user_id and orgid.
     */
    private String id;
    private String user_id;
    private String nickname;
    private String apply_time;
    private String des;
    private String orgid;
    private String orgname;
    /**
     * A String, so the states are compared as the text "0", "1" or "2". Any other value matches
     * none of the three.
     */
    private String flag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getApply_time() {
        return apply_time;
    }

    public void setApply_time(String apply_time) {
        this.apply_time = apply_time;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
