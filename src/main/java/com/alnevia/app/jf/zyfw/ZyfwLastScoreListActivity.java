/*
 * Shows each member's last zyfw score through the shared month score screen. It supplies the query
 * endpoint, the Gson list type and the row binding, with no save override.
 */
package com.alnevia.app.jf.zyfw;

import com.alnevia.app.jf.JfScoreListByMonthActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Volunteer service (zyfw, type 7) last score of each member.
 */
public class ZyfwLastScoreListActivity extends JfScoreListByMonthActivity<ZyfwLastScoreBean> {

    @Override
    protected String getUrl() {
        return "http://portal.example:8080/service/wishInfo/queryCurWishScoreList.do";
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<ZyfwLastScoreBean>>() {
        };
    }

    @Override
    protected void convertItem(ViewHolder holder, ZyfwLastScoreBean item) {
        // The score is text here, so it is converted with parseScore before binding.
        bindScore(holder, item.getUserName(), item.getHeadPic(), parseScore(item.getScore()));
    }
}
