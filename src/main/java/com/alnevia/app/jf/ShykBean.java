/*
 * Carries one meeting record: its id, title, times, month, creation time and meeting date as
 * strings, plus three user lists for who should attend, who attended and who was absent. The
 * meeting date and the three lists have getters but no setters, so code outside this class can
 * read them but never assign them. ShykBeanHttp wraps one such record as the data of a server
 * reply.
 */
package com.alnevia.app.jf;

import com.alnevia.app.user.UserVo;
import com.alnevia.base.BaseBean;

import java.util.List;

public class ShykBean extends BaseBean {

    private String id;
    private String title;
    private String times;
    private String month;
    private String createTime;
    private String meeting_date;
    private List<UserVo> shouldList;
    private List<UserVo> realList;
    private List<UserVo> absentList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMeeting_date() {
        return meeting_date;
    }

    /**
     * Each of the three list getters can return null, since nothing in this class assigns the
     * lists.
     */
    public List<UserVo> getShouldList() {
        return shouldList;
    }

    public List<UserVo> getRealList() {
        return realList;
    }

    public List<UserVo> getAbsentList() {
        return absentList;
    }

    /** The record as the detail endpoint returns it. */
    public static class ShykBeanHttp extends com.alnevia.base.HttpBaseBean {
        /**
         * Has no setter, so it stays null unless it is filled from outside this class.
         */
        private ShykBean data;

        public ShykBean getData() {
            return data;
        }
    }
}
