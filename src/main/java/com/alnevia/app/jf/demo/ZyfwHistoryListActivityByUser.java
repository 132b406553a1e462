package com.alnevia.app.jf.demo;

import android.os.Bundle;

import com.alnevia.app.jf.dfjn.DfjnUserRecordBean;
import com.alnevia.app.news.JfWebViewShowActivity;
import com.alnevia.app.utils.AppUtils;

/**
 * Lists the volunteer service (wish) records of the user passed in the "user_id" extra: the
 * Blxw list with the wish endpoints.
 */
public class ZyfwHistoryListActivityByUser extends BlxwHistoryReportActivityByUser {

    @Override
    protected String getUrl() {
        return "http://portal.example:8080/service/wishInfo/getAllWishInfoByUserId.do";
    }

    @Override
    protected void onItemClicked(int position, DfjnUserRecordBean item) {
        Bundle bundle = new Bundle();
        bundle.putString("title", item.getUserName());
        bundle.putString("url", "http://portal.example:8080/service/wishInfo/c_gotoWishInfoPageIdx.do?id="
                + item.getId());
        AppUtils.openActivity(this, JfWebViewShowActivity.class, bundle);
    }
}
