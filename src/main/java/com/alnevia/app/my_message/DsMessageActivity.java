/*
 * Shows three news channels as swipeable tabs in one activity, with a search action in the action
 * bar. onCreate inflates the layout, binds mTabs and mViewpager, fills the pager through
 * setupViewPager and then styles the tab strip with dividers. Each page is a ChannelNewsFragment
 * built by getTopicFragment with its channel id in the arguments, and TabFragmentAdapter serves
 * those fragments and their titles by position. The search menu item opens the news search screen.
 */
package com.alnevia.app.my_message;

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

public class DsMessageActivity extends BaseActionbarActivity {
    private String subtitle = "";
    private String searchKeyword = "";
    @Bind(R.id.tabLayout)
    TabLayout mTabs;
    @Bind(R.id.viewPager)
    ViewPager mViewpager;

    private UserVo loginUser;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_my_message_home);
        loginUser = UserVo.getLoginUserInfo(this);
        // Binding must follow setContentView, since the binder looks up the tab layout and pager
        // in the content view; setupViewPager and the divider code below both need these fields
        // set.
        ButterKnife.bind(this);
        setupViewPager(mViewpager, mTabs);
        // The cast expects the tab layout's first child to be the LinearLayout holding the tab
        // views, which setupViewPager has just filled; middle dividers go only between tabs, not
        // before the first or after the last, and each is inset 10 dp.
        LinearLayout linearLayout = (LinearLayout) mTabs.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        linearLayout.setDividerPadding(dip2px(10));
    }

    /**
     * Converts density-independent pixels to device pixels, rounded to the nearest pixel for
     * non-negative input: at density 2.625, 10 dp gives 26.25 + 0.5 = 26.75, truncated to 26.
     */
    public int dip2px(int dip) {
        final float scale = getResources().getDisplayMetrics().density;
        double v = dip * scale;
        return (int) (v + 0.5);
    }

    private void setupViewPager(ViewPager viewPager, TabLayout tabLayout) {
        // Tabs appear in the order fragments are added, and the adapter hands out each fragment
        // and its title by that position.
        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(getTopicFragment("719"), getString(R.string.lable_ds_sp));
        adapter.addFragment(getTopicFragment("721"), getString(R.string.lable_ds_zz));
        adapter.addFragment(getTopicFragment("720"), getString(R.string.lable_ds_gs));
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps pages up to two away from the current one alive, so with three pages
        // all stay loaded while swiping.
        viewPager.setOffscreenPageLimit(2);

        // Creates one tab per page from the adapter's page titles and keeps tab selection and
        // pager swipes in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The channel id goes into the fragment's arguments under "key_channel_id", set before the
     * fragment is attached to the pager.
     */
    public ChannelNewsFragment getTopicFragment(String channelId) {
        ChannelNewsFragment fragment = new ChannelNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_channel_id", channelId);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // Returning true makes the inflated search menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if(item.getItemId()==R.id.action_search){
        	// The search item is consumed here; any other item falls through to the base class.
        	AppUtils.openActivity(this, NewsSearchActivity.class);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Keeps fragments and titles in two parallel lists; addFragment appends to both, so index i of
     * each belongs to the same page, and getCount follows the fragment list.
     */
    public static class TabFragmentAdapter extends FragmentPagerAdapter{
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabFragmentAdapter(FragmentManager manager) {
            super(manager);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        /**
         * The pager only asks for positions below getCount, so the list lookup stays in range.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

    }
}
