/*
 * Hosts a four-tab pager of notice pages and an image for a live stream. onCreateView inflates the
 * layout, reads the logged-in user, registers on the event bus and binds views. onViewCreated then
 * builds the tabs and requests live info, and onDestroyView unbinds and unregisters, so views and
 * the bus registration exist only between those calls. Until the live-info request succeeds,
 * tapping the image runs zbt. After it succeeds, showLive loads the stream image and swaps in a
 * click handler that opens the live page. Bus messages only overwrite a stored message count.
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

import com.ainemo.sdk.otf.NemoSDK;
import com.bumptech.glide.Glide;
import com.alnevia.app.DevActivity;
import com.alnevia.app.R;
import com.alnevia.app.news.NewsPagerAdapter;
import com.alnevia.app.notice.NoticeApi;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.common.util.EventBus;
import com.squareup.otto.Subscribe;
import com.xylink.sdk.sample.XyMessageBean;

/**
 * 党建工作
 */
public class FbtHomeFragment extends Fragment {

    @Bind(R.id.tabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Stays null until fetchLivingInfo reports success with a non-null bean.
     */
    private LivingBean liveBean;
    private UserVo loginUser;

    //生成NemoSDK实例
    private NemoSDK nemoSdk = NemoSDK.getInstance();
    private String title = "";
    private int message = 0;//消息个数
    @Bind(R.id.zbt_video_play)
    ImageView mZbtVideoPlay;

    /**
     * Clamps the index into 0..count-1 before selecting, so -2 becomes 0 and, with four pages, 9
     * becomes 3. It needs the views bound and the adapter set, so call it after onViewCreated.
     * With an empty adapter the clamp yields -1.
     */
    public void selectPage(int index) {
        if (index < 0) {
            index = 0;
        }

        if (index >= mViewPager.getAdapter().getCount()) {
            index = mViewPager.getAdapter().getCount() - 1;
        }
        mViewPager.setCurrentItem(index);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fbt_home, container, false);

        loginUser = UserVo.getLoginUserInfo(getActivity());
        // Paired with the unregister in onDestroyView, so bus events reach this fragment only
        // while its view exists.
        EventBus.getInstance().register(this);
        // Binding must finish before returning, because onViewCreated reads mViewPager and
        // mTabLayout.
        ButterKnife.bind(this, view);
        return view;
    }

    @Subscribe
    public void onZbtMessage(final XyMessageBean bean) {
        this.message = bean.getMessage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, mZbtVideoPlay is null, so showLive does nothing if the live-info
        // callback arrives late.
        ButterKnife.unbind(this);
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTabs(mViewPager, mTabLayout);

        // The response can arrive after the view is gone. The null checks in showLive cover that
        // case.
        NoticeApi.fetchLivingInfo(new HttpCallback<LivingBean>() {
            @Override
            public void onResult(LivingBean bean, boolean success) {
                if(success && bean != null) {
                    liveBean = bean;
                    showLive();
                }
            }
        });
    }

    /**
     * Does nothing unless the live bean, the hosting activity and the bound image are all present.
     */
    public void showLive() {
        if(liveBean != null && getActivity() != null && mZbtVideoPlay != null) {
            Glide.with(getActivity()).load(liveBean.getLive_img()).placeholder(R.drawable.pic_loading).dontAnimate().centerCrop().into(mZbtVideoPlay);
            // This replaces the binder's listener, so after a successful fetch tapping the image
            // no longer calls zbt.
            mZbtVideoPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.openZbtWebPage(getActivity(),liveBean.getLive_name(),liveBean.getLive_url());
                }
            });
        }
    }

    @OnClick(R.id.zbt_video_play)
    public void zbt() {
        AppUtils.openActivity(getActivity(), DevActivity.UnauthorizedActivity.class);
    }

    /**
     * The type code is stored under "key_notice_type", which NoticeListFragment.onCreate reads
     * back.
     */
    public NoticeListFragment createNoticeListFragment(String noticeType) {
        Bundle args = new Bundle();
        args.putString("key_notice_type", noticeType);
        NoticeListFragment fragment = new NoticeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses the same "key_notice_type" argument key as createNoticeListFragment.
     */
    public NoticeCategoryFragment createNoticeCategoryFragment(String noticeType) {
        Bundle args = new Bundle();
        args.putString("key_notice_type", noticeType);
        NoticeCategoryFragment fragment = new NoticeCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ScdcListFragment createScdcFragment() {
        return new ScdcListFragment();
    }

    /**
     * Pages appear in the order they are added: a notice list for type 101, category pages for 102
     * and 103, then the ScdcListFragment. The child fragment manager nests these pages under this
     * fragment.
     */
    private void setupTabs(ViewPager mViewPager, TabLayout mTabLayout) {
        NewsPagerAdapter adapter = new NewsPagerAdapter(getChildFragmentManager());
        adapter.addPage(createNoticeListFragment("101"), getString(R.string.tab_dbuild_zyxx));
        adapter.addPage(createNoticeCategoryFragment("102"), getString(R.string.tab_dbuild_gbrm));
        adapter.addPage(createNoticeCategoryFragment("103"), getString(R.string.tab_dbuild_gbgs));
        adapter.addPage(createScdcFragment(), getString(R.string.tab_dbuild_scdc));
        mViewPager.setAdapter(adapter);
        // A limit of 4 with four pages keeps every page alive once created, so switching tabs does
        // not rebuild them.
        mViewPager.setOffscreenPageLimit(4);
        // The tabs are built from the pager's adapter, so the adapter has to be set first.
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
