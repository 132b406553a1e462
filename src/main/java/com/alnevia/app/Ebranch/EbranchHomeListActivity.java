/*
 * Shows one branch's page: a paged news list, a menu grid loaded once for the business code, a
 * star rating, and options-menu items for video access and following. onCreate reads the intent
 * extras before the base setup, then checks the user's role for the branch. A positive role check
 * can make the video item visible and starts the visit-record flow. Network replies write shared
 * fields such as concernState and checkRole, then invalidate the options menu so
 * onPrepareOptionsMenu redraws its items from them. Every result is pushed into the one adapter,
 * listAdapter.
 */
package com.alnevia.app.Ebranch;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.alnevia.dh.DpsdkLoginHelper;
import com.alnevia.dh.DPInfoBean;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class EbranchHomeListActivity extends BasePageListActivity<EbListBean> {
    public static final String KEY_TITLE = "title";
    public static final String KEY_ISSTARTS = "is_starts";
    public static final String KEY_ORG_ID = "orgId";
    public static final String KEY_BEAN = "bean";
    public static final String KEY_BUSINESS_CODE = "key_business_code";
    public static final String KEY_BRANCH_STATUS = "key_branch_status";

    private BranchAdapter listAdapter;
    @Bind(R.id.starBar)
    StarBar mStarBar;
    @Bind(R.id.check_btn)
    Button mCheckBtn;
    private LoadingDialog loadingDialog3;
    private UserVo loginUser;
    /**
     * Stays null until loadCheckRole gets a positive answer. Both onPrepareOptionsMenu and the
     * adapter read it.
     */
    private CheckRoleBean checkRole;

    /**
     * Holds every news row loaded so far across pages; handlePageResponse keeps it and the adapter
     * in step.
     */
    private List<EbListBean> ebListData = new ArrayList<>();

    private List<EbranchListBean> branchList = new ArrayList<EbranchListBean>();

    private String pageTitle = "";
    /**
     * Holds "1" when the branch is followed and "0" when not. It stays an empty string until a
     * reply or a tap sets it.
     */
    private String concernState = "";
    private String businessCode;
    private String branchOrgId;
    /**
     * Defaults to 0 when the extra is absent; only the value 2 shows the check button.
     */
    private int branchStatus = 0;

    /**
     * Opens the check screen for this branch, passing branchOrgId under KEY_ORG_ID. The view
     * binder also routes check_btn clicks here.
     */
    @OnClick(R.id.check_btn)
    public void doCheck() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ORG_ID, branchOrgId);
        AppUtils.openActivity(this, BranchCheckActivity.class, bundle);
    }

    /**
     * 是否关注过
     */
    private JsonCallback<HttpgetIsStartBean> isStartCallback = new JsonCallback<HttpgetIsStartBean>(HttpgetIsStartBean.class) {
        @Override
        public void onSuccess(Response response, HttpgetIsStartBean data) {
            handleIsStartResponse(response, data);
        }

        // Dismisses the loading dialog first, then sets concernState only when the result is 1.
        // Any isStart other than "1" counts as not followed.
        public void handleIsStartResponse(Response response, HttpgetIsStartBean bean) {
            loadingDialog3.dismiss();
            if (bean.getResult() == 1) { //表示成功
                if (bean.getIsStart().equals("1")) { //已经收藏过
                    concernState = "1";
                } else {
                    concernState = "0";
                }
            }
            // Invalidating both the panel menu and the action bar menu makes onPrepareOptionsMenu
            // run again and read the new concernState.
            getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
            getSupportActionBar().invalidateOptionsMenu();
        }

        @Override
        public void onFailure(Request request) {
            loadingDialog3.dismiss();
        }
    };

    private JsonCallback<EbranchListBean.httpEbranchListBean> ebranchListCallback = new JsonCallback<EbranchListBean.httpEbranchListBean>(EbranchListBean.httpEbranchListBean.class) {
        @Override
        public void onSuccess(Response response, EbranchListBean.httpEbranchListBean data) {
            handleListResponse(response, data);
        }

        // A null body and a result other than 1 both show the server-error toast and keep the
        // current menus. Only result 1 replaces branchList and pushes it into the adapter.
        public void handleListResponse(Response response, EbranchListBean.httpEbranchListBean bean) {
            if (bean == null) {
                ToastUtil.show(context, R.string.server_exception);
                return;
            }
            if (bean.getResult() == 1) {
                branchList = bean.getData();
                listAdapter.setMenuList(branchList);
                listAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.show(context, R.string.server_exception);
            }
        }

        @Override
        public void onFailure(Request request) {
            // A network failure only shows a toast; the adapter keeps the menus it already had.
            ToastUtil.show(context, R.string.net_error);
        }
    };

    /**
     * Arrives through the event bus registered in onCreate. After a visitor message is sent, the
     * first page of news is reloaded.
     */
    @Subscribe
    public void onVisitorMsgEvent(VisitorMsgActivity.MessageSentEvent event) {
        onRefresh(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops holding this finished
        // activity.
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        loginUser = UserVo.getLoginUserInfo(this);
        // The status extra is an Integer and may be missing, so branchStatus keeps 0 unless it is
        // present.
        Integer i = AppUtils.getExtra(KEY_BRANCH_STATUS, Integer.class, getIntent());
        if (i != null) {
            branchStatus = i;
        }

        EventBus.getInstance().register(this);
        // These extras are read before super.onCreate because createAdapter and addParams use
        // branchOrgId and businessCode, and the base setup may call them.
        businessCode = AppUtils.getExtra(KEY_BUSINESS_CODE, String.class, getIntent());
        branchOrgId = AppUtils.getExtra(KEY_ORG_ID, String.class, getIntent());
        pageTitle = AppUtils.getExtra(KEY_TITLE, String.class, getIntent());
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitleText(pageTitle);
        // One loading dialog is shared by the role check, the visit record and the follow-state
        // callback; each of them shows or dismisses it separately.
        loadingDialog3 = LoadingDialog.create(this);
        loadingDialog3.show();
        this.mListView.getRefreshableView().setFastScrollEnabled(false);
        if (branchStatus == 2) {
            mCheckBtn.setVisibility(View.VISIBLE);
        } else {
            mCheckBtn.setVisibility(View.GONE);
        }
        // Both requests are asynchronous, so the role reply and the menu reply can arrive in
        // either order.
        loadCheckRole();
        loadBranchInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.branch_home_activity;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.subtitle_image_arrow;
    }

    @Override
    protected BaseAdapter createAdapter() {
        // Created in the base class's adapter hook and kept in listAdapter, which every callback
        // in this class writes to. The org and channel ids are set before loadMenus runs.
        listAdapter = new BranchAdapter(this);
        listAdapter.setOrgId(branchOrgId);
        listAdapter.setChannelId(businessCode);
        listAdapter.loadMenus();
        return listAdapter;
    }

    @Override
    protected void handlePageResponse(boolean isSuccess, boolean firstPage, String response) {
        super.handlePageResponse(isSuccess, firstPage, response);
        // The raw page JSON is parsed again after the base handling. A result of 0 ends the method
        // without touching the list.
        EbListBean.HttpEbListBean httpEbListBean = AppUtils.gson.fromJson(response, EbListBean.HttpEbListBean.class);
        if (httpEbListBean.getResult() == 0) {
            return;
        }

        List<EbListBean> pageList = httpEbListBean.getData();
        // On the first page, an empty or missing list becomes one placeholder row titled "暂无数据"
        // plus the empty view; otherwise the page replaces ebListData. Later pages append: 10 rows
        // and then 10 more give 20, and a null later page leaves the list as it is.
        if (firstPage) {
            if (pageList == null || pageList.isEmpty()) {
                EbListBean bean = new EbListBean();
                bean.setTitle("暂无数据");
                ebListData = new ArrayList<>();
                ebListData.add(bean);
                listAdapter.setNewsList(ebListData);
                showEmptyView();
                listAdapter.notifyDataSetChanged();
            } else {
                ebListData = pageList;
                listAdapter.setNewsList(ebListData);
                listAdapter.notifyDataSetChanged();
            }
        } else {
            if (pageList != null) {
                ebListData.addAll(pageList);
            }
            listAdapter.setNewsList(ebListData);
            listAdapter.notifyDataSetChanged();
        }
        listAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRequestFailed(Throwable error) {

    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<EbListBean>>() {
        };
    }

    @Override
    protected String getUrl() {
        return "http://app.portal.example:8080/portal/channelNewsFP/listFPMax.do";
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {
        builder.addQueryParameter("orgid", branchOrgId);
        builder.addQueryParameter("my_orgid", UserUtils.getPrimaryOrgId(loginUser));
    }

    @Override
    protected void onItemClicked(int i, EbListBean item) {
        // A null item opens nothing. Otherwise the item's link opens in the in-app web page under
        // its title.
        if (item != null)
            AppUtils.openLanMuWebPage(this, item.getLink(), item.getTitle(), true);
    }

    @Override
    protected void convertItem(ViewHolder holder, EbListBean item) {

    }

    @Override
    public void handleData(boolean isSuccess, List<EbListBean> dataList, String response) {
        super.handleData(isSuccess, dataList, response);
        // The header data comes in the same response as the list. It sets concernState ("1" when
        // isStart is "1", else "0"), hands the bean to the adapter, sets the star mark from
        // start_count and refreshes the menu.
        if (isSuccess && !android.text.TextUtils.isEmpty(response)) {
            EhomeDataBean bean = AppUtils.gson.fromJson(response, EhomeDataBean.class);
            if (bean != null) {
                if (bean.getIsStart().equals("1")) { //已经收藏过
                    concernState = "1";
                } else {
                    concernState = "0";
                }
                listAdapter.setEhomeData(bean);
                mStarBar.setStarMark(bean.getStart_count());
                getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
                getSupportActionBar().invalidateOptionsMenu();
            }
        }
    }

    //访问留迹
    private void leaveFootprint() {
        // Records a visit to this branch. The dialog is dismissed when the call returns, and the
        // result changes no screen state.
        loadingDialog3.show();
        NewsApi.addVtrace(branchOrgId, new HttpCallback<HttpBaseBean>() {
            @Override
            public void onResult(HttpBaseBean result, boolean isOk) {
                loadingDialog3.dismiss();
                if (isOk && result != null) {
                    if (result.getResult() == 1) {

                    } else {

                    }
                }
            }
        });
    }

    private void loadCheckRole() {
        loadingDialog3.show();
        // Only a reply with result 1 and power 1 stores checkRole. In any other case checkRole
        // stays null and no visit is recorded.
        UserUtils.checkOrgPower(loginUser, branchOrgId, new HttpCallback<CheckRoleBean>() {
            @Override
            public void onResult(CheckRoleBean result, boolean isOk) {
                loadingDialog3.dismiss();
                if (isOk && result != null && result.getResult() == 1 && result.getPower() == 1) {
                    checkRole = result;
                    listAdapter.setCheckRole(checkRole);
                    // When the stored role has power, the video info is fetched. A successful
                    // reply refreshes the menu so onPrepareOptionsMenu can show the video item.
                    if (UserUtils.hasPower(checkRole)) {
                        DpsdkLoginHelper.fetchDpInfo(branchOrgId, EbranchHomeListActivity.this, new HttpCallback<DPInfoBean>() {
                            @Override
                            public void onResult(DPInfoBean result, boolean isOk) {
                                if (isOk && result != null) {
                                    getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
                                    getSupportActionBar().invalidateOptionsMenu();
                                }
                            }
                        });
                    }
                    // The visit flow runs only after a positive role check.
                    showFootprintDialog();
                }
            }
        });
    }

    private void showFootprintDialog() {
        // Visiting one's own branch records nothing. Provincial leaders are asked first and
        // recorded only if they confirm, since the negative button does nothing. Other users are
        // recorded at once.
        if (!loginUser.getOrgid().equals(branchOrgId)) {
            if (UserUtils.isProvincialLeader(loginUser)) {
                ConfirmDialog.show(
                    this,
                    "是否留下您的足迹？",
                    "访问留痕",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            leaveFootprint();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            } else {
                leaveFootprint();
            }

        }
    }

    private void loadBranchInfo() {
        // Runs right after loadCheckRole in onCreate, so this hides the dialog before the role
        // reply comes back.
        loadingDialog3.dismiss();
        HttpUrl.Builder httpBuilder = HttpUrl.parse("http://app.portal.example:8080/portal/mobileResourceFP/getResourceFPByPageFP.do").newBuilder();
        // Asks for page 0 with a limit of 30, filtered by businessCode, so the menu grid requests
        // only the first 30 entries.
        httpBuilder.addQueryParameter("resource_type", businessCode).addQueryParameter("page", "0").addQueryParameter("limit", "30").build();
        HttpUrl httpUrl = httpBuilder.build();

        Request request = new Request.Builder().url(httpUrl).get().build();
        HttpClient.enqueue(request, ebranchListCallback);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem spjk = menu.findItem(R.id.id_spjk);
        // The video item is shown only when UserUtils.hasPower accepts checkRole, which is null
        // until a positive role check.
        if (UserUtils.hasPower(checkRole)) {
            spjk.setVisible(true);
        } else {
            spjk.setVisible(false);
        }
        MenuItem concernItem = menu.findItem(R.id.id_concern);
        // The follow item is hidden on the user's own branch. Elsewhere its icon follows
        // concernState, and any value but "1", the initial empty value included, shows the
        // not-followed icon.
        if (loginUser != null && loginUser.getOrgid().equals(branchOrgId)) {
            concernItem.setVisible(false);
        } else {
            if (concernState.equals("1")) {
                concernItem.setIcon(R.drawable.icon_concern);//收藏过的
            } else {
                concernItem.setIcon(R.drawable.icon_no_concern);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        switch (i) {
            case android.R.id.home:
                finish();
                break;
            case R.id.id_spjk:
                DpsdkLoginHelper.fetchDpInfoAndLogin(branchOrgId, EbranchHomeListActivity.this);
                break;
            case R.id.id_concern:
                // Only "0" leads to following. Any other value, including "1" and the initial
                // empty value, leads to unfollowing.
                if (concernState.equals("0")) {
                    getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
                    invalidateOptionsMenu();
                    UserUtils.addAttentionBranch("orgid", branchOrgId, new HttpCallback<HttpBaseBean>() {
                        @Override
                        public void onResult(HttpBaseBean result, boolean isOk) {
                            // A null result shows the network-error toast, result 1 shows success,
                            // and any other result shows the server's message.
                            if (result == null) {
                                ToastUtil.show(EbranchHomeListActivity.this, R.string.net_error);
                            } else if (result.getResult() == 1) {
                                ToastUtil.show(EbranchHomeListActivity.this, getString(R.string.label_concern_success));
                            } else {
                                ToastUtil.show(EbranchHomeListActivity.this, result.getMessage());
                            }
                        }
                    });
                    // concernState is flipped right after the request is sent, without waiting for
                    // the reply; the reply only decides which toast appears.
                    concernState = "1";
                } else {
                    getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
                    invalidateOptionsMenu();

                    UserUtils.removeAttentionBranch("orgid", branchOrgId, new HttpCallback<HttpBaseBean>() {
                        @Override
                        public void onResult(HttpBaseBean result, boolean isOk) {
                            if (result != null && result.getResult() == 1) {
                                ToastUtil.show(EbranchHomeListActivity.this, getString(R.string.label_no_concern_success));
                            } else {
                                ToastUtil.show(EbranchHomeListActivity.this, getString(R.string.label_no_concern_fail));
                            }
                        }
                    });
                    concernState = "0";
                }
                break;
        }
        // Every case, home included, also goes to the base handler, and the base handler's return
        // value is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the video and follow items, which onPrepareOptionsMenu
        // shows, hides and re-icons.
        getMenuInflater().inflate(R.menu.menu_spjk, menu);
        return super.onCreateOptionsMenu(menu);
    }

}
