/*
 * Lists one org's saved meetings of the type given in the extras, one title per row. Loading
 * pages, reloading on resume, the long-press menu and the delete flow come from
 * JfRecordHistoryListActivity. This class supplies the list endpoint, the query, the row binding,
 * the page opened on a tap and the delete call.
 */
package com.alnevia.app.jf;

import android.os.Bundle;
import android.text.TextUtils;

import com.alnevia.app.R;
import com.alnevia.app.jf.shyk.JfWebViewDetailMenuUpdateAcitivity;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

/**
 * The org's saved meetings of one type (extra type). A tap opens the meeting page, where the edit
 * menu opens the edit form of the type.
 */
public class ShykReportHistoryListActivity extends JfRecordHistoryListActivity<ShykBean> {

    @Override
    protected String getUrl() {
        return "http://portal.example:8080/service/meeting/queryMeetingInfoList.do";
    }

    @Override
    protected void addParams(HttpUrl.Builder params) {
        // type is sent even when the extra is missing, while orgid is left out when no org_id
        // extra was passed.
        params.addQueryParameter("type", mType);
        if (!TextUtils.isEmpty(orgId)) {
            params.addQueryParameter("orgid", orgId);
        }
    }

    @Override
    protected TypeToken getListType() {
        // An anonymous subclass, so Gson keeps the generic List<ShykBean> element type at runtime.
        return new TypeToken<List<ShykBean>>() {
        };
    }

    @Override
    protected void convertItem(ViewHolder holder, ShykBean item) {
        holder.setText(R.id.title, item.getTitle());
    }

    @Override
    protected void onItemClicked(int position, ShykBean item) {
        Bundle bundle = new Bundle();
        bundle.putString("type", mType);
        // The meeting page is always opened with edit rights; has_role_edit is not checked against
        // the user here.
        bundle.putBoolean("has_role_edit", true);
        bundle.putString("key_record_id", item.getId());
        bundle.putString("title", item.getTitle());
        // The record id is appended unencoded to the page URL and is also passed as key_record_id
        // above.
        bundle.putString("url", "http://portal.example:8080/service/meeting/c_gotoMeetingInfoPageIdx.do?id="
                + item.getId());
        AppUtils.openActivity(this, JfWebViewDetailMenuUpdateAcitivity.class, bundle);
    }

    @Override
    protected void deleteRecord(ShykBean item, HttpCallback callback) {
        JfApi.deleteMeeting(item.getId(), callback);
    }
}
