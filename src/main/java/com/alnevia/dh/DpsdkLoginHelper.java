package com.alnevia.dh;

import android.app.Activity;
import android.content.Intent;

import com.alnevia.app.R;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.base.http.HttpClient;
import com.alnevia.base.http.JsonCallback;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.LoadingDialog;
import com.dh.DpsdkCore.IDpsdkCore;
import com.dh.exception.IDpsdkCoreException;
import com.dh.groupTree.GroupListActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Video surveillance of a branch: fetches the org's camera-platform login data (cached per org),
 * logs in to the platform and opens its device tree.
 */
public class DpsdkLoginHelper {

    static final String DP_INFO_URL = "http://server.example:8080/service/dpsdk/getDpInfo.do";

    private static final Map<String, DPInfoBean> dpInfoCache = new HashMap<>();

    /** The platform of the last login; the device tree screen reads its tree. */
    private static IDpsdkCore platform;

    /**
     * GET the org's login data; a result of 1 with data is cached and passed on with true,
     * anything else passes null with false.
     */
    public static void fetchDpInfo(final String orgId, Activity activity, final HttpCallback<DPInfoBean> callback) {
        HttpUrl url = HttpUrl.parse(DP_INFO_URL).newBuilder().addQueryParameter("orgid", orgId).build();
        Request request = new Request.Builder().url(url).get().build();
        HttpClient.enqueue(request, new JsonCallback<DPInfoBean.HttpDPInfoBean>(DPInfoBean.HttpDPInfoBean.class) {
            @Override
            public void onSuccess(Response response, DPInfoBean.HttpDPInfoBean bean) {
                if (bean != null && bean.getResult() == 1 && bean.getData() != null) {
                    dpInfoCache.put(orgId, bean.getData());
                    callback.onResult(bean.getData(), true);
                } else {
                    callback.onResult(null, false);
                }
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }
        });
    }

    /**
     * Logs in with the cached login data of the org, fetching it first when there is none. An org
     * without login data gets a toast.
     */
    public static void fetchDpInfoAndLogin(String orgId, final Activity activity) {
        DPInfoBean cached = dpInfoCache.get(orgId);
        if (cached != null) {
            login(activity, cached);
            return;
        }
        final LoadingDialog loadingDialog = LoadingDialog.create(activity);
        loadingDialog.show();
        fetchDpInfo(orgId, activity, new HttpCallback<DPInfoBean>() {
            @Override
            public void onResult(DPInfoBean result, boolean isOk) {
                loadingDialog.dismiss();
                if (isOk && result != null) {
                    login(activity, result);
                } else {
                    ToastUtil.show(activity, R.string.toast_no_video_surveillance);
                }
            }
        });
    }

    private static void login(Activity activity, DPInfoBean info) {
        try {
            platform = loginPlatform(info);
            activity.startActivity(new Intent(activity, GroupListActivity.class));
        } catch (IDpsdkCoreException e) {
            ToastUtil.show(activity, activity.getString(R.string.toast_video_platform_unavailable, e.getMessage()));
        }
    }

    /** The platform login of the camera SDK with the org's address and account. */
    static IDpsdkCore loginPlatform(DPInfoBean info) throws IDpsdkCoreException {
        return IDpsdkCore.login(info.getIp(), info.getPort(), info.getUser_name(), info.getPassword());
    }

    public static IDpsdkCore getPlatform() {
        return platform;
    }
}
