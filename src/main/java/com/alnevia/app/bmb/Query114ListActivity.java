/*
 * Searches the 114 directory service by keyword within a city, and a tap dials the result.
 * onCreate registers on the event bus and starts a location request. The first LocationEvent stops
 * location updates and records the city name, and getBean maps that name to a fixed four-digit
 * code sent as cityCode with the typed key. The search button, the editor action and the base load
 * and refresh hooks all call getBean. Its shared responseCallback fills the list or shows the
 * empty or error view.
 */
package com.alnevia.app.bmb;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevia.app.R;
import com.alnevia.app.bmb.call_center.CallCenterBean;
import com.alnevia.app.location.LocationEvent;
import com.alnevia.app.location.LocationHelper;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BaseListActivity;
import com.alnevia.base.http.HttpClient;
import com.alnevia.base.http.JsonCallback;
import com.alnevia.common.adapter.ItemListAdapter;
import com.alnevia.common.adapter.ViewHolder;
import com.alnevia.common.util.EventBus;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.ClearableEditText;
import com.alnevia.common.widget.LoadingDialog;
import com.alnevia.common.widget.pulltorefresh.IPullToRefresh;
import com.squareup.otto.Subscribe;

import java.io.UnsupportedEncodingException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class Query114ListActivity extends BaseListActivity<CallCenterBean> {
    @Bind(R.id.search_content)
    ClearableEditText search_content;
    @Bind(R.id.do_search)
    ImageView mDoSearch;
    protected LocationHelper locationHelper;
    /**
     * Holds the last received event; it is set only in onLocationChanged and read only there.
     */
    protected LocationEvent locationInfo;
    @Bind(R.id.now_location)
    TextView nowLocation;
    private LoadingDialog loadingDialog;
    /**
     * Starts empty, so a search made before any location arrives goes through getCityCode's
     * fallback branch.
     */
    private String city = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        loadingDialog = LoadingDialog.create(this);
        mListView.setMode(IPullToRefresh.Mode.DISABLED);//关闭下拉刷新
        // Registered before locationHelper starts, so the activity is already subscribed when the
        // location event arrives; it is unregistered in onDestroy.
        EventBus.getInstance().register(this);
        //开启定位
        locationHelper = new LocationHelper(this);
        // start followed by requestLocation asks for a fix now; onLocationChanged stops the helper
        // once the first result arrives.
        locationHelper.start();
        locationHelper.requestLocation();
        search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                getBean();
                return true;
            }
        });
    }

    /**
     * Matches exact city names only, so a suffix or spelling that differs from these nine entries
     * falls to the last branch.
     */
    public String getCityCode(String cityName) {
        if (cityName.equals("长春市")) {
            return "0431";
        } else if (cityName.equals("吉林市")) {
            return "0432";
        } else if (cityName.equals("延边朝鲜族自治州")) {
            return "0433";
        } else if (cityName.equals("四平市")) {
            return "0434";
        } else if (cityName.equals("通化市")) {
            return "0435";
        } else if (cityName.equals("白城市")) {
            return "0436";
        } else if (cityName.equals("辽源市")) {
            return "0437";
        } else if (cityName.equals("松原市")) {
            return "0438";
        } else if (cityName.equals("白山市")) {
            return "0439";
        } else {
            // Any name not in the list, including the empty starting value, gets the same code as
            // the first entry.
            return "0431";
        }
    }

    @Subscribe
    public void onLocationChanged(LocationEvent locationEvent) {
        // Stopping on the first event makes this a one-shot lookup; the city stays fixed for the
        // life of the screen.
        locationHelper.stop();
        locationInfo = locationEvent;
        city = locationInfo.getBdLocation().getCity();
        // Logs the location SDK's own city code, which is separate from the code that getCityCode
        // sends to the server.
        Log.e("Query114",locationInfo.getBdLocation().getCityCode());
        nowLocation.setText("当前定位：" + city);
    }

    @Override
    protected BaseAdapter createAdapter() {
        adapter = new ItemListAdapter<CallCenterBean>(this, R.layout.activity_114_item) {
            @Override
            protected void convertItem(ViewHolder holder, CallCenterBean item) {
                holder.setText(R.id.title, item.getName());
                holder.setText(R.id.address, item.getAddr());
                holder.setText(R.id.phone, item.getNumber());
                holder.setImageResource(R.id.right_arrow, R.drawable.icon_dial);
            }
        };
        return adapter;
    }

    /**
     * Same algorithm as OneOneFourSearchListActivity.secToken: digits from index 6 on, Base64, the
     * two halves interleaved, then MD5; now must have at least six digits.
     */
    public static String secToken(long now) {
        String nowStr = String.valueOf(now);
        String base64Str = null;
        try {
            base64Str = Base64.encodeToString(nowStr.substring(6).getBytes("UTF-8"), Base64.DEFAULT);
            String first = base64Str.substring(0, base64Str.length() / 2 - 1);
            String second = base64Str.substring(base64Str.length() / 2);
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < first.length(); i++) {
                sb.append("" + second.charAt(i) + first.charAt(i));
            }
            return getMD5(sb.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unregistering stops the bus from delivering events to a destroyed activity and from keeping
     * a reference to it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);//取消事件总线的注册
    }

    //计算MD5,返回大写的十六进制字符串
    public static String getMD5(byte[] source) {
        // Returns a 32-character upper-case hex digest, or "" if the digest can't be computed.
        String s = null;
        char hexDigits[] = {// 用来将字节转换成 16 进制表示的字符
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            java.security.MessageDigest md = java.security.MessageDigest
                    .getInstance("MD5");
            md.update(source);
            byte tmp[] = md.digest();
            char str[] = new char[16 * 2];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte byte0 = tmp[i];
                // The & 0xf cancels the sign extension of negative bytes, so the index stays in
                // the 0 to 15 range.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            s = new String(str);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return s.toUpperCase();
    }

    /**
     * 查询结果回调
     */
    private JsonCallback<CallCenterBean.CallCenterBeanHttp> responseCallback = new JsonCallback<CallCenterBean.CallCenterBeanHttp>(CallCenterBean.CallCenterBeanHttp.class) {
        // Created once as a field and reused by every getBean call; each response dismisses the
        // shared loading dialog.
        @Override
        public void onSuccess(Response response, CallCenterBean.CallCenterBeanHttp callCenterBeanHttp) {
            handleResponse(response, callCenterBeanHttp);
        }

        @Override
        public void onFailure(Request request) {
            Query114ListActivity.this.loadingDialog.dismiss();
            Query114ListActivity.this.showErrorView();
        }

        // Only a result of 1 is treated as success; any other value shows the error view whatever
        // the data holds.
        public void handleResponse(Response response, CallCenterBean.CallCenterBeanHttp callCenterBeanHttp) {
            loadingDialog.dismiss();
            ItemListAdapter<CallCenterBean> adapter = (ItemListAdapter<CallCenterBean>) Query114ListActivity.this.adapter;
            List<CallCenterBean> dataList = callCenterBeanHttp.getData();
            if (callCenterBeanHttp.getResult() == 1) {
                // A null or empty list shows the empty view and leaves the old adapter items in
                // place; otherwise the adapter contents are replaced, not appended.
                if (dataList == null || callCenterBeanHttp.getData().size() == 0) {
                    showEmptyView();
                } else {
                    showListView();
                    adapter.clear();
                    adapter.setItems(callCenterBeanHttp.getData());
                    adapter.notifyDataSetChanged();
                }
            } else {
                showErrorView();
            }
        }
    };

    @OnClick(R.id.do_search)
    public void dosearch() {
        getBean();
    }

    /**
     * Refresh and load both ignore their flags and run the same single search.
     */
    @Override
    protected void onRefresh(boolean append) {
        getBean();
    }

    @Override
    protected void loadData(boolean showProgress, boolean append) {
        getBean();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_query_114_list;
    }

    @Override
    protected void onItemClicked(int position, CallCenterBean item) {
        AppUtils.callPhone(this, item.getNumber());
    }

    /**
     * The dialog is shown before validation and dismissed at once if the key is empty, with a
     * prompt toast instead of a request.
     */
    public void getBean() {
        loadingDialog.show();
        // Only an empty string is rejected; text made of spaces is sent as it is.
        if (TextUtils.isEmpty(search_content.getText().toString())) {
            loadingDialog.dismiss();
            ToastUtil.show(this, R.string.title_114_query_content);
            return;
        }
        // HttpUrl encodes both query values, so Chinese keywords are sent safely encoded.
        HttpUrl httpUrl = HttpUrl.parse("http://203.0.113.10:8080/oneOneFour/list.do").newBuilder()
                .addQueryParameter("cityCode", getCityCode(city))
                .addQueryParameter("key", search_content.getText().toString())
                .build();
        HttpClient.enqueue(new Request.Builder().url(httpUrl).get().build(), responseCallback);
    }

}
