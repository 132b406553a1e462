/*
 * Builds the Cxs home screen as a SectionAdapter with up to four sections: a banner slider, a Cxs
 * list and two news lists. Every onResume triggers a refresh. handlePageResponse parses the whole
 * response itself, stores the Xjy flag through XjyPrefs and rebuilds the sections only when the
 * response is a refresh. Section headers come from ListHeaderView, which calls back into
 * onMoreClick. onMoreClick matches a title by prefix to pick the screen to open. Slider taps open
 * CxsHomeActivity with the tapped bean.
 */
package com.alnevia.app.ehome.new_csx;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.alnevia.app.Ebranch.EbranchListBean;
import com.alnevia.app.Ebranch.NewsListAdapter;
import com.alnevia.app.R;
import com.alnevia.app.branch.ShowBranchListActivity;
import com.alnevia.app.dbuild.ChannelNewsListActivity;
import com.alnevia.app.ehome.country.OrgSearchActivity;
import com.alnevia.app.news.NewsBean;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.widght.ListHeaderView;
import com.alnevia.app.widght.MoreClickListener;
import com.alnevia.app.widght.SectionAdapter;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.alnevia.common.widget.pulltorefresh.IPullToRefresh;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

public class NewCsxMainListNewActivity extends BasePageListActivity<Object> implements BaseSliderView.OnSliderClickListener, MoreClickListener {

    public static final String KEY_TITLE = "title";
    public static final String KEY_CODE = "business_code";

    CxsBannerAdapter topAdapter;//顶部专题adapter

    CxsListAdapter yxcxsAdapter;

    NewsListAdapter jpkcAdapter;

    NewsListAdapter cxsdtAdapter;

    private UserVo loginUser;

    private SectionAdapter sectionAdapter;

    private ListHeaderView headerAdapter;

    private List<EbranchListBean> ebranchList = new ArrayList<>();

    private String pendingKeyword = "";

    private String pendingTitle = "";

    @Override
    protected void onRequestFailed(Throwable throwable) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Fetched after super.onCreate, so it is available once base setup has finished.
        loginUser = UserVo.getLoginUserInfo(this);
        TextView title = (TextView) getToolbar().findViewById(R.id.title);
        title.setBackgroundResource(R.drawable.icon_title_xsdcxs);
        String tit = AppUtils.getExtra(KEY_TITLE, String.class, getIntent());


        setTitleText(tit);
        // The text is cleared after setTitleText, so this TextView shows only the background image
        // set above.
        title.setText("");

        ButterKnife.bind(this);
        // Only pull-down refresh is allowed; there is no pull-up paging on this screen.
        mListView.setMode(IPullToRefresh.Mode.PULL_FROM_START);
        mListView.getRefreshableView().setFastScrollEnabled(false);
        mListView.getRefreshableView().setDividerHeight(1);
    }

    @Override
    protected BaseAdapter createAdapter() {
        // One header factory serves every section, and this activity is registered for its
        // more-click callbacks.
        headerAdapter = new ListHeaderView(this, R.layout.news_list_header);
        headerAdapter.setMoreClickListener(this);
        sectionAdapter = new SectionAdapter(this, headerAdapter);

        return sectionAdapter;
    }

    @Override protected void onItemClicked(int position, Object item) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so coming back from a
        // detail screen reloads all sections.
        onRefresh(true);
    }

    @Override
    protected void handlePageResponse(boolean hasMore, boolean isRefresh, String content) {
        try {
            com.orhanobut.logger.Logger.e("content==== : " + content);
            // The raw response is parsed here into CxsBeanHttp instead of through the list type
            // from getListType.
            CxsBean.CxsBeanHttp cxsBeanHttp = AppUtils.gson.fromJson(content, CxsBean.CxsBeanHttp.class);
            if (cxsBeanHttp.getResult() == 0) {
                // A result of 0 returns before any change, so the existing sections stay and no
                // error view is shown.
                return;
            }

            CxsBean.CxsYxcxsDataBean cxsYxcxsDataBean = cxsBeanHttp.getData();
            if (cxsYxcxsDataBean != null) {
                // Stores true only when xjy_user equals 1; any other value stores false. A null
                // data block leaves the stored flag as it was.
                if (cxsYxcxsDataBean.getXjy_user() == 1) {
                    XjyPrefs.setXjyFlag(this, true);
                } else {
                    XjyPrefs.setXjyFlag(this, false);
                }
            }

            // If the data block was null this call throws, and the catch below shows the error
            // view.
            List<CxsBean> dataList = cxsYxcxsDataBean.getYxcxs_list();
            // Sections are cleared on every successful response but refilled only when isRefresh
            // is true. A response with isRefresh false therefore leaves no sections.
            sectionAdapter.clearSections();
            //下拉刷新
            if (isRefresh) {
                //轮播数据
                topAdapter = new CxsBannerAdapter(this);
                topAdapter.setSliderListener(this);
                List<CxsBean> topList = cxsBeanHttp.getTop();
                //如果接口返回的top字段数据为空，则使用dataList
                if (topList == null || topList.size() <= 0) {
                    // Falls back to the Cxs list when the top field is null or empty, so the
                    // banner still has entries.
                    topList = dataList;
                }
                if (topList != null && topList.size() > 0) {
                    topAdapter.setBeanList(topList);
                    // The banner header is the label_page_mrtj format filled with the first bean's
                    // name. hasMoreFlag checks a literal prefix, so the more flag is hidden only
                    // if this formatted text starts with that literal.
                    sectionAdapter.addSection(getString(R.string.label_page_mrtj, topList.get(0).getCxsname()), topAdapter);
                }

                //优秀创新所
                if (dataList != null && dataList.size() > 0) {

                    yxcxsAdapter = new CxsListAdapter(this);
                    yxcxsAdapter.setBeanList(dataList);
                    // totalProperty is turned into a String with + "" before it fills the count
                    // format.
                    sectionAdapter.addSection(getString(R.string.label_yxcxs_count, cxsYxcxsDataBean.getTotalProperty() + ""), yxcxsAdapter);
                }

                //精品课程
                List<NewsBean> jpkcList = cxsYxcxsDataBean.getJpkc_list();
                if (jpkcList != null && jpkcList.size() > 0) {


                    jpkcAdapter = new NewsListAdapter(this);
                    jpkcAdapter.setNewsList(jpkcList);
                    sectionAdapter.addSection(getString(R.string.label_jpkc), jpkcAdapter);
                }
                //创新所动态
                List<NewsBean> cxsdtList = cxsYxcxsDataBean.getCxsdt_list();
                if (cxsdtList != null && cxsdtList.size() > 0) {

                    cxsdtAdapter = new NewsListAdapter(this);
                    cxsdtAdapter.setNewsList(cxsdtList);
                    sectionAdapter.addSection(getString(R.string.label_cxsdt), cxsdtAdapter);

                }
            }
            // Notifies even when every list was empty, so a cleared adapter is redrawn.
            sectionAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            // Any exception, including JSON parse failures and the null data case, replaces the
            // list with the error view.
            showErrorView();
        }
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {

    }

    @Override
    protected String getUrl() {
        return "http://app.portal.example:8080/portal/organization/getNewageinsIndexByPageFP.do";
    }

    @Override
    protected void convertItem(ViewHolder holder, Object item) {

    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<EbranchListBean>>() {
        };
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.subtitle_image_arrow;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_listview_wrapper;
    }

    @Override
    public boolean hasMoreView(String title) {
        // Every section header offers a more view; hasMoreFlag decides the flag separately.
        return true;
    }

    @Override public boolean hasMoreFlag(String title) {

        if (title.startsWith("每日推荐")) {
            return false;
        }
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {

        int resId = item.getItemId();
        if (resId == R.id.action_search) {
            AppUtils.openActivity(this, OrgSearchActivity.class);
            return true;
        } else if (resId == R.id.icon_tree) {
            Bundle bundle = new Bundle();
            // Opens the branch list with a fixed pid value.
            bundle.putString("pid", "220000");
            AppUtils.openActivity(this, ShowBranchListActivity.class, bundle);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_mlxc, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onMoreClick(String title) {
        // Titles are matched by prefix, so a formatted header still matches as long as it begins
        // with the base label text.
        if (title.startsWith(getString(R.string.label_yxcxs))) {
            Bundle bundle = new Bundle();
            AppUtils.openActivity(context, YxcxsListActivity.class, bundle);
        } else if (title.startsWith(getString(R.string.label_jpkc))) {

            Bundle bundle = new Bundle();
            // ChannelNewsListActivity is reused for this branch and the next one, which differ
            // only in the fixed channel id and name passed.
            bundle.putString("key_channel_id", "1919");
            bundle.putString("key_channel_name", getResources().getString(R.string.label_jpkc));
            AppUtils.openActivity(context, ChannelNewsListActivity.class, bundle);
        } else if (title.startsWith(getString(R.string.label_cxsdt))) {

            Bundle bundle = new Bundle();
            bundle.putString("key_channel_id", "1404");
            bundle.putString("key_channel_name", getResources().getString(R.string.label_cxsdt));
            AppUtils.openActivity(context, ChannelNewsListActivity.class, bundle);
        }

    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // The cast assumes the slide's "extra" entry holds a CxsBean.
        CxsBean cxsBean = (CxsBean) slider.getBundle().getSerializable("extra");
        Bundle b = new Bundle();
        b.putSerializable("csx_bean", cxsBean);
        // CxsHomeActivity receives the bean under the key "csx_bean".
        AppUtils.openActivity(context, CxsHomeActivity.class, b);
    }
}
