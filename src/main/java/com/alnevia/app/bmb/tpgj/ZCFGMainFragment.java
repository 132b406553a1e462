/*
 * Builds a tab screen with two news-channel pages. onCreateView inflates a shared tab layout and
 * binds its views, and onViewCreated fills the pager with ChannelNewsFragment pages, each given a
 * fixed channel id argument, then links the pager to the tab strip. The tab-selected and
 * page-selected callbacks each move the other view to the same position. The view fields exist
 * only between binding in onCreateView and unbinding in onDestroyView.
 */
package com.alnevia.app.bmb.tpgj;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alnevia.app.R;
import com.alnevia.app.dbuild.ChannelNewsFragment;
import com.alnevia.app.my_message.DsMessageActivity;

public class ZCFGMainFragment extends TabPagerFragment implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {

    @Bind(R.id.tabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;


    @Override
    public ViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View mRoot = inflater.inflate(R.layout.fragment_yw_tablayout, container, false);
        // Binding must come before the next line, or mTabLayout would still be null.
        ButterKnife.bind(this,mRoot);
        mTabLayout.setBackgroundResource(R.color.white);
        return mRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupTabs(mViewPager,mTabLayout);
        super.onViewCreated(view, savedInstanceState);
    }

    private void setupTabs(ViewPager viewPager, TabLayout tabLayout) {

        // The child fragment manager makes the channel pages belong to this fragment, so they
        // follow its lifecycle.
        DsMessageActivity.TabFragmentAdapter adapter = new DsMessageActivity.TabFragmentAdapter(getChildFragmentManager());
        // Pages and titles are added in order, so this channel is tab position 0 and the next one
        // is position 1.
        adapter.addFragment(createChannelFragment("3099"),getString(R.string.label_tpgj_zcgh_wjjh));
        adapter.addFragment(createChannelFragment("3100"),getString(R.string.label_tpgj_zcgh_zcgh));

        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both pages created at all times.
        viewPager.setOffscreenPageLimit(2);
        // Creates one tab per adapter page, labelled with the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The channel id travels as a fragment argument under "key_channel_id", so it is restored if
     * the system recreates the page.
     */
    public ChannelNewsFragment createChannelFragment(String catid){
        Bundle bundle = new Bundle();
        bundle.putString("key_channel_id",catid);
        ChannelNewsFragment fragment = new ChannelNewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
        mTabLayout.getTabAt(position).select();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
