/*
 * Server reply read through getters only, extending the common reply base so its status fields
 * come with it. Each listed unread important notice reuses NoticeTZGGBean.
 */
package com.alnevia.app.notice;

import com.alnevia.base.HttpBaseBean;

import java.util.List;

/**
 * 未读通知: sz_notice 未读数量，unSeeImpNotice 未读的重要通知(最新的在前)；
 * 入党纪念日当天 joinPartyDate_link 为政治生日页面地址
 */
public class NoticeUnReadBean extends HttpBaseBean {
    private int sz_notice;
    private List<NoticeTZGGBean> unSeeImpNotice;
    private String joinPartyDate_link;
    private String joinPartyDate;
    /**
     * An int, so it reads as 0 when the reply leaves it out.
     */
    private int party_age;

    public int getSz_notice() {
        return sz_notice;
    }

    public List<NoticeTZGGBean> getUnSeeImpNotice() {
        return unSeeImpNotice;
    }

    public String getJoinPartyDate_link() {
        return joinPartyDate_link;
    }

    public String getJoinPartyDate() {
        return joinPartyDate;
    }

    public int getParty_age() {
        return party_age;
    }
}
