/*
 * Shows the user's saved items and browsing history as two tabs in one activity. onCreate inflates
 * the layout, binds mTabs and mViewpager, builds the pager through setupViewPager, sets the screen
 * title and adds dividers between the tabs. The pages come from getSingleFragment and
 * getTopicFragment, and TabFragmentAdapter serves them by position.
 */
package com.alnevia.app.my_message;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alnevia.app.R;
import com.alnevia.app.user.UserVo;
import com.alnevia.common.ui.BaseActionbarActivity;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends BaseActionbarActivity {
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
        // Must run after setContentView so the binder can find both views; the lines below need
        // the fields set.
        ButterKnife.bind(this);
        setupViewPager(mViewpager, mTabs);
        setTitleText(R.string.title_my_history);
        // The cast relies on the tab layout's first child being the LinearLayout of tab views; the
        // divider goes only between the two tabs and is inset 10 dp.
        LinearLayout linearLayout = (LinearLayout) mTabs.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        linearLayout.setDividerPadding(dip2px(10));
    }

    /**
     * Rounds dp to the nearest device pixel for non-negative input: 10 dp at density 1.5 gives
     * 15.0 + 0.5, cast to 15.
     */
    public int dip2px(int dip) {
        final float scale = getResources().getDisplayMetrics().density;
        double v = dip * scale;
        return (int) (v + 0.5);
    }

    private void setupViewPager(ViewPager viewPager, TabLayout tabLayout) {
        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager());
        // Saved items come first and history second, and the tab titles follow this order.
        adapter.addFragment(getSingleFragment("175"), getString(R.string.lable_my_save));
        adapter.addFragment(getTopicFragment("174"), getString(R.string.lable_my_history));
        viewPager.setAdapter(adapter);
        // With two pages, a limit of 2 keeps both loaded.
        viewPager.setOffscreenPageLimit(2);

        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Returns a new history fragment with no arguments set.
     */
    public MyHistoryFragment getTopicFragment(String channelId) {
        return new MyHistoryFragment();
    }
    /**
     * Returns a new saved-items fragment with no arguments set.
     */
    public MyCollectionFragment getSingleFragment(String channelId) {
        return new MyCollectionFragment();
    }

    /**
     * Holds fragments and titles in parallel lists; addFragment appends to both so one index names
     * one page, and getCount is the fragment count.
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
