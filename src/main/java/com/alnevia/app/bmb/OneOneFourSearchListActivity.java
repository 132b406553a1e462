/*
 * Searches the useful-number service by name and shows up to 30 matches in a non-paged list, where
 * a tap dials the number. doSearch runs on the search button, on the keyboard's editor action and
 * on the base class's load and refresh hooks. It posts the text through CallCenterApi, and its
 * callback replaces the adapter's contents or shows the empty or error view. The static secToken
 * and getMD5 helpers build an upper-case MD5 hex string from part of a timestamp.
 */
package com.alnevia.app.bmb;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevia.app.R;
import com.alnevia.app.bmb.call_center.CallCenterApi;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BaseListActivity;
import com.alnevia.base.http.JsonCallback;
import com.alnevia.common.adapter.ItemListAdapter;
import com.alnevia.common.adapter.ViewHolder;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.ClearableEditText;
import com.alnevia.common.widget.LoadingDialog;
import com.alnevia.common.widget.pulltorefresh.IPullToRefresh;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class OneOneFourSearchListActivity extends BaseListActivity<TelListBean> {
    /**
     * Shown at the start of every doSearch and dismissed on each exit path: the empty-input
     * return, the failure callback and the result handler.
     */
    private LoadingDialog progressDialog;
    @Bind(R.id.search_content)
    ClearableEditText search_content;
    @Bind(R.id.do_search)
    ImageView mDoSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        progressDialog = LoadingDialog.create(this);
        // The list has only one fixed result set per search, so pull-to-refresh is off; new
        // results come only from doSearch.
        mListView.setMode(IPullToRefresh.Mode.DISABLED);//禁止下拉刷新
        // Returning true consumes every editor action, whatever its actionId, so any IME action
        // key starts a search.
        search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                doSearch();
                return true;
            }
        });
    }

    @Override
    protected BaseAdapter createAdapter() {
        adapter = new ItemListAdapter<TelListBean>(this, R.layout.activity_114_item) {
            @Override
            protected void convertItem(ViewHolder holder, TelListBean item) {
                holder.setText(R.id.title, item.getName());
                holder.setText(R.id.address, "号码类别:" + item.getType());
                holder.setText(R.id.phone, item.getTelphone());
            }
        };
        return adapter;
    }

    /**
     * now must have at least six decimal digits, or substring(6) throws; only the digits from
     * index 6 on are used.
     */
    public static String secToken(long now) {
        String nowStr = String.valueOf(now);
        String base64Str = null;
        try {
            // Base64.DEFAULT is Android's default mode, so the output can include line-break
            // characters, and these count in the length used below.
            base64Str = Base64.encodeToString(nowStr.substring(6).getBytes("UTF-8"), Base64.DEFAULT);
            // For an encoded length L, first takes indexes 0 to L/2-2 and second starts at L/2, so
            // the character at L/2-1 is dropped; for L = 12, first is 5 characters and second is
            // 6.
            String first = base64Str.substring(0, base64Str.length() / 2 - 1);
            String second = base64Str.substring(base64Str.length() / 2);
            StringBuffer sb = new StringBuffer();
            // Runs over first's length, which is always shorter than second, and writes second[i]
            // before first[i]; with L = 12 this gives 10 characters, and second's last character
            // is left out.
            for (int i = 0; i < first.length(); i++) {
                sb.append("" + second.charAt(i) + first.charAt(i));
            }
            // Returns null only if the UTF-8 encoding is unavailable; getMD5 itself returns an
            // empty string on any failure.
            return getMD5(sb.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    //计算MD5,返回大写的十六进制字符串
    public static String getMD5(byte[] source) {
        String s = null;
        char hexDigits[] = {// 用来将字节转换成 16 进制表示的字符
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            // MD5 always gives 16 bytes, which is why the loop and the buffer below have fixed
            // sizes.
            java.security.MessageDigest md = java.security.MessageDigest
                    .getInstance("MD5");
            md.update(source);
            byte tmp[] = md.digest();
            // Two hex characters per digest byte, so the result is always 32 characters long.
            char str[] = new char[16 * 2];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte byte0 = tmp[i];
                // The mask is needed because the byte is sign-extended to int: 0xA3 is -93, and
                // >>> 4 alone would give 0x0FFFFFFA; masking leaves 0xA, so the table gives 'a',
                // and 0x3 gives '3'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            s = new String(str);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // The table uses lower-case letters, so this turns "a3" into "A3".
        return s.toUpperCase();
    }

    @OnClick(R.id.do_search)
    public void doSearch() {
	    // Cast to the concrete ItemListAdapter that createAdapter stored in the inherited field,
	    // so the callback can clear it and set new items.
	    final ItemListAdapter<TelListBean> adapter = (ItemListAdapter<TelListBean>) this.adapter;
        // The dialog is shown before the empty-text check, so that branch has to dismiss it again
        // right away.
        progressDialog.show();
        if (TextUtils.isEmpty(search_content.getText().toString())) {
            progressDialog.dismiss();
            ToastUtil.show(this, R.string.title_114_query_content);
            return;
        }

        // Always asks for the first page, 30 results, filtered by the typed name; nothing here
        // asks for later pages.
        Map<String, String> pages = new HashMap<>();
        long now = System.currentTimeMillis();
        pages.put("page", "0");
        pages.put("limit", "30");
        pages.put("name", search_content.getText().toString());

        CallCenterApi.sendRequest("http://app.example:8080/service/userfulNumber/queryNumber.do", pages,
                new JsonCallback<TelListBean.HttpTelListBean>(TelListBean.HttpTelListBean.class) {
                    @Override
                    public void onSuccess(Response response, TelListBean.HttpTelListBean httpCallBean) {
                        handleResult(response, httpCallBean);
                    }

                    @Override
                    public void onFailure(Request request) {
                        progressDialog.dismiss();
                        showErrorView();
                    }

                    public void handleResult(Response response, TelListBean.HttpTelListBean httpCallBean) {
                        progressDialog.dismiss();
                        // A null or empty list counts as "no data": a toast is shown along with
                        // the empty view, and the old adapter items stay in place.
                        if (httpCallBean.getData() == null || httpCallBean.getData().size() == 0) {
                            ToastUtil.show(OneOneFourSearchListActivity.this, R.string.label_no_data);
                            showEmptyView();
                        } else {
                            showListView();
                            // Clearing first makes each search replace the previous results
                            // instead of adding to them.
                            adapter.clear();
                            adapter.setItems(httpCallBean.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Both base-class hooks ignore their flags and re-run the search with the current text, so an
     * empty box gives the prompt toast here too.
     */
    @Override
    protected void onRefresh(boolean append) {
        doSearch();
    }

    @Override
    protected void loadData(boolean showProgress, boolean append) {
        doSearch();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_query_114_list;
    }

    @Override
    protected void onItemClicked(int position, TelListBean item) {
        AppUtils.callPhone(this, item.getTelphone());
    }
}
