/*
 * Home screen with a row of shortcut views and an eleven-tab ViewPager. onCreateView inflates and
 * binds the layout and hides the dyzs_rd shortcut. onViewCreated then fills a NewsPagerAdapter
 * with channel and other fragments and links it to the TabLayout. Each shortcut opens one of three
 * things: a list activity for a fixed channel id and title, DsMessageActivity, or a packaged HTML
 * page in WebViewShowActivity. One tab, found by its label text, gets a custom view whose click
 * opens HsysActivity, and the tab listener never switches the pager to that tab. onDestroyView
 * unbinds the views.
 */
package com.alnevia.app.dbuild;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevia.app.R;
import com.alnevia.app.html.WebViewShowActivity;
import com.alnevia.app.my_message.DsMessageActivity;
import com.alnevia.app.news.BangYangMainFragment;
import com.alnevia.app.news.NewsListActivity;
import com.alnevia.app.news.NewsPagerAdapter;
import com.alnevia.app.utils.AppUtils;

public class DbuildHomeFragment extends Fragment {
    @Bind(R.id.tabLayout) TabLayout mTabLayout;
    @Bind(R.id.viewPager) ViewPager mViewPager;
    @Bind(R.id.dyzs_rd) TextView dyzsRd;
    private NewsPagerAdapter pagerAdapter;

    /**
     * Clamps the index into the adapter's range before switching. For example, -3 becomes 0, and
     * with the eleven pages set up here 20 becomes 10. This reads mViewPager's adapter, so it
     * needs the bound views and setupPager to have run.
     */
    public void selectTab(int tabIndex) {
        if (tabIndex < 0) {
            tabIndex = 0;
        }
        if (tabIndex >= mViewPager.getAdapter().getCount()) {
            tabIndex = mViewPager.getAdapter().getCount() - 1;
        }
        mViewPager.setCurrentItem(tabIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ykt_home, container, false);
        ButterKnife.bind(this, view);
        // dyzs_rd starts hidden, so its click handler gotoRd only fires once something makes the
        // view visible.
        dyzsRd.setVisibility(View.GONE);
        return view;
    }
    @OnClick(R.id.dyzs_rd)
    public void gotoRd(){
        Bundle bundle = new Bundle();
        bundle.putString("key_channel_id", "222");
        bundle.putString("key_channel_name", getString(R.string.label_ds_hot));
        AppUtils.openActivity(getActivity(), NewsListActivity.class, bundle);
    }
    @OnClick(R.id.dyzs_dg)
    public void gotoDG() {
        openDzdgList();
}
    @OnClick(R.id.label_ds_ddzs)
    public void gotoZS(){
        Bundle bundle = new Bundle();
        bundle.putString("key_channel_id", "224");
        bundle.putString("key_channel_name", getString(R.string.label_ds_ddzs));
        AppUtils.openActivity(getActivity(), NewsListActivity.class, bundle);
    }
    @OnClick(R.id.dyzs_xf)
    public void gotoXF(){
        Bundle bundle = new Bundle();
        bundle.putString("key_channel_id", "225");
        bundle.putString("key_channel_name", getString(R.string.label_ds_xf));
        AppUtils.openActivity(getActivity(), NewsListActivity.class, bundle);
    }
    @OnClick(R.id.dyzs_ds)
    public void gotoDS(){
        AppUtils.openActivity(getActivity(), DsMessageActivity.class);
    }
    @OnClick(R.id.label_dyjy_dk)
    public void gotoDK(){
        Bundle bundle = new Bundle();
        bundle.putString("key_channel_id", "215");
        bundle.putString("key_channel_name", getString(R.string.label_dyjy_dk));
        // Unlike most shortcuts, this opens ChannelNewsListActivity, so flag-2 items in channel
        // 215 lead on into nested channel lists. Tab 5 shows the same channel inside the pager.
        AppUtils.openActivity(getActivity(), ChannelNewsListActivity.class, bundle);
    }
    @OnClick(R.id.dyzs_wd)
    public void gotoWD(){
        Bundle bundle = new Bundle();
        bundle.putString("key_channel_id", "227");
        bundle.putString("key_channel_name", getString(R.string.label_ds_wd));
        AppUtils.openActivity(getActivity(), NewsListActivity.class, bundle);
    }
    @OnClick(R.id.dyzs_dt)
    public void gotoDT(){
        Bundle bundle = new Bundle();
        // Loads an HTML file packaged in the app's assets, not a remote page.
        bundle.putString("url", "file:///android_asset/ykt/ykt_dt.html");
        bundle.putString("title", getString(R.string.label_ds_dt));
        AppUtils.openActivity(getActivity(), WebViewShowActivity.class, bundle);

    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound mViewPager and mTabLayout, which setupPager
        // dereferences.
        setupPager(mViewPager, mTabLayout);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, so selectTab cannot be used until the view is created again.
        ButterKnife.unbind(this);
    }

    private void setupPager(ViewPager viewPager, final TabLayout tabLayout) {
        // getChildFragmentManager ties the page fragments to this fragment's lifecycle rather than
        // the activity's.
        pagerAdapter = new NewsPagerAdapter(getChildFragmentManager());
        pagerAdapter.addPage(createChannelFragment("214"),
                getString(R.string.label_dyjy_tj)); //0
        pagerAdapter.addPage(createLxyzFragment(),
                getString(R.string.label_dyjy_lxyz));                           //1
        pagerAdapter.addPage(createChannelListFragment("3080"),
                getString(R.string.label_dyjy_zt)); //2
        pagerAdapter.addPage(createDiscoveryFragment(), getString(R.string.label_dyjy_yj)); //3
        pagerAdapter.addPage(createBangYangFragment(), getString(R.string.label_dyjy_by));  //4
        pagerAdapter.addPage(createChannelFragment("215"),
                getString(R.string.label_dyjy_dk));   //5
        pagerAdapter.addPage(createDsFragment(), getString(R.string.label_ds_ds)); //6
        pagerAdapter.addPage(createChannelFragment("224"),
                getString(R.string.label_ds_ddzs)); //7
        pagerAdapter.addPage(createLmFragment(), getString(R.string.label_dyjy_lm));
        pagerAdapter.addPage(createHsysFragment("218"), getString(R.string.label_dyjy_hsys));
        pagerAdapter.addPage(createSubChannelFragment("294"),getString(R.string.label_dyjy_kp));
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to five pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(5);

        tabLayout.setupWithViewPager(viewPager);
        // Removes the listeners that setupWithViewPager added, so the listener set below is the
        // only one that moves the pager when a tab is selected.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override public void onTabSelected(TabLayout.Tab tab) {
                // The Hsys tab is recognised by its displayed text matching label_dyjy_hsys, not
                // by its position (index 9 in the order above). Selecting it leaves the pager
                // where it is.
                if (!tab.getText().equals(getString(R.string.label_dyjy_hsys))) {
                    mViewPager.setCurrentItem(tab.getPosition());
                }
            }

            @Override public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        //找到tablayout的tab
        for (int i = 0; i < tabLayout.getTabCount(); ++i) {
            // Every tab whose text equals the Hsys label gets a custom TextView inflated from
            // text_hsys, carrying the same label.
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                if (tab.getText().equals(getString(R.string.label_dyjy_hsys))) {
                    TextView textView = (TextView) getActivity().getLayoutInflater()
                            .inflate(R.layout.text_hsys, null);
                    textView.setText(getString(R.string.label_dyjy_hsys));
                    tab.setCustomView(textView);
                    if (tab.getCustomView() != null) {
                        // The custom view's parent is the tab's own view. Setting the click
                        // listener there makes a tap anywhere on the tab open HsysActivity instead
                        // of selecting a page; the tag records the tab's index.
                        View tabView = (View) tab.getCustomView().getParent();
                        tabView.setTag(i);
                        tabView.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                AppUtils.openActivity(getActivity(), HsysActivity.class);
                                Log.e("DbuildHome","1231231231231231=========="+tab.getText());
                            }
                        });
                    }
                }
            }
        }

    }

    /**
     * Channel pages receive their channel id through their arguments under key_channel_id, the
     * same key the list activities read.
     */
    public ChannelNewsFragment createChannelFragment(String channelId) {
        Bundle bundle = new Bundle();
        bundle.putString("key_channel_id", channelId);
        ChannelNewsFragment fragment = new ChannelNewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    public DSMainFragment createDsFragment() {
        return new DSMainFragment();
    }

    public HsysFragment createHsysFragment(String channelId) {
        return new HsysFragment();
    }

    /**
     * Called by the dyzs_dg shortcut. Channel 1401 opens in ChannelNewsListActivity, so nested
     * channels can be followed from it.
     */
    public void openDzdgList() {
        Bundle bundle = new Bundle();
        bundle.putString("key_channel_id", "1401");
        bundle.putString("key_channel_name", getString(R.string.label_dyjy_dzdg));
        AppUtils.openActivity(getActivity(), ChannelNewsListActivity.class, bundle);
    }

    /**
     * Passes an empty arguments Bundle, unlike the channel factories, which set a channel id.
     */
    public LXYZNewFragment createLxyzFragment() {
        Bundle bundle = new Bundle();
        LXYZNewFragment fragment = new LXYZNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public FooterNewsFragment createSubChannelFragment(String channelId) {
        Bundle bundle = new Bundle();
        bundle.putString("key_channel_id", channelId);
        FooterNewsFragment fragment = new FooterNewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public ChannelNewsFragment2 createChannelListFragment(String channelId) {
        Bundle bundle = new Bundle();
        bundle.putString("key_channel_id", channelId);
        ChannelNewsFragment2 fragment = new ChannelNewsFragment2();
        fragment.setArguments(bundle);
        return fragment;
    }

    public BangYangMainFragment createBangYangFragment() {
        return new BangYangMainFragment();
    }

    private DynamicNewsFragment createDiscoveryFragment() {
        return new DynamicNewsFragment();
    }
    private LMFragment createLmFragment() {
        return new LMFragment();
    }

}
