/*
 * Runs a pull-to-refresh list that switches between three views: the list, an empty-data panel and
 * an error panel. onCreate inflates the layout from getLayoutId, and initViews wires the views.
 * Pulls at either end are forwarded to the abstract onRefresh. Taps on the empty panel or the
 * retry button run reloadData. Item clicks are mapped to adapter indices and typed items before
 * onItemClicked gets them. Subclasses supply the adapter, the refresh logic and the data loading.
 */
package com.alnevia.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.widget.PullToRefreshFooter;
import com.alnevia.common.widget.PullToRefreshHeader;
import com.alnevia.common.widget.pulltorefresh.IPullToRefresh;
import com.alnevia.common.widget.pulltorefresh.LoadingLayout;
import com.alnevia.common.widget.pulltorefresh.PullToRefreshBase;
import com.alnevia.common.widget.pulltorefresh.PullToRefreshListView;

public abstract class BaseListActivity<T> extends BaseActionbarActivity implements AdapterView.OnItemClickListener {
    public PullToRefreshListView mListView;
    protected BaseAdapter adapter;
    /**
     * Both panels are set in initViews. After any show method, exactly one of these two panels or
     * the list is visible.
     */
    LinearLayout noDataLayout, errorLayout;
    Button refreshButton;

    /** 数据重新加载 */
    void reloadData() {
        // Switches back to the list so a reload's result can replace the empty or error panel.
        // Then it ends any refresh indicator still showing. Finally it asks for a reload from the
        // start, which the subclasses here read as a reset to page 0.
        showListView();
        mListView.onRefreshComplete();
        onRefresh(true);
    }

    /**
     * 显示list数据
     */
    protected void showListView() {
        noDataLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
    }

    /**
     * 获取数据错误
     */
    protected void showErrorView() {
        noDataLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
    }

    /**
     * 显示空数据
     */
    public void showEmptyView() {
        noDataLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id that initViews looks up: listview, no_data_ly,
        // data_list_refresh_btn and get_data_error_ly. initViews uses the results with no null
        // checks, so an override of getLayoutId must keep all four.
        setContentView(getLayoutId());

        initViews();

    }

    protected int getLayoutId() {
        return R.layout.common_listview_wrapper;
    }

    /**
     * 加载布局结束后，初始化
     */

    private void initViews() {
        mListView = findViewById(R.id.listview);
        noDataLayout = findViewById(R.id.no_data_ly);
        refreshButton = findViewById(R.id.data_list_refresh_btn);
        errorLayout = findViewById(R.id.get_data_error_ly);
        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadData();
            }
        });
        findViewById(R.id.data_list_refresh_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadData();
            }
        });
        // createAdapter runs during onCreate, before the list view is configured, and the adapter
        // is attached at the end of this method. It therefore cannot depend on state that a
        // subclass sets after super.onCreate.
        adapter = createAdapter();
        mListView.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public LoadingLayout createLoadingLayout(Context context, boolean header,
                    PullToRefreshBase.Orientation orientation) {
                // The top end gets a pull-down header and the bottom end gets a footer in its MORE
                // style. The orientation argument is not used.
                if (header) {
                    return new PullToRefreshHeader(context);
                } else {
                    return new PullToRefreshFooter(context, PullToRefreshFooter.Style.MORE);
                }
            }
        });
        // BOTH enables pulls at both ends. The listener's boolean reaches onRefresh unchanged, and
        // subclasses treat true as a reload from the start and false as a request for the next
        // page.
        mListView.setMode(IPullToRefresh.Mode.BOTH);
        mListView.setOnRefreshListener(new IPullToRefresh.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView, boolean headerOrFooter) {
                BaseListActivity.this.onRefresh(headerOrFooter);
            }

        });
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BaseAdapter hAdt = (adapter);
        // Subtracts one for a leading row ahead of the adapter's items, so list position 1 becomes
        // adapter index 0. The item is cast to T without a check.
        onItemClicked(position - 1, (T) hAdt.getItem(position - 1));
    }

    /**
     * listview中的item被点击
     *
     * @param position
     *            adapter中的index
     * @param item
     *            点击的item
     */
    protected abstract void onItemClicked(int position, T item);

    protected abstract void onRefresh(boolean headerOrFooter);

    /** 加载数据 */
    protected abstract void loadData(boolean loadFromCache, boolean refresh);

    /**
     * 创建Adapter
     */
    protected abstract BaseAdapter createAdapter();

}
