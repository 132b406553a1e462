/*
 * Fragment version of the paged list. onRefresh builds the GET request with page and limit
 * parameters directly and has no loading guard. A PageCallback advances currentPage, derives
 * totalPages and posts the body to a handler. Replies that arrive when the fragment has no
 * activity are dropped. The handler ends the refresh indicator, and on success handleResponse
 * replaces or extends the ItemListAdapter, calling onPageData first for non-empty pages.
 */
package com.alnevia.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alnevia.base.http.HttpClient;
import com.alnevia.common.adapter.ItemListAdapter;
import com.alnevia.common.util.ActivityUtils;
import com.alnevia.common.util.LogUtil;
import com.alnevia.common.util.ToastUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BasePageListFragment<T> extends BaseListAdapterFragment<T> {
    /**
     * A reload resets this to 0. After each successful reply it equals the number of pages
     * received since that reload.
     */
    protected int currentPage = 1;
    protected int totalPages;

    /**
     * Sent as the limit parameter and also used as the divisor for totalPages.
     */
    protected int pageSize = 30;

    @Override
    protected void onRefresh(boolean headerOrFooter) {
        // 如果刷新全部list
        if (headerOrFooter) {
            // A reload restarts at page 0. A footer pull requests currentPage as it stands.
            currentPage = 0;
        }
        if (currentPage != 0 && currentPage == totalPages) {
            // End of data: with 45 rows and pageSize 30, totalPages is 2. After pages 0 and 1,
            // currentPage is 2, so the next footer pull only ends the refresh indicator, with no
            // request and no toast.
            messageHandler.sendEmptyMessage(-1);
            return;
        }

        // HttpUrl.parse returns null for a string that is not a full http or https URL, so getUrl
        // must return one.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(getUrl()).newBuilder();
        urlBuilder.addQueryParameter("page", "" + currentPage).addQueryParameter("limit", "" + pageSize);
        addParams(urlBuilder);
        HttpUrl url = urlBuilder.build();

        Request.Builder builder = new Request.Builder();
        builder.url(url);

        addHeaders(builder);

        Request request = builder.get().build();

        // Each request gets its own callback, which records whether it was a reload.
        HttpClient.enqueue(request, new PageCallback(headerOrFooter, this));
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

    /**
     * 这里处理返回成功的数据
     *
     * @param data
     */
    public void onPageData(boolean headerOrFooter, List<T> tList, String data) {
    }

    protected abstract TypeToken getListType();

    protected abstract String getUrl();

    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message, so the -1 end-of-data message does only this.
            listView.onRefreshComplete();
            switch (msg.what) {
            // 失败
            case 0:
                // A failed reload switches to the error panel. A failed next page keeps the rows
                // already shown.
                if (msg.getData().getBoolean("headerOrFooter")) {
                    showErrorView();
                }
                ToastUtil.show(getActivity(), R.string.server_exception);
                onRequestFailed(null);
                break;
            // 成功
            case 1:
                Bundle data = msg.getData();
                // The bundle's headerOrFooter flag is passed as isRefresh.
                handleResponse(data.getBoolean("headerOrFooter"), data.getString("data"));
            default:
                break;

            }
            super.handleMessage(msg);
        }
    };

    /**
     * The response's data must be JSON null or a JSON array. Only an empty reload switches to the
     * empty view; an empty next page keeps the rows already shown.
     */
    protected void handleResponse(boolean isRefresh, String data) {
        HttpResponseData baseResponseDate = ActivityUtils.gson.fromJson(data, HttpResponseData.class);
        List<T> list = new ArrayList<>();
        if (baseResponseDate.getData() instanceof JsonNull) {
            list = new ArrayList<T>();
        } else {
            JsonArray json = (JsonArray) baseResponseDate.getData();
            if (json == null) {
                return;
            }
            list = ActivityUtils.gson.fromJson(json, getListType().getType());
        }
        if (list == null || list.size() == 0) {
            if (isRefresh) {
                showEmptyView();
            }
        } else {
            // Called before the adapter changes, and only for non-empty pages.
            onPageData(isRefresh, list, data);
            if (adapter instanceof ItemListAdapter) {
                ItemListAdapter adapter1 = (ItemListAdapter)adapter;
                // Both branches show the list. Only a reload clears the old rows before adding the
                // new ones.
                if (isRefresh) {
                    showListView();
                    adapter1.clear();
                    adapter1.addAll(list);
                    adapter1.notifyDataSetChanged();
                } else {
                    showListView();
                    adapter1.addAll(list);
                    adapter1.notifyDataSetChanged();
                }
            }
        }
    }

    private class PageCallback <T extends Parcelable> implements Callback {
        private boolean headerOrFooter;
        private BasePageListFragment fragment;

        public PageCallback(boolean headerOrFooter, BasePageListFragment fragment) {
            this.headerOrFooter = headerOrFooter;
            this.fragment = fragment;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            LogUtil.e("wjl", "e:---------------" + e);
            // With no activity, the fragment is detached, so no message is posted; the handler
            // would otherwise pass getActivity to the toast.
            if (getActivity() == null) {
                return;
            }
            Message message = messageHandler.obtainMessage(0);
            Bundle bundle = new Bundle();
            bundle.putBoolean("headerOrFooter", headerOrFooter);
            message.setData(bundle);
            messageHandler.sendMessage(message);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // Checked before reading the body, so a detached fragment drops the reply without
            // changing currentPage or totalPages.
            if (getActivity() == null) {
                return;
            }
            if (response.isSuccessful()) {
                String returnData = response.body().string();
                if (TextUtils.isEmpty(returnData)) {
                    onFailure(call, null);
                    return;
                }
                HttpPageBean pageBeanData = ActivityUtils.parseJson(returnData, HttpPageBean.class);
                if (pageBeanData == null) {
                    onFailure(call, null);
                    return;
                }
                // Incremented on the callback thread before posting, so the next pull requests the
                // following page. Empty or unparseable bodies above take the failure path.
                currentPage++;
                int totalCounts = pageBeanData.getTotalProperty();
                // Ceiling division: 45 rows at 30 per page give 45 / 30 + 1 = 2 pages, and 60 rows
                // give exactly 2.
                totalPages = totalCounts % pageSize == 0 ? totalCounts / pageSize : (totalCounts / pageSize + 1);
                Message message = messageHandler.obtainMessage(1);
                Bundle bundle = new Bundle();
                bundle.putString("data", returnData);
                bundle.putBoolean("headerOrFooter", headerOrFooter);
                message.setData(bundle);
                messageHandler.sendMessage(message);
            } else {
                onFailure(call, null);
            }
        }

    }
}
