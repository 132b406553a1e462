package com.alnevia.app.jf.demo;

import android.os.Bundle;

import com.alnevia.app.R;
import com.alnevia.app.jf.dfjn.DfjnUserRecordBean;
import com.alnevia.app.news.JfWebViewShowActivity;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

/**
 * Lists the volunteer service (wish) records of the user passed in the "user_id" extra.
 */
public class ZyfwHistoryListActivityByUser extends BasePageListActivity<DfjnUserRecordBean> {
    
    private String userId;

    @Override
    protected int getItemLayoutId() {
        return R.layout.title_arrow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        userId = AppUtils.getExtra("user_id", String.class, getIntent());
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected String getUrl() {
        return "http://portal.example:8080/service/wishInfo/getAllWishInfoByUserId.do";
    }
    
    @Override
    protected void addParams(HttpUrl.Builder params) {
        params.addQueryParameter("userId", userId);
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<DfjnUserRecordBean>>() {
        };
    }

    @Override
    protected void convertItem(ViewHolder holder, DfjnUserRecordBean item) {
        holder.setText(R.id.title, item.getTitle());
    }

    @Override
    protected void onItemClicked(int position, DfjnUserRecordBean item) {
        Bundle bundle=new Bundle();
        bundle.putString("title", item.getUserName());
        bundle.putString("url", "http://portal.example:8080/service/wishInfo/c_gotoWishInfoPageIdx.do?id="
                + item.getId());
        AppUtils.openActivity(this, JfWebViewShowActivity.class,bundle);
    }

    @Override
    protected void onRequestFailed(Throwable t) {
    }
}
