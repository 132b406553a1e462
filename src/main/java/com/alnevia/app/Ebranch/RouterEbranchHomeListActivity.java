/*
 * Shows the home page of one branch organisation: a paged news list, a menu of branch resources, a
 * star rating, and follow and video options. The org id, name and type arrive as router extras;
 * launch builds the deep link that carries them. The overrides give the paging base class its URL,
 * parameters, layouts and adapter, and the base class passes raw JSON back through
 * handlePageResponse and handleData. onCreate also starts a role check and a resource-list
 * request. concernStatus and checkRoleBean are set from server replies and menu taps and read in
 * onPrepareOptionsMenu, which reruns whenever the menu is invalidated.
 */
package com.alnevia.app.Ebranch;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alnevia.app.R;
import com.alnevia.app.ehome.NewsApi;
import com.alnevia.app.user.CheckRoleBean;
import com.alnevia.app.user.UserUtils;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.view.StarBar;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.base.http.HttpClient;
import com.alnevia.base.http.JsonCallback;
import com.alnevia.common.adapter.ViewHolder;
import com.alnevia.common.util.EventBus;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.ConfirmDialog;
import com.alnevia.common.widget.LoadingDialog;
import com.alnevia.dh.DPInfoBean;
import com.alnevia.dh.DpsdkLoginHelper;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class RouterEbranchHomeListActivity extends BasePageListActivity<EbListBean> {

    /**
     * Filled by the generated view binder in ButterKnife.bind. handleData sets its rating from the
     * page data.
     */
    @Bind(R.id.starBar)
    StarBar mStarBar;
    @Bind(R.id.check_btn)
    Button mCheckBtn;

    public static final String KEY_TITLE = "title";
    public static final String KEY_BEAN = "bean";
    public static final String KEY_ORG_ID = "orgId";
    /**
     * Integer extra read in onCreate. A value of 2 shows the check button.
     */
    public static final String KEY_BRANCH_STATUS = "key_branch_status";
    public static final String KEY_BUSINESS_CODE = "key_business_code";
    public static final String KEY_ISSTARTS = "is_starts";
    /**
     * Stays 0 when the extra is missing, which hides the check button.
     */
    private int branchStatus;

    /**
     * Package-private so that the generated ARouter injector can assign it.
     */
    String orgId;
    String orgType;

    /**
     * A single loading dialog shared by the role check, the footprint request and the start-status
     * reply, each of which shows or dismisses it.
     */
    private LoadingDialog loadingDialog4;
    private BranchAdapter branchAdapter;
    private UserVo userVo;

    private CheckRoleBean checkRoleBean;

    /**
     * Holds the news pages. A refresh replaces it, and a later page appends to it.
     */
    private List<EbListBean> itemList = new ArrayList<>();

    private List<EbranchListBean> branchList = new ArrayList<>();


    String orgName = "";

    /**
     * "1" means followed and "0" means not. The initial empty string shows the not-followed icon,
     * but a menu tap treats every value other than "0" as followed.
     */
    private String concernStatus = "";

    /**
     * Builds the deep link with the same three extra keys that the injector and onCreate read.
     * ARouter navigates without a Context argument.
     */
    public static void launch(String orgId, String orgName, String orgType) {

        Uri uri = Uri.parse("daren://app.example/w_branch/home");
        ARouter.getInstance()
                .build(uri)
                .withString("org_id", orgId)
                .withString("org_name", orgName)
                .withString("org_type", orgType)
                .navigation();
    }

    /**
     * Start-status reply: dismisses the dialog and sets the follow flag only when the result is 1.
     */
    private JsonCallback<HttpgetIsStartBean> startStatusCallback = new JsonCallback<HttpgetIsStartBean>(HttpgetIsStartBean.class) {

        @Override
        public void onSuccess(Response response, HttpgetIsStartBean httpgetIsStartBean) {
            handleStartStatus(response, httpgetIsStartBean);
        }

        public void handleStartStatus(Response response, HttpgetIsStartBean bean) {
            loadingDialog4.dismiss();
            if (bean.getResult() == 1) {
                String isStart = bean.getIsStart();
                // isStart "1" gives "1", and any other value gives "0". A result other than 1
                // leaves the flag as it was.
                if (isStart.equals("1")) {
                    concernStatus = "1";
                } else {
                    concernStatus = "0";
                }
            }

            // Both invalidations make onPrepareOptionsMenu run again, so the follow icon picks up
            // the new flag.
            getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
            getSupportActionBar().invalidateOptionsMenu();


        }

        @Override
        public void onFailure(Request exception) {
            loadingDialog4.dismiss();
        }
    };
    private JsonCallback<EbranchListBean.httpEbranchListBean> listCallback = new JsonCallback<EbranchListBean.httpEbranchListBean>(EbranchListBean.httpEbranchListBean.class) {

        @Override
        public void onSuccess(Response response, EbranchListBean.httpEbranchListBean httpgetBranchBean) {
            handleListResponse(response, httpgetBranchBean);
        }

        // A null bean or a result other than 1 shows the server-exception toast. Otherwise the
        // list replaces branchList and goes to the adapter.
        public void handleListResponse(Response response, EbranchListBean.httpEbranchListBean listBean) {
            if (listBean == null) {
                ToastUtil.show(context, R.string.server_exception);
            } else {
                if (listBean.getResult() == 1) {
                    branchList = listBean.getData();
                    branchAdapter.setMenuList(branchList);
                    branchAdapter.notifyDataSetChanged();

                } else {
                    ToastUtil.show(context, R.string.server_exception);
                }
            }
        }

        @Override
        public void onFailure(Request exception) {
            ToastUtil.show(context, R.string.net_error);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        userVo = UserVo.getLoginUserInfo(this);
        // getExtra returns null when the extra is missing, so the unboxing is guarded.
        Integer status = AppUtils.getExtra(KEY_BRANCH_STATUS, Integer.class, getIntent());
        if (status != null) {
            branchStatus = status;
        }

        EventBus.getInstance().register(this);
        // The extras are read before super.onCreate, so orgId and orgType are already set if the
        // base class calls createAdapter or addParams during its own onCreate.
        orgType = getIntent().getStringExtra("org_type");
        orgId = getIntent().getStringExtra("org_id");
        orgName = getIntent().getStringExtra("org_name");

        super.onCreate(savedInstanceState);
        // Bound after super.onCreate. mStarBar and mCheckBtn are used only after this point.
        ButterKnife.bind(this);

        setTitleText(orgName);
        loadingDialog4 = LoadingDialog.create(this);
        loadingDialog4.show();
        mListView.getRefreshableView().setFastScrollEnabled(false);
        if (branchStatus == 2) {
            mCheckBtn.setVisibility(View.VISIBLE);
        } else {
            mCheckBtn.setVisibility(View.GONE);
        }
        // Both requests are asynchronous. The role reply later decides whether the video menu item
        // can appear and whether a footprint is offered.
        loadRoleInfo();
        loadBranchList();

    }


    @OnClick(R.id.check_btn)
    public void doCheck() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ORG_ID, orgId);
        AppUtils.openActivity(this, BranchCheckActivity.class, bundle);
    }

    @Subscribe
    public void onVisitorMsgEvent(VisitorMsgActivity.MessageSentEvent sentEvent) {
        onRefresh(true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected void onItemClicked(int position, EbListBean device) {
        // Null items are ignored. A click opens the item link with its title.
        if (device != null) {
            AppUtils.openLanMuWebPage(this, device.getLink(), device.getTitle(), true);
        }
    }

    @Override
    public void handleData(boolean isRegresh, List<EbListBean> mDatas, String response) {
        super.handleData(isRegresh, mDatas, response);
        // Runs only on a refresh with a non-empty response. The whole raw page response is parsed
        // a second time as EhomeDataBean to get the follow flag, the star count and the adapter's
        // header data. Appended pages skip this step.
        if (isRegresh && !TextUtils.isEmpty(response)) {
            EhomeDataBean ehomeDataBean = AppUtils.gson.fromJson(response, EhomeDataBean.class);
            if (ehomeDataBean != null) {
                String isStart = ehomeDataBean.getIsStart();
                if (isStart.equals("1")) {
                    concernStatus = "1";
                } else {
                    concernStatus = "0";
                }
                // For example, isStart "1" sets the flag to "1", and after invalidation the menu
                // shows the followed icon.
                branchAdapter.setEhomeData(ehomeDataBean);
                mStarBar.setStarMark(ehomeDataBean.getStart_count());

                getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
                getSupportActionBar().invalidateOptionsMenu();
            }
        }
    }

    @Override
    protected BaseAdapter createAdapter() {
        // branchAdapter is created here, and the list, role and page callbacks all write into it.
        // Its channel id is orgType, and its menus start loading right away.
        branchAdapter = new BranchAdapter(this);
        branchAdapter.setOrgId(orgId);
        branchAdapter.setChannelId(orgType);
        branchAdapter.loadMenus();
        return branchAdapter;
    }


    @Override
    protected void handlePageResponse(boolean isSuccess, boolean isRegresh, String response) {
        super.handlePageResponse(isSuccess, isRegresh, response);

        // A result of 0 returns early and leaves the adapter untouched.
        EbListBean.HttpEbListBean notifyGet = AppUtils.gson.fromJson(response, EbListBean.HttpEbListBean.class);
        if (notifyGet.getResult() == 0) return;
        List<EbListBean> data = notifyGet.getData();
        if (isRegresh) {
            // An empty refresh puts in one placeholder item with only a title, so the adapter
            // still has a row, and shows the empty view.
            if (data == null || data.isEmpty()) {
                EbListBean ebListBean = new EbListBean();
                ebListBean.setTitle("暂无数据");
                itemList = new ArrayList<>();
                itemList.add(ebListBean);
                branchAdapter.setNewsList(itemList);
                showEmptyView();
                branchAdapter.notifyDataSetChanged();
            } else {
                // itemList becomes the parsed list itself, so later pages append into it. If a
                // refresh returns 3 items and the next page returns 2, itemList holds 5.
                itemList = data;
                branchAdapter.setNewsList(data);
                branchAdapter.notifyDataSetChanged();
            }
        } else {
            // A page with no data leaves itemList unchanged but still hands it to the adapter.
            if (data != null) {
                itemList.addAll(data);
            }
            branchAdapter.setNewsList(itemList);
            branchAdapter.notifyDataSetChanged();
        }
        branchAdapter.notifyDataSetChanged();
    }



    @Override
    protected void convertItem(ViewHolder holder, EbListBean ebListBean) {


    }

    @Override
    protected void onRequestFailed(Throwable error) {

    }



    @Override
    protected String getUrl() {
        // Endpoint for the paged news list. addParams supplies its query parameters.
        return "http://app.example:8080/service/channelNewsFP/listFPMax.do";
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<EbListBean>>() {
        };
    }

    @Override
    protected void addParams(HttpUrl.Builder paramsBuilder) {
        // orgid is the branch being viewed, and my_orgid is the user's primary org.
        paramsBuilder.addQueryParameter("orgid", orgId)
                .addQueryParameter("my_orgid", UserUtils.getPrimaryOrgId(userVo));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.subtitle_image_arrow;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.branch_home_activity;
    }

    /**
     * Records a visit trace for orgId while the loading dialog is shown. The result is read but
     * not acted on.
     */
    private void leaveFootprint() {
        loadingDialog4.show();
        NewsApi.addVtrace(orgId, new HttpCallback<HttpBaseBean>() {
            @Override
            public void onResult(HttpBaseBean bean, boolean success) {
                loadingDialog4.dismiss();
                if (success && bean != null) {
                    bean.getResult();
                }
            }
        });
    }


    /**
     * Only a reply with result 1 and power 1 stores checkRoleBean and passes it to the adapter.
     * Only then is the footprint offered, whatever hasPower says.
     */
    private void loadRoleInfo() {
        loadingDialog4.show();
        UserUtils.checkOrgPower(userVo, orgId, new HttpCallback<CheckRoleBean>() {
            @Override
            public void onResult(CheckRoleBean bean, boolean success) {
                loadingDialog4.dismiss();
                if (success && bean != null) {
                    if (bean.getResult() == 1 && bean.getPower() == 1) {
                        checkRoleBean = bean;
                        branchAdapter.setCheckRole(bean);
                        // With power, the DP info is fetched, and a successful fetch invalidates
                        // the menu so that onPrepareOptionsMenu can show the video item.
                        if (UserUtils.hasPower(checkRoleBean)) {
                            DpsdkLoginHelper.fetchDpInfo(orgId, RouterEbranchHomeListActivity.this, new HttpCallback<DPInfoBean>() {
                                @Override
                                public void onResult(DPInfoBean bean, boolean success) {
                                    if (success && bean != null) {
                                        getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
                                        getSupportActionBar().invalidateOptionsMenu();
                                    }
                                }
                            });

                        }
                        showFootprintDialog();
                    }
                }
            }
        });
    }

    private void showFootprintDialog() {

        // Nothing happens when the user belongs to this org. Provincial leaders are asked first,
        // and the negative button does nothing. Other users are recorded without a prompt.
        if (!userVo.getOrgid().equals(orgId)) {
            if (UserUtils.isProvincialLeader(userVo)) {
                ConfirmDialog.show(this, "是否留下您的足迹？", "访问留痕",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                leaveFootprint();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }
                );
            } else {
                leaveFootprint();
            }

        }


    }


    private void loadBranchList() {
        // Fetches a single page, page 0 with limit 30, of resources filtered by orgType. The reply
        // goes to listCallback.
        loadingDialog4.dismiss();
        HttpUrl.Builder Url = HttpUrl.parse("http://app.example:8080/service/mobileResourceFP/getResourceFPByPageFP.do").newBuilder();
        int begin = 0;
        int pageSize = 30;
        Url.addQueryParameter("resource_type", orgType)
                .addQueryParameter("page", String.valueOf(begin))
                .addQueryParameter("limit", String.valueOf(pageSize))
                .build();

        HttpUrl httpUrl = Url.build();

        Request request = new Request.Builder()
                .url(httpUrl)
                .get()
                .build();
        HttpClient.enqueue(request, listCallback);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem mItem = menu.findItem(R.id.id_spjk);
        // The video item is visible only when hasPower accepts checkRoleBean, which is null until
        // the role check succeeds.
        if (UserUtils.hasPower(checkRoleBean)) {
            mItem.setVisible(true);
        } else {
            mItem.setVisible(false);
        }
        MenuItem mConcernItem = menu.findItem(R.id.id_concern);
        // The follow item is hidden on the user's own org. Elsewhere its icon follows
        // concernStatus.
        if (userVo != null && userVo.getOrgid().equals(orgId)) {
            mConcernItem.setVisible(false);
        } else {
            if (concernStatus.equals("1")) {
                mConcernItem.setIcon(R.drawable.icon_concern);
            } else {
                mConcernItem.setIcon(R.drawable.icon_no_concern);

            }
        }
        // Returning true keeps the menu shown.
        return true;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_spjk, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home closes the page, the video item fetches DP info and logs in, and the follow item
        // toggles.
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.id_spjk) {
            DpsdkLoginHelper.fetchDpInfoAndLogin(orgId, this);
        } else if (id == R.id.id_concern) {
            // The flag flips as soon as the request is sent, whatever the reply. The reply only
            // picks the toast. The attention calls get "orgid" as their first argument.
            if (concernStatus.equals("0")) {
                getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
                invalidateOptionsMenu();
                UserUtils.addAttentionBranch("orgid", orgId, new HttpCallback<HttpBaseBean>() {
                    @Override
                    public void onResult(HttpBaseBean bean, boolean success) {
                        // A null bean shows the network-error toast, result 1 shows the success
                        // toast, and any other result shows the server's message.
                        if (bean == null) {
                            ToastUtil.show(RouterEbranchHomeListActivity.this, R.string.net_error);
                        } else if (bean.getResult() == 1) {
                            ToastUtil.show(RouterEbranchHomeListActivity.this, getString(R.string.label_concern_success));


                        } else {
                            ToastUtil.show(RouterEbranchHomeListActivity.this, bean.getMessage());
                        }
                    }
                });
                concernStatus = "1";
            } else {
                getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
                invalidateOptionsMenu();
                UserUtils.removeAttentionBranch("orgid", orgId, new HttpCallback<HttpBaseBean>() {
                    @Override
                    public void onResult(HttpBaseBean bean, boolean success) {
                        // Anything other than a non-null bean with result 1 shows the
                        // unfollow-failed toast.
                        if (bean != null && bean.getResult() == 1) {
                            ToastUtil.show(RouterEbranchHomeListActivity.this, getString(R.string.label_no_concern_success));

                        } else {
                            ToastUtil.show(RouterEbranchHomeListActivity.this, getString(R.string.label_no_concern_fail));
                        }
                    }
                });
                concernStatus = "0";
            }

        }

        return super.onOptionsItemSelected(item);
    }


}
