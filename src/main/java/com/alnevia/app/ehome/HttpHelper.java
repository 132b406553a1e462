package com.alnevia.app.ehome;

import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.base.http.HttpClient;
import com.alnevia.base.http.JsonCallback;

import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.q;

/**
 * The same form post as NewsApi.postForm, usable with any URL. All the work is done in static
 * methods.
 */
public class HttpHelper {
    public HttpHelper() {
    }

    public static void postForm(String url, Map<String, String> map, HttpCallback<HttpBaseBean> httpCallback) {
        q.a formBuilder = new q.a();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            formBuilder.a(entry.getKey(), entry.getValue());
        }


        Request request = new Request.a().a(formBuilder.a()).a(url).b();
        HttpClient.a(request, new JsonCallback<HttpBaseBean>(HttpBaseBean.class) {
            @Override
            public void onSuccess(Response response, HttpBaseBean o) {
                deliver(response, o);
            }

            public void deliver(Response response, HttpBaseBean o) {
                // A success passes the parsed bean with true.
                httpCallback.a(o, true);
            }

            @Override
            public void onFailure(Request request) {
                // A failure passes null with false.
                httpCallback.a(null, false);
            }
        });
    }

}
