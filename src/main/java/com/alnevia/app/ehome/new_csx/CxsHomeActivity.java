/*
 * Shows one contest's home page as a sectioned list: an optional banner slider, a contest-activity
 * section and a case section, filled from one server response. The request carries cxsid, and
 * handlePageResponse parses the raw JSON itself, building the sections on a clearing load. Section
 * titles double as keys: a tap on a section's more link is matched back by title prefix to open
 * the full activity or case list. A banner tap opens a detail page built from the item id and
 * cxsid.
 */
package com.alnevia.app.ehome.new_csx;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.widght.ListHeaderView;
import com.alnevia.app.widght.MoreClickListener;
import com.alnevia.app.widght.SectionAdapter;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.List;

import okhttp3.HttpUrl;

public class CxsHomeActivity extends BasePageListActivity<Object>
        implements BaseSliderView.OnSliderClickListener, MoreClickListener {


    private SectionAdapter headerAdapter;
    private CxsHeaderAdapter bannerAdapter;
    private CxsCaseAdapter activityAdapter;
    private XjalAdapter caseAdapter;

    private CxsBean cxsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra key here is "csx_bean", which CxsListActivity uses when opening this screen.
        // It is read before super.onCreate because addParams uses it, and the contest name becomes
        // the title.
        cxsBean = AppUtils.getExtra("csx_bean", CxsBean.class, getIntent());
        super.onCreate(savedInstanceState);
        setTitleText(cxsBean.getCxsname());
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<Object>>() {
        };
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {
        builder.addQueryParameter("cxsid", cxsBean.getCxsid());
    }

    @Override
    protected String getUrl() {
        return "http://api.example:8080/app/organization/getNewageinsIndexInfo.do";
    }

    @Override
    protected void convertItem(ViewHolder holder, Object bean) {

    }

    @Override
    protected void onItemClicked(int position, Object bean) {

    }

    @Override
    protected int getItemLayoutId() {
        return 0;
    }

    @Override
    protected BaseAdapter createAdapter() {
        // Every section goes into this single SectionAdapter, and the header routes its more
        // clicks back to onMoreClick.
        ListHeaderView header = new ListHeaderView(CxsHomeActivity.this, R.layout.news_list_header);
        header.setMoreClickListener(this);
        // Header
        headerAdapter = new SectionAdapter(this, header);
        return headerAdapter;
    }

    @Override
    protected void handlePageResponse(boolean success, boolean clear, String content) {

        try {
            Logger.e("content==== : " + content);
            CsxHomeHttpBean bean = AppUtils.gson.fromJson(content, CsxHomeHttpBean.class);

            // A result of 0 returns early: the list stays untouched and no error view is shown.
            if (bean.getResult() == 0) {
                return;
            }

            // A response without data makes the next line throw, and the catch below turns that
            // into the error view.
            CsxHomeHttpBean.CsxHomeData data = bean.getData();
            List<CsxCaseBean> activities = data.getCxshd_list();

            // Sections are built only when clear is true; a page that does not clear only
            // refreshes the adapter.
            if (clear) {

                bannerAdapter = new CxsHeaderAdapter(this);
                bannerAdapter.setSliderListener(this);
                bannerAdapter.setCxsBean(cxsBean);

                List<CsxCaseBean> banerList = bean.getTop();
                // The banner section, with an empty title, is added only when top has items. The
                // activity and case sections below are added even when their lists are null or
                // empty.
                if (banerList != null && banerList.size() > 0) {
                    bannerAdapter.setCaseList(banerList);
                    headerAdapter.addSection("", bannerAdapter);
                }

                activityAdapter = new CxsCaseAdapter(this);
                if (activities != null && activities.size() > 0) {
                    activityAdapter.setCxsBean(cxsBean);
                    activityAdapter.setCaseList(activities);
                }

                headerAdapter.addSection(getString(R.string.title_cxs_activities), activityAdapter);

                List<CsxCaseBean> cases = data.getCxsxjal_list();
                caseAdapter = new XjalAdapter(this);
                if (cases != null && cases.size() > 0) {
                    caseAdapter.setCxsBean(cxsBean);
                    caseAdapter.setCaseList(cases);
                }

                headerAdapter.addSection(getString(R.string.title_cxs_case), caseAdapter);

            }

            headerAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            // Any parse failure or null access above ends here, replacing the list with the error
            // view.
            showErrorView();
        }

    }

    @Override
    protected void onRequestFailed(Throwable e) {

    }

    @Override
    public boolean hasMoreView(String text) {
        // Empty titles, like the banner's, get no more view. Every titled section shows one, and
        // hasMoreFlag always allows it.
        return !TextUtils.isEmpty(text);
    }

    @Override
    public boolean hasMoreFlag(String text) {
        return true;
    }


    @Override
    public void onMoreClick(String text) {
        // Matched by prefix because the header text starts with the section title. Both targets
        // receive the contest under "key_cxs_bean".
        if (text.startsWith(getString(R.string.title_cxs_activities))) {
            Bundle b = new Bundle();
            b.putSerializable("key_cxs_bean", cxsBean);
            AppUtils.openActivity(this, CxsActivitiesListActivity.class, b);
        } else if (text.startsWith(getString(R.string.title_cxs_case))) {
            Bundle b = new Bundle();
            b.putSerializable("key_cxs_bean", cxsBean);
            AppUtils.openActivity(this, CxsCaseListActivity.class, b);
        }
    }


    @Override
    public void onSliderClick(BaseSliderView slider) {
        Bundle b = slider.getBundle();
        // Reads the banner item stored under "extra" in the slider's bundle.
        CsxCaseBean bean = (CsxCaseBean) b.getSerializable("extra");
        String url = bean.getUrl();
        String id = bean.getId() ;
        String cxsId = cxsBean.getCxsid() ;
        String titile = bean.getTitle();
        // The detail address is built from the banner item's id and this contest's cxsid; for
        // example, id 7 and cxsid 3 end the address with "?id=7&cxsid=3".
        String urlId = "http://api.example:8080/app/organization/gotoCxsLyInfoById.do?id=" + id + "&cxsid=" + cxsId;

        AppUtils.openCxsDetailPage(context, urlId, titile);
    }
}
