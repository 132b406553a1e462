/*
 * A pull-to-refresh list of users' yearly scores for one type within one organisation. The base
 * class requests getUrl with the query from addParams, parses rows using getListType and fills
 * each row through convertItem. ratingDate starts at the current year; chooseYear changes it and
 * reloads the list. The list also reloads when a create event arrives on the EventBus. The create
 * menu appears only for a manager of the same organisation. The fragment arguments "type", "title"
 * and "org_id" are read in onCreate.
 */
package com.alnevia.app.jf_new;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.alnevia.app.R;
import com.alnevia.app.user.UserUtils;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.utils.DateUtils;
import com.alnevia.base.BasePageListFragment;
import com.alnevia.common.adapter.ViewHolder;
import com.alnevia.common.util.EventBus;
import com.alnevia.common.widget.ConfirmDialog;
import com.alnevia.common.widget.pulltorefresh.IPullToRefresh;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 按类型展示的年度积分列表（类型 7 和 4 不显示季度积分）
 */
public class YearJfDetailFragmentByType extends BasePageListFragment<JfYearScoreBean> {


    @Override
    protected String getUrl() {
        // The query parameters for this endpoint are added in addParams.
        return "http://api.example:8080/app/jfgl2/queryTypeUserScoreList.do";
    }

    private String type;
    private String title;
    private String orgId;
    /**
     * This year string is sent as rating_date and replaced whenever a year is picked.
     */
    private String ratingDate;//默认是当前年


    /**
     * This view is bound in onCreateView, so it is null until then.
     */
    @Bind(R.id.year)
    XDrawableTextView mYearTv;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ratingDate = DateUtils.getCurrentYear();
        Bundle bundle = getArguments();
        // getArguments must not be null, and type must be set because convertItem calls
        // equalsIgnoreCase on it.
        type = bundle.getString("type");
        title = bundle.getString("title");
        orgId = bundle.getString("org_id");
        // Registered here and unregistered in onDestroy, so events reach this fragment for its
        // whole lifetime.
        EventBus.getInstance().register(this);
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);

    }

    /**
     * A create event causes a full reload from the start.
     */
    @Subscribe
    public void onJfEventBeanCreate(NewJfCreateActivity.JfCreateEventBean bean) {
        onRefresh(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to come after the base class inflates the layout so that R.id.year can be
        // found.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mYearTv.setText(ratingDate + " 年度");
        // Only pull-down refresh is enabled; there is no load-more at the end of the list.
        listView.setMode(IPullToRefresh.Mode.PULL_FROM_START);//去掉上拉加载功能
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jf_year_list;
    }


    @Override
    protected int getItemLayout() {
        return R.layout.jf_year_list_item;
    }


    @Override
    protected void onRequestFailed(Throwable t) {

    }


    @Override
    protected TypeToken getListType() {
        // The anonymous subclass keeps the generic list type for Gson parsing.
        return new TypeToken<List<JfYearScoreBean>>() {
        };
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {
        builder.addQueryParameter("rating_date", ratingDate);
        builder.addQueryParameter("type", type);
        builder.addQueryParameter("orgid", orgId);

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The create item is inflated only when the user is in the fragment's organisation and is
        // an organisation manager.
        UserVo user = UserVo.getLoginUserInfo(getActivity());
        if (UserUtils.isSameOrg(user, orgId)) { // 本组织的管理员可以看到新建按钮
            if (UserUtils.isOrgManager(user)) { // 是不是管理员
                inflater.inflate(R.menu.menu_news_create, menu);
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.create:
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("type", type);
                // The new screen receives title and type but no org id.
                AppUtils.openActivity(getActivity(), NewJfCreateActivity.class, bundle);
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void convertItem(ViewHolder holder, JfYearScoreBean yearScoreBean) {
        holder.setText(R.id.year_score, yearScoreBean.getScore() + "");
        ((TextView) holder.getView(R.id.year_score))
                .setText(Html.fromHtml(getString(R.string.lable_year_score, yearScoreBean.getScore() + "")));
        holder.setText(R.id.user_name, yearScoreBean.getUserName());

        ImageView icon = (ImageView) holder.getView(R.id.image);
        // The avatar shows a placeholder icon while it loads and is cropped to fill the image
        // view.
        Glide.with(getActivity()).load(yearScoreBean.getHead_photo())
                .centerCrop()
                .placeholder(R.drawable.icon_head)
                .crossFade()
                .into(icon);


        /***季度分租**/
        LinearLayout quarterly_score_ly = (LinearLayout) holder.getView(R.id.quarterly_score_ly);
        TextView quarterly_score_1 = (TextView) holder.getView(R.id.quarterly_score_1);
        TextView quarterly_score_2 = (TextView) holder.getView(R.id.quarterly_score_2);
        TextView quarterly_score_3 = (TextView) holder.getView(R.id.quarterly_score_3);
        TextView quarterly_score_4 = (TextView) holder.getView(R.id.quarterly_score_4);

        // Visibility is set in both branches because row views are reused across items.
        if (type.equalsIgnoreCase("7") || type.equalsIgnoreCase("4")) { // 这两种类型不显示季度积分
            quarterly_score_ly.setVisibility(View.GONE);
        } else {
            quarterly_score_ly.setVisibility(View.VISIBLE);
            List<ScoreList> list = yearScoreBean.getScoreList();
            // Keyed by each entry's quarter value, so a later duplicate quarter replaces an
            // earlier one. A lookup only finds an entry when getQuarterly() and the QUARTERLY
            // index are equal objects of the same type.
            Map<Object, ScoreList> quarters = new HashMap<>();
            if (list != null && list.size() > 0)
                for (ScoreList scoreList : list) {
                    quarters.put(scoreList.getQuarterly(), scoreList);
                }
            // A quarter with no entry shows 暂无 in place of a score.
            quarterly_score_1.setText(Html.fromHtml(getString(R.string.lable_quarterly_one_score,
                    quarters.get(QUARTERLY.FIRST.getIndex()) != null ? quarters.get(QUARTERLY.FIRST.getIndex()).getScore() + "" : "暂无")));

            quarterly_score_2.setText(Html.fromHtml(getString(R.string.lable_quarterly_second_score,
                    quarters.get(QUARTERLY.SECOND.getIndex()) != null ? quarters.get(QUARTERLY.SECOND.getIndex()).getScore() + "" : "暂无")));

            quarterly_score_3.setText(Html.fromHtml(getString(R.string.lable_quarterly_third_score,
                    quarters.get(QUARTERLY.THIRD.getIndex()) != null ? quarters.get(QUARTERLY.THIRD.getIndex()).getScore() + "" : "暂无")));

            quarterly_score_4.setText(Html.fromHtml(getString(R.string.lable_quarterly_forth_score,
                    quarters.get(QUARTERLY.FOURTH.getIndex()) != null ? quarters.get(QUARTERLY.FOURTH.getIndex()).getScore() + "" : "暂无")));
        }

    }

    @OnClick(R.id.year)
    public void chooseYear() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Offers 2018 up to the current year: in 2021, yearCount is 3 and the list is 2018, 2019,
        // 2020, 2021.
        int yearCount = year - 2018;
        List<String> years = new ArrayList<>();
        for (int i = 0; i < yearCount + 1; i++) {
            years.add((2018 + i) + "");
        }
        final String[] yearSelected = years.toArray(new String[0]);
        ConfirmDialog.showList(getActivity(), "选择年份", yearSelected, null, new ConfirmDialog.OnItemPickListener() {
            @Override
            public void onItemPick(int position) {
                // Positions outside the array are ignored.
                if (position < yearSelected.length) {
                    ratingDate = yearSelected[position];
                    mYearTv.setText(yearSelected[position] + " 年度");
                    // The list reloads from the start using the new rating_date.
                    onRefresh(true);
                }
            }
        });
    }


}
