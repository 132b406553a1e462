/*
 * Shows three tabs of notice lists in a pager, using the same layout as FbtHomeFragment.
 * onCreateView binds the views, onViewCreated fills the tabs and onDestroyView unbinds. Tapping
 * the image runs zbt, which opens DevActivity.UnauthorizedActivity. No network request or
 * event-bus registration takes place here.
 */
package com.alnevia.app.fbt;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevia.app.DevActivity;
import com.alnevia.app.R;
import com.alnevia.app.news.NewsPagerAdapter;
import com.alnevia.app.utils.AppUtils;

/**
 * 党建工作
 */
public class FbtHomeFragment_bak extends Fragment {

    @Bind(R.id.tabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.zbt_video_play)
    ImageView mZbtVideoPlay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fbt_home, container, false);
        // Views must be bound before returning, since onViewCreated passes the bound fields to
        // setupTabs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupTabs(mViewPager, mTabLayout);
    }

    @OnClick(R.id.zbt_video_play)
    public void zbt() {
        AppUtils.openActivity(getActivity(), DevActivity.UnauthorizedActivity.class);
    }

    /**
     * Stores the code in the new fragment's arguments under "key_channel_id".
     */
    public NoticeListFragment createNoticeListFragment(String channelId) {
        Bundle args = new Bundle();
        args.putString("key_channel_id", channelId);
        NoticeListFragment fragment = new NoticeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds three NoticeListFragment pages, for codes 101, 102 and 103, in that tab order.
     */
    private void setupTabs(ViewPager mViewPager, TabLayout mTabLayout) {
        NewsPagerAdapter adapter = new NewsPagerAdapter(getChildFragmentManager());
        adapter.addPage(createNoticeListFragment("101"), getString(R.string.tab_dbuild_fbt));
        adapter.addPage(createNoticeListFragment("102"), getString(R.string.tab_dbuild_gbrm));
        adapter.addPage(createNoticeListFragment("103"), getString(R.string.tab_dbuild_gbgs));
        mViewPager.setAdapter(adapter);
        // A limit of 3 with three pages keeps all of them alive once they are created.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
