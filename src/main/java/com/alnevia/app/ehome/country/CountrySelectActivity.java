/*
 * Lets the user pick an area step by step, or search branches by name. The sz, qx, jdxc and xc
 * rows each open AreaListActivity with a parent code and the next level, from 1 to 4. The list
 * posts the chosen AreaBean on EventBus, and onAreaSelected stores it and shows its name on the
 * matching row. A level-4 pick opens EbranchHomeListActivity. The activity stays registered from
 * onCreate to onDestroy, so picks arrive while the list screen is on top.
 */
package com.alnevia.app.ehome.country;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevia.app.Ebranch.EbranchHomeListActivity;
import com.alnevia.app.R;
import com.alnevia.app.branch.ShowBranchListActivity;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.widght.TitleArrowLineItem;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.util.EventBus;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.ClearableEditText;
import com.squareup.otto.Subscribe;

public class CountrySelectActivity extends BaseActionbarActivity {

    @Bind(R.id.search)
    ClearableEditText mSearch;
    @Bind(R.id.sz)
    TitleArrowLineItem mSz;
    @Bind(R.id.qx)
    TitleArrowLineItem mQx;
    @Bind(R.id.jdxc)
    TitleArrowLineItem mJdxc;
    @Bind(R.id.xc)
    TitleArrowLineItem mXc;

    /**
     * Current picks, filled by onAreaSelected. qx needs province; jdxc needs province and, unless
     * zg is 1, county; xc needs town.
     */
    private AreaBean province;
    private AreaBean county;
    private AreaBean town;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_select);
        // Binding must follow setContentView so that the @Bind fields are set before mSearch is
        // used below.
        ButterKnife.bind(this);

        mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action runs the search, whatever its actionId, and returning true
                // consumes it.
                searchBranch();
                return true;
            }
        });

        EventBus.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register in onCreate, so a destroyed screen no longer receives AreaBean
        // posts.
        EventBus.getInstance().unregister(this);
    }

    @Subscribe
    public void onAreaSelected(AreaBean areaBean) {
        // Branches on the level the list wrote onto the item. A level-1 pick drops county and town
        // and clears their labels. A level-2 pick drops town. A level-3 pick changes only town.
        if (areaBean.getLevel() == 1) {
            province = areaBean;
            //zg 为 1 时没有区县一级
            if (province.getZg() == 1) {
                mQx.setVisibility(View.GONE);
            } else {
                mQx.setVisibility(View.VISIBLE);
            }
            mSz.setDetail(areaBean.getName());
            mQx.setDetail("");
            county = null;
            town = null;
            mJdxc.setDetail("");
        } else if (areaBean.getLevel() == 2) {
            county = areaBean;
            town = null;
            mQx.setDetail(areaBean.getName());
            mJdxc.setDetail("");
        } else if (areaBean.getLevel() == 3) {
            town = areaBean;
            mJdxc.setDetail(areaBean.getName());
        } else if (areaBean.getLevel() == 4) {
            // Level 4 is not stored; it leads straight to the branch list, with the area's code
            // passed as orgId.
            Bundle bundle = new Bundle();
            bundle.putString("title", areaBean.getName());
            bundle.putString("orgId", areaBean.getCode());
            bundle.putString("key_business_code", "500100001");
            AppUtils.openActivity(CountrySelectActivity.this, EbranchHomeListActivity.class, bundle);
        }
    }

    /**
     * 搜索
     */
    @OnClick(2131296621)
    public void search() {
        searchBranch();
    }

    /**
     * 检索
     */
    private void searchBranch() {
        String content = mSearch.getText().toString();

        // An empty field shows a toast and opens nothing.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(CountrySelectActivity.this, R.string.toast_input_country_name);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("pid", "");
        bundle.putString("orgname", content);
        AppUtils.openActivity(CountrySelectActivity.this, ShowBranchListActivity.class, bundle);
    }

    /**
     * 一级区域
     */
    @OnClick(R.id.sz)
    public void sz() {
        Bundle bundle = new Bundle();
        bundle.putString(AreaListActivity.KEY_AREA_CODE, "220000");
        bundle.putInt(AreaListActivity.KEY_AREA_LEVEL, 1);
        AppUtils.openActivity(CountrySelectActivity.this, AreaListActivity.class, bundle);
    }

    /**
     * 区县
     */
    @OnClick(R.id.qx)
    public void qx() {
        if (province == null)
            return;

        // When zg is 1, this step is skipped and jdxc lists the province's children directly.
        if (province.getZg() == 1)
            return;

        Bundle bundle = new Bundle();
        bundle.putString(AreaListActivity.KEY_AREA_CODE, province.getCode());
        bundle.putInt(AreaListActivity.KEY_AREA_LEVEL, 2);
        AppUtils.openActivity(CountrySelectActivity.this, AreaListActivity.class, bundle);
    }

    /**
     * 街道/乡村
     */
    @OnClick(R.id.jdxc)
    public void jdxc() {
        if (province == null)
            return;

        // Example: with zg 1, the level-3 list uses the province's code. Otherwise it needs a
        // county pick and uses the county's code, and it does nothing until a county is picked.
        if(province.getZg() == 1){
            Bundle bundle = new Bundle();
            bundle.putString(AreaListActivity.KEY_AREA_CODE, province.getCode());
            bundle.putInt(AreaListActivity.KEY_AREA_LEVEL, 3);
            AppUtils.openActivity(CountrySelectActivity.this, AreaListActivity.class, bundle);
        }else {
            if (county == null)
                return;

            Bundle bundle = new Bundle();
            bundle.putString(AreaListActivity.KEY_AREA_CODE, county.getCode());
            bundle.putInt(AreaListActivity.KEY_AREA_LEVEL, 3);
            AppUtils.openActivity(CountrySelectActivity.this, AreaListActivity.class, bundle);
        }

    }

    /**
     * 村
     */
    @OnClick(R.id.xc)
    public void xc() {
        // Needs a level-3 pick first. The list it opens posts level 4, which onAreaSelected turns
        // into a branch screen.
        if (town == null)
            return;

        Bundle bundle = new Bundle();
        bundle.putString(AreaListActivity.KEY_AREA_CODE, town.getCode());
        bundle.putInt(AreaListActivity.KEY_AREA_LEVEL, 4);
        AppUtils.openActivity(CountrySelectActivity.this, AreaListActivity.class, bundle);
    }

}
