/*
 * Lists branches for one business type page by page, with banners and organisation and person
 * counts above the list, and opens a branch page when a row is tapped. The business code comes
 * from the intent, goes into each page request and is passed on to EbranchHomeListActivity along
 * with the tapped branch's name and id. handleData keeps ebranchList and the adapter in step.
 * onResume reloads the first page each time the screen comes back.
 */
package com.alnevia.app.Ebranch;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alnevia.app.R;
import com.alnevia.app.branch.ShowBranchListActivity;
import com.alnevia.app.ehome.country.OrgSearchActivity;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

public class EbranchListNewActivity extends BasePageListActivity<EbranchListBean> {
    public static final String KEY_CODE = "business_code";
    public static final String KEY_TITLE = "title";

    private EbranchHeaderAdapter listAdapter;

    private List<EbranchListBean> ebranchList = new ArrayList<EbranchListBean>();
    @Bind(R.id.org_count)
    TextView mOrgCount;
    @Bind(R.id.per_count)
    TextView mPerCount;
    private String businessCode;
    private UserVo loginUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate in case the base setup calls createAdapter, which passes it
        // to the adapter. It uses EbranchHomeListActivity's key, the same key onItemClicked passes
        // on.
        businessCode = AppUtils.getExtra(EbranchHomeListActivity.KEY_BUSINESS_CODE, String.class, getIntent());
        super.onCreate(savedInstanceState);
        loginUser = UserVo.getLoginUserInfo(this);
        setTitleText(AppUtils.getExtra(KEY_TITLE, String.class, getIntent()));
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_layout_branch_list;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.subtitle_image_arrow;
    }

    @Override
    protected BaseAdapter createAdapter() {
        listAdapter = new EbranchHeaderAdapter(this);
        listAdapter.setBusinessCode(businessCode);
        return listAdapter;
    }

    @Override
    protected void onRequestFailed(Throwable error) {

    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<EbranchListBean>>() {
        };
    }

    @Override
    protected String getUrl() {
        return "http://app.portal.example:8080/portal/organizationFP/getVillageListByPageFP.do";
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {
        builder.addQueryParameter("businessTypeCode", businessCode);
        // loginUser is assigned only after super.onCreate and may be null, so user_id is added
        // only when a user is known.
        if (loginUser != null) {
            builder.addQueryParameter("user_id", loginUser.getUser_id());
        }
    }

    @Override
    public void handleData(boolean isSuccess, List<EbranchListBean> dataList, String response) {
        // A result of 0 ends handling before the list, banners or counts change.
        EbranchListBean.httpEbranchListBean httpEbranchListBean = AppUtils.gson.fromJson(response, EbranchListBean.httpEbranchListBean.class);
        if (httpEbranchListBean.getResult() == 0) {
            return;
        }
        // On success the page replaces ebranchList and the counts come from orgCount; when
        // orgCount is missing, both labels show the no-statistics text. Otherwise dataList is
        // appended to ebranchList with fresh banners, and the counts stay as they were.
        if (isSuccess) {
            ebranchList = dataList;
            listAdapter.setEbranchList(dataList);
            listAdapter.setBannerList(httpEbranchListBean.getTop());
            OrgCount orgCount = httpEbranchListBean.getOrgCount();
            if (orgCount != null) {
                // Each sum is turned into a string and placed into its count string resource.
                mOrgCount.setText(getString(R.string.label_org_count, "" + orgCount.getOrgSum()));
                mPerCount.setText(getString(R.string.label_person_count, "" + orgCount.getPerSum()));
            } else {
                mOrgCount.setText(getString(R.string.label_no_statistics));
                mPerCount.setText(getString(R.string.label_no_statistics));
            }
            listAdapter.notifyDataSetChanged();
        } else {
            ebranchList.addAll(dataList);
            listAdapter.setEbranchList(ebranchList);
            listAdapter.setBannerList(httpEbranchListBean.getTop());
            listAdapter.notifyDataSetChanged();
        }
        listAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onItemClicked(int i, EbranchListBean item) {
        // The tapped branch's name becomes the next page's title and its id the org id.
        // businessCode goes along so that page requests menus for the same business type.
        Bundle args = new Bundle();
        args.putString(EbranchHomeListActivity.KEY_TITLE, item.getOrgname());
        args.putString(EbranchHomeListActivity.KEY_ORG_ID, item.getOrgid());
        args.putString(EbranchHomeListActivity.KEY_BUSINESS_CODE, businessCode);
        AppUtils.openActivity(this, EbranchHomeListActivity.class, args);
    }

    @Override
    protected void convertItem(ViewHolder holder, EbranchListBean item) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the counts and list after returning from a branch or
        // search page. On first start it runs right after onCreate.
        onRefresh(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_mlxc, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        switch (i) {
            // Search and tree items are consumed here by returning true; any other item goes to
            // the base handler.
            case R.id.action_search:
                AppUtils.openActivity(this, OrgSearchActivity.class);
                return true;
            case R.id.icon_tree:
                Bundle args1 = new Bundle();
                // The tree screen always starts from this fixed pid value.
                args1.putString("pid", "220000");
                AppUtils.openActivity(this, ShowBranchListActivity.class, args1);
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
