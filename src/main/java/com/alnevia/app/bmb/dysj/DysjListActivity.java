/*
 * Shows a paged product list split into a today-recommended section and a numbered product
 * section, built on BasePageListActivity. The base class fetches getUrl and passes each raw reply
 * to handlePageResponse. That method parses the reply as DysjHttpBean and either rebuilds both
 * sections of the SectionAdapter or appends the next page to the product section. Taps open the
 * item's link in a web view, and the search menu opens DysjSearchActivity.
 */
package com.alnevia.app.bmb.dysj;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alnevia.app.R;
import com.alnevia.app.html.RouterTBSWebViewShowActivity;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.widght.HeaderViewProvider;
import com.alnevia.app.widght.ListHeaderView;
import com.alnevia.app.widght.MoreClickListener;
import com.alnevia.app.widght.SectionAdapter;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

public class DysjListActivity extends BasePageListActivity<DysjListBean> implements MoreClickListener, HeaderViewProvider {

    @Bind(R.id.product_count)
    TextView mProductCount;
    @Bind(R.id.dysj_count)
    TextView mDysjCount;
    private SectionAdapter sectionAdapter;
    private DysjAdapter todayAdapter;
    private DysjAdapter productAdapter;

    public static void launch(Activity activity) {
        // Navigates through ARouter by route URI rather than through an Intent built from the
        // activity.
        ARouter.getInstance().build(Uri.parse("daren://app.platform.example/dysj/list")).navigation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mListView.getRefreshableView().setFastScrollEnabled(false);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.activity_dysj_item;
    }


    /**
     * Left empty because rows are filled by the DysjAdapter sections that handlePageResponse adds.
     */
    @Override
    protected void convertItem(ViewHolder helper, DysjListBean item) {

    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<DysjListBean>>() {
        };
    }

    @Override
    protected void onItemClicked(int id, DysjListBean item) {
        RouterTBSWebViewShowActivity.launch(item.getTitle(), item.getLink());
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The activity acts as both more-click listener and header provider, so its getView below
        // can supply custom section headers.
        ListHeaderView headerView = new ListHeaderView(this, R.layout.news_list_header);
        headerView.setMoreClickListener((MoreClickListener) this);
        headerView.setHeaderViewProvider((HeaderViewProvider) this);
        sectionAdapter = new SectionAdapter(this, headerView);
        return sectionAdapter;
    }

    @Override
    protected void handlePageResponse(boolean isCache, boolean resetPage, String response) {
        try {
            DysjHttpBean httpBean = AppUtils.gson.fromJson(response, DysjHttpBean.class);
            // A result of 0 leaves the screen unchanged without showing the error view.
            if (httpBean.getResult() == 0) {
                return;
            }
            if (resetPage) {
                // A reset page drops all sections and creates new adapters, so earlier pages are
                // discarded.
                sectionAdapter.clearSections();
                if(httpBean.getToday_data()!=null&&!httpBean.getToday_data().isEmpty()){
                    todayAdapter = new DysjAdapter(this);
                    // Today's picks hide the order number, while the product section below shows
                    // it.
                    todayAdapter.setShowIndex(false);
                    todayAdapter.setItems(httpBean.getToday_data());
                    // The heading is filled with the list size, so three recommendations put "3"
                    // into the label.
                    sectionAdapter.addSection(getString(R.string.label_dysj_today_recommand, "" + httpBean.getToday_data().size()), todayAdapter);
                }
                if(httpBean.getData()!=null&&httpBean.getData().size()>0) {
                    productAdapter = new DysjAdapter(this);
                    productAdapter.setShowIndex(true);
                    productAdapter.setItems(httpBean.getData());
                    // This heading uses totalProperty from the reply, not the size of the page
                    // received.
                    sectionAdapter.addSection(getString(R.string.label_dysj_other_product, "" + httpBean.getTotalProperty()), productAdapter);
                }
                mProductCount.setText(getString(R.string.label_dysj_all_product, "" + httpBean.getLeft_number()));
                mDysjCount.setText(getString(R.string.label_dysj_count, "" + httpBean.getRight_number()));
                sectionAdapter.notifyDataSetChanged();
            } else {
                // Appending needs productAdapter from an earlier reset page; if it is missing or
                // the page has no data list, the exception is caught below and the error view is
                // shown.
                productAdapter.addItems(httpBean.getData());
                sectionAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any parse or binding failure is logged and replaced by the error view.
            Log.e("DysjList", e.toString());
            showErrorView();
        }
    }

    @Override
    protected void onRequestFailed(Throwable error) {

    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {

    }

    @Override
    protected String getUrl() {
        return "http://app.platform.example:8080/platform/dysjNotice/Drm_EndorsementProductsList.do";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_layout_dysj_list;
    }

    @Override
    public boolean hasMoreFlag(String key) {
        return false;
    }

    @Override
    public boolean hasMoreView(String key) {
        return true;
    }

    @Override
    public void onMoreClick(String key) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuId = item.getItemId();

        if (menuId == R.id.action_search) {
            // The item is still passed on to the superclass after opening search.
            AppUtils.openActivity(this, DysjSearchActivity.class);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public View getView(String key) {
        // Only keys with this prefix get the custom header with the key as its title; any other
        // key returns null.
        if (key.startsWith("产品列表")) {
            View view = LayoutInflater.from(this).inflate(R.layout.dysj_all_product_more_header, null, false);
            TextView textView = (TextView) view.findViewById(R.id.list_header_title);
            textView.setText(key);
            return view;
        }
        return null;
    }
}
