/*
 * Lists organizations for a map view and adds header totals of organizations and people to the
 * inherited branch list. An optional kind extra is read before the base setup runs, and it narrows
 * the request through a directly_kind parameter. Each response is parsed twice: once here into a
 * summary bean for the counts, then by the base class into rows. Clicking a row opens either
 * another level of this same list or the home list of that organization.
 */
package com.alnevia.app.branch;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alnevia.app.Ebranch.EbranchHomeListActivity;
import com.alnevia.app.Ebranch.HttpMapBranchListBean;
import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;

import java.util.List;

import okhttp3.HttpUrl;

public class MapBranchListActivity extends BranchListActivity {

    public static final String ZS_KIND_GX = "2";
    public static final String ZS_KIND_QY = "3";

    private String kind;
    @Bind(R.id.per_count)
    TextView mPerCount;
    @Bind(R.id.org_count)
    TextView mOrgCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map_branch_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so kind is already set if the base setup issues the first
        // request through addParams.
        kind = AppUtils.getExtra("kind", String.class, getIntent());
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {
        builder.addQueryParameter("pid", pid).addQueryParameter("orgname", orgName);
        // The filter is sent only when the extra was given; a deeper level opened from
        // onItemClicked gets no kind extra, so it lists without the filter.
        if (!TextUtils.isEmpty(kind))
            builder.addQueryParameter("directly_kind", kind);
        builder.build();
    }

    @Override
    protected void onItemClicked(int position, BranchListBean item) {
        // "1" opens a nested list keyed by this organization as pid; any other value opens the
        // organization's home list.
        if (item.getIsleaf().equals("1")) {
            Bundle b = new Bundle();
            b.putString("pid", item.getOrgid());
            b.putString("orgname", item.getOrgname());
            AppUtils.openActivity(MapBranchListActivity.this, MapBranchListActivity.class, b);

        } else {
            Bundle bb = new Bundle();
            bb.putString("title", item.getOrgname());
            bb.putString("orgId", item.getOrgid());
            String businessTypeCode = item.getBusinessTypeCode();
            // An empty or null business type code falls back to a fixed default code.
            String businessCode = TextUtils.isEmpty(businessTypeCode) ? "500100001" : businessTypeCode;
            bb.putString("key_business_code", businessCode);
            AppUtils.openActivity(MapBranchListActivity.this, EbranchHomeListActivity.class, bb);
        }
    }

    @Override
    public void handleData(boolean fresh, List<BranchListBean> list, String json) {
        HttpMapBranchListBean bean = AppUtils.gson.fromJson(json, HttpMapBranchListBean.class);
        // A result of 0 returns before super.handleData, so both the rows and the counts stay as
        // they were.
        if(bean.getResult() == 0) return;
        // Counts are refreshed only on a fresh load, not when a later page is appended.
        if (fresh) {
            mOrgCount.setText(getString(R.string.label_org_count, "" + bean.getOrg_numbers()));
            mPerCount.setText(getString(R.string.label_person_count, "" + bean.getOrg_users()));
        }
        super.handleData(fresh, list, json);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything leaves the activity with no option items.
        return true;
    }
}
