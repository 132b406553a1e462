/*
 * Builds a home screen with two weighted grids of menu tiles plus a few fixed tappable views.
 * onCreate caches the logged-in user, onCreateView inflates and binds the layout and applies a
 * feature flag, and onViewCreated rebuilds both item lists before installing adapters and click
 * listeners on them. Each grid's adapter and click listener read the same list by position, so a
 * tile's label, icon and action always come from one MenuItem2. The branch grid depends on the
 * user's org id and roles, while the area grid is a fixed set of list screens that differ only in
 * title and business code.
 */
package com.alnevia.app.ehome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevia.app.DevActivity;
import com.alnevia.app.Ebranch.BranchHomeMainItem;
import com.alnevia.app.Ebranch.EbranchCallback;
import com.alnevia.app.Ebranch.EbranchHomeActivity;
import com.alnevia.app.Ebranch.EbranchMainListNewActivity;
import com.alnevia.app.FeatureFlags;
import com.alnevia.app.R;
import com.alnevia.app.branch.MyBranchMainActivity;
import com.alnevia.app.dbuild.ChannelNewsListActivity;
import com.alnevia.app.ehome.new_csx.NewCsxMainListNewActivity;
import com.alnevia.app.ehome.xxwh.XxwhMainNewActivity;
import com.alnevia.app.html.TBSMapWebViewShowActivity;
import com.alnevia.app.html.WebViewShowActivity;
import com.alnevia.app.jf.branch_jf.BranchMemberJfCategoryListActivity_Demo;
import com.alnevia.app.my.ConcernBranchActivity;
import com.alnevia.app.my_message.MyMessageActivity;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.user.UserUtils;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.WeightGridLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * E支部首页 权重Grid
 */
public class EHomeMainWeightGridFragment extends Fragment {

    /**
     * Filled by ButterKnife.bind in onCreateView and cleared in onDestroyView, so they are usable
     * only while the view exists.
     */
    @Bind(R.id.wg_branch)
    WeightGridLayout mWgBranch;
    @Bind(R.id.wg_area)
    WeightGridLayout mWgArea;
    @Bind(R.id.new_cxs)
    ImageView mNewCxs;

    /**
     * Read once in onCreate. The branch tiles and their actions use this copy, not a fresh read at
     * click time.
     */
    private UserVo loginUser;

    /**
     * Rebuilt from scratch in each onViewCreated. Index i in a list is tile i in its grid.
     */
    private List<MenuItem2> branchItems = new ArrayList<>();
    private List<MenuItem2> areaItems = new ArrayList<>();
    /**
     * Runs the tapped tile's callback. A tile with a null action opens DevActivity instead, so a
     * tile added without an action still leads somewhere.
     */
    private WeightGridLayout.OnItemClickListener branchClickListener = new WeightGridLayout.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            EbranchCallback action = branchItems.get(position).getAction();
            if (action != null) {
                action.onAction();
            } else {
                AppUtils.openActivity(getActivity(), DevActivity.class);
            }
        }
    };
    /**
     * Same dispatch as the branch listener, but indexed into areaItems.
     */
    private WeightGridLayout.OnItemClickListener areaClickListener = new WeightGridLayout.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            EbranchCallback action = areaItems.get(position).getAction();
            if (action != null) {
                action.onAction();
            } else {
                AppUtils.openActivity(getActivity(), DevActivity.class);
            }
        }
    };


    /**
     * The cached user must be set here, before onViewCreated builds the branch tiles that read it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginUser = UserVo.getLoginUserInfo(getActivity());
    }

    /**
     * The view is inflated with attachToRoot false because the fragment manager adds it to the
     * container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ehome_weight_grid, container, false);
        ButterKnife.bind(this, view);

        // The tile bound to mNewCxs shows only when FeatureFlags.ENABLE_FEATURE_THREE is on. When
        // hidden with GONE it takes no space in the layout.
        if (FeatureFlags.ENABLE_FEATURE_THREE) {
            mNewCxs.setVisibility(View.VISIBLE);
        } else {
            mNewCxs.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * The lists are filled before the adapters are set, because getCount and getView read them
     * directly.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Clearing matters when the view is re-created while the fragment instance lives on, such
        // as on return from the back stack. Without it each re-creation would append a second full
        // set of tiles.
        branchItems.clear();
        areaItems.clear();
        addBranchItems();
        addAreaItems();

        // Each call builds a new BranchHomeMainItem. No view is reused, so every tile's text,
        // icon, background and padding are set from scratch.
        mWgBranch.setGridAdapter(new WeightGridLayout.GridAdapter() {
            @Override
            public View getView(int position) {
                MenuItem2 item2 = branchItems.get(position);
                BranchHomeMainItem mainItem = new BranchHomeMainItem(getActivity());
                mainItem.getBranchMenuText().setText(item2.getTitle());
                mainItem.getBranchMenuIcon().setImageResource(item2.getIconRes());

                LinearLayout layout = (LinearLayout) mainItem.findViewById(R.id.ly_weight_grid);
                // The padding is set after setBackgroundResource because setting a background can
                // replace a view's padding with the drawable's own.
                int padding = getResources().getDimensionPixelSize(R.dimen.linear_layout_padding);
                layout.setBackgroundResource(R.drawable.ehome_item_below_bg);
                layout.setPadding(padding, padding, padding, padding);

                return mainItem;
            }

            @Override
            public int getCount() {
                return branchItems.size();
            }
        });

        // Same tile building as the branch grid. Only the background drawable differs.
        mWgArea.setGridAdapter(new WeightGridLayout.GridAdapter() {
            @Override
            public View getView(int position) {
                MenuItem2 item2 = areaItems.get(position);
                BranchHomeMainItem mainItem = new BranchHomeMainItem(getActivity());
                mainItem.getBranchMenuText().setText(item2.getTitle());
                mainItem.getBranchMenuIcon().setImageResource(item2.getIconRes());

                LinearLayout layout = (LinearLayout) mainItem.findViewById(R.id.ly_weight_grid);
                int padding = getResources().getDimensionPixelSize(R.dimen.linear_layout_padding);
                layout.setBackgroundResource(R.drawable.ehome_item_above_bg);
                layout.setPadding(padding, padding, padding, padding);

                return mainItem;
            }

            @Override
            public int getCount() {
                return areaItems.size();
            }
        });
        // The listeners are attached after the adapters so that a tap position always matches a
        // filled list.
        mWgBranch.setOnItemClickListener(branchClickListener);
        mWgArea.setOnItemClickListener(areaClickListener);

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Unbinding after super.onDestroyView nulls the bound fields, so no code may touch them once
     * the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Adds a fixed list of 13 tiles. Each opens EbranchMainListNewActivity with a title and a
     * business code string, and the list screen is told apart only by these two extras. Tile order
     * here is the order on screen.
     */
    private void addAreaItems() {
        areaItems.add(new MenuItem2(getString(R.string.title_icon_mlxc), R.drawable.icon_mlxc, new EbranchCallback() {
            @Override
            public void onAction() {
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.title_icon_mlxc));
                bundle.putString("key_business_code", "500100001");
                AppUtils.openActivity(getActivity(), EbranchMainListNewActivity.class, bundle);
            }
        }));
        areaItems.add(new MenuItem2(getString(R.string.title_icon_xfsq), R.drawable.icon_xfsq, new EbranchCallback() {
            @Override
            public void onAction() {
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.title_icon_xfsq));
                bundle.putString("key_business_code", "500100002");
                AppUtils.openActivity(getActivity(), EbranchMainListNewActivity.class, bundle);
            }
        }));
        // The tile label comes from a different string resource than the title passed to the list
        // screen. The tile at 288 does the same.
        areaItems.add(new MenuItem2(getString(R.string.title_icon_fgyzqy_w), R.drawable.icon_ehome_fgyzqy, new EbranchCallback() {
            @Override
            public void onAction() {
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.title_icon_fgyzqy));
                bundle.putString("key_business_code", "500100004");
                AppUtils.openActivity(getActivity(), EbranchMainListNewActivity.class, bundle);
            }
        }));
        areaItems.add(new MenuItem2(getString(R.string.title_icon_shzz), R.drawable.icon_ehome_shzz, new EbranchCallback() {
            @Override
            public void onAction() {
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.title_icon_shzz));
                bundle.putString("key_business_code", "500100009");
                AppUtils.openActivity(getActivity(), EbranchMainListNewActivity.class, bundle);
            }
        }));
        areaItems.add(new MenuItem2(getString(R.string.title_icon_gyqy), R.drawable.icon_ehome_gyqy, new EbranchCallback() {
            @Override
            public void onAction() {
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.title_icon_gyqy));
                bundle.putString("key_business_code", "500100008");
                AppUtils.openActivity(getActivity(), EbranchMainListNewActivity.class, bundle);
            }
        }));
        areaItems.add(new MenuItem2(getString(R.string.title_icon_gdyx), R.drawable.icon_ehome_gdyx, new EbranchCallback() {
            @Override
            public void onAction() {
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.title_icon_gdyx));
                bundle.putString("key_business_code", "500100003");
                AppUtils.openActivity(getActivity(), EbranchMainListNewActivity.class, bundle);
            }
        }));
        areaItems.add(new MenuItem2(getString(R.string.title_icon_jgdw), R.drawable.icon_ehome_jgdw, new EbranchCallback() {
            @Override
            public void onAction() {
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.title_icon_jgdw));
                bundle.putString("key_business_code", "500100006");
                AppUtils.openActivity(getActivity(), EbranchMainListNewActivity.class, bundle);
            }
        }));
        areaItems.add(new MenuItem2(getString(R.string.title_icon_zxxx), R.drawable.icon_ehome_zxxx, new EbranchCallback() {
            @Override
            public void onAction() {
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.title_icon_zxxx));
                bundle.putString("key_business_code", "500100010");
                AppUtils.openActivity(getActivity(), EbranchMainListNewActivity.class, bundle);
            }
        }));
        areaItems.add(new MenuItem2(getString(R.string.title_icon_ylwsjg_w), R.drawable.icon_ehome_ylwsjg, new EbranchCallback() {
            @Override
            public void onAction() {
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.title_icon_ylwsjg));
                bundle.putString("key_business_code", "500100013");
                AppUtils.openActivity(getActivity(), EbranchMainListNewActivity.class, bundle);
            }
        }));
        areaItems.add(new MenuItem2(getString(R.string.title_icon_kyys), R.drawable.icon_ehome_sydw, new EbranchCallback() {
            @Override
            public void onAction() {
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.title_icon_kyys));
                bundle.putString("key_business_code", "500100005");
                AppUtils.openActivity(getActivity(), EbranchMainListNewActivity.class, bundle);
            }
        }));
        areaItems.add(new MenuItem2(getString(R.string.title_icon_xz), R.drawable.icon_new_xz, new EbranchCallback() {
            @Override
            public void onAction() {
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.title_icon_xz));
                bundle.putString("key_business_code", "500100012");
                AppUtils.openActivity(getActivity(), EbranchMainListNewActivity.class, bundle);
            }
        }));
        areaItems.add(new MenuItem2(getString(R.string.title_icon_jd), R.drawable.icon_new_jd, new EbranchCallback() {
            @Override
            public void onAction() {
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.title_icon_jd));
                bundle.putString("key_business_code", "500100014");
                AppUtils.openActivity(getActivity(), EbranchMainListNewActivity.class, bundle);
            }
        }));

        // Added last, so this tile is always the final one in the area grid.
        areaItems.add(new MenuItem2(getString(R.string.title_icon_qtly), R.drawable.other_area, new EbranchCallback() {
            @Override
            public void onAction() {
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.title_icon_qtly));
                bundle.putString("key_business_code", "500100007");
                AppUtils.openActivity(getActivity(), EbranchMainListNewActivity.class, bundle);
            }
        }));
    }

    /**
     * Builds the branch tiles from the user's org id and roles, so the number of tiles varies. A
     * user with an org id and none of the checked roles gets 4 tiles: my branch, history, follow
     * and data. A user with no org id and no roles gets only history and follow.
     */
    private void addBranchItems() {
        UserVo loginUserInfo = UserVo.getLoginUserInfo(getActivity());
        // With no stored login the grid is hidden and left with no items. mWgBranch must already
        // be bound, which holds because onViewCreated runs after onCreateView.
        if (loginUserInfo == null) {
            mWgBranch.setVisibility(View.GONE);
            return;
        }

        // The branch tile and the optional score tile share this org-id check, so score never
        // shows without an org id.
        if (UserUtils.hasOrgId(loginUser)) {
            branchItems.add(new MenuItem2(getString(R.string.title_my_branch), R.drawable.icon_wdzb, new EbranchCallback() {
                @Override
                public void onAction() {
                    // The org id is checked again at tap time. The else path opens
                    // MyBranchMainActivity when the cached user has no org id.
                    if (UserUtils.hasOrgId(loginUser)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", loginUser.getOrgname());
                        bundle.putString("orgId", loginUser.getOrgid());
                        bundle.putString("key_business_code", loginUser.getBusinesstypecode());
                        AppUtils.openActivity(getActivity(), EbranchHomeActivity.class, bundle);
                    } else {
                        AppUtils.openActivity(getActivity(), MyBranchMainActivity.class);
                    }
                }
            }));
            // Shown only when the user has an org id and UserUtils.isNrJfManager also holds. It
            // passes the user id, org id and a fixed year string to the score category screen.
            if (UserUtils.isNrJfManager(loginUser)) {
                branchItems.add(new MenuItem2(getString(R.string.title_my_score), R.drawable.icon_my_score, new EbranchCallback() {
                    @Override
                    public void onAction() {
                        Bundle bundle = new Bundle();
                        bundle.putString("user_id", loginUser.getUser_id());
                        bundle.putString("org_id", loginUser.getOrgid());
                        bundle.putString("K_YEAR", "2018");
                        AppUtils.openActivity(getActivity(), BranchMemberJfCategoryListActivity_Demo.class, bundle);
                    }
                }));
            }
        }

        // History and follow are added for every logged-in user and always follow any org-bound
        // tiles, so they land in positions 0–1, 1–2 or 2–3.
        branchItems.add(new MenuItem2(getString(R.string.title_my_history), R.drawable.icon_wdzl, new EbranchCallback() {
            @Override
            public void onAction() {
                AppUtils.openActivity(getActivity(), MyMessageActivity.class);
            }
        }));
        branchItems.add(new MenuItem2(getString(R.string.title_my_follow), R.drawable.icon_wdgz, new EbranchCallback() {
            @Override
            public void onAction() {
                AppUtils.openActivity(getActivity(), ConcernBranchActivity.class);
            }
        }));

        // The org id is appended to the query string of a web page shown in WebViewShowActivity.
        // This needs the cached user to have an org id, which the check ensures.
        if (UserUtils.hasOrgId(loginUser)) {
            branchItems.add(new MenuItem2(getString(R.string.title_my_data), R.drawable.icon_tjfx, new EbranchCallback() {
                @Override
                public void onAction() {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "http://server.example:8080/portal//data-analysis/statics/zhibu.html?orgid=" + loginUser.getOrgid());
                    bundle.putString("title", getString(R.string.title_analysis));
                    AppUtils.openActivity(getActivity(), WebViewShowActivity.class, bundle);
                }
            }));
        }

        // The role checks here and below use loginUserInfo, the value freshly read at the top of
        // this method, while the org-id checks use the cached loginUser.
        if (UserUtils.hasManagerRole(loginUserInfo)) {
            branchItems.add(new MenuItem2(getString(R.string.title_branch_apply), R.drawable.icon_zbsp, new EbranchCallback() {
                @Override
                public void onAction() {
                    AppUtils.openActivity(getActivity(), BranchApplyListActivity.class);
                }
            }));
        }

        if (UserUtils.isOrgManager(loginUserInfo)) {
            branchItems.add(new MenuItem2(getString(R.string.title_news_maintain), R.drawable.icon_xxwh, new EbranchCallback() {
                @Override
                public void onAction() {
                    // Even an org manager is stopped with a toast instead of the maintenance
                    // screen when UserUtils.isLoginRequired reports true at tap time.
                    if (UserUtils.isLoginRequired(getActivity())) {
                        ToastUtil.show(getActivity(), getString(R.string.toast_default_password_alert), true);
                    } else {
                        AppUtils.openActivity(getActivity(), XxwhMainNewActivity.class);
                    }
                }
            }));
        }
    }

    /**
     * Opens the channel news list with a fixed channel id and display name. No string resource is
     * involved, so the name does not follow the app's localization.
     */
    @OnClick(R.id.organizational_life)
    public void goingOrg() {
        Bundle bundle = new Bundle();
        bundle.putString("key_channel_id", "3519");
        bundle.putString("key_channel_name", "组织生活");
        AppUtils.openActivity(getActivity(), ChannelNewsListActivity.class, bundle);
    }

    /**
     * Opens ExcellentBranchNews with a title from resources. The list content is fetched by that
     * activity.
     */
    @OnClick(R.id.branch_news)
    public void goingBranchNews() {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.title_branch_news));
        AppUtils.openActivity(getActivity(), ExcellentBranchNews.class, bundle);
    }

    /**
     * Opens TBSMapWebViewShowActivity with only a title. The page it loads is not set here.
     */
    @OnClick(R.id.going_jilin)
    public void going_jilin() {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.title_map_gailan));
        AppUtils.openActivity(getActivity(), TBSMapWebViewShowActivity.class, bundle);
    }

    /**
     * Can be tapped only while the feature flag keeps mNewCxs visible.
     */
    @OnClick(R.id.new_cxs)
    public void goingNewCxs() {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.title_new_cxs));
        AppUtils.openActivity(getActivity(), NewCsxMainListNewActivity.class, bundle);

    }

    /**
     * Pairs a tile's label, icon resource and tap action. The action may be null, and the grids'
     * click listeners then fall back to DevActivity. All fields are set once in the constructor
     * and have no setters.
     */
    public static class MenuItem2 {
        private String title;
        private int iconRes;

        public EbranchCallback getAction() {
            return action;
        }

        private EbranchCallback action;

        public MenuItem2(String title, int iconRes, EbranchCallback action) {
            this.title = title;
            this.iconRes = iconRes;
            this.action = action;
        }

        public String getTitle() {
            return title;
        }

        public int getIconRes() {
            return iconRes;
        }
    }
}
