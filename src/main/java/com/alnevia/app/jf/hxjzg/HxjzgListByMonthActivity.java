/*
 * Lists each member's hxjzg score for the month and lets edited scores be saved. The overrides
 * give the shared month score screen its query endpoint, a Gson type for a list of XxscBean, the
 * row binding, a save endpoint, and a way to write a chosen score into a row.
 */
package com.alnevia.app.jf.hxjzg;

import com.alnevia.app.jf.JfScoreListByMonthActivity;
import com.alnevia.app.jf.xxsc.XxscBean;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Category hxjzg (type 15) score of each member for the month.
 */
public class HxjzgListByMonthActivity extends JfScoreListByMonthActivity<XxscBean> {

    @Override
    protected String getUrl() {
        return "http://portal.example:8080/service/hxjzg/queryCurHxjzgScoreList.do";
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<XxscBean>>() {
        };
    }

    @Override
    protected void convertItem(ViewHolder holder, XxscBean item) {
        // item.getScore() gives -1 for an empty score and drops any decimals, so "87.5" binds as
        // 87.
        bindScore(holder, item.getUserName(), item.getHeadPic(), item.getScore());
    }

    @Override
    protected String getPostUrl() {
        return "http://portal.example:8080/service/hxjzg/saveHxjzgScoreList.do";
    }

    @Override
    protected void setScore(XxscBean item, int score) {
        // Stores the number as its decimal string, so 90 becomes "90" and getScore reads it back
        // as 90.
        item.setScore("" + score);
    }
}
