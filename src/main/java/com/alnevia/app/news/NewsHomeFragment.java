/*
 * A tabbed news home in which a ViewPager holds one page per channel and the TabLayout mirrors it.
 * The pages are three fixed ones, then the user's subscribed channels from AppUtils.getMyChannels,
 * then five more fixed channels; createTitles builds the tab titles in exactly the same order. The
 * fragment is registered on the app EventBus from onViewCreated until onDestroyView, and a
 * channel-change event rebuilds the whole pager. The expansion button opens the channel chooser.
 */
package com.alnevia.app.news;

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

import com.alnevia.app.R;
import com.alnevia.app.dbuild.NewsListFragment;
import com.alnevia.app.news.city_channel.ChooseNewsChannelActivity;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.common.util.EventBus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class NewsHomeFragment extends Fragment {
	@Bind(R.id.tabLayout)
	TabLayout mTabLayout;
	@Bind(R.id.viewPager)
	ViewPager mViewPager;
	/**
	 * Click handler for the expansion button, wired up by the generated binder; opens
	 * ChooseNewsChannelActivity.
	 */
	@OnClick(R.id.expansion)
	public void dd(){
		AppUtils.openActivity(getActivity(), ChooseNewsChannelActivity.class);
	};
	@Bind(R.id.expansion)
	ImageView mExpansion;
	private NewsPagerAdapter pagerAdapter;

	/**
	 * Clamps the page into the adapter's range before switching: with 10 pages, -2 becomes 0 and
	 * 15 becomes 9. The adapter must already be set, which setupViewPager does in onViewCreated.
	 */
	public void setCurrentPage(int page){
		if (page <0) {
			page = 0;
		}
		if (page >=mViewPager.getAdapter().getCount()){
			page = mViewPager.getAdapter().getCount()-1;
		}
		mViewPager.setCurrentItem(page);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_news_home, container, false);
		ButterKnife.bind(this, view);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The pager is built before registering, so a channel event can only arrive once there is
		// a pager to replace.
		setupViewPager(mViewPager, mTabLayout);
		// 注册订阅频道改变后的事件
		EventBus.getInstance().register(NewsHomeFragment.this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		// Unregistering here stops events from reaching the views that unbind has just cleared.
		EventBus.getInstance().unregister(NewsHomeFragment.this);
	}

	/**
	 * Builds a fresh adapter from the current subscriptions and reattaches the tabs; the event's
	 * NewsBean is not read. The offscreen page limit set earlier stays on the ViewPager.
	 */
	@Subscribe
	public void onChannelChanged(NewsBean newsBean){
		pagerAdapter = new NewsPagerAdapter(getChildFragmentManager());
		pagerAdapter.setFragments(createFragments());
		pagerAdapter.setTitles(createTitles());
		pagerAdapter.notifyDataSetChanged();
		mViewPager.setAdapter(pagerAdapter);

		mTabLayout.setupWithViewPager(mViewPager);
	}
	/**
	 * Order must match createTitles position for position. Both methods call getMyChannels
	 * separately, so they line up only if it returns the same list both times; with two
	 * subscriptions there are 3 + 2 + 5 = 10 pages, and a null result adds no subscribed pages.
	 */
	private List<Fragment> createFragments(){
		List<Fragment> fragments = new ArrayList<>();
		fragments.add(createNewsListFragment("174"));
		fragments.add(createChannelFragment("175"));
		fragments.add(createDbuildFragment("176"));
		// 订阅的频道
		List<NewsBean> channelNewsList = AppUtils.getMyChannels(getActivity());
		if (channelNewsList != null) {
			for (int i = 0; i < channelNewsList.size(); i++) {
				fragments.add(createChannelFragment(channelNewsList.get(i).getContent_id()));
			}
		}
		fragments.add(createChannelFragment("181"));
		fragments.add(createChannelFragment("179"));
		fragments.add(createChannelFragment("180"));
		fragments.add(createChannelFragment("239"));
		fragments.add(createChannelFragment("177"));

		return fragments;
	}
	private List<String> createTitles() {
		List<String> titles = new ArrayList<>();
		titles.add(getString(R.string.label_topic));
		titles.add(getString(R.string.label_top_rated_news));
		titles.add(getString(R.string.label_dbuild));

		List<NewsBean> channelNewsList = AppUtils.getMyChannels(getActivity());
		if (channelNewsList != null) {
			for (int i = 0; i < channelNewsList.size(); i++) {
				titles.add(channelNewsList.get(i).getTitle());
			}
		}

		titles.add(getString(R.string.label_society));
		titles.add(getString(R.string.label_ms));
		titles.add(getString(R.string.label_cj));
		titles.add(getString(R.string.label_edu_sport));
		titles.add(getString(R.string.label_city_state));

		return titles;
	}
	public void setupViewPager(ViewPager viewPager, TabLayout tabLayout) {
		pagerAdapter = new NewsPagerAdapter(getChildFragmentManager());
		pagerAdapter.setFragments(createFragments());
		pagerAdapter.setTitles(createTitles());
		viewPager.setAdapter(pagerAdapter);
		// Keeps up to 8 pages on each side of the current one alive instead of destroying them.
		viewPager.setOffscreenPageLimit(8);
		tabLayout.setupWithViewPager(viewPager);
	}
	/**
	 * Each factory passes the channel id to its fragment under the argument key key_channel_id.
	 */
	public NewsListFragment createDbuildFragment(String channelId) {
		Bundle bundle = new Bundle();
		bundle.putString("key_channel_id", channelId);
		NewsListFragment newsListFragment = new NewsListFragment();
		newsListFragment.setArguments(bundle);
		return newsListFragment;
	}
	public NewsHomeFragment2 createNewsListFragment(String channelId) {
		Bundle bundle = new Bundle();
		bundle.putString("key_channel_id", channelId);
		NewsHomeFragment2 newsListFragment = new NewsHomeFragment2();
		newsListFragment.setArguments(bundle);
		return newsListFragment;
	}
	public ChannelNewsFragment createChannelFragment(String channelId) {
		Bundle bundle = new Bundle();
		bundle.putString("key_channel_id", channelId);
		ChannelNewsFragment channelNewsFragment = new ChannelNewsFragment();
		channelNewsFragment.setArguments(bundle);
		return channelNewsFragment;
	}
}
