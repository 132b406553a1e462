/*
 * Fetches a branch menu for the fragment's "resource_type" argument and builds one weight-grid
 * section for each non-null group among five fixed groups of the response, appending the sections
 * into a vertical LinearLayout. The order of calls matters: onCreate reads the argument and the
 * login user, and onViewCreated creates the loading dialog before loadData shows it and starts the
 * request. The shared callback then dismisses the dialog and passes each group to fillGrid.
 * fillGrid wraps every BranchMenuBean in a GridItem holding its text, icon and click callback, and
 * the grid's adapter and click listener both index that same list by position.
 */
package com.alnevia.app.ehome.xxwh;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alnevia.app.Ebranch.BranchMenuItem;
import com.alnevia.app.Ebranch.EbranchCallback;
import com.alnevia.app.R;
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
public class WBranchCategoryWeightGridAddFragment extends Fragment {
    /**
     * Login user read in onCreate; clicks put its business type code or org id into the bundle of
     * the opened screen.
     */
    private UserVo user;
    /**
     * Taken from the "resource_type" argument, so the fragment must be created with an arguments
     * Bundle, or getArguments() returns null and onCreate throws.
     */
    private String resourceType;
    // 数据
    private List<List<BranchMenuBean>> groups = new ArrayList<>();
    /**
     * Created in onViewCreated, not onCreate, so loadData must not run before the view exists.
     */
    private LoadingDialog progressDialog;
    /**
     * Holds the payload of the last response whose result was 1.
     */
    private BranchMeanListBean branchMeanList;
    @Bind(R.id.ly_weight_grid)
    LinearLayout lyWeightGrid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.resourceType = getArguments().getString("resource_type");
        user = UserVo.getLoginUserInfo(getActivity());
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout params declared on the XML root are not
        // applied.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_main_weightgrd_linearlayout, null,
                false);

        // Binds lyWeightGrid, which onDestroyView unbinds; the response callback tests it for null
        // for that reason.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressDialog = LoadingDialog.create(getActivity());
        // The dialog cannot be dismissed by the user, so it stays up until the callback closes it.
        // The callback closes it on every response and on failure.
        progressDialog.setCancelable(false);
        loadData();
    }


    /**
     * 获取数据的访问接口
     */
    private void loadData() {
        // Shown before the request is queued so the user sees progress until the callback
        // dismisses it.
        progressDialog.show();
        HttpUrl url = HttpUrl.parse("http://app.partyapp.example:8080/partyapp/mobileResourceFP/getDyResourcePhoneFirst.do").newBuilder()
                .addQueryParameter("resource_type", resourceType)
                .build();
        Request req = new Request.Builder().url(url).get().build();
        // The request runs asynchronously, and its result arrives later in the callback field
        // below.
        HttpClient.enqueue(req, callback);
    }

    private JsonCallback<BranchMeanListBean.HttpAllListData> callback = new JsonCallback<BranchMeanListBean
            .HttpAllListData>(BranchMeanListBean.HttpAllListData.class) {
        @Override
        public void onSuccess(Response response, BranchMeanListBean.HttpAllListData data) {
            // A null payload is treated as a server error: toast, close the dialog and stop.
            if (data == null) {
                ToastUtil.show(getActivity(), R.string.server_exception);
                progressDialog.dismiss();
                return;
            }
            progressDialog.dismiss();
            // The response can arrive after the view is destroyed or the fragment is detached, so
            // drawing stops once the dialog is closed.
            if (lyWeightGrid == null || getActivity() == null) {
                return;
            }
            // Only result 1 builds sections; any other value leaves the container empty with the
            // dialog already closed.
            if (data.getResult() == 1) {
                branchMeanList = data.getData();
                branchMeanList.getDjdqj();
                //组
                groups.clear();
                groups.add(branchMeanList.getJbqk());
                groups.add(branchMeanList.getZbjc());
                groups.add(branchMeanList.getZbsh());
                groups.add(branchMeanList.getDyzy());
                groups.add(branchMeanList.getDjdqj());
                for (int i = 0; i < groups.size(); i++) {
                    // A null group gets no section; an empty but non-null list still gets a
                    // section with zero cells.
                    if (groups.get(i) != null) {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_common_weightgrid_item,
                                null);
                        TextView tv = (TextView) view.findViewById(R.id.tv_weight);
                        WeightGridLayout mCategoryJbqk = (WeightGridLayout) view.findViewById(R.id.wg_weight);
                        view.setLayoutParams(lp);
                        // The grid is filled before the section is added, so the section is
                        // already complete when it is attached.
                        fillGrid(mCategoryJbqk, groups.get(i));
                        lyWeightGrid.addView(view);
                    }
                }
            }
        }
        @Override
        public void onFailure(Request request) {
            ToastUtil.show(getActivity(), R.string.net_error);
            progressDialog.dismiss();
        }
    };

    /**
     * 初始化网格的item点击事件的监听
     *
     * @param mCategoryJfgl
     * @param jbqk1
     */
    public void fillGrid(WeightGridLayout mCategoryJfgl, List<BranchMenuBean> jbqk1) {
        // Entries line up with jbqk1 by position, so adapter position n and click position n both
        // refer to bean n.
        final List<WBranchCategoryWeightGridAddFragment.GridItem> gridItems = new ArrayList<>();
        // j always equals i here; its copy index is final so the anonymous callback can capture
        // it. For the third bean, i is 2 and index is 2, so a click reads jbqk1.get(2).
        int j = 0;
        for (int i = 0; i < jbqk1.size(); i++) {
            final int index = j;
            j++;
            gridItems.add(new WBranchCategoryWeightGridAddFragment.GridItem(jbqk1.get(i).getText(), jbqk1.get(i).getIconCls(),
                    new EbranchCallback() {
                        @Override
                        public void onAction() {
                            // The bean is looked up at click time, so it is whatever jbqk1 holds
                            // at that position when the user taps.
                            BranchMenuBean bean = jbqk1.get(index);
                            // A leaf "1" opens the news screen with the bean id as parent_id.
                            // Otherwise, id "-1" opens the organisation info screen, and any other
                            // id opens the channel news list with the bean itself serialized into
                            // the bundle.
                            if (!TextUtils.isEmpty(bean.getLeaf()) && bean.getLeaf().equals("1")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("resource_type", user.getBusinesstypecode());
                                bundle.putString("parent_id", bean.getId());
                                AppUtils.openActivity(getActivity(),WBranchCategoryGoToNewsActivity.class,
                                        bundle);
                            } else {
                                if (bean.getId().equals("-1")) {
                                    AppUtils.openActivity(getActivity(), OrgInfoActivity.class);
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("key_channel_bean", bean);
                                    bundle.putString("key_channel_id", bean.getId());//类型
                                    bundle.putString("key_channel_name", bean.getText());
                                    bundle.putString("key_org_id", user.getOrgid());
                                    AppUtils.openActivity(getActivity(), WBranchNewsListActivity.class, bundle);
                                }
                            }

                        }
                    }));
        }
        // A new BranchMenuItem is built for every getView call, and no views are reused.
        mCategoryJfgl.setGridAdapter(new WeightGridLayout.GridAdapter() {
            @Override
            public View getView(int position) {
                // getCount returns gridItems.size(), so every position passed here is a valid
                // index.
                WBranchCategoryWeightGridAddFragment.GridItem gridItem1 = gridItems.get(position);
                BranchMenuItem menu = new BranchMenuItem(getActivity());
                menu.getBranchMenuText().setText(gridItem1.getText2());
                menu.setBranchMenuIcon(gridItem1.getIconCls2());
                return menu;
            }

            @Override
            public int getCount() {
                return gridItems.size();
            }
        });

        mCategoryJfgl.setOnItemClickListener(new WeightGridLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                WBranchCategoryWeightGridAddFragment.GridItem gridItem = gridItems.get(position);
                EbranchCallback call = gridItem.getListener();
                // Every GridItem built by fillGrid carries a callback, so for these grids the
                // action always runs.
                if (call != null) {
                    call.onAction();
                }
            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, which is what the null check in onSuccess relies
        // on.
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
    public static class GridItem {
        private String text;
        private String iconCls;
        /**
         * The action run on a click; fillGrid supplies one per item.
         */
        private EbranchCallback listener;

        public EbranchCallback getListener() {
            return listener;
        }

        public GridItem(String text, String iconCls, EbranchCallback listener) {
            super();
            this.text = text;
            this.iconCls = iconCls;
            this.listener = listener;
        }

        public String getText2() {
            return text;
        }

        public String getIconCls2() {
            return iconCls;
        }

    }

}
