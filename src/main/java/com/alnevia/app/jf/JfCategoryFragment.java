/*
 * Shows a pull-to-refresh list of scoring categories fetched from a fixed endpoint, with a
 * Glide-loaded icon and a title in each row, and opens a per-category screen when a row is tapped.
 * The base list fragment drives the request through the hooks overridden here. getUrl and
 * addParams form the request, getListType tells Gson how to parse the reply, and convertItem binds
 * each parsed JfCategoryBean. onItemClick picks the target activity from the bean's type code and
 * passes the logged-in user's org id and the row title in a Bundle, so onCreate must have loaded
 * the user before any click.
 */
package com.alnevia.app.jf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnevia.app.R;
import com.alnevia.app.jf.custom.Custom2ListByMonthActivity;
import com.alnevia.app.jf.custom.CustomCurrentScoreActivity;
import com.alnevia.app.jf.dfjn.DfjnListByMonthActivity;
import com.alnevia.app.jf.hxjzg.HxjzgListByMonthActivity;
import com.alnevia.app.jf.jnxz.JnxzLastScoreActivity;
import com.alnevia.app.jf.lxyz.JfLastExamResultListActivity;
import com.alnevia.app.jf.lzgw.LzgwListByMonthActivity;
import com.alnevia.app.jf.sbzqk.SbzqkLastScoreActivity;
import com.alnevia.app.jf.shyk.ShykCurrentScoreActivity;
import com.alnevia.app.jf.zhnl.ZhnlListByMonthActivity;
import com.alnevia.app.jf.zjsf.ZjsfListByMonthActivity;
import com.alnevia.app.jf.zyfw.ZyfwLastScoreListActivity;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListFragment;
import com.alnevia.common.adapter.ViewHolder;
import com.alnevia.common.widget.pulltorefresh.IPullToRefresh;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

public class JfCategoryFragment extends BasePageListFragment<JfCategoryBean> {

    /**
     * Login info is read once in onCreate, and only its org id is used, when a row is clicked.
     */
    private UserVo user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = UserVo.getLoginUserInfo(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Only the pull-down gesture at the top of the list is enabled, so refresh is the sole
        // pull action.
        listView.setMode(IPullToRefresh.Mode.PULL_FROM_START);
        return rootView;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.fix_width_height_title_arrow;
    }

    @Override
    protected String getUrl() {
        return "http://api.example:8080/app/integral/getInstruction.do";
    }

    @Override
    protected TypeToken getListType() {
        // The anonymous subclass keeps the generic List<JfCategoryBean> type at runtime so the
        // response can be parsed into beans.
        return new TypeToken<List<JfCategoryBean>>() {
        };
    }

    @Override
    protected void convertItem(ViewHolder holder, JfCategoryBean record) {
        ImageView imageView = ((ImageView) holder.getView(R.id.image));
        // The icon is forced visible for every row. Glide shows the loading placeholder until the
        // image arrives, then crops it to fill the view and cross-fades it in.
        imageView.setVisibility(View.VISIBLE);
        Glide.with(getActivity()).load(record.getUrl())
                .centerCrop()
                .placeholder(R.drawable.pic_loading)
                .crossFade()
                .into(imageView);
        holder.setText(R.id.title, record.getTitle());
    }

    /**
     * No extra query parameters are added here.
     */
    @Override
    protected void addParams(HttpUrl.Builder builder) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position runs one ahead of the adapter index, so position 1 reads the first
        // category bean.
        JfCategoryBean jfCategoryBean = (JfCategoryBean) adapter.getItem(position - 1);
        Bundle bundle = new Bundle();
        bundle.putString("org_id", user.getOrgid());
        bundle.putString("title", jfCategoryBean.getTitle());
        // Type codes 1 to 6 and 17 share one score screen and are told apart by the type extra.
        // Codes 18 and 19 also pass their type, while the other codes send only org_id and title.
        // A code with no branch, such as 20, opens nothing, and getType() must not be null.
        if (jfCategoryBean.getType().equals("1") ||
                jfCategoryBean.getType().equals("2") ||
                jfCategoryBean.getType().equals("3") ||
                jfCategoryBean.getType().equals("4") ||
                jfCategoryBean.getType().equals("5") ||
                jfCategoryBean.getType().equals("6")||
                jfCategoryBean.getType().equals("17")) {
            bundle.putString("type", jfCategoryBean.getType());
            AppUtils.openActivity(getActivity(), ShykCurrentScoreActivity.class, bundle);
        } else if(jfCategoryBean.getType().equals("9")) {
            AppUtils.openActivity(getActivity(), XxscListByMonthActivity.class, bundle);
        } else if(jfCategoryBean.getType().equals("11")) {
            AppUtils.openActivity(getActivity(), LzgwListByMonthActivity.class, bundle);
        } else if (jfCategoryBean.getType().equals("10")) {
            AppUtils.openActivity(getActivity(), JfLastExamResultListActivity.class, bundle);
        } else if(jfCategoryBean.getType().equals("13")) {
            AppUtils.openActivity(getActivity(), DfjnListByMonthActivity.class, bundle);
        } else if(jfCategoryBean.getType().equals("12")) {
            AppUtils.openActivity(getActivity(), JnxzLastScoreActivity.class, bundle);
        } else if(jfCategoryBean.getType().equals("7")) {
            AppUtils.openActivity(getActivity(), ZyfwLastScoreListActivity.class, bundle);
        } else if(jfCategoryBean.getType().equals("8")) {
            AppUtils.openActivity(getActivity(), SbzqkLastScoreActivity.class, bundle);
        } else if(jfCategoryBean.getType().equals("16")) {
            AppUtils.openActivity(getActivity(), ZhnlListByMonthActivity.class, bundle);
        } else if(jfCategoryBean.getType().equals("14")) {
            AppUtils.openActivity(getActivity(), ZjsfListByMonthActivity.class, bundle);
        } else if(jfCategoryBean.getType().equals("15")) {
            AppUtils.openActivity(getActivity(), HxjzgListByMonthActivity.class, bundle);
        } else if(jfCategoryBean.getType().equals("18")) {
            bundle.putString("type", jfCategoryBean.getType());
            AppUtils.openActivity(getActivity(), CustomCurrentScoreActivity.class, bundle);
        } else if(jfCategoryBean.getType().equals("19")) {
            bundle.putString("type", jfCategoryBean.getType());
            AppUtils.openActivity(getActivity(), Custom2ListByMonthActivity.class, bundle);
        }
    }

    /**
     * Failed requests get no handling here.
     */
    @Override
    protected void onRequestFailed(Throwable e) {
    }

}
