/*
 * Home screen with five fragment tabs, a banner overlay, a birthday view and a user-center icon
 * that animates while unread notices are counted. onCreate builds the tabs and selects the one
 * named by the "index" extra. It then starts push, the version check and location, and fires three
 * requests whose results go to preferences or adBean. The first LocationEvent stops location and,
 * for a logged-in user, fetches unread notices, which can show the banner, save the unread count
 * and reveal the birthday view. onNewIntent switches tab and forwards a sub-page index; onResume
 * refreshes the icon and logs in again after a day.
 */
package com.alnevia.app;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ainemo.sdk.otf.NemoSDK;
import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alnevia.app.ad.AdBean;
import com.alnevia.app.ad.PBClickListener;
import com.alnevia.app.ad.PoliticalBirthdayView;
import com.alnevia.app.ad.RouterBirthDayWebViewShowActivity;
import com.alnevia.app.ad.WelcomeBean;
import com.alnevia.app.ad.WelcomeUtil;
import com.alnevia.app.bmb.BmbMainWeightGridViewFragment;
import com.alnevia.app.common.DynamicUrlBean;
import com.alnevia.app.dbuild.DbuildHomeFragment;
import com.alnevia.app.ehome.EHomeMainWeightGridFragment;
import com.alnevia.app.ehome.country.OrgSearchActivity;
import com.alnevia.app.ehome.xxwh.NewsApi;
import com.alnevia.app.exam.ExamWebViewShowActivity;
import com.alnevia.app.fbt.FbtHomeFragment;
import com.alnevia.app.location.LocationEvent;
import com.alnevia.app.location.LocationHelper;
import com.alnevia.app.my.MyMainActivity;
import com.alnevia.app.news.NewsHomeFragment;
import com.alnevia.app.news.NewsSearchActivity;
import com.alnevia.app.news.WhiteListBean;
import com.alnevia.app.notice.NoticeApi;
import com.alnevia.app.notice.NoticeTZGGBean;
import com.alnevia.app.notice.NoticeUnReadBean;
import com.alnevia.app.user.LoginHelper;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.utils.PreferenceStore;
import com.alnevia.app.widght.NoDetachedTabFragmentHost;
import com.alnevia.app.xgreceiver.BaseNotifier;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.common.ui.SystemBarTintActivity;
import com.alnevia.common.util.EventBus;
import com.alnevia.common.util.LogUtil;
import com.alnevia.versionupdate.VersionUpdater;
import com.squareup.otto.Subscribe;
import com.tencent.android.tpush.XGPushConfig;
import com.tendcloud.tenddata.TCAgent;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.ocpsoft.prettytime.PrettyTime;

//入口
public class MainActivity extends SystemBarTintActivity implements TabHost.OnTabChangeListener, PBClickListener {
    /**
     * Tab positions 0 to 4, in the order onCreate adds the tabs: news, dbuild, ehome, bmb, fbt.
     */
    public static final int KEY_TAB_ZTX = 0;
    public static final int KEY_TAB_YKT = 1;
    public static final int KEY_TAB_W_BRANCH = 2;
    public static final int KEY_TAB_BMB = 3;
    public static final int KEY_TAB_FBT = 4;

    /**
     * Filled from the "index" and "subIndex" extras by the router injector and by onNewIntent;
     * onNewIntent hands selectedSubIndex to dispatchSubIndex.
     */
    int selectedIndex;

    int selectedSubIndex;

    @Bind(R.id.toolbar)
    LinearLayout mToolbar;

    @Bind(R.id.icon_search)
    ImageView mIconSearch;

    @Bind(R.id.icon_user_center)
    ImageView mIconUserCenter;

    @Bind(R.id.ad_image)
    ImageView mAdImage;

    @Bind(R.id.icon_close_ad)
    ImageView mIconCloseAd;

    @Bind(R.id.ad_layout)
    RelativeLayout mAdLayout;

    @Bind(R.id.animation_view)
    LottieAnimationView mAnimationView;

    @Bind(R.id.no_show_tips)
    Button mNoShowTips;

    @Bind(R.id.birthday_ly)
    PoliticalBirthdayView mBirthdayLy;

    /**
     * Navigates through the router to this screen's route with tabIndex as the "index" extra;
     * onCreate reads it on a fresh start, and onNewIntent reads it when an existing instance
     * receives the intent.
     */
    public static void launch(int tabIndex) {
        Uri uri = Uri.parse("example://app.example/home/main");
        ARouter.getInstance().build(uri).withInt("index", tabIndex).navigation();
    }

    private NoDetachedTabFragmentHost tabHost = null;
    private NemoSDK nemoSdk = NemoSDK.getInstance();
    /**
     * Time of the last back press that showed the exit toast, seeded in onCreate.
     */
    private long lastBackPressTime;
    private LocationHelper locationHelper;
    /**
     * Welcome content, set only when WelcomeUtil's request succeeds; gotoAdImage returns early
     * while it is null or has no click URL.
     */
    private AdBean adBean;
    private PreferenceStore sharedPrefs;
    /**
     * Login snapshot taken once in onCreate. onLocationUpdate, onResume and refreshUserCenterIcon
     * use it, while gotoAdImage and onPrepareOptionsMenu read the login state afresh.
     */
    UserVo userInfo;

    @OnClick({R.id.no_show_tips})
    public void dontShowAdAgain() {
        mAdLayout.setVisibility(View.GONE);
        sharedPrefs.putString("is_need_show_ad", "hidden");
    }

    @OnClick({R.id.ad_image})
    public void gotoAdImage() {

        UserVo userInfo = UserVo.getLoginUserInfo(this);
        StringBuilder url = new StringBuilder();
        mAdLayout.setVisibility(View.GONE);
        if (adBean == null || TextUtils.isEmpty(adBean.getClickOpen())) {
            return;
        }
        url.append(adBean.getClickOpen());
        if (adBean.isOpen_in_app()) {//内部打开
            Bundle bundle = new Bundle();
            bundle.putString("title", "");
            bundle.putString("url", url.toString());
            AppUtils.openActivity(this, ExamWebViewShowActivity.class, bundle);
        } else {
            //外部浏览器打开
            if (userInfo != null) {
                url.append("?id=");
                url.append(userInfo.getUser_id());
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url.toString()));
            startActivity(intent);
        }

    }

    @OnClick({R.id.icon_close_ad})
    public void closeImage() {
        mAdLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        userInfo = UserVo.getLoginUserInfo(this);
        locationHelper = new LocationHelper(this);
        sharedPrefs = PreferenceStore.openBusinessPrefs(this);
        EventBus.getInstance().register(this);
        // Must run before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Fills the @Bind fields and wires the @OnClick methods through the generated binder;
        // every view field is null before this call.
        ButterKnife.bind(this);
        TCAgent.onPageStart(this, "应用主页面");

        PrettyTime t = new PrettyTime();

        LogUtil.log("dbg======", t.format(new Date(12 * 60 * 1000)));

        refreshUserCenterIcon();

        // Seeded at creation, so a back press within two seconds of launch exits at once instead
        // of showing the toast.
        lastBackPressTime = System.currentTimeMillis();


        tabHost = (NoDetachedTabFragmentHost) findViewById(android.R.id.tabhost);
        // The host needs the fragment manager and content container before any tab is added.
        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        tabHost.setOnTabChangedListener(this);

        // Each tab's tag is its label string, except the fifth, which has a fixed tag;
        // dispatchSubIndex finds the live fragment by this tag.
        tabHost.addTab(tabHost.newTabSpec(
                getString(R.string.tab_dbuild_news)).setIndicator(
                createTabIndicator(R.drawable.tab_indicator_dbuild_ztx,
                        R.string.tab_dbuild_news)), NewsHomeFragment.class,
                null);

        tabHost.addTab(tabHost.newTabSpec(
                getString(R.string.tab_dbuild_tech)).setIndicator(
                createTabIndicator(R.drawable.tab_indicator_dbuild_ykt,
                        R.string.tab_dbuild_tech)), DbuildHomeFragment.class, null);

        tabHost.addTab(tabHost.newTabSpec(
                getString(R.string.title_icon_wzb)).setIndicator(
                createTabIndicator(R.drawable.tab_indicator_dbuild_dyej,
                        R.string.title_icon_wzb)), EHomeMainWeightGridFragment.class, null);

        // Only the fourth tab's fragment gets arguments: channel id "155" under "key_channel_id".
        Bundle args = new Bundle();
        args.putString("key_channel_id", "155");

        tabHost.addTab(tabHost.newTabSpec(
                getString(R.string.tab_dbuild_bmfu)).setIndicator(
                createTabIndicator(R.drawable.tab_indicator_dbuild_bmb,
                        R.string.tab_dbuild_bmfu)), BmbMainWeightGridViewFragment.class, args);

        tabHost.addTab(tabHost.newTabSpec(
                "tab_dbuild_fbt").setIndicator(
                createTabIndicator(R.drawable.tab_indicator_dbuild_fbt,
                        R.string.tab_dbuild_fbt)), FbtHomeFragment.class, null);

        if (getIntent() != null) {
            //定位到指定的板块
            int index = getIntent().getIntExtra("index", 0);
            // A missing extra selects the first tab (0).
            tabHost.setCurrentTab(index);
        }
        XGPushConfig.enableOtherPush(this.getApplicationContext(), true);
        BaseNotifier.startPush(this);
        VersionUpdater versionUpdater = new VersionUpdater(this);
        versionUpdater.setSilent(false);
        //根据不同的环境拼接版本检查url
        StringBuilder url = new StringBuilder();
        if ("product".equals("demo")) {
            versionUpdater.checkVersion(url.append("http://app.example:8080/app/phone/checkPhoneApkVersion.do")
                            .append("?app_type=demo")
                            .toString(),
                    MainActivity.class.getCanonicalName());
        } else {

            versionUpdater.checkVersion(url.append("http://app.example:8080/app/phone/checkPhoneApkVersion.do")
                            .toString(),
                    MainActivity.class.getCanonicalName());
        }
        // The banner starts hidden; showAdBanner reveals it after a notice fetch.
        mAdLayout.setVisibility(View.GONE);
        if (userInfo != null) {
            userInfo.getUser_id();
        }
        // Clicks on the birthday view arrive at onPBClick.
        mBirthdayLy.setPBClickListener(MainActivity.this);
        // init precedes start; onLocationUpdate stops the helper on the first event it receives.
        locationHelper.init();
        locationHelper.start();
        //获取白名单
        NewsApi.getWhiteList(new HttpCallback<List<WhiteListBean>>() {
            @Override
            public void onResult(List<WhiteListBean> data, boolean success) {
                if (success && data != null) {
                    sharedPrefs.putString("white_list", AppUtils.gson.toJson(data));
                }
            }
        });
        //获取动态链接列表
        NewsApi.getDynamicUrlList(new HttpCallback<List<DynamicUrlBean>>() {
            @Override
            public void onResult(List<DynamicUrlBean> data, boolean success) {
                if (success && data != null) {
                    sharedPrefs.putString("dynamic_url_list", AppUtils.gson.toJson(data));
                }
            }
        });
        WelcomeUtil.getInstance(this).getWelcomeContent(new HttpCallback<WelcomeBean>() {
            @Override
            public void onResult(WelcomeBean data, boolean success) {
                // A success with null data still sets adBean to null; gotoAdImage handles that.
                if (success) {
                    adBean = data;
                }
            }
        });
    }

    @Subscribe
    public void onLocationUpdate(LocationEvent locationEvent) {
        //获取到定位之后请求后台获取未读消息列表
        locationHelper.stop();
        if (userInfo != null) {
            requestUnreadNotices(userInfo.getUser_id(), locationEvent);
        }
    }

    /**
     * Reads the count saved by NoticeApi, not a live value. A positive count swaps in the animated
     * background and starts it if it is not already running; zero or below shows the static icon.
     * The cast requires that animated resource to be an AnimationDrawable.
     */
    private void refreshNoticeIcon() {
        int localNoticeCount = NoticeApi.getNoticeCount(this);
        if (localNoticeCount > 0) {
            mIconUserCenter.setBackgroundResource(R.drawable.icon_user_center_animation);
            AnimationDrawable noticeIconDrawable = (AnimationDrawable) mIconUserCenter.getBackground();
            if (!noticeIconDrawable.isRunning()) {
                noticeIconDrawable.start();
            }
        } else {
            mIconUserCenter.setBackgroundResource(R.drawable.icon_user_center);
        }
    }

    private void refreshUserCenterIcon() {
        if (userInfo == null) {
            mIconUserCenter.setVisibility(View.GONE);
        } else {
            mIconUserCenter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Link from the last notice response with a non-empty joinPartyDate_link; it stays empty until
     * then and is passed by onPBClick.
     */
    private String joinPartyLink = "";

    private Fragment findFragmentByTag(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Forwards a sub-page position to the fragment behind the current tab. Only the news, dbuild
     * and fbt fragments take one, so on the other two tabs, or when no fragment is found under the
     * tag, nothing happens. The index is passed unchecked.
     */
    private void dispatchSubIndex(int subIndex) {
        Fragment fragment = findFragmentByTag(tabHost.getCurrentTabTag());
        if (fragment != null) {
            if (fragment instanceof FbtHomeFragment) {
                ((FbtHomeFragment) fragment).selectPage(subIndex);
            } else if (fragment instanceof NewsHomeFragment) {
                ((NewsHomeFragment) fragment).setCurrentPage(subIndex);
            } else if (fragment instanceof DbuildHomeFragment) {
                ((DbuildHomeFragment) fragment).selectTab(subIndex);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        selectedIndex = intent.getIntExtra("index", 0);
        selectedSubIndex = intent.getIntExtra("subIndex", 0);

        tabHost.setCurrentTab(selectedIndex);

        Fragment fragment = findFragmentByTag(tabHost.getCurrentTabTag());

        Log.d("dbg", "onTabChanged(): " + tabHost.getCurrentTabTag() + ", fragment " + fragment);
        Log.d("dbg", "subIndex(): " + selectedSubIndex);

        // Right after a tab switch the fragment may not be found yet, so the dispatch is retried
        // once after 50 ms; if it is still missing then, dispatchSubIndex drops the sub-index.
        if (fragment == null) {
            // The runnable reads selectedSubIndex when it runs, so another intent arriving within
            // 50 ms changes the sub-index that is sent.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dispatchSubIndex(selectedSubIndex);
                }
            }, 50);
        } else {
            dispatchSubIndex(selectedSubIndex);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
        TCAgent.onPageEnd(this, "应用主页面");
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshNoticeIcon();
        if (userInfo != null) {
            long lastLoginTime = sharedPrefs.getLong("KEY_LAST_LOGIN_DATE");
            Calendar calendar = Calendar.getInstance();
            long now = calendar.getTimeInMillis();
            long duration = now - lastLoginTime;
            // Computed in int arithmetic before widening; 86,400,000 fits below Integer.MAX_VALUE.
            long maxDuration = 24 * 3600 * 1000;
            if (duration > maxDuration) {
                //超过一天需要重新登录
                LogUtil.log("dbg", "now need login again=========");
                LoginHelper loginHelper = new LoginHelper(this);
                loginHelper.login(userInfo.getUser_name(), userInfo.getPassword());
            }
        }
    }

    /**
     * Inflates tab_item with no parent and fills in its icon and label. A drawableId of -1 keeps
     * the layout's own image; every call here passes a real drawable.
     */
    private View createTabIndicator(int drawableId, int strId) {

        View tabIndicator = getLayoutInflater().inflate(R.layout.tab_item, null);
        ImageView imageView = (ImageView) tabIndicator.findViewById(R.id.imageview);
        if (drawableId != -1) {

            imageView.setImageResource(drawableId);
        }
        TextView textView = (TextView) tabIndicator.findViewById(R.id.textview);
        textView.setText(strId);

        return tabIndicator;

    }

    @Override
    public void onTabChanged(String tabId) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @OnClick({R.id.icon_user_center})
    public void gotoUserCenter() {
        AppUtils.openActivity(this, MyMainActivity.class);
    }

    @OnClick({R.id.icon_search})
    public void gotoSearch() {
        if (tabHost.getCurrentTab() == KEY_TAB_W_BRANCH) {
            AppUtils.openActivity(this, OrgSearchActivity.class);
        } else {
            AppUtils.openActivity(this, NewsSearchActivity.class);
        }

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        UserVo userInfo = UserVo.getLoginUserInfo(this);
        MenuItem item = menu.findItem(R.id.user_center);
        if (userInfo != null) {
            item.setVisible(true);
        } else {
            item.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Log.e("dbg", "mTabHost.getCurrentTab() ==== " + tabHost.getCurrentTab());
        int id = item.getItemId();

        if (id == R.id.user_center) {
            AppUtils.openActivity(this, MyMainActivity.class);
            return true;
        } else if (id == R.id.action_search) {
            if (tabHost.getCurrentTab() == KEY_TAB_W_BRANCH) {
                AppUtils.openActivity(this, OrgSearchActivity.class);
            } else {
                AppUtils.openActivity(this, NewsSearchActivity.class);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only the first unseen important notice is considered. If its important flag is 1 and it has
     * a logo, that image is shown as the banner. The saved count and the birthday view are then
     * updated from the same response. A failed request or null data sets the static icon and
     * zeroes the saved count.
     */
    private void requestUnreadNotices(String userId, LocationEvent locationEvent) {
        NoticeApi.fetchUnreadNotices(userId, locationEvent, new HttpCallback<NoticeUnReadBean>() {
            @Override
            public void onResult(NoticeUnReadBean data, boolean success) {
                //失败后navbar应该是没有未读消息提醒的状态
                if (success && data != null) {
                    List<NoticeTZGGBean> notices = data.getUnSeeImpNotice();
                    if (notices != null && notices.size() > 0) {
                        final NoticeTZGGBean notice = notices.get(0);
                        if (notice.getImportant() == 1 && !TextUtils.isEmpty(notice.getLogo_attach())) {
                            showAdBanner(notice.getLogo_attach(), new View.OnClickListener() {//点击banner
                                @Override
                                public void onClick(View v) {
                                    //点击banner时应该取消banner
                                    closeImage();
                                    //dispatch不同的notice type到不同的页面
                                    AppUtils.openNoticeByKind(MainActivity.this, notice);
                                }
                            }, new View.OnClickListener() {//关闭不再提醒
                                @Override
                                public void onClick(View v) {
                                    closeImage();
                                    //修改未读列表
                                    NoticeApi.fetchNoticeInfo(notice.getNotice_id(), new HttpCallback<HttpBaseBean>() {
                                        @Override
                                        public void onResult(HttpBaseBean data, boolean success) {
                                            // The success flag is not checked, so the local count
                                            // is decremented on any result, then the icon is
                                            // redrawn from the new count.
                                            NoticeApi.decrementNoticeCount(MainActivity.this);
                                            refreshNoticeIcon();
                                        }
                                    });
                                }
                            });
                        }
                    }
                    //保存未读消息数量
                    NoticeApi.setNoticeCount(MainActivity.this, data.getSz_notice());
                    // Runs after the count is saved because refreshNoticeIcon reads the stored
                    // count.
                    refreshNoticeIcon();
                    // The birthday view is shown here only when a link is present; onPBClick hides
                    // it.
                    if (!TextUtils.isEmpty(data.getJoinPartyDate_link())) {
                        joinPartyLink = data.getJoinPartyDate_link();
                        mBirthdayLy.setVisibility(View.VISIBLE);
                        mBirthdayLy.setBirthday_tips(data);
                    }
                } else {
                    mIconUserCenter.setBackgroundResource(R.drawable.icon_user_center);
                    NoticeApi.setNoticeCount(MainActivity.this, 0);
                }
            }
        });
    }

    /**
     * Replaces the listeners ButterKnife set on mNoShowTips and mAdImage, so from then on those
     * views run the given listeners instead of dontShowAdAgain and gotoAdImage. With disk caching
     * off, the image is not kept on disk between showings.
     */
    private void showAdBanner(String image_url, View.OnClickListener adImageClickListener, View.OnClickListener tipIconLicListener) {
        mNoShowTips.setVisibility(View.VISIBLE);
        mNoShowTips.setOnClickListener(tipIconLicListener);
        mAdLayout.setVisibility(View.VISIBLE);
        Glide
                .with(this)
                .load(image_url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .crossFade().centerCrop()
                .into(mAdImage);
        mAdImage.setOnClickListener(adImageClickListener);
    }

    /**
     * When an animation it listens to ends, the listener cancels and hides the Lottie view and
     * reveals the banner layout; its other callbacks do nothing.
     */
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            mAnimationView.cancelAnimation();
            mAnimationView.setVisibility(View.GONE);
            mAdLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    @Override
    public void onPBClick() {
        mBirthdayLy.setVisibility(View.GONE);
        RouterBirthDayWebViewShowActivity.launch("政治生日提醒", joinPartyLink);
    }
}
