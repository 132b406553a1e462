/*
 * A two-tab screen with the yearly score list first and the join log list second. Both fragments
 * get the same type, title and org_id read from the intent extras. ButterKnife fills mTabLayout
 * and mViewPager after the content view is set, and the tabs are then linked to the pager.
 */
package com.alnevia.app.jf_new;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alnevia.app.R;
import com.alnevia.app.news.NewsPagerAdapter;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.common.ui.BaseActionbarActivity;

public class YearJfMainActivity extends BaseActionbarActivity {
    private String title;
    private String type;
    private String orgId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jf_check_home);

        // This must come after setContentView so that the tab layout and pager exist to bind.
        ButterKnife.bind(this);
        title = AppUtils.getExtra("title", String.class, getIntent());
        orgId = AppUtils.getExtra("org_id", String.class, getIntent());
        setTitleText(title);
        type = AppUtils.getExtra("type", String.class, getIntent());

        NewsPagerAdapter adapter = new NewsPagerAdapter(getSupportFragmentManager());

        YearJfDetailFragmentByType yearJfListFragment = new YearJfDetailFragmentByType();
        Bundle yearJfDetailFragment = new Bundle();
        yearJfDetailFragment.putString("type", type);
        yearJfDetailFragment.putString("title", title);
        yearJfDetailFragment.putString("org_id", orgId);

        yearJfListFragment.setArguments(yearJfDetailFragment);


        JoinLogListFragment joinLogListFragment = new JoinLogListFragment();
        Bundle joinLogParams = new Bundle();
        joinLogParams.putString("type", type);
        joinLogParams.putString("title", title);
        joinLogParams.putString("org_id", orgId);
        joinLogListFragment.setArguments(joinLogParams);


        // Pages are added in tab order, so the yearly scores tab comes first.
        adapter.addPage(yearJfListFragment, getString(R.string.lable_nddf));
        adapter.addPage(joinLogListFragment, getString(R.string.lable_dtjl));


        mViewPager.setAdapter(adapter);
        // Keeps both pages alive, so switching tabs does not destroy the other page.
        mViewPager.setOffscreenPageLimit(2);

        // Tabs are created from the pager adapter's pages.
        mTabLayout.setupWithViewPager(mViewPager);
    }


    /**
     * These fields are package-visible so that the ButterKnife binder can assign them.
     */
    @Bind(R.id.tabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;


}
