/*
 * Shows five channel news lists as tabs in a ViewPager. onCreateView inflates and binds the
 * layout. onViewCreated then builds a TabPagerAdapter of ChannelNewsFragment pages and links the
 * TabLayout to the pager. Finally, in a task posted to the tab layout, it uses reflection on the
 * TabLayout's mTabStrip field to give each tab an equal share of the width with fixed dip margins.
 */
package com.alnevia.app.dbuild;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alnevia.app.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DSMainFragment extends Fragment {
    private String pendingChannelId = "";
    private String pendingChannelName = "";

    @Bind(R.id.tabLayout) TabLayout mTabLayout;
    @Bind(R.id.viewPager) ViewPager mViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ds_main_home, container, false);
        // Must come before setBackgroundResource, because this call is what fills mTabLayout.
        ButterKnife.bind(this, view);
        mTabLayout.setBackgroundResource(R.color.white);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The tabs are set up before super.onViewCreated; the views are already bound by
        // onCreateView.
        setupTabs(mViewPager, mTabLayout);
        super.onViewCreated(view, savedInstanceState);
    }

    private void setupTabs(ViewPager viewPager, final TabLayout tabLayout) {
        TabPagerAdapter sectionsPagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        // Only the first tab also carries param_type 200, via createChannelFragmentWithType; the
        // other tabs carry just the channel id.
        sectionsPagerAdapter.addFragment(createChannelFragmentWithType("226"), getString(R.string.lable_ds_all));
        sectionsPagerAdapter.addFragment(createChannelFragment("719"), getString(R.string.lable_ds_sp));
        sectionsPagerAdapter.addFragment(createChannelFragment("721"), getString(R.string.lable_ds_zz));
        sectionsPagerAdapter.addFragment(createChannelFragment("720"), getString(R.string.lable_ds_gs));
        sectionsPagerAdapter.addFragment(createChannelFragment("2139"), getString(R.string.lable_ds_hsjl));


        viewPager.setAdapter(sectionsPagerAdapter);
        // Keeps up to two pages on each side of the current one alive, so swiping between
        // neighbouring tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        // Posted so it runs after the tab views created by setupWithViewPager exist. Any exception
        // from the reflective padding is swallowed, and the tabs keep their default layout.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    setTabPadding(tabLayout, 10, 10);
                } catch (Exception e) {
                }
            }
        });
    }

    public ChannelNewsFragment createChannelFragment(String channelId){
        Bundle bundle = new Bundle();
        bundle.putString("key_channel_id", channelId);
        ChannelNewsFragment fragment = new ChannelNewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public ChannelNewsFragment createChannelFragmentWithType(String channelId){
        Bundle bundle = new Bundle();
        bundle.putString("key_channel_id", channelId);
        bundle.putString("param_type", "200");
        ChannelNewsFragment fragment = new ChannelNewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Pages and titles are kept in two parallel lists that addFragment appends to together, so
     * position i maps to the i-th fragment and the i-th title.
     */
    public static class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override public int getCount() {
            return fragments.size();
        }

        @Override public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * getDeclaredField looks only at the runtime class of the TabLayout, so the field must be
     * declared on that exact class. Its value is expected to be a LinearLayout holding one child
     * per tab.
     */
    public void setTabPadding(TabLayout mTabLayout, int leftDip, int rightDip) {
        Class<?> tabLayout = mTabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(mTabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Dip values become pixels using the system display metrics, and the int cast truncates
        // the result. For example, 10 dip at density 2.0 gives 20 px.
        int left = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip's width equally among all tabs. Each tab's
            // own padding is cleared first, and the spacing comes only from the left and right
            // margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
