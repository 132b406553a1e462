/*
 * Holds one shared OkHttp client and cookie manager for the whole app. createBuilder stores the
 * context and returns a builder with cookies and a timeout set. initClient turns that builder into
 * the shared client, and execute or enqueue send requests through it. createBuilder and initClient
 * must both run before any request, because execute and enqueue read the stored client and
 * context.
 */
package com.alnevia.base.http;

import android.content.Context;

import com.alnevia.base.R;
import com.alnevia.common.config.AppConfig;
import com.alnevia.common.util.ActivityUtils;
import com.alnevia.common.util.ToastUtil;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpClient {

    private static OkHttpClient client;
    private static CookieManager cookieManager;
    private static Context context;

    public static void initClient(OkHttpClient.Builder builder) {
        client = builder.build();
    }

    /**
     * 创建OkHttpClient.Builder，可链式追加配置
     */
    public static OkHttpClient.Builder createBuilder(Context ctx) {
        // Kept so that enqueue can check Wi-Fi and proxy state with it later.
        context = ctx;
        //ACCEPT_ALL 全部接受
        cookieManager = new CookieManager(new CookieStore(ctx), CookiePolicy.ACCEPT_ALL);
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        //连接拦截器：什么都不显示
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Cookies go through a JavaNetCookieJar over the cookie manager, so every client built
        // from this builder shares the same cookie store.
        return new OkHttpClient.Builder()
                //超时时间
                .connectTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(httpLoggingInterceptor)
                .cookieJar(new JavaNetCookieJar(cookieManager));
    }

    public static CookieManager getCookieManager() {
        return cookieManager;
    }

    public static OkHttpClient getClient() {
        return client;
    }

    public static Response execute(Request request) throws IOException {
        return client.newCall(request).execute();
    }

    /**
     * Sends the request asynchronously unless Wi-Fi is on with a proxy and AppConfig.allowProxy is
     * false. In that case it shows a toast and returns null instead of a Call, so callers must
     * check for null before cancelling.
     */
    public static Call enqueue(final Request request, Callback callback) {

        boolean wifiConnected = ActivityUtils.isWifiConnected(context);
        if (!wifiConnected) {//no wifi
            Call call = client.newCall(request);
            call.enqueue(callback);
            return call;
        }
        boolean proxyConnected = ActivityUtils.isWifiProxy(context);
        if (!proxyConnected) {//wifi and no proxy
            Call call = client.newCall(request);
            call.enqueue(callback);
            return call;
        }
        // Only reached with Wi-Fi and a proxy, so at this point the allowProxy flag alone decides
        // whether the request is sent.
        if (ActivityUtils.isWifiProxy(context) && AppConfig.allowProxy) {//wifi and proxy
            Call call = client.newCall(request);
            call.enqueue(callback);
            return call;
        }
        ToastUtil.show(context, R.string.label_close_wifi_proxy);
        //proxy not allowed
        return null;

    }

}
