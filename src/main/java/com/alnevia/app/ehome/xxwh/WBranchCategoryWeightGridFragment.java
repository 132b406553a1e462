/*
 * Fetches the same branch menu as the list-based variant, but fills three grids bound by id from a
 * fixed layout: jfglwh, jbqk and zbjc. A null or empty group hides both its title and its grid,
 * and the jbqk group gets an extra location item appended before display. fillGrid chooses the
 * click action by which grid it is filling: JfItemClickAction for the jfglwh grid and
 * MenuItemClickAction for the others. Each action turns a bean's id, and its leaf flag where it
 * checks one, into a target screen and bundle. The order of calls is onCreate (argument, user),
 * then onViewCreated (dialog, request), then the callback (sections, dismiss).
 */
package com.alnevia.app.ehome.xxwh;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alnevia.app.DevActivity;
import com.alnevia.app.Ebranch.BranchMenuItem;
import com.alnevia.app.Ebranch.EbranchCallback;
import com.alnevia.app.R;
import com.alnevia.app.location.LocationMapActivity;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.http.HttpClient;
import com.alnevia.base.http.JsonCallback;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.WeightGridLayout;
import com.alnevia.common.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网格控件的对象
 */
public class WBranchCategoryWeightGridFragment extends Fragment {
    private UserVo user;
    /**
     * Besides showing the jfglwh section, this field is compared by reference in fillGrid to
     * choose JfItemClickAction.
     */
    @Bind(R.id.category_jfgl)
    WeightGridLayout mCategoryJfgl;
    @Bind(R.id.tv_jbqk)
    TextView mTvJbqk;
    @Bind(R.id.wg_jbqk)
    WeightGridLayout mWgJbqk;
    @Bind(R.id.tv_zbjc)
    TextView mTvZbjc;
    @Bind(R.id.wg_zbjc)
    WeightGridLayout mWgZbjc;
    @Bind(R.id.tv_jfgl)
    TextView mTvJfgl;
    private LoadingDialog progressDialog;
    private String resourceType;
    private BranchMeanListBean branchMeanList;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requires an arguments Bundle; without one getArguments() is null and this line throws.
        this.resourceType = getArguments().getString("resource_type");
        user = UserVo.getLoginUserInfo(getActivity());
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragmen_w_branch_news_weight_grid_layout, null,
                false);

        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must exist before loadData, which shows it at once.
        progressDialog = LoadingDialog.create(getActivity());
        loadData();
    }
    private void loadData() {
        progressDialog.show();
        HttpUrl url = HttpUrl.parse("http://app.partyapp.example:8080/partyapp/mobileResourceFP/getDyResourcePhoneFirst.do").newBuilder()
                .addQueryParameter("resource_type", resourceType)
                .build();
        Request req = new Request.Builder().url(url).get().build();
        HttpClient.enqueue(req, callback);
    }

    private JsonCallback<BranchMeanListBean.HttpAllListData> callback = new JsonCallback<BranchMeanListBean
            .HttpAllListData>(BranchMeanListBean.HttpAllListData.class) {
        @Override
        public void onSuccess(Response response, BranchMeanListBean.HttpAllListData data) {
            // A null payload counts as a server error: toast, close the dialog and return.
            if (data == null) {
                ToastUtil.show(getActivity(), R.string.server_exception);
                progressDialog.dismiss();
                return;
            }
            // Sections are built only for result 1 while the views are bound and the activity is
            // attached; every other case falls through to the dismiss at the end.
            if (data.getResult() == 1 && mCategoryJfgl != null && getActivity() != null) {
                branchMeanList = data.getData();
                // Each section follows the same rule: a non-empty list fills its grid, while null
                // or size 0 hides both grid and title. For example, an empty jfglwh hides mTvJfgl
                // and mCategoryJfgl.
                if (branchMeanList.getJfglwh() != null && branchMeanList.getJfglwh().size() > 0) {
                    fillGrid(mCategoryJfgl, branchMeanList.getJfglwh());
                } else {
                    mTvJfgl.setVisibility(View.GONE);
                    mCategoryJfgl.setVisibility(View.GONE);
                }
                if (branchMeanList.getJbqk() != null && branchMeanList.getJbqk().size() > 0) {
                    List<BranchMenuBean> jbqk = branchMeanList.getJbqk();
                    // The added bean has id "-2", which MenuItemClickAction sends to the location
                    // map screen; being appended, it always shows as the last jbqk cell.
                    BranchMenuBean locationBean = new BranchMenuBean();
                    locationBean.setId("-2");
                    // getString needs an attached fragment, which the getActivity() check above
                    // ensures.
                    locationBean.setText(getString(R.string.label_branch_location));
                    locationBean.setIconCls("http://static.partyapp.example/partyapp/mobile/resource/image/" +
                            "icon_branch_location.png");
                    jbqk.add(locationBean);
                    fillGrid(mWgJbqk, jbqk);
                } else {
                    mWgJbqk.setVisibility(View.GONE);
                    mTvJbqk.setVisibility(View.GONE);
                }
                if (branchMeanList.getZbjc() != null && branchMeanList.getZbjc().size() > 0) {
                    fillGrid(mWgZbjc, branchMeanList.getZbjc());
                } else {
                    mWgZbjc.setVisibility(View.GONE);
                    mTvZbjc.setVisibility(View.GONE);
                }
            }
            // Reached by every non-null response, whether or not sections were built.
            progressDialog.dismiss();
        }
        @Override
        public void onFailure(Request request) {
            // The dialog is closed first; the toast is shown only while an activity is still
            // attached.
            progressDialog.dismiss();
            if (getActivity() != null) {
                ToastUtil.show(getActivity(), R.string.net_error);
            }
        }
    };

    /**
     * 初始化网格的item点击事件的监听
     *
     * @param mCategoryJbqk
     * @param jbqk1
     */
    public void fillGrid(WeightGridLayout mCategoryJbqk, List<BranchMenuBean> jbqk1) {
        final List<WBranchCategoryWeightGridFragment.GridEntry> gridEntries = new ArrayList<>();
        // Reference equality, not content, picks the action type, so only the grid bound to
        // category_jfgl gets JfItemClickAction.
        if (mCategoryJbqk == mCategoryJfgl) {
            for (int i = 0; i < jbqk1.size(); i++) {
                // Each action holds its own bean, so no loop index has to be captured.
                gridEntries.add(new WBranchCategoryWeightGridFragment.GridEntry(jbqk1.get(i).getText(), jbqk1.get(i)
                        .getIconCls(),
                        new JfItemClickAction(jbqk1.get(i))));
            }

        } else {
            for (int i = 0; i < jbqk1.size(); i++) {
                gridEntries.add(new WBranchCategoryWeightGridFragment.GridEntry(jbqk1.get(i).getText(), jbqk1.get(i)
                        .getIconCls(),
                        new MenuItemClickAction(jbqk1.get(i))));


            }
        }
        mCategoryJbqk.setGridAdapter(new WeightGridLayout.GridAdapter() {
            @Override
            public View getView(int position) {
                WBranchCategoryWeightGridFragment.GridEntry gridEntry1 = gridEntries.get(position);
                BranchMenuItem menu = new BranchMenuItem(getActivity());
                menu.getBranchMenuText().setText(gridEntry1.getText3());
                menu.setBranchMenuIcon(gridEntry1.getIconCls3());
                return menu;
            }

            @Override
            public int getCount() {
                return gridEntries.size();
            }
        });

        mCategoryJbqk.setOnItemClickListener(new WeightGridLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                WBranchCategoryWeightGridFragment.GridEntry gridEntry = gridEntries.get(position);
                EbranchCallback call = gridEntry.getListener();
                if (call != null) {
                    call.onAction();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("url", R.drawable.icon_jf_tips);
                    bundle.putString("title", gridEntries.get(position).getText3());
                    AppUtils.openActivity(getActivity(), DevActivity.SpecialImageWithTitleActivity
                            .class, bundle);
                }
            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the callback's null check on mCategoryJfgl depends on
        // this.
        ButterKnife.unbind(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(getActivity());
    }

    /**
     * 数据信息（文本与图片）
     */
    public static class GridEntry {
        /**
         * Text and icon feed the adapter, and listener is run on a click.
         */
        private String text;
        private String iconCls;
        private EbranchCallback listener;

        public EbranchCallback getListener() {
            return listener;
        }

        public GridEntry(String text, String iconCls, EbranchCallback listener) {
            super();
            this.text = text;
            this.iconCls = iconCls;
            this.listener = listener;
        }

        public String getText3() {
            return text;
        }

        public String getIconCls3() {
            return iconCls;
        }

    }

    /**
     * Opens a points screen for the menu bean. Id "0" goes to the exam score list, while ids "4",
     * "7" and any other id go to the yearly points main screen. Each branch passes the same
     * bundle: title, type set to the id, and the user's org id.
     */
    class JfItemClickAction implements EbranchCallback {
        BranchMenuBean menuBean;

        public JfItemClickAction(BranchMenuBean menuBean) {
            this.menuBean = menuBean;

        }

        @Override
        public void onAction() {
            // These ids are digits, so equalsIgnoreCase matches exactly as equals would.
            if (menuBean.getId().equalsIgnoreCase("0")) {
                Bundle bundle = new Bundle();
                bundle.putString("title", menuBean.getText());
                bundle.putString("type", menuBean.getId());
                bundle.putString("org_id", user.getOrgid());
                AppUtils.openActivity(getActivity(), com.alnevia.app.jf_new.JFExamScoreListActivity.class, bundle);
            } else if (menuBean.getId().equalsIgnoreCase("4") || menuBean.getId()
                    .equalsIgnoreCase("7")) {
                Bundle bundle = new Bundle();
                bundle.putString("title", menuBean.getText());
                bundle.putString("type", menuBean.getId());
                bundle.putString("org_id", user.getOrgid());
                AppUtils.openActivity(getActivity(), com.alnevia.app.jf_new.YearJfMainActivity.class, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("title", menuBean.getText());
                bundle.putString("type", menuBean.getId());
                bundle.putString("org_id", user.getOrgid());
                AppUtils.openActivity(getActivity(), com.alnevia.app.jf_new.YearJfMainActivity.class, bundle);

            }
        }
    }

    /**
     * Routes a general menu bean by its leaf flag and id. The same id can lead to different
     * screens: 110105 opens the history report list when leaf is "1", but the new-create screen
     * otherwise.
     */
    public class MenuItemClickAction implements EbranchCallback {
        BranchMenuBean menuBean;

        public MenuItemClickAction(BranchMenuBean menuBean) {
            this.menuBean = menuBean;
        }

        @Override
        public void onAction() {
            // Leaf "1": 110105 and 110103 open fixed screens without a bundle, and any other id
            // opens the news screen with the business type code and parent_id.
            if (!TextUtils.isEmpty(menuBean.getLeaf()) && menuBean.getLeaf().equals("1")) {
                if (menuBean.getId().equals("110105")) {
                    AppUtils.openActivity(getActivity(), JfbzHistoryReportListActivity.class);
                } else if (menuBean.getId().equals("110103")) {
                    AppUtils.openActivity(getActivity(), DfglMainCreateActvity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("resource_type", user.getBusinesstypecode());
                    bundle.putString("parent_id", menuBean.getId());
                    AppUtils.openActivity(getActivity(), WBranchCategoryGoToNewsActivity.class,
                            bundle);
                }
            } else {
                // Non-leaf: "-2" is the location bean added in onSuccess, and "-1" opens
                // organisation info. Every other id gets the channel bundle, then chooses its
                // target screen below.
                if (menuBean.getId().equals("-2")) {
                    AppUtils.openActivity(getActivity(), LocationMapActivity.class);
                } else if (menuBean.getId().equals("-1")) {
                    AppUtils.openActivity(getActivity(), OrgInfoActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_channel_bean", menuBean);
                    bundle.putString("key_channel_id", menuBean.getId());//类型
                    bundle.putString("key_channel_name", menuBean.getText());
                    bundle.putString("key_org_id", user.getOrgid());
                    if (menuBean.getId().equals("140101") || menuBean.getId().equals("140102") || menuBean
                            .getId
                                    ().equals("140103")) {
                        // Ids 140101 to 140103 also pass the id as "type" and open the Djdqj news
                        // list instead of the default list.
                        bundle.putString("type", menuBean.getId());
                        AppUtils.openActivity(getActivity(), DjdqjBranchNewsListActivity.class, bundle);
                    } else if (menuBean.getId().equals("110105")) {
                        AppUtils.openActivity(getActivity(), JfbzNewCreateActvity.class, bundle);
                    } else {
                        AppUtils.openActivity(getActivity(), WBranchNewsListActivity.class, bundle);
                    }
                }
            }
        }
    }
}
