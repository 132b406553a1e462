/*
 * Posts a SubmitSizeRequest as a JSON body and reports the outcome through an HttpCallback.
 */
package com.alnevia.app.news;

import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.base.http.HttpClient;
import com.alnevia.base.http.JsonCallback;
import com.alnevia.common.util.ActivityUtils;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 提交新闻显示大小: 请求体为JSON {userName, items:[{contentId, size}]}
 */
public class SizeSubmitApi {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * 服务器有回应时回调(结果, true)，结果的message说明是否保存；请求失败回调(null, false)
     */
    public static void submitSize(SubmitSizeRequest request, final HttpCallback<HttpBaseBean> callback) {
        // Gson uses the field names of SubmitSizeRequest and NewsSizeItem as the JSON keys, so
        // renaming those fields changes the request body.
        RequestBody body = RequestBody.create(JSON, ActivityUtils.gson.toJson(request));
        Request httpRequest = new Request.Builder()
                .url("http://app.newsapp.example:8080/newsapp/newsSize/submit.do")
                .post(body)
                .build();
        HttpClient.enqueue(httpRequest, new JsonCallback<HttpBaseBean>(HttpBaseBean.class) {
            @Override
            public void onSuccess(Response response, HttpBaseBean data) {
                // A response that parsed to null is reported as a failure together with the null.
                callback.onResult(data, data != null);
            }

            @Override
            public void onFailure(Request request) {
                // Transport failures never reach onSuccess, so the caller gets no body at all.
                callback.onResult(null, false);
            }
        });
    }
}
