/*
 * Builds a sectioned home screen for one business code from a single paged request, and lets each
 * section's more header open a fuller list. onCreate reads the business code and login user,
 * addParams sends them with the request, and handlePageResponse parses the JSON reply into up to
 * five sections in one SectionAdapter plus two count labels. A rebuild creates the section
 * adapters anew and keeps them in fields; a response of the other kind only swaps the lists inside
 * those existing adapters. onMoreClick maps a tapped section title to the next screen, using
 * channel IDs saved during the rebuild.
 */
package com.alnevia.app.Ebranch;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alnevia.app.R;
import com.alnevia.app.branch.ShowBranchListActivity;
import com.alnevia.app.dbuild.ChannelNewsListActivity;
import com.alnevia.app.dbuild.EBranchNewsMoreBean;
import com.alnevia.app.ehome.country.OrgSearchActivity;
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

public class EbranchMainListNewActivity extends BasePageListActivity<Object> implements MoreClickListener {
    /**
     * The one adapter handed to the base list; every section is added to it or cleared from it in
     * handlePageResponse.
     */
    private SectionAdapter adapter2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_layout_branch_list;
    }
    /**
     * 业务编码
     */
    public static final String KEY_CODE = "business_code";
    public static final String KEY_TITLE = "title";

    /**
     * 业务编码
     */
    private String businessCode;

    /**
     * Part of MoreClickListener: titles starting with that prefix get no more flag, while every
     * other title gets one.
     */
    @Override
    public boolean hasMoreFlag(String title) {
        return ! title.startsWith("每日一星");
    }

    @Override
    public boolean hasMoreView(String title) {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the code is already in place when the base class's own
        // setup runs.
        businessCode = AppUtils.getExtra("key_business_code", String.class, getIntent());
        super.onCreate(savedInstanceState);
        // Stored for addParams, which adds user_id only while this is non-null.
        loginUser = UserVo.getLoginUserInfo(this);;
        setTitle(AppUtils.getExtra(KEY_TITLE, String.class, getIntent()));
        // Binds mOrgCount and mPerCount, which handlePageResponse fills on each rebuild.
        ButterKnife.bind(this);

        // Only pull-down refresh is enabled, so the list does not load more by pulling up at its
        // end.
        mListView.setMode(IPullToRefresh.Mode.PULL_FROM_START);
        mListView.getRefreshableView().setFastScrollEnabled(false);
    }


    @Override
    protected BaseAdapter createAdapter() {
        // The header's more clicks come back to onMoreClick with the section title, which picks
        // the target screen.
        ListHeaderView header = new ListHeaderView(this, R.layout.news_list_header);
        header.setMoreClickListener(this);
        adapter2 = new SectionAdapter(this,header);
        return adapter2;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground, so the sections pick up changes
        // made on screens opened from here.
        onRefresh(true);
    }
    EbranchBannerAdapter mryxAdapter;
    EbranchListAdapter jpdzbtjAdapter;
    EbranchListAdapter rdphbAdapter;
    NewsListAdapter djzxAdapter;
    NewsListAdapter wjjhAdapter;
    private List<EbranchListBean> listBeans = new ArrayList<>();
    @Bind(R.id.org_count)
    TextView mOrgCount;
    @Bind(R.id.per_count)
    TextView mPerCount;


    /**
     * Set from the response when the matching section is built, then sent as key_channel_id by
     * onMoreClick; it stays empty until then.
     */
    private String djzxChannelId = "";
    private String wjjhChannelId = "";


    @Override
    protected void handlePageResponse(boolean refresh, boolean isLoadMore, String resultValue) {
        try {
            // Any parse failure or null access below lands in the catch and switches to the error
            // view.
            EBranchNewsMoreBean.NewsMoreBeanHttp bean = AppUtils.gson.fromJson(resultValue, EBranchNewsMoreBean.NewsMoreBeanHttp.class);
            // A result of 0 leaves the current sections untouched and shows neither the empty view
            // nor the error view.
            if (bean.getResult() ==  0){
                return;
            }
            EBranchNewsMoreBean data = bean.getData();
            // The rdphb list is required: without it the whole page shows the empty view, even
            // when other lists have data.
            if (data ==  null || data.getRdphb_list() ==  null){
                showEmptyView();
                return;
            }
            // Rebuild path: sections are cleared and re-added in a fixed order (banner, jpdzbtj,
            // djzx, wjjh, rdphb), each only when its list has items.
            if (isLoadMore) {
                adapter2.clearSections();
                //每日一星
                mryxAdapter = new EbranchBannerAdapter(this);
                mryxAdapter.setBusinessCode(businessCode);
                // The banner prefers the top list and falls back to the rdphb list when top is
                // missing or empty. Its title is formatted from the first item, so a first orgname
                // of "A" fills label_page_mryx with "A".
                if (bean.getTop() !=  null && bean.getTop().size()  > 0) {
                    mryxAdapter.setBannerList(bean.getTop());
                    adapter2.addSection(getString(R.string.label_page_mryx, bean.getTop().get(0).getOrgname()), mryxAdapter);
                }else if (!data.getRdphb_list().isEmpty()) {
                    mryxAdapter.setBannerList(data.getRdphb_list());
                    adapter2.addSection(getString(R.string.label_page_mryx, data.getRdphb_list().get(0).getOrgname()), mryxAdapter);
                }
                if (data.getJpdzbtj_list() !=  null && !data.getJpdzbtj_list().isEmpty()) {
                    jpdzbtjAdapter = new EbranchListAdapter(this);
                    jpdzbtjAdapter.setList(data.getJpdzbtj_list());

                    // The total is turned into text first, so a total of 12 fills the label's
                    // placeholder with "12".
                    adapter2.addSection(getString(R.string.label_page_jpdzbtj, bean.getJpdzbtj_totalProperty()+""), jpdzbtjAdapter);
                }
                //党建资讯
                if (data.getDjzx_list() != null && data.getDjzx_list().size() > 0) {
                    djzxChannelId = bean.getDjzxChannelId();
                    djzxAdapter = new NewsListAdapter(this);
                    djzxAdapter.setNewsList(data.getDjzx_list());
                    adapter2.addSection(getString(R.string.label_page_djzx), djzxAdapter);
                }

                if (data.getWjjh_list() !=  null && data.getWjjh_list().size()  > 0) {
                    wjjhChannelId = bean.getWjjhChannelId();
                    wjjhAdapter = new NewsListAdapter(this);
                    wjjhAdapter.setNewsList(data.getWjjh_list());
                    adapter2.addSection(getString(R.string.label_page_wjjh), wjjhAdapter);
                }

                if (data.getRdphb_list() !=  null && data.getRdphb_list().size()  > 0) {
                    rdphbAdapter = new EbranchListAdapter(this);
                    rdphbAdapter.setList(data.getRdphb_list());
                    adapter2.addSection(getString(R.string.label_page_rdphb), rdphbAdapter);
                }
                // When the counts are missing, both views show the no-statistics label instead of
                // zeros.
                OrgCount orgCount = bean.getOrgCount();
                if (orgCount !=  null) {
                    mOrgCount.setText(getString(R.string.label_org_count, orgCount.getOrgSum() + ""));
                    mPerCount.setText(getString(R.string.label_person_count, orgCount.getPerSum() + ""));
                }else{
                    mOrgCount.setText(getString(R.string.label_no_statistics));
                    mPerCount.setText(getString(R.string.label_no_statistics));
                }
                adapter2.notifyDataSetChanged();
            }else{
                // In-place path: reuses the adapters from an earlier rebuild and only replaces
                // their lists, so no section is added or removed.
                djzxAdapter.setNewsList(data.getDjzx_list());
                wjjhAdapter.setNewsList(data.getWjjh_list());
                jpdzbtjAdapter.setList(data.getJpdzbtj_list());
                rdphbAdapter.setList(data.getRdphb_list());
                adapter2.notifyDataSetChanged();
            }
            adapter2.notifyDataSetChanged();
        }catch(Exception e){
            showErrorView();
        }
    }

    @Override
    protected String getUrl() {
        return "http://app.example:8080/api/organizationFP/getVillageListByPageFP.do";
    }
    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<EbranchListBean>>() {};
    }


    @Override
    protected int getItemLayoutId() {
        return R.layout.subtitle_image_arrow;
    }
    private UserVo loginUser;
    @Override
    protected void addParams(HttpUrl.Builder url) {
        // businessCode goes out as businessTypeCode, and version is always sent as "1".
        url.addQueryParameter("businessTypeCode", businessCode);
        if (loginUser != null) {
            url.addQueryParameter("user_id", loginUser.getUser_id());
        }
        url.addQueryParameter("version", "1");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id ==  R.id.action_search){
            AppUtils.openActivity(this, OrgSearchActivity.class);
            return true;
        }else if(id == R.id.icon_tree){
            Bundle bundle = new Bundle();
            // Opens the branch tree at a fixed pid.
            bundle.putString("pid", "220000");
            AppUtils.openActivity(this, ShowBranchListActivity.class, bundle);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_mlxc, menu);
        return true;
    }


    @Override
    public void onMoreClick(String title) {
        // Titles are matched by prefix because section titles carry formatted arguments. The
        // checks run in order and the first match wins; a title that matches none does nothing.
        if (title.startsWith(getString(R.string.label_page_djzx))){
            Bundle bundle = new Bundle();
            bundle.putString("key_channel_id", djzxChannelId);
            bundle.putString("key_channel_name", getResources().getString(R.string.label_page_djzx));
            AppUtils.openActivity(context, ChannelNewsListActivity.class, bundle);
        }else if (title.startsWith(getString(R.string.label_page_wjjh))){
            Bundle bundle = new Bundle();
            bundle.putString("key_channel_id", wjjhChannelId);
            bundle.putString("key_channel_name", getResources().getString(R.string.label_page_wjjh));
            AppUtils.openActivity(context, ChannelNewsListActivity.class, bundle);
        }else if (title.startsWith(getString(R.string.label_page_jpdzbtj_n))){
            Bundle bundle = new Bundle();
            // EbranchMoreListViewActivity sends this value as its recommended parameter: "1" here
            // and "0" for the rdphb list below.
            bundle.putString("key_business_code", "1");
            bundle.putString("key_channel_name", getResources().getString(R.string.label_page_jpdzbtj_n));
            bundle.putString("business_code", businessCode);
            AppUtils.openActivity(context, EbranchMoreListViewActivity.class, bundle);
        }else if (title.startsWith(getString(R.string.label_page_rdphb))){
            Bundle bundle = new Bundle();
            bundle.putString("key_business_code", "0");
            bundle.putString("business_code", businessCode);
            bundle.putString("key_channel_name", getResources().getString(R.string.label_page_rdphb));
            AppUtils.openActivity(context, EbranchMoreListViewActivity.class, bundle);
        }
    }

    @Override
    protected void onItemClicked(int position, Object item) {

    }

    @Override
    protected void convertItem(ViewHolder helper, Object item) {
    }

    @Override
    protected void onRequestFailed(Throwable throwable) {

    }
}
