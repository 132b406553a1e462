/*
 * Shows a paged list of organisations under one parent, requested from a fixed endpoint with the
 * parent id and name as query parameters. Each row shows the organisation name and its logo.
 * Tapping a row whose isleaf value is "1" opens another instance of this list, using that row's
 * orgid as the new parent. Any other non-empty value opens the insert screen with the row itself.
 * The options menu opens search or the record list, and the list reloads every time the screen
 * resumes.
 */
package com.alnevia.app.branch;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnevia.app.R;
import com.alnevia.app.news.BranchListSearchActivity;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

public class BranchListActivity extends BasePageListActivity<BranchListBean> {

    /**
     * Parent organisation id and title taken from the intent. Both go into every list request
     * through addParams.
     */
    protected String pid = "";
    protected String orgName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These are read before super.onCreate, so they are already set if the base setup builds a
        // request.
        pid = AppUtils.getExtra("pid", String.class, getIntent());
        orgName = AppUtils.getExtra("orgname", String.class, getIntent());
        Log.e("devlog", "orgname = " + orgName);

        super.onCreate(savedInstanceState);
        // The title is replaced only when a name was passed, so a top-level open without an
        // orgname keeps the default title.
        if (!TextUtils.isEmpty(orgName)) {
            setTitleText(orgName);
        }
    }

    @Override
    protected String getUrl() {
        return "http://app.portal.example:8080/portal/partBarchListManager/list.do";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.subtitle_image_arrow;
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<BranchListBean>>() {
        };
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {
        Log.e("devlog", "orgname = " + orgName);
        Log.e("devlog", "pid = " + pid);
        // Both parameters are always sent, even when empty, as with the search and top-level
        // opens.
        builder.addQueryParameter("pid", pid).addQueryParameter("orgname", orgName)
                .build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume, including the first one after onCreate, reloads the list
        // when the user returns from a child screen.
        onRefresh(true);
    }

    @Override
    public void handleData(boolean isRefresh, List<BranchListBean> list, String hasNext) {
        super.handleData(isRefresh, list, hasNext);
    }

    @Override
    protected void onRequestFailed(Throwable e) {

    }

    @Override
    protected void convertItem(ViewHolder holder, final BranchListBean bean) {
        holder.setText(R.id.title, bean.getOrgname());
        // The item layout's subtitle is hidden, so each row shows only the name and the image.
        holder.setVisible(R.id.subtitle, false);

        ImageView view = (ImageView) holder.getView(R.id.image);
        // Glide shows the placeholder icon until the logo loads, then center-crops it with a
        // cross-fade.
        Glide.with(context)
                .load(bean.getLogo_attach())
                .placeholder(R.drawable.icon_gcd)
                .centerCrop()
                .crossFade()
                .into(view);
    }

    @Override
    protected void onItemClicked(int position, BranchListBean bean) {
        // Rows with a null or empty isleaf do nothing when tapped.
        if (TextUtils.isEmpty(bean.getIsleaf())) {
            return;
        }
        if (bean.getIsleaf().equals("1")) {
            Bundle bundle = new Bundle();
            // The tapped row's orgid becomes the pid of the next list, so that list shows this
            // organisation's children under its name.
            bundle.putString("pid", bean.getOrgid());
            bundle.putString("orgname", bean.getOrgname());
            AppUtils.openActivity(this, BranchListActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            // The whole row is passed as a Serializable under "bean" for the insert screen.
            bundle.putSerializable("bean", bean);
            AppUtils.openActivity(this, MyBranchInsertActivity.class, bundle);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_insert_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_search:
                Bundle bundle = new Bundle();
                // Search starts with an empty pid rather than the current parent.
                bundle.putString("pid", "");
                AppUtils.openActivity(this, BranchListSearchActivity.class, bundle);
                break;
            case R.id.person_jl:
                AppUtils.openActivity(this, MyBranchInsertRecordActivity.class);
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
