/*
 * Screen with two swipeable tabs, each a ChannelNewsFragment for a fixed channel id, plus a search
 * action in the toolbar. onCreate sets the layout, binds the views with ButterKnife and builds the
 * tab adapter, then draws dividers between the tabs. TabPagerAdapter keeps fragments and titles in
 * two lists filled in the same order, one entry per page. The ViewPager reads pages and TabLayout
 * reads titles from those lists.
 */
package com.alnevia.app.ykt;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alnevia.app.R;
import com.alnevia.app.dbuild.ChannelNewsFragment;
import com.alnevia.app.news.NewsSearchActivity;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.common.ui.BaseActionbarActivity;

import java.util.ArrayList;
import java.util.List;

public class HhxxMainActivity extends BaseActionbarActivity {
    @Bind(R.id.tabLayout)
    TabLayout mTabs;
    @Bind(R.id.viewPager)
    ViewPager mViewpager;

    private String title = "";
    private String subtitle = "";
    private UserVo currentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_my_message_home);
        currentUser = UserVo.getLoginUserInfo(this);
        // Must follow setContentView so the views exist, and precede setupTabs, which uses mTabs
        // and mViewpager.
        ButterKnife.bind(this);
        setupTabs(mViewpager, mTabs);
        // A TabLayout's first child is its tab strip, a LinearLayout holding one view per tab;
        // middle dividers put a line between tabs, inset by 10 dp at each end.
        LinearLayout linearLayout = (LinearLayout) mTabs.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        linearLayout.setDividerPadding(dip2px(10));

    }

    /**
     * Converts dp to pixels rounding half up: at density 2.0, 10 dp gives 20.0 + 0.5 and truncates
     * to 20; at density 1.5 it gives 15.0 + 0.5, again 15.
     */
    public int dip2px( int dpValue) {
        final float scale = this.getResources().getDisplayMetrics().density;
        double px = dpValue * scale;
        return (int) (px + 0.5);
    }

    /**
     * Page order follows the addFragment calls: channel "2000" first, then "1999". With an
     * offscreen limit of 2 and only two pages, both fragments stay loaded while swiping.
     * setupWithViewPager creates one tab per page and titles it from getPageTitle.
     */
    private void setupTabs(ViewPager viewPager, TabLayout tabs) {
        HhxxMainActivity.TabPagerAdapter adapter = new HhxxMainActivity.TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(getTopicFragment("2000"), getString(R.string.lable_ds_tw));
        adapter.addFragment(getTopicFragment("1999"), getString(R.string.lable_ds_sp));
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(2);
        tabs.setupWithViewPager(viewPager);
    }

    /**
     * The channel id goes into the fragment arguments under "key_channel_id".
     */
    public ChannelNewsFragment getTopicFragment(String topicId) {
        Bundle args = new Bundle();
        args.putString("key_channel_id", topicId);
        ChannelNewsFragment fragment = new ChannelNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * fragments and titles are parallel lists sharing an index, so getPageTitle(i) names the page
     * getItem(i) returns.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Adds one page and its tab title at the same index; call it before the adapter is
         * attached to the ViewPager, which reads the page count from the list.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        // Fragment shown on the given page
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        // Number of pages
        @Override
        public int getCount() {
            return fragments.size();
        }

        // Tab title of the given page
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the search item is handled here, opening NewsSearchActivity; other items go to the
        // base activity.
        if (item.getItemId() == R.id.action_search) {
            AppUtils.openActivity(this, NewsSearchActivity.class);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
