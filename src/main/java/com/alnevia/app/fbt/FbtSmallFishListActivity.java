/*
 * Lists live sessions loaded through the paged base activity and opens a session's web page only
 * when the current time lies within its start and end times. Each row shows the session name as
 * its title and "start到end" as its subtitle. A session that has not started or has already ended
 * shows a toast instead of opening.
 */
package com.alnevia.app.fbt;

import android.text.TextUtils;

import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.alnevia.common.util.DateUtils;
import com.alnevia.common.util.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

public class FbtSmallFishListActivity extends BasePageListActivity<FbtSmallFishBean> {

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<FbtSmallFishBean>>() {};
    }

    @Override
    protected String getUrl() {
        return "http://service.example:8080/portal/smallFish/list.do";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.subtitle_arrow;
    }

    /**
     * Adds no query parameters of its own.
     */
    @Override
    protected void addParams(HttpUrl.Builder param) {

    }

    @Override
    protected void convertItem(ViewHolder viewHolder, FbtSmallFishBean fbtSmallFishBean) {
        viewHolder.setText(R.id.title, fbtSmallFishBean.getLive_name());
        // A null start or end time prints as "null", because the values are joined with string
        // concatenation.
        viewHolder.setText(R.id.subtitle, fbtSmallFishBean.getStart_time() + "到" + fbtSmallFishBean.getEnd_time());
    }

    /**
     * A bound is checked only when its string is non-empty, so a missing start or end time leaves
     * that side open. If now is before the start, the not-started toast shows. If now is after the
     * end, the ended toast shows. In both cases the method returns without opening the page.
     */
    @Override
    protected void onItemClicked(int position, FbtSmallFishBean fbtSmallFishBean) {
        long currentTime = System.currentTimeMillis();
        if(!TextUtils.isEmpty(fbtSmallFishBean.getStart_time())) {
            // The time string is expected in DateUtils.DATE_TIME_FORMAT, and it is compared in
            // epoch milliseconds against System.currentTimeMillis.
            long startTime = DateUtils.parse(fbtSmallFishBean.getStart_time(), DateUtils.DATE_TIME_FORMAT).getTime();
            if(currentTime < startTime) {
                ToastUtil.show(this, R.string.toast_online_not_start);
                return;
            }
        }

        if(!TextUtils.isEmpty(fbtSmallFishBean.getEnd_time())) {
            long endTime = DateUtils.parse(fbtSmallFishBean.getEnd_time(), DateUtils.DATE_TIME_FORMAT).getTime();
            if(currentTime > endTime) {
                ToastUtil.show(this, R.string.toast_online_has_end);
                return;
            }
        }

        AppUtils.openWebPage(this, fbtSmallFishBean.getLive_name(), fbtSmallFishBean.getLive_url());
    }

    @Override
    protected void onRequestFailed(Throwable e) {

    }
}
