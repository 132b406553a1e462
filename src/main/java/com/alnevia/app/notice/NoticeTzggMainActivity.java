/*
 * Adds three filter tabs on top of the notice list: important, unread and all. Choosing a tab
 * rewrites the inherited important and unread fields and then refreshes, so the next request
 * carries the matching query.
 */
package com.alnevia.app.notice;

import android.os.Bundle;
import android.support.design.widget.TabLayout;

import com.alnevia.app.R;

/**
 * 通知公告主页: 重要通知、未读通知、通知公告三个标签，extra "index" 选中标签(2 为全部通知公告)
 */
public class NoticeTzggMainActivity extends NoticeTzggListActivity implements TabLayout.OnTabSelectedListener {
    public static final int TAB_IMPORTANT = 0;
    public static final int TAB_UNREAD = 1;
    public static final int TAB_ALL = 2;

    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabLayout = findViewById(R.id.notice_tabs);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_notice_important));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_notice_unread));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.title_notice_tzgg));
        // The "index" extra picks the tab, defaulting to TAB_ALL; an index outside 0 to 2 gives a
        // null tab and leaves the first added tab selected.
        int index = getIntent().getIntExtra("index", TAB_ALL);
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null) {
            tab.select();
        }
        // The filter is set by hand here because the listener is only added on the next line, so
        // this first selection triggers no callback and no extra refresh.
        setFilter(tabLayout.getSelectedTabPosition());
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_tzgg_main;
    }

    private void setFilter(int tab) {
        // E.g. tab 1 gives important null and unread "1"; tab 2 clears both, so the query has no
        // filter.
        important = tab == TAB_IMPORTANT ? "1" : null;
        unread = tab == TAB_UNREAD ? "1" : null;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        setFilter(tab.getPosition());
        startRefreshing();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
