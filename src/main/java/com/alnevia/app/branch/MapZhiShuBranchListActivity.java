/*
 * Lists organizations of a given kind from a separate endpoint and always sends directly_kind
 * along with the parent id and name. Only the top level uses this class. Rows flagged "1" open
 * MapBranchListActivity, which uses the inherited endpoint and receives no kind, and other rows
 * open the organization's home list.
 */
package com.alnevia.app.branch;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;

import com.alnevia.app.Ebranch.EbranchHomeListActivity;
import com.alnevia.app.utils.AppUtils;

import okhttp3.HttpUrl;

public class MapZhiShuBranchListActivity extends BranchListActivity {

    public static final String ZS_KIND_GX = "2";
    public static final String ZS_KIND_QY = "3";

    private String kind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so kind is ready if the base setup calls addParams.
        kind = AppUtils.getExtra("kind", String.class, getIntent());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {
        // Unlike MapBranchListActivity, directly_kind is added even when kind is empty or absent.
        builder.addQueryParameter("pid", pid).addQueryParameter("orgname", orgName)
                .addQueryParameter("directly_kind", kind)
                .build();
    }

    @Override
    protected String getUrl() {
        return "http://app.example:8080/server/organization/directlyList.do";
    }

    @Override
    protected void onItemClicked(int position, BranchListBean item) {
        if (item.getIsleaf().equals("1")) {
            Bundle b = new Bundle();
            b.putString("pid", item.getOrgid());
            b.putString("orgname", item.getOrgname());
            // The bundle carries no "kind", so the next level sends no directly_kind filter.
            AppUtils.openActivity(MapZhiShuBranchListActivity.this, MapBranchListActivity.class, b);

        } else {
            Bundle bb = new Bundle();
            bb.putString("title", item.getOrgname());
            bb.putString("orgId", item.getOrgid());
            String businessTypeCode = item.getBusinessTypeCode();
            // An empty or null code is replaced by the same fixed default code the other branch
            // lists use.
            String businessCode = TextUtils.isEmpty(businessTypeCode) ? "500100001" : businessTypeCode;
            bb.putString("key_business_code", businessCode);
            AppUtils.openActivity(MapZhiShuBranchListActivity.this, EbranchHomeListActivity.class, bb);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything leaves no option items.
        return true;
    }
}
