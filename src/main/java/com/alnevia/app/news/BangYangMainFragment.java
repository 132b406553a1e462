/*
 * Shows two news channel pages in a view pager under a tab strip. onCreateView inflates and binds
 * the views. onViewCreated then builds a pager adapter with one fragment per channel id and links
 * it to the tabs. A runnable posted to the tab layout then respaces the tab views through
 * reflection. onTabSelected and onPageSelected each move the other view to the matching position,
 * and onDestroyView releases the bound views.
 */
package com.alnevia.app.news;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alnevia.app.R;
import com.alnevia.app.dbuild.ProvinceNewsFragment;
import com.alnevia.app.dbuild.ProvinceNewsFragment2;
import com.alnevia.app.my_message.DsMessageActivity;

import java.lang.reflect.Field;

public class BangYangMainFragment extends Fragment implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {
    @Bind(R.id.tabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, the inflated view is returned for the container to add itself.
        View view = inflater.inflate(R.layout.fragment_yw_tablayout, container, false);
        ButterKnife.bind(this, view);
        mTabLayout.setBackgroundResource(R.color.white);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView's binding, so mViewPager and mTabLayout are non-null here.
        setupTabs(mViewPager, mTabLayout);
        super.onViewCreated(view, savedInstanceState);
    }


    private void setupTabs(ViewPager viewPager, TabLayout tabLayout) {
        // The child fragment manager keeps the page fragments owned by this fragment.
        DsMessageActivity.TabFragmentAdapter adapter = new DsMessageActivity.TabFragmentAdapter(getChildFragmentManager());
        // Page order is tab order: channel 217 uses ProvinceNewsFragment and channel 225 uses
        // ProvinceNewsFragment2, with titles from string resources.
        adapter.addFragment(createChannelFragment("217"), getString(R.string.lable_ds_sp));
        adapter.addFragment(createChannelListFragment("225"), getString(R.string.lable_ds_tw));

        viewPager.setAdapter(adapter);
        // A limit of 2 keeps the neighbouring pages in memory, so with two pages neither is torn
        // down when switching.
        viewPager.setOffscreenPageLimit(2);
        // Tabs are created from the adapter's page titles and follow the pager's current page.
        tabLayout.setupWithViewPager(viewPager);
        // Respacing is posted so the tab views exist in the strip first; any exception is
        // swallowed and the default spacing stays.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    setTabStripMargins(mTabLayout, 60, 60);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Reads TabLayout's private mTabStrip field by reflection, then gives every tab view zero
     * padding, equal weight and the given margins in dp.
     */
    public void setTabStripMargins(TabLayout layout, int margin_left, int margin_right) {

        Class<?> tabLayout = layout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(layout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dp to pixels with the system display metrics; for example, 60 dp at density 2.0
        // gives 120 px.
        int margin_left_pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin_left, Resources
                .getSystem().getDisplayMetrics());
        int margin_right_pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin_right, Resources
                .getSystem().getDisplayMetrics());

        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);


            // A width of 0 with weight 1 splits the strip's width equally among the tabs after the
            // margins are taken off.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = margin_left_pixels;
            params.rightMargin = margin_right_pixels;
            child.setLayoutParams(params);
            child.invalidate();
        }

    }

    /**
     * The channel id reaches the page fragment as the key_channel_id argument.
     */
    public ProvinceNewsFragment createChannelFragment(String channelId) {
        Bundle args = new Bundle();
        args.putString("key_channel_id", channelId);
        ProvinceNewsFragment fragment = new ProvinceNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ProvinceNewsFragment2 createChannelListFragment(String channelId) {
        Bundle args = new Bundle();
        args.putString("key_channel_id", channelId);
        ProvinceNewsFragment2 fragment = new ProvinceNewsFragment2();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super.onDestroyView clears the fragment's references to the destroyed
        // views.
        ButterKnife.unbind(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab strip's selection on the page the pager moved to.
        mTabLayout.getTabAt(position).select();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
