package com.alnevia.app.ehome.xxwh;

import android.os.Bundle;

import com.alnevia.app.R;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

/**
 * The channels under a grid cell with sub-cells (extras resource_type and parent_id); a tap opens
 * the channel's news list as the grid does.
 */
public class WBranchCategoryGoToNewsActivity extends BasePageListActivity<BranchMenuBean> {

    private String resourceType;
    private String parentId;
    private UserVo user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        resourceType = AppUtils.getExtra("resource_type", String.class, getIntent());
        parentId = AppUtils.getExtra("parent_id", String.class, getIntent());
        user = UserVo.getLoginUserInfo(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getUrl() {
        return "http://app.partyapp.example:8080/partyapp/mobileResourceFP/getDyResourcePhoneList.do";
    }

    @Override
    protected void addParams(HttpUrl.Builder urlBuilder) {
        urlBuilder.addQueryParameter("resource_type", resourceType);
        urlBuilder.addQueryParameter("parent_id", parentId);
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<BranchMenuBean>>() {
        };
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.subtitle_arrow;
    }

    @Override
    protected void convertItem(ViewHolder holder, BranchMenuBean item) {
        holder.setText(R.id.title, item.getText());
    }

    @Override
    protected void onItemClicked(int position, BranchMenuBean item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_channel_bean", item);
        bundle.putString("key_channel_id", item.getId());
        bundle.putString("key_channel_name", item.getText());
        bundle.putString("key_org_id", user.getOrgid());
        AppUtils.openActivity(this, WBranchNewsListActivity.class, bundle);
    }

    @Override
    protected void onRequestFailed(Throwable e) {
    }
}
