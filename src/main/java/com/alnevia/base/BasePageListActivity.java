/*
 * Adds server paging to the adapter-backed list activity. Each load builds a GET request from
 * getUrl plus page and limit query parameters and sends it through HttpClient. A PageCallback
 * checks the body, advances currentPage and derives totalPages, then posts the body to a handler
 * created on the activity's main thread. The handler ends the refresh indicator and loading
 * dialog, then either takes the error path or passes the body to handlePageResponse, which fills
 * or extends the ItemListAdapter. The loading flag allows only one reload from the start at a
 * time. onPostCreate starts the first load.
 */
package com.alnevia.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.alnevia.base.http.HttpClient;
import com.alnevia.common.adapter.ItemListAdapter;
import com.alnevia.common.util.ActivityUtils;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.LoadingDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BasePageListActivity<T> extends BaseListAdapterActivity<T> {
    /**
     * handlePageResponse also uses this constant when it computes the slice to drop for a forced
     * reload, regardless of pageSize.
     */
    public static final int DEFAULT_PAGE_SIZE = 30;

    protected LoadingDialog loadingDialog;
    /**
     * Row total reported by the last successful page. totalPages is derived from it.
     */
    protected int totalCount;
    /** 当前页 */
    protected int currentPage = 1;

    /** 总页数 */
    protected int totalPages;
    /** 每页显示条数 */
    protected int pageSize = DEFAULT_PAGE_SIZE;

    // 加载数据时，只允许同时拉取一个请求
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because messageHandler dismisses it on every reply, so it must exist before
        // any request returns.
        loadingDialog = LoadingDialog.create(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate has wired mListView, so the list can enter its refreshing state for
        // the first load.
        startRefreshing();
    }

    @Override
    protected void loadData(boolean loadFromCache, boolean isRefresh) {
        // Ignores this call while a reload from the start is in flight. Only isRefresh sets the
        // flag, so next-page loads do not block each other.
        if (loading) {
            return;
        }

        if (loadFromCache) {
            // Steps back one page so that the last page fetched is requested again. Its reply then
            // replaces that page's rows through the isForce branch of handlePageResponse.
            currentPage--;
        }
        if (isRefresh) {
            // A reload restarts at page 0, so its successful reply leaves currentPage at 1.
            currentPage = 0;
            loading = true;
        }

        // 加载完毕
        if (currentPage != 0 && currentPage == totalPages) {
            // After a reload, currentPage counts the pages received. With totalCount 61 and
            // pageSize 30, totalPages is 3, so once pages 0, 1 and 2 have arrived the next footer
            // pull ends here. Message -1 only ends the refresh indicator and dismisses the dialog.
            messageHandler.sendEmptyMessage(-1);
            ToastUtil.show(this, R.string.no_more_data);
            return;
        }

        HttpUrl.Builder urlBuilder = HttpUrl.parse(getUrl()).newBuilder();
        // Both values are sent as decimal strings. addParams then adds the subclass's own
        // parameters to the same builder.
        urlBuilder.addQueryParameter("page", "" + currentPage).addQueryParameter("limit", "" + pageSize);
        addParams(urlBuilder);
        HttpUrl url = urlBuilder.build();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        addHeaders(builder);
        Request request = builder.get().build();
        PageCallback callback = new PageCallback(isRefresh, this);
        // The force flag reaches handlePageResponse through the message bundle as isForce.
        callback.setForce(loadFromCache);
        HttpClient.enqueue(request, callback);
    }

    @Override
    protected void onRefresh(boolean headerOrFooter) {
        // Pull-driven loads never re-fetch the last page. True restarts from page 0, and false
        // requests currentPage.
        loadData(false, headerOrFooter);
    }

    protected void addHeaders(Request.Builder requestBuilder) {
    }

    protected abstract void onRequestFailed(Throwable e);

    /**
     * 这里需要添加请求参数
     *
     * @param urlBuilder
     */
    protected abstract void addParams(HttpUrl.Builder urlBuilder);

    protected abstract String getUrl();

    protected abstract TypeToken getListType();

    /**
     * 开始刷新数据
     */
    protected void startRefreshing() {
        mListView.setRefreshing(true);
    }

    public int getSumCounts() {
        return totalCount;
    }

    public void getCount(int count) {
    }

    /**
     * 数据处理成功的事件
     *
     * @param list
     *            实际数据
     * @param data
     *            返回的数据
     */
    public void handleData(boolean isRefresh, List<T> list, String data) {
    }

    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message, including -1, so the indicator and the dialog are cleared
            // before any branch runs.
            mListView.onRefreshComplete();
            loadingDialog.dismiss();
            switch (msg.what) {

            case 0:
                // Only a failed reload clears the guard and replaces the list with the error
                // panel. A failed next page keeps the rows already shown and only shows the toast.
                if (msg.getData().getBoolean("headerOrFooter")) {
                    loading = false;
                    showErrorView();
                }
                ToastUtil.show(BasePageListActivity.this, R.string.server_exception);
                onRequestFailed(null);
                break;
            // 成功
            case 1:
                Bundle data = msg.getData();
                boolean headerOrFooter = data.getBoolean("headerOrFooter");
                if (headerOrFooter) {
                    loading = false;
                }
                // The bundle's headerOrFooter flag is passed as isRefresh.
                handlePageResponse(data.getBoolean("isForce"), data.getBoolean("headerOrFooter"), data.getString("data"));
            default:
                break;

            }
            super.handleMessage(msg);
        }
    };

    protected void handlePageResponse(boolean isForce, boolean isRefresh, String data) {
        if (isRefresh) {
            loading = false;
        }
        HttpResponseData baseResponseDate;
        // The body is parsed a second time, now as HttpResponseData, to reach its data element.
        // JSON null counts as an empty page, and any other value is cast to a JsonArray.
        baseResponseDate = ActivityUtils.gson.fromJson(data, HttpResponseData.class);
        List<T> list = new ArrayList<T>();
        if (baseResponseDate.getData() instanceof JsonNull) {
            list = new ArrayList<T>();
        } else {
            JsonArray json = (JsonArray) baseResponseDate.getData();
            if (json == null) {
                // A missing data element returns without changing the views or calling handleData.
                return;
            }
            list = ActivityUtils.gson.fromJson(json, getListType().getType());
        }
        // An empty page after a reload shows the empty panel. An empty next page leaves the
        // current rows and view as they are.
        if (list == null || list.size() == 0) {
            if (isRefresh) {
                showEmptyView();
            }
        } else {
            showListView();
            if (adapter instanceof ItemListAdapter) {
                ItemListAdapter adapter1 = (ItemListAdapter)adapter;
                if (isRefresh) {
                    // A reload replaces every row.
                    adapter1.clear();
                    adapter1.addAll(list);
                    adapter1.notifyDataSetChanged();
                } else {
                    showListView();
                    // A forced load re-fetched a page already shown, so that page's rows are
                    // removed from the list that getData returns before the new rows are added.
                    // The callback has already incremented currentPage, so a re-fetch of page 2
                    // reads 3 here. That gives start = (3 - 1) * 30 = 60 and end = 90, or the list
                    // size if smaller, and the subList iterator removes indices 60 to 89.
                    if (isForce) {
                        List<T> tList = adapter1.getData();
                        Log.e("wjl", "mCurrentPage ===1111==" + currentPage);
                        int start = (currentPage - 1) * DEFAULT_PAGE_SIZE;
                        start = start > 0 ? start : 0;
                        int end = start + DEFAULT_PAGE_SIZE;
                        end = (end > tList.size() ? tList.size() : end);
                        List<T> list1 = tList.subList(start, end);
                        Log.e("wjl", "list ---- size : " + list1.size());
                        Iterator iterator = list1.iterator();
                        List<T> removeList = new ArrayList<>();
                        while (iterator.hasNext()) {
                            //删除的数据
                            iterator.next();
                            iterator.remove();
                        }
                    }
                    adapter1.addAll(list);
                    adapter1.notifyDataSetChanged();
                }
            }
        }
        // Called after the adapter update for every page that reaches this point, empty or not.
        handleData(isRefresh, list, data);
    }

    /**
     * A new instance is created for each request. It carries that request's flags so the reply can
     * be routed to the right branch of the handler.
     */
    private class PageCallback <T extends Parcelable> implements Callback {
        private boolean force;

        private boolean headerOrFooter;

        public void setForce(boolean force) {
            this.force = force;
        }

        private BasePageListActivity activity;

        public PageCallback(boolean headerOrFooter, BasePageListActivity activity) {
            this.headerOrFooter = headerOrFooter;
            this.activity = activity;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // Used for transport errors and, with a null exception, for non-2xx replies and for
            // bodies that are empty or do not parse as a page bean. The exception itself is not
            // passed on.
            Message message = messageHandler.obtainMessage(0);
            Bundle bundle = new Bundle();
            bundle.putBoolean("headerOrFooter", headerOrFooter);
            message.setData(bundle);
            messageHandler.sendMessage(message);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            if (response.isSuccessful()) {
                String returnData = response.body().string();
                // An empty body or an unparseable page bean follows the failure path with a null
                // exception.
                if (TextUtils.isEmpty(returnData)) {
                    onFailure(call, null);
                    return;
                }
                HttpPageBean pageBeanData = ActivityUtils.parseJson(returnData, HttpPageBean.class);
                if (pageBeanData == null) {
                    onFailure(call, null);
                    return;
                }
                // These fields are written inside the callback before the message is posted, so
                // the handler and the next loadData see the advanced page.
                currentPage++;
                totalCount = pageBeanData.getTotalProperty();
                // Ceiling division: 61 rows at 30 per page give 61 / 30 + 1 = 3 pages, 60 rows
                // give exactly 2, and 0 rows give 0.
                totalPages = totalCount % pageSize == 0 ? totalCount / pageSize : (totalCount / pageSize + 1);
                Message message = messageHandler.obtainMessage(1);
                Bundle bundle = new Bundle();
                bundle.putString("data", returnData);
                bundle.putBoolean("isForce", force);
                bundle.putBoolean("headerOrFooter", headerOrFooter);
                message.setData(bundle);
                messageHandler.sendMessage(message);
            } else {
                onFailure(call, null);
            }
        }

    }
}
