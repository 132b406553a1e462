/*
 * Shows each member's zhnl score for the season through the shared month score screen. It supplies
 * the query endpoint, the Gson list type and the row binding, with no save override.
 */
package com.alnevia.app.jf.zhnl;

import com.alnevia.app.jf.JfScoreListByMonthActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Overall ability (zhnl, type 16) score of each member for the season.
 */
public class ZhnlListByMonthActivity extends JfScoreListByMonthActivity<XznlBean> {

    @Override
    protected String getUrl() {
        return "http://portal.example:8080/service/zhnlszqk/queryCurSeasonScoreList.do";
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<XznlBean>>() {
        };
    }

    @Override
    protected void convertItem(ViewHolder holder, XznlBean item) {
        // XznlBean's score is text, so it goes through parseScore, unlike XxscBean, whose getter
        // already returns an int.
        bindScore(holder, item.getUserName(), item.getHeadPic(), parseScore(item.getScore()));
    }
}
