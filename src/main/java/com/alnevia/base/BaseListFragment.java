/*
 * Fragment version of the list base: it builds a pull-to-refresh list inside a rootView that is
 * wired only once, and switches between the list, the empty panel and the error panel. Pulls at
 * either end, and taps on the empty panel or the retry button, go to the abstract onRefresh; the
 * taps always pass true. A flag set in onCreate makes the first loadData call show the refresh
 * indicator exactly once. Item clicks do nothing unless a subclass overrides onItemClick.
 */
package com.alnevia.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alnevia.common.widget.PullToRefreshFooter;
import com.alnevia.common.widget.PullToRefreshHeader;
import com.alnevia.common.widget.pulltorefresh.IPullToRefresh;
import com.alnevia.common.widget.pulltorefresh.LoadingLayout;
import com.alnevia.common.widget.pulltorefresh.PullToRefreshBase;
import com.alnevia.common.widget.pulltorefresh.PullToRefreshListView;

public abstract class BaseListFragment<T> extends BaseFragment implements AdapterView.OnItemClickListener {
    // 标志加载
    private boolean loading;

    public PullToRefreshListView listView;
    LinearLayout noDataLayout, errorLayout;
    Button refreshButton;
    protected BaseAdapter adapter;

    /**
     * 数据重新加载
     */
    void reloadData() {
        showListView();
        listView.onRefreshComplete();
        // Shows the list again and ends any refresh indicator. Then it asks for a reload from the
        // start, which the paged subclass reads as a reset to page 0.
        onRefresh(true);
    }

    /** 显示list数据 */
    protected void showListView() {
        noDataLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    /** 获取数据错误 */
    protected void showErrorView() {
        noDataLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    /** 显示空数据 */
    protected void showEmptyView() {
        noDataLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loading = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are built and wired only while rootView is still null. Once it is set, later
        // calls return the same hierarchy without calling createAdapter or adding listeners again.
        if (null == rootView) {
            // With attachToRoot false, the inflated view is not added to the container here; the
            // caller of onCreateView handles that.
            rootView = inflater.inflate(getLayoutId(), container, false);
            listView = rootView.findViewById(R.id.listview);
            noDataLayout = rootView.findViewById(R.id.no_data_ly);
            refreshButton = rootView.findViewById(R.id.data_list_refresh_btn);
            errorLayout = rootView.findViewById(R.id.get_data_error_ly);
            noDataLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reloadData();
                }
            });
            rootView.findViewById(R.id.data_list_refresh_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reloadData();
                }
            });
            // Runs while the fragment is attached, so createAdapter can use getActivity for its
            // context.
            adapter = createAdapter();
            listView.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
                @Override
                public LoadingLayout createLoadingLayout(Context context, boolean header,
                        PullToRefreshBase.Orientation orientation) {
                    if (header) {
                        return new PullToRefreshHeader(context);
                    } else {
                        return new PullToRefreshFooter(context, PullToRefreshFooter.Style.MORE);
                    }
                }
            });
            // BOTH enables pulls at the top and the bottom. The listener's boolean goes to
            // onRefresh unchanged: true means reload from the start and false means the next page.
            listView.setMode(IPullToRefresh.Mode.BOTH);
            listView.setOnRefreshListener(new IPullToRefresh.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView, boolean headerOrFooter) {
                    BaseListFragment.this.onRefresh(headerOrFooter);
                }

            });
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void loadData(boolean loadFromCache) {
        // BaseFragment's loadData runs first. On the first call only, the list is then put into
        // its refreshing state and the flag is cleared.
        super.loadData(loadFromCache);
        if (loading) {
            loading = false;
            listView.setRefreshing(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    protected int getLayoutId() {
        return R.layout.common_listview_wrapper;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * 当pull to refresh刷新的时候调用， */
    protected abstract void onRefresh(boolean headerOrFooter);

    /**
     * 创建Adapter
     *
     */
    protected abstract BaseAdapter createAdapter();

    /**
     * Empty by default. Unlike the activity base, clicks are not mapped to adapter items here, so
     * subclasses override this to handle taps.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
