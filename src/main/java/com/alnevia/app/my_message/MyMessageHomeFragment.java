/*
 * Hosts two news pages in a tab layout inside a fragment. onCreateView inflates the layout and
 * binds mTabLayout and mViewPager, onViewCreated fills the pager through setupViewPager, and
 * onDestroyView unbinds. The first tab is a NewsHomeFragment2 and the second a
 * ChannelNewsFragment, each given its channel id in its arguments.
 */
package com.alnevia.app.my_message;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alnevia.app.R;
import com.alnevia.app.news.ChannelNewsFragment;
import com.alnevia.app.news.NewsHomeFragment2;
import com.alnevia.app.news.NewsPagerAdapter;

public class MyMessageHomeFragment extends Fragment {
    @Bind(R.id.tabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public MyMessageHomeFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_message_home, container, false);
        // Binds against the inflated root because the fragment has no view of its own until this
        // method returns.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so both bound fields are already set.
        setupViewPager(mViewPager, mTabLayout);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields so the fragment keeps no reference to a destroyed view.
        ButterKnife.unbind(this);
    }
    public void setupViewPager(ViewPager viewPager, TabLayout tabLayout){
        // The child fragment manager is used because the pages live inside this fragment.
        NewsPagerAdapter adapter = new NewsPagerAdapter(getChildFragmentManager());
        adapter.addPage(createTopicFragment("174"), getString(R.string.label_topic));
        adapter.addPage(createTopRatedFragment("175"), getString(R.string.label_top_rated_news));
        viewPager.setAdapter(adapter);
        // With two pages, a limit of 2 keeps both loaded.
        viewPager.setOffscreenPageLimit(2);

        tabLayout.setupWithViewPager(viewPager);
    }
    /**
     * 专题
     */
    public NewsHomeFragment2 createTopicFragment(String channelId) {
        NewsHomeFragment2 fragment = new NewsHomeFragment2();
        Bundle bundle = new Bundle();
        // The channel id travels in the arguments under "key_channel_id".
        bundle.putString("key_channel_id", channelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public ChannelNewsFragment createTopRatedFragment(String channelId) {
        ChannelNewsFragment fragment = new ChannelNewsFragment();
        Bundle bundle = new Bundle();
        // Uses the same argument key as createTopicFragment.
        bundle.putString("key_channel_id", channelId);
        fragment.setArguments(bundle);
        return fragment;
    }

}
