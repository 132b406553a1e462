/*
 * Posts a map of string pairs as a URL-encoded form through the shared HttpClient and reports the
 * outcome to a callback. On success it passes the parsed HttpBaseBean with true; on failure it
 * passes null with false.
 */
package com.alnevia.app.ehome;

import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.base.http.HttpClient;
import com.alnevia.base.http.JsonCallback;

import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.FormBody;

public class HttpHelper {
    public HttpHelper() {
    }

    public static void postForm(String url, Map<String, String> map, HttpCallback<HttpBaseBean> httpCallback) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        // Fields are added in the map's iteration order, and FormBody form-encodes each key and
        // value.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            formBuilder.add(entry.getKey(), entry.getValue());
        }


        // The result reaches httpCallback only through the JsonCallback below, either as a parsed
        // HttpBaseBean or as a failure.
        Request request = new Request.Builder().post(formBuilder.build()).url(url).build();
        HttpClient.enqueue(request, new JsonCallback<HttpBaseBean>(HttpBaseBean.class) {
            @Override
            public void onSuccess(Response response, HttpBaseBean o) {
                deliver(response, o);
            }

            public void deliver(Response response, HttpBaseBean o) {
                httpCallback.onResult(o, true);
            }

            @Override
            public void onFailure(Request request) {
                httpCallback.onResult(null, false);
            }
        });
    }

}
