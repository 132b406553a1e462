/*
 * Lists the organisations the logged-in user follows as a paged, pull-to-refresh list. It supplies
 * the paged-list base class with a URL, a user_id query parameter, the Gson list type, the row
 * layout and the row binding. An empty refresh clears the adapter and shows the empty view. A row
 * tap opens the branch's home list with its name, id and business code. onResume refreshes every
 * time, so changes to followed branches made elsewhere appear on return.
 */
package com.alnevia.app.my;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnevia.app.Ebranch.EbranchHomeListActivity;
import com.alnevia.app.R;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ListAdapter;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

/**
 * 用户关注的部门列表
 *
 */
public class ConcernBranchActivity extends BasePageListActivity<ConcernListBean> {

    /**
     * Assigned before super.onCreate, so it is already set if the base class's onCreate starts a
     * load that calls addParams.
     */
    private UserVo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        userInfo = UserVo.getLoginUserInfo(this);
        super.onCreate(savedInstanceState);
        mListView.getRefreshableView().setFastScrollEnabled(false);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.subtitle_image_arrow;
    }

    @Override
    protected String getUrl() {
        return "http://app.example:8080/app/myAttentionBranch/list.do";
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<ConcernListBean>>() {
        };
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {
        // Restricts the list to branches followed by the logged-in user.
        builder.addQueryParameter("user_id", userInfo.getUser_id()).build();
    }

    @Override
    protected void onRequestFailed(Throwable e) {

    }

    /**
     * After the base handling, a refresh that returns null or zero items clears the adapter and
     * shows the empty view. For example, unfollowing the last branch leaves no stale row. A
     * load-more page always keeps the list visible, even when it is empty.
     */
    @Override
    public void handleData(boolean isRefresh, List<ConcernListBean> data, String message) {
        super.handleData(isRefresh, data, message);
        if (isRefresh) {
            if (data != null && data.size() > 0) {
                showListView();
            } else {
                // Assumes the base class's adapter is a ListAdapter; clearing it removes rows left
                // over from the previous refresh.
                ListAdapter adapter = (ListAdapter) this.adapter;
                adapter.clear();
                adapter.notifyDataSetChanged();
                showEmptyView();
            }
        } else {
            showListView();
        }
    }

    @Override
    protected void convertItem(ViewHolder holder, ConcernListBean item) {
        holder.setText(R.id.title, item.getOrgname());
        // The row layout's subtitle is hidden because only the name and logo are shown; the
        // placeholder covers the image while the logo loads or when it cannot be loaded.
        holder.setVisible(R.id.subtitle, false);
        ImageView image = holder.getView(R.id.image);
        Glide
                .with(this)
                .load(item.getLogo_attach())
                .placeholder(R.drawable.default_error)
                .centerCrop()
                .into(image);
    }

    @Override
    protected void onItemClicked(int position, ConcernListBean item) {
        // These extras are read by EbranchHomeListActivity; is_starts is fixed to "1" for every
        // branch opened from this list.
        Bundle bundle = new Bundle();
        bundle.putString("title", item.getOrgname());
        bundle.putString("orgId", item.getOrgid());
        bundle.putString("key_business_code", item.getBusinessTypeCode());
        bundle.putString("is_starts", "1");
        AppUtils.openActivity(this, EbranchHomeListActivity.class, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every resume, including the first one right after onCreate.
        onRefresh(true);
    }
}
