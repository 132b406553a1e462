/*
 * Lists the saved records of one custom category by title, for the type given in the extras. It
 * builds on JfRecordHistoryListActivity, which loads pages, reloads on resume and runs the
 * long-press delete. Unlike the meeting history it sends no orgid, so the query carries only the
 * type.
 */
package com.alnevia.app.jf.custom;

import com.alnevia.app.R;
import com.alnevia.app.jf.JfApi;
import com.alnevia.app.jf.JfRecordHistoryListActivity;
import com.alnevia.app.jf.dfjn.DfjnUserRecordBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

/**
 * The org's saved records of custom category 1 (type 18); a long press deletes one.
 */
public class Custom1ReportHistoryListActivity extends JfRecordHistoryListActivity<DfjnUserRecordBean> {

    @Override
    protected String getUrl() {
        return "http://portal.example:8080/service/gxh/getAllGxhOneInfoList.do";
    }

    @Override
    protected void addParams(HttpUrl.Builder params) {
        params.addQueryParameter("type", mType);
    }

    @Override
    protected TypeToken getListType() {
        // The anonymous subclass keeps DfjnUserRecordBean as the list element type for Gson.
        return new TypeToken<List<DfjnUserRecordBean>>() {
        };
    }

    @Override
    protected void convertItem(ViewHolder holder, DfjnUserRecordBean item) {
        holder.setText(R.id.title, item.getTitle());
    }

    @Override
    protected void onItemClicked(int position, DfjnUserRecordBean item) {
        // No detail page for these records: the title is all there is.
    }

    @Override
    protected void deleteRecord(DfjnUserRecordBean item, HttpCallback callback) {
        // Only the record id is sent. The base class removes the row once the reply has result 1.
        JfApi.deleteGxhOne(item.getId(), callback);
    }
}
