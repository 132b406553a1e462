/*
 * Wraps several portal endpoints: each method builds its parameters and hands them to a shared
 * request path. Every outcome is reported through an HttpCallback, as (bean, true) on success or
 * (null, false) on failure. updateCompletion, addVtrace, addVmes and deleteVmes send POST forms
 * through postForm, while deleteArticle sends its id as a GET query parameter.
 */
package com.alnevia.app.ehome;

import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.base.http.HttpClient;
import com.alnevia.base.http.JsonCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.FormBody;

public class NewsApi {
    //完善度
    public static void updateCompletion(String orgIds, String isCompletion, String des, HttpCallback<HttpBaseBean> httpCallback) {
        String url = "http://app.newsportal.example:8080/portal/orgCompletion/update.do";
        // HashMap gives no fixed iteration order, so the three form fields may be sent in any
        // order.
        Map<String, String> map = new HashMap<>();
        map.put("orgid", orgIds);
        map.put("isCompletion", isCompletion);
        map.put("des", des);
        postForm(url, map, httpCallback);
    }

    /**
     * Works the same as HttpHelper.postForm: each map entry becomes one form field, and
     * JsonCallback's success and failure are turned into onResult calls.
     */
    public static void postForm(String url, Map<String, String> map, HttpCallback<HttpBaseBean> httpCallback) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            formBuilder.add(entry.getKey(), entry.getValue());
        }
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

    public static void addVtrace(String orgIds, HttpCallback<HttpBaseBean> httpCallback) {
        String url = "http://app.newsportal.example:8080/portal/newsVtrace/add.do";
        Map<String, String> map = new HashMap<>();
        // The org id is sent under the key vOrgid, which is spelled differently from the vOrgId
        // key that addVmes uses.
        map.put("vOrgid", orgIds);
        postForm(url, map, httpCallback);
    }

    //评论
    public static void addVmes(String vOrgId, String content, HttpCallback<HttpBaseBean> httpCallback) {
        String url = "http://app.newsportal.example:8080/portal/newsVmes/add.do";
        Map<String, String> map = new HashMap<>();
        // The target id and the comment text go as two separate form fields.
        map.put("vOrgId", vOrgId);
        map.put("content", content);
        postForm(url, map, httpCallback);
    }

    public static void deleteVmes(String id, HttpCallback<HttpBaseBean> httpCallback) {
        String url = "http://app.newsportal.example:8080/portal/newsVmes/delete.do";
        Map<String, String> map = new HashMap<>();
        // Only the single id field is sent.
        map.put("id", id);
        postForm(url, map, httpCallback);
    }

    //删除机构文章
    public static void deleteArticle(String id, HttpCallback httpCallback) {
        String url = "http://app.newsportal.example:8080/portal/orgArticle/del.do";

        // The id travels as the query parameter data on a GET request instead of in a form body,
        // and addQueryParameter percent-encodes it.
        HttpUrl.Builder b = HttpUrl.parse(url).newBuilder();
        b.addQueryParameter("data", id);
        HttpUrl u = b.build();
        Request request = new Request.Builder().get().url(u).build();
        // Success and failure are mapped to onResult exactly as in postForm.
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
