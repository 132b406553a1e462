/*
 * Builds the home tab: a set of tiles that open other screens, web pages and per-category branch
 * lists. onCreate caches the logged-in user. onCreateView inflates the layout and binds the views.
 * onViewCreated then shows or hides the personal and manager tiles by that user's roles. Each
 * category tile opens EbranchListNewActivity with a string title and a fixed key_business_code,
 * while my_branch picks its target from the cached user. onDestroyView unbinds, so the fields do
 * not outlive the view.
 */
package com.alnevia.app.ehome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevia.app.Ebranch.EbranchHomeListActivity;
import com.alnevia.app.Ebranch.EbranchListNewActivity;
import com.alnevia.app.R;
import com.alnevia.app.branch.MyBranchMainActivity;
import com.alnevia.app.ehome.xxwh.XxwhMainActivity;
import com.alnevia.app.html.TBSMapWebViewShowActivity;
import com.alnevia.app.html.WebViewShowActivity;
import com.alnevia.app.my.ConcernBranchActivity;
import com.alnevia.app.my_message.MyMessageActivity;
import com.alnevia.app.user.UserUtils;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;

public class EHomeMainFragment extends Fragment {

    @Bind(R.id.my_history)
    LinearLayout mMyHistory;//我的消息
    @Bind(R.id.my_follw)
    LinearLayout mMyFollw;//我关注的支部
    @Bind(R.id.title_tjfx)
    LinearLayout mTjfx;//统计分析
    @Bind(R.id.my_branch)
    LinearLayout mMyBranch;//我的支部
    @Bind(R.id.ly_zbsh)
    LinearLayout mZbsh;//支部审核
    @Bind(R.id.ly_zbsh_parent)
    LinearLayout mZbshParent;//支部审核的父布局
    @Bind(R.id.title_xwyl)
    LinearLayout mXwyl;
    @Bind(R.id.ly_xxwh)
    LinearLayout mLyXxwh;//信息维护

    /**
     * Read once in onCreate and used by my_branch. A login change after that is seen by
     * onViewCreated, which reads the user again, but my_branch does not see it until the fragment
     * is created again.
     */
    private UserVo user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = UserVo.getLoginUserInfo(getActivity());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ehome, container, false);
        // Binding to the inflated root rather than the activity lets ButterKnife find the tiles
        // inside this fragment's own layout.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This local shadows the field and reflects the user at the time the view is created.
        UserVo user = UserVo.getLoginUserInfo(getActivity());
        // With no user, the four personal tiles are hidden. With a user, only the statistics tile
        // is set visible here; the other three keep the visibility the layout gives them.
        if (user == null) {
            mMyBranch.setVisibility(View.GONE);
            mTjfx.setVisibility(View.GONE);
            mMyFollw.setVisibility(View.GONE);
            mMyHistory.setVisibility(View.GONE);
        } else {
            mTjfx.setVisibility(View.VISIBLE);
        }
        // The two role checks combine as follows: manager role alone gives review visible and
        // maintenance INVISIBLE, so its space is kept; org manager alone gives review hidden and
        // maintenance visible; both roles show both tiles; neither role hides both. These checks
        // also run when user is null.
        if (UserUtils.hasManagerRole(user)) {
            mZbshParent.setVisibility(View.VISIBLE);
            mLyXxwh.setVisibility(View.INVISIBLE);
        } else {
            mZbshParent.setVisibility(View.GONE);
            mLyXxwh.setVisibility(View.GONE);
        }
        if (UserUtils.isOrgManager(user)) {
            mLyXxwh.setVisibility(View.VISIBLE);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears the bound fields, so the fragment holds no views once its
        // view is destroyed.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.my_history)
    public void myHistory() {
        AppUtils.openActivity(getActivity(), MyMessageActivity.class);
    }

    @OnClick(R.id.my_follw)
    public void my_follw() {
        AppUtils.openActivity(getActivity(), ConcernBranchActivity.class);
    }

    @OnClick(R.id.going_jilin)
    public void going_jilin() {
        // The map page receives only a title.
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.title_map_gailan));
        AppUtils.openActivity(getActivity(), TBSMapWebViewShowActivity.class, bundle);
    }

    @OnClick(R.id.ly_mlxc)
    public void ly_mlxc() {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.title_icon_mlxc));
        // Each category tile differs only in its title string and business code. No tile in this
        // fragment sends 500100011.
        bundle.putString("key_business_code", "500100001");
        AppUtils.openActivity(getActivity(), EbranchListNewActivity.class, bundle);
    }

    @OnClick(R.id.ly_xfsq)
    public void onXfsq() {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.title_icon_xfsq));
        bundle.putString("key_business_code", "500100002");
        AppUtils.openActivity(getActivity(), EbranchListNewActivity.class, bundle);
    }

    @OnClick(R.id.ly_fgyzqy)
    public void onFgyzqy() {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.title_icon_fgyzqy));
        bundle.putString("key_business_code", "500100004");
        AppUtils.openActivity(getActivity(), EbranchListNewActivity.class, bundle);
    }

    @OnClick(R.id.ly_shzz)
    public void onShzz() {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.title_icon_shzz));
        bundle.putString("key_business_code", "500100009");
        AppUtils.openActivity(getActivity(), EbranchListNewActivity.class, bundle);
    }

    @OnClick(R.id.ly_gyqy)
    public void onGyqy() {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.title_icon_gyqy));
        bundle.putString("key_business_code", "500100008");
        AppUtils.openActivity(getActivity(), EbranchListNewActivity.class, bundle);
    }

    /**
     * Handles the ly_gdyx tile under the name ly_ygxy; the binder calls this exact name.
     */
    @OnClick(R.id.ly_gdyx)
    public void ly_ygxy() {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.title_icon_gdyx));
        bundle.putString("key_business_code", "500100003");
        AppUtils.openActivity(getActivity(), EbranchListNewActivity.class, bundle);
    }

    /**
     * 机关单位
     */
    @OnClick(R.id.ly_jgdw)
    public void ly_jgdw() {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.title_icon_jgdw));
        bundle.putString("key_business_code", "500100006");
        AppUtils.openActivity(getActivity(), EbranchListNewActivity.class, bundle);
    }

    @OnClick(R.id.ly_zxxx)
    public void ly_zxxx() {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.title_icon_zxxx));
        bundle.putString("key_business_code", "500100010");
        AppUtils.openActivity(getActivity(), EbranchListNewActivity.class, bundle);
    }

    /**
     * 医疗卫生机构
     */
    @OnClick(R.id.ly_ylwsjg)
    public void ly_ylwsjg() {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.title_icon_ylwsjg));
        bundle.putString("key_business_code", "500100013");
        AppUtils.openActivity(getActivity(), EbranchListNewActivity.class, bundle);
    }

    /**
     * 科研院所
     */
    @OnClick(R.id.ly_kyys)
    public void ly_kyys() {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.title_icon_kyys));
        bundle.putString("key_business_code", "500100005");
        AppUtils.openActivity(getActivity(), EbranchListNewActivity.class, bundle);
    }

    @OnClick(R.id.ly_xz)
    public void ly_xz() {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.title_icon_xz));
        bundle.putString("key_business_code", "500100012");
        AppUtils.openActivity(getActivity(), EbranchListNewActivity.class, bundle);
    }

    /**
     * 街道
     */
    @OnClick(R.id.ly_jd)
    public void ly_jd() {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.title_icon_jd));
        bundle.putString("key_business_code", "500100014");
        AppUtils.openActivity(getActivity(), EbranchListNewActivity.class, bundle);
    }

    /**
     * 园区
     */
    @OnClick(R.id.ly_yq)
    public void ly_yq() {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.title_icon_yq));
        bundle.putString("key_business_code", "500100015");
        AppUtils.openActivity(getActivity(), EbranchListNewActivity.class, bundle);
    }

    /**
     * 其他领域
     */
    @OnClick(R.id.ly_qtly)
    public void only_qtly() {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.title_icon_qtly));
        bundle.putString("key_business_code", "500100007");
        AppUtils.openActivity(getActivity(), EbranchListNewActivity.class, bundle);
    }

    @OnClick(R.id.my_branch)
    public void my_branch() {
        // With an org ID, this opens that branch's home list straight away, using the cached
        // user's org name, ID and business code. Otherwise it opens MyBranchMainActivity. The tile
        // is hidden when onViewCreated finds no user.
        if (UserUtils.hasOrgId(user)) {
            Bundle bundle = new Bundle();
            bundle.putString("title", user.getOrgname());
            bundle.putString("orgId", user.getOrgid());
            bundle.putString("key_business_code", user.getBusinesstypecode());
            AppUtils.openActivity(getActivity(), EbranchHomeListActivity.class, bundle);
        } else {
            AppUtils.openActivity(getActivity(), MyBranchMainActivity.class);
        }
    }

    @OnClick(R.id.ly_zbsh)
    public void zbsh() {
        // Reachable only while the review parent is visible, which onViewCreated allows just for
        // users with the manager role.
        AppUtils.openActivity(getActivity(), BranchApplyListActivity.class);
    }

    @OnClick(R.id.ly_xxwh)
    public void xxwh() {
        AppUtils.openActivity(getActivity(), XxwhMainActivity.class);
    }

    @OnClick(R.id.title_tjfx)
    public void title_tjfx() {
        Bundle bundle = new Bundle();
        // The statistics page is a fixed web URL. Its orgid query value is written into the string
        // and is not taken from the user.
        bundle.putString("url", "http://server.example:8080/portal/data-analysis/statics/zhibu.html?orgid=220000");
        bundle.putString("title", getString(R.string.title_analysis));
        AppUtils.openActivity(getActivity(), WebViewShowActivity.class, bundle);
    }


}
