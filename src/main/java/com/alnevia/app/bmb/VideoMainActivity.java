/*
 * Shows a paged list of items fetched as JSON over OkHttp, and opens a tapped item's HTML page in
 * a web view. The title passed in the launching intent picks one of three endpoints. loadData asks
 * requestPage for the page at currentPage while currentPage is below pageCount. ResultCallback
 * runs on OkHttp's thread, reads the paging totals, advances currentPage, recomputes pageCount and
 * posts the raw JSON to handler. The handler runs on the thread that built the activity, parses
 * the JSON again in handleListData, and either replaces the adapter's contents (refresh) or
 * appends to them.
 */
package com.alnevia.app.bmb;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.alnevia.app.R;
import com.alnevia.app.html.WebViewShowActivity;
import com.alnevia.base.BaseListAdapterActivity;
import com.alnevia.base.http.HttpClient;
import com.alnevia.common.adapter.ListDataAdapter;
import com.alnevia.common.adapter.ViewHolder;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.LoadingDialog;
import com.google.gson.JsonSyntaxException;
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

public class VideoMainActivity extends BaseListAdapterActivity<HttpSppxBean> {
    protected LoadingDialog loadingDialog;
    String title;
    private boolean loadingMore;

    /**
     * Index of the next page to request; starts at 0, is reset to 0 by a server refresh and is
     * incremented by ResultCallback after each parsed response.
     */
    int currentPage = 0;
    /**
     * Items per page; replaced by the server's psize when present, and used both to compute
     * pageCount and to locate a page's slice in the adapter.
     */
    int pageSize = 20;
    int total = 0;
    /**
     * Number of pages the server reports; it starts at 1 so the first request is allowed before
     * any total is known.
     */
    int pageCount = 1;


    /**
     * Receives results posted from ResultCallback: what 0 is a network or HTTP failure, 1 a parsed
     * page carrying the JSON string, and -1 a message to toast (all pages loaded, or a JSON syntax
     * error).
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every outcome first ends the pull-to-refresh indicator and hides the loading dialog.
            mListView.onRefreshComplete();
            loadingDialog.dismiss();
            switch (msg.what) {
                case 0:
                    // headerOrFooter carries the refresh flag given to the callback; only a failed
                    // refresh shows the error view, while a failed append just toasts.
                    if (msg.getData().getBoolean("headerOrFooter")) {
                        loadingMore = false;
                        showErrorView();
                    }
                    ToastUtil.show(VideoMainActivity.this, R.string.server_exception);
                    onLoadError(null);
                    break;
                case 1:
                    Bundle data = msg.getData();
                    if (data.getBoolean("headerOrFooter")) {
                        loadingMore = false;
                    }
                    // The JSON string is parsed again here on the handler thread, because the
                    // callback parsed it only for the paging numbers.
                    handleListData(data.getBoolean("isForce"), data.getBoolean("headerOrFooter"), data.getString("data"));
                    break;
                case -1:
                    Bundle dataTwo = msg.getData();
                    if (dataTwo.getBoolean("headerOrFooter")) {
                        loadingMore = false;
                        showErrorView();
                    }
                    String r = dataTwo.getString("msg");
                    ToastUtil.show(VideoMainActivity.this, r);
                    onLoadError(null);
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListView.getRefreshableView().setFastScrollEnabled(true);
        mListView.setRefreshing(true);
        loadingDialog = LoadingDialog.create(this);//等待对话框
        // The title both labels the screen and selects the endpoint in buildUrl and onItemClicked.
        title = getIntent().getExtras().getString("title");
        setTitleText(title);
    }

    @Override
    protected void onRefresh(boolean loadFormService) {
        // A server refresh restarts at page 0, so handleListData replaces the list rather than
        // appending to it.
        if (loadFormService) {
            currentPage = 0;
        }
        loadData(false, loadFormService);
    }

    @Override
    protected void loadData(boolean force, boolean loadFormService) {
        // Example: total 45 and pageSize 20 give pageCount 3, so pages 0, 1 and 2 are requested
        // and a fourth call takes the else branch.
        if (currentPage < pageCount) {
            requestPage(force, loadFormService);
        } else {
            // Posts -1 with headerOrFooter false, so the handler only toasts the all-loaded text
            // and does not show the error view.
            Message m = handler.obtainMessage(-1);
            Bundle d = new Bundle();
            d.putBoolean("isForce", false);
            d.putBoolean("headerOrFooter", false);
            d.putString("msg", "已经全部加载！");
            m.setData(d);
            handler.sendMessage(m);
        }
    }

    private void requestPage(boolean force, boolean loadFormService) {
        String url = buildUrl();
        HttpUrl url1 = HttpUrl.parse(url).newBuilder().build();
        Request.Builder builder = new Request.Builder();
        Request request = builder.url(url1).get().build();
        // The refresh flag travels with the request as headerOrFooter and comes back in the
        // handler's Bundle.
        ResultCallback<?> callback = new ResultCallback<>(loadFormService);
        callback.setForce(force);
        HttpClient.enqueue(request, callback);
    }

    /**
     * Runs on the handler thread with the raw JSON; loadFormService true means replace the
     * adapter's contents, and false means append a page.
     */
    protected void handleListData(boolean forceLoad, boolean loadFormService, String result) {
        if (loadFormService) {
            loadingMore = false;
        }
        HttpResultBean<HttpSppxBean> resultData = AppUtils.gson.fromJson(result, new TypeToken<HttpResultBean<HttpSppxBean>>() {
        }.getType());
        List<HttpSppxBean> data = new ArrayList<HttpSppxBean>();
        // A null parse result continues with an empty list, whereas a present result whose inner
        // list is null returns here without calling handleData.
        if (resultData == null) {
            data = new ArrayList<HttpSppxBean>();
        } else if (resultData.getData().getData() == null) {
            return;
        } else {
            data = resultData.getData().getData();
        }
        if (data == null || data.size() == 0) {
            // An empty page shows the empty view only on a refresh; an empty append leaves the
            // list as it is.
            if (loadFormService) {
                showEmptyView();
            }
        } else {
            if (this.adapter instanceof ListDataAdapter) {
                ListDataAdapter<HttpSppxBean> adapter = (ListDataAdapter<HttpSppxBean>) this.adapter;
                // On a refresh the adapter is cleared and refilled, so it holds exactly this page.
                if (loadFormService) {
                    adapter.clear();
                    adapter.addAll(data);
                    adapter.notifyDataSetChanged();
                } else {
                    showListView();
                    // 移除当前页数据
                    if (forceLoad) {
                        List<HttpSppxBean> datas = adapter.getData();
                        int index = 0;
                        Log.e("VideoMain", "mCurrentPage ===1111==" + currentPage);
                        // currentPage was already incremented by the callback, so currentPage - 1
                        // is the page just fetched. For example, currentPage 2 with pageSize 20
                        // gives index 20 and removes items 20 to 39, or up to the list end if
                        // there are fewer.
                        index = (currentPage - 1) * pageSize;
                        if (index < 0)
                            index = 0;
                        // The end index is capped at the list size; removing through the subList
                        // iterator deletes those elements from the list returned by getData.
                        List<HttpSppxBean> list = datas.subList(index, index + pageSize > datas.size() ? datas
                                .size() : index + pageSize);

                        Log.e("VideoMain", "list ---- size : " + list.size());
                        for (Iterator<HttpSppxBean> iter = list.iterator(); iter
                                .hasNext(); ) {
                            iter.next();
                            iter.remove();
                        }
                    }
                    adapter.addAll(data);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // Called after the adapter update with the parsed items, including an empty list.
        handleData(loadFormService, data, result);
    }

    /**
     * Empty here; it receives the refresh flag, this page's items and the raw JSON after each
     * handled page.
     */
    public void handleData(boolean loadFormService, List<HttpSppxBean> data,
                           String result) {

    }

    /**
     * Empty here; the handler calls it with null after every failure message.
     */
    protected void onLoadError(Throwable throwable) {

    }

    /**
     * Chooses the page-file path by comparing title with two string resources, and any other title
     * falls to the third path. currentPage is appended, so page 2 yields a file ending in
     * _p2.json.
     */
    protected String buildUrl() {
        if (getString(R.string.bmb_sppx).equals(title)) {
            return "http://app.example:8080/uploadfile/json/nongwei/sppx/sppx_p" + currentPage + ".json";
        } else if (getString(R.string.bmb_dszs).equals(title)) {
            return "http://app.example:8080/uploadfile/json/nongwei/dszs/dszs_p" + currentPage + ".json";
        } else {
            return "http://app.example:8080/uploadfile/json/nongwei/jstg/jstg_p" + currentPage + ".json";
        }
    }


    @Override
    protected void convertItem(ViewHolder vh, HttpSppxBean item) {
        vh.setText(R.id.title, item.getBT());
        vh.setText(R.id.subtitle, item.getCJSJ());
    }

    @Override
    protected void onItemClicked(int position, HttpSppxBean item) {

        String url = "";
        // Uses the same title test as buildUrl, with the item's ID forming the HTML page name.
        if (getString(R.string.bmb_sppx).equals(title)) {
            url = "http://app.example:8080/uploadfile/json/nongwei/sppx/html/sppx_" + item.getID() + ".html";
        } else if (getString(R.string.bmb_dszs).equals(title)) {
            url = "http://app.example:8080/uploadfile/json/nongwei/dszs/html/dszs_" + item.getID() + ".html";
        } else {
            url = "http://app.example:8080/uploadfile/json/nongwei/jstg/html/jstg_" + item.getID() + ".html";
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", item.getBT());
        // WebViewShowActivity receives the page location under url and the item's BT under title.
        AppUtils.openActivity(VideoMainActivity.this,
                WebViewShowActivity.class, bundle);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.subtitle_arrow;
    }

    /**
     * 列表数据请求的回调
     */
    private class ResultCallback<T extends Parcelable> implements Callback {


        /**
         * Set from the loadFormService flag at creation; tells the handler whether this request
         * was a refresh.
         */
        private boolean headerOrFooter;
        /**
         * Passed back as isForce so handleListData knows to replace the current page's slice.
         */
        private boolean force;

        public void setForce(boolean force) {
            this.force = force;
        }

        public ResultCallback(boolean headerOrFooter) {
            this.headerOrFooter = headerOrFooter;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            Message msg = handler.obtainMessage(0);
            Bundle data = new Bundle();
            data.putBoolean("headerOrFooter", headerOrFooter);
            msg.setData(data);
            handler.sendMessage(msg);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            String result = "";
            // A non-success HTTP status is routed to onFailure and reported as what 0.
            if (response.isSuccessful()) {
                result = response.body().string();
                // An empty body returns without posting any message to the handler.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                try {
                    HttpResultBean<HttpSppxBean> resultData = AppUtils.gson.fromJson(result, new TypeToken<HttpResultBean<HttpSppxBean>>() {
                    }.getType());
                    if (resultData == null) {
                        return;
                    }
                    // currentPage advances before total and psize are parsed, so it has already
                    // moved even if a number below fails to parse.
                    currentPage++;
                    int t = 0;
                    // A missing or empty total leaves t at 0, which gives pageCount 0 and stops
                    // further loadData requests.
                    if (resultData.getData().getTotal() != null && !"".equals(resultData.getData().getTotal()))
                        t = Integer.valueOf(resultData.getData().getTotal());
                    total = t;
                    if (resultData.getData().getPsize() != null && !"".equals(resultData.getData().getPsize())) {
                        pageSize = Integer.valueOf(resultData.getData().getPsize());
                    }
                    // Ceiling division: 40 items at 20 per page give 2 pages, and 41 items give 3.
                    pageCount = t % pageSize == 0 ? t / pageSize : t
                            / pageSize + 1;
                    {
                        Message msg = handler.obtainMessage(1);
                        Bundle data = new Bundle();
                        data.putString("data", result);
                        data.putBoolean("isForce", force);
                        data.putBoolean("headerOrFooter", headerOrFooter);
                        msg.setData(data);
                        handler.sendMessage(msg);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    Message msg = handler.obtainMessage(-1);
                    Bundle data = new Bundle();
                    data.putString("data", result);
                    data.putBoolean("isForce", force);
                    data.putBoolean("headerOrFooter", headerOrFooter);
                    data.putString("msg", "解析农委接口数据异常");
                    msg.setData(data);
                    handler.sendMessage(msg);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                // Passes a null exception; onFailure uses only headerOrFooter.
                onFailure(call, null);
            }
        }
    }
}
