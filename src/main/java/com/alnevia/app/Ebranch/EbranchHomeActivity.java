/*
 * Shows a branch's home screen: a paged news list, a star rating, follow and video-monitoring menu
 * items, and a check button for branches with status 2. onCreate reads the org id, business code,
 * title and status from the intent, binds views and registers for visitor-message events. It then
 * starts two requests, the permission check and the resource menu list. The permission result
 * decides whether the monitoring item appears and whether a visit trace is left, and handleData
 * supplies the follow state and star count. mConcernStatus and mCheckRoleBean are shared between
 * these callbacks and onPrepareOptionsMenu, which several callbacks re-run by invalidating the
 * menu.
 */
package com.alnevia.app.Ebranch;

import android.content.DialogInterface;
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
import okhttp3.Response;
import okhttp3.Request;

public class EbranchHomeActivity extends BasePageListActivity<EbListBean>{
    @Bind(R.id.starBar)
    StarBar  mStarBar;
    @Bind(R.id.check_btn)
     Button mCheckBtn;
    public static final String KEY_BEAN = "bean";
    public static final String KEY_BRANCH_STATUS = "key_branch_status";
    public static final String KEY_ORG_ID = "orgId";
    public static final String KEY_TITLE = "title";
    public static final String KEY_BUSINESS_CODE = "key_business_code";
    /**
     * Stays 0 when the intent carries no status extra.
     */
    private int mBranchStatus;
    private String mBusinessCode;
    private BranchAdapter mAdapter;
    private LoadingDialog mLoadingDialog;
    private String mOrgId;
    private UserVo mUserVo;
    /**
     * Set only when the permission check returns result 1 with power 1; onPrepareOptionsMenu tests
     * it for the monitoring item.
     */
    private CheckRoleBean mCheckRoleBean;
    /**
     * Backing list for the news pages; after a refresh it is the parsed list itself, so later
     * pages are appended to that same list.
     */
    private List<EbListBean> mEbListBeans = new ArrayList<>();
    /**
     * Branch menu entries from the resource request, replaced wholesale on each successful
     * response.
     */
    private List<EbranchListBean> mBranchListBeans = new ArrayList<>();
    public static final String KEY_ISSTARTS = "is_starts";
   private String mTitle ="";

    @Override
    protected int getItemLayoutId() {
        return R.layout.subtitle_image_arrow;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.branch_home_activity;
    }


    /**
     * Registered in onCreate and unregistered in onDestroy; a sent visitor message triggers a full
     * refresh of the list.
     */
    @Subscribe
    public void onVisitorMsgEvent(VisitorMsgActivity.MessageSentEvent event){
        onRefresh(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mUserVo = UserVo.getLoginUserInfo(this);
        // All extras are read before super.onCreate, so any base-class call made there to
        // createAdapter or addParams already sees mOrgId and mBusinessCode.
        Integer status = AppUtils.getExtra(KEY_BRANCH_STATUS,
                Integer.class, getIntent());
        if(status != null){
            mBranchStatus = status.intValue();
        }
        mBusinessCode = AppUtils.getExtra(KEY_BUSINESS_CODE,
                String.class, getIntent());
        mOrgId = AppUtils.getExtra(KEY_ORG_ID,
                String.class, getIntent());
        mTitle = AppUtils.getExtra(KEY_TITLE,
                String.class, getIntent());
        super.onCreate(savedInstanceState);
        // Binding needs the views inflated from getLayoutId, so it has to follow super.onCreate.
        ButterKnife.bind(this);
        setTitleText(mTitle);
        EventBus.getInstance().register(this);
        mLoadingDialog = LoadingDialog.create(this);
        mLoadingDialog.show();
        mListView.getRefreshableView().setFastScrollEnabled(false);

        // Status 2 is the only value that reveals the check button; a missing extra leaves 0 and
        // hides it.
        if (mBranchStatus == 2) {
            mCheckBtn.setVisibility(View.VISIBLE);
        } else {
            mCheckBtn.setVisibility(View.GONE);

        }

        // Both requests are started here and finish in their callbacks: the role check later
        // decides the monitoring menu item and the visit trace, and the resource list fills the
        // adapter menus.
        loadCheckRole();
        loadResourceList();
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The org id and the business code, used as the channel id, are set before loadMenus so
        // they are in place when it runs.
        mAdapter = new BranchAdapter(this);
        mAdapter.setOrgId(mOrgId);
        mAdapter.setChannelId(mBusinessCode);

        mAdapter.loadMenus();
        return mAdapter;
    }

    @Override
    protected void convertItem(ViewHolder vh, EbListBean obj) {

    }

    @Override
    protected void handlePageResponse(boolean success, boolean refresh, String response) {
        // The base class handles the response first; a result code of 0 then stops here without
        // touching the adapter.
        super.handlePageResponse(success, refresh, response);
        EbListBean.HttpEbListBean bean = AppUtils.gson.fromJson(response, EbListBean.HttpEbListBean.class);
        if (bean.getResult() == 0) {
            return;
        }
        List<EbListBean> list = bean.getData();
        if (refresh) {
            // On refresh, an empty or missing list is replaced by one placeholder item carrying a
            // fixed title, and the empty view is shown.
            if (list != null && !list.isEmpty()) {
                mEbListBeans = list;
                mAdapter.setNewsList(list);
                mAdapter.notifyDataSetChanged();
            } else {
                EbListBean bean2 = new EbListBean();
                bean2.setTitle("\u6682\u65e0\u6570\u636e");
                mEbListBeans = new ArrayList<>();
                mEbListBeans.add(bean2);
                mAdapter.setNewsList(mEbListBeans);
                showEmptyView();
                mAdapter.notifyDataSetChanged();
            }
        } else if (list != null) {
            // A later page is appended: with 10 rows shown and a page of 10 arriving, the adapter
            // then holds 20.
            mEbListBeans.addAll(list);
            mAdapter.setNewsList(mEbListBeans);
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected String getUrl() {
        return "http://app.server.example:8080/api/channelNewsFP/listFPMax.do";
    }
    @Override
    protected TypeToken getListType() {
        // Gson type token for a list of EbListBean, matching the item type of this page list.
        return new TypeToken<List<EbListBean>>() {};
    }


    @Override
    protected void addParams(HttpUrl.Builder httpBuilder) {
        // orgid names the branch being viewed; my_orgid is the viewer's primary org.
        httpBuilder.addQueryParameter("orgid", mOrgId);
        httpBuilder.addQueryParameter("my_orgid", UserUtils.getPrimaryOrgId(mUserVo));

    }

    @Override
    protected void onRequestFailed(Throwable e) {

    }

    @Override
    protected void onItemClicked(int position, EbListBean item) {
        // Null items are ignored; otherwise the item's link opens in a web page titled with the
        // item title.
        if(item != null){
            AppUtils.openLanMuWebPage(this, item.getLink(), item.getTitle(), true);
        }

    }

    @Override
    public void handleData(boolean success, List<EbListBean> data, String response) {
        super.handleData(success, data, response);
        // Only a successful, non-empty response is parsed. An isStart of "1" marks the branch as
        // followed and any other value as not followed. The star count goes to the StarBar, and
        // the menu is invalidated so onPrepareOptionsMenu redraws the follow icon.
        if (success) {
            if (!TextUtils.isEmpty(response)) {
                EhomeDataBean ehomeDataBean = AppUtils.gson.fromJson(response, EhomeDataBean.class);
                if (ehomeDataBean != null) {
                    if (ehomeDataBean.getIsStart().equals("1")) {
                        mConcernStatus = "1";
                    } else {
                        mConcernStatus = "0";
                    }
                    mAdapter.setEhomeData(ehomeDataBean);
                    mStarBar.setStarMark(ehomeDataBean.getStart_count());
                    getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
                    getSupportActionBar().invalidateOptionsMenu();
                }
            }
        }
    }

    @OnClick(R.id.check_btn)
    public void doCheck() {
        Bundle args = new Bundle();
        // Only the org id is passed on to BranchCheckActivity.
        args.putString(KEY_ORG_ID, mOrgId);
        AppUtils.openActivity(this, BranchCheckActivity.class, args);
    }

    private void leaveFootprint() {
        // The loading dialog is dismissed on every outcome, and the returned result changes
        // nothing on screen.
        mLoadingDialog.show();
       NewsApi.addVtrace(mOrgId, new HttpCallback<HttpBaseBean>() {
           @Override
           public void onResult(HttpBaseBean result, boolean success) {
               mLoadingDialog.dismiss();
               if (success) {
                   if (result != null) {
                       result.getResult();
                   }
               }
           }
       });
    }

    private void loadCheckRole() {
        mLoadingDialog.show();
       // Only result 1 with power 1 is acted on; any other result or power leaves mCheckRoleBean
       // unset and shows no footprint prompt.
       UserUtils.checkOrgPower(mUserVo, mOrgId, new HttpCallback<CheckRoleBean>() {
           @Override
           public void onResult(CheckRoleBean result, boolean success) {
                mLoadingDialog.dismiss();
               if (success) {
                   if (result != null) {
                       switch (result.getResult()) {
                           case 1:
                               switch (result.getPower()) {
                                   case 1:
                                       mCheckRoleBean = result;
                                       mAdapter.setCheckRole(result);
                                       // Monitoring info is fetched only for roles with power;
                                       // once it arrives the menu is invalidated so
                                       // onPrepareOptionsMenu can reveal the monitoring item.
                                       if(UserUtils.hasPower(mCheckRoleBean)){
                                           DpsdkLoginHelper.fetchDpInfo(mOrgId, EbranchHomeActivity.this, new HttpCallback<DPInfoBean>() {
                                               @Override
                                               public void onResult(DPInfoBean result, boolean success) {
                                                   if(success && result != null) {
                                                       getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
                                                       getSupportActionBar().invalidateOptionsMenu();
                                                   }
                                               }
                                           });
                                       }
                                       // The footprint step runs once the role is accepted,
                                       // whether or not hasPower passed.
                                       showFootprintDialog();
                                       break;
                               }
                               break;
                       }
                   }
               }
           }
       });
    }

    // Visits to another branch leave a trace; provincial leaders are asked first.
    private void showFootprintDialog() {
        // The comparison uses the viewer's stored org id, not the primary org that addParams
        // sends.
        if (!mUserVo.getOrgid().equals((mOrgId))) {

                if (UserUtils.isProvincialLeader(mUserVo)) {
                    ConfirmDialog.show(this, "\u662f\u5426\u7559\u4e0b\u60a8\u7684\u8db3\u8ff9\uff1f", "\u8bbf\u95ee\u7559\u75d5", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            leaveFootprint();
                        }
                    }, new DialogInterface.OnClickListener() {
                        // Declining does nothing, so no trace is left.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                } else {
                    leaveFootprint();
                }
        }
    }

    private void loadResourceList() {
        mLoadingDialog.dismiss();
        HttpUrl.Builder httpBuilder =
                HttpUrl.parse("http://app.server.example:8080/api/mobileResourceFP/getResourceFPByPageFP.do").newBuilder();
        // Resources are filtered by the business code as resource type and requested as page 0
        // with a limit of 30; the response goes to mListCallback.
        httpBuilder.addQueryParameter("resource_type", mBusinessCode);
        httpBuilder.addQueryParameter("page", "0");
        httpBuilder.addQueryParameter("limit", "30");
        httpBuilder.build();

        HttpUrl url = httpBuilder.build();
        HttpClient.enqueue(new Request.Builder().url(url).get().build(), mListCallback);

    }

    /**
     * A null result or any result code other than 1 shows the server-exception toast. Result 1
     * replaces the branch list and hands it to the adapter as its menus. A transport failure shows
     * the network-error toast instead.
     */
    private JsonCallback<EbranchListBean.httpEbranchListBean> mListCallback = new JsonCallback<EbranchListBean.httpEbranchListBean>(EbranchListBean.httpEbranchListBean.class) {
        @Override
        public void onSuccess(Response response, EbranchListBean.httpEbranchListBean result) {
            handleListResponse(response, result);
        }

        public void handleListResponse(Response response, EbranchListBean.httpEbranchListBean result) {
            if (result == null) {
                ToastUtil.show(context, R.string.server_exception);
                return;
            }
            if (result.getResult() == 1) {
                mBranchListBeans = result.getData();
                mAdapter.setMenuList(mBranchListBeans);
                mAdapter.notifyDataSetChanged();


            } else {
                ToastUtil.show(context, R.string.server_exception);
            }
        }

        @Override
        public void onFailure(Request request) {
            ToastUtil.show(context, R.string.net_error);
        }
    };


    // "1" while this branch is followed, "0" while it is not.
    private String mConcernStatus = "";

    /**
     * Sets the follow state only when the result is 1, but dismisses the loading dialog and
     * refreshes the menu on every successful callback; failures only dismiss the dialog.
     */
    private  JsonCallback<HttpgetIsStartBean> mIsStartCallback = new JsonCallback<HttpgetIsStartBean>(HttpgetIsStartBean.class) {
        @Override
        public void onSuccess(Response response, HttpgetIsStartBean result) {
            handleIsStartResponse(response, result);
        }

        public void handleIsStartResponse(Response response, HttpgetIsStartBean result) {
            mLoadingDialog.dismiss();
            if (result.getResult() == 1) {
                if (result.getIsStart().equals("1")) {
                    mConcernStatus = "1";
                } else {
                    mConcernStatus = "0";
                }
            }
            getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
            getSupportActionBar().invalidateOptionsMenu();
        }

        @Override
        public void onFailure(Request request) {
            mLoadingDialog.dismiss();
        }
    };

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem  spjkItem = menu.findItem(R.id.id_spjk);
        // The monitoring item is shown only when the role has power and no login is required.
        if (!UserUtils.hasPower(mCheckRoleBean) ||(UserUtils.isLoginRequired(this))) {
            spjkItem.setVisible(false);

        } else {
            spjkItem.setVisible(true);
        }

        MenuItem  concernItem = menu.findItem(R.id.id_concern);
        // The follow item is hidden for the viewer's own branch; otherwise its icon reflects
        // mConcernStatus, and anything but "1" is drawn as not followed.
        if (mUserVo != null && mUserVo.getOrgid().equals(mOrgId)) {
            concernItem.setVisible(false);
        } else {
            if (mConcernStatus.equals("1")) {
                concernItem.setIcon(R.drawable.icon_concern);
            } else {
                concernItem.setIcon(R.drawable.icon_no_concern);
            }
        }
        return true;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_spjk, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.id_concern: {
                // The local state flips as soon as the request is sent, without waiting for the
                // callback, so the icon follows the tap whatever the server answers; the toast
                // reports the real outcome. Any state other than "0", including the field's
                // initial value, takes the unfollow branch.
                if (mConcernStatus.equals("0")) {
                    getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
                    invalidateOptionsMenu();
                    UserUtils.addAttentionBranch("orgid", mOrgId, new HttpCallback<HttpBaseBean>() {
                        @Override
                        public void onResult(HttpBaseBean result, boolean success) {
                            if (success && result != null && result.getResult() == 1) {
                                ToastUtil.show(EbranchHomeActivity.this, getString(R.string.label_concern_success));
                            } else {
                                // On failure the server's own message is shown when a result came
                                // back, otherwise the network-error text.
                                ToastUtil.show(EbranchHomeActivity.this, result != null ? result.getMessage() : getString(R.string.net_error));
                            }
                        }
                    });
                    mConcernStatus = "1";
                } else {
                    getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
                    invalidateOptionsMenu();
                    UserUtils.removeAttentionBranch("orgid", mOrgId, new HttpCallback<HttpBaseBean>() {
                        @Override
                        public void onResult(HttpBaseBean result, boolean success) {
                            if (success && result != null && result.getResult() == 1) {
                                ToastUtil.show(EbranchHomeActivity.this, getString(R.string.label_no_concern_success));
                            } else {
                                ToastUtil.show(EbranchHomeActivity.this, getString(R.string.label_no_concern_fail));
                            }
                        }
                    });
                    mConcernStatus = "0";

                }
            }
                break;
            case R.id.id_spjk:
                // Fetches monitoring info for this branch and logs in with it.
                DpsdkLoginHelper.fetchDpInfoAndLogin(mOrgId, EbranchHomeActivity.this);
                break;
        }
        // Every item, handled here or not, is also passed to the base class.
        return super.onOptionsItemSelected(item);
    }

}
