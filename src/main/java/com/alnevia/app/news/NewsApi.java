/*
 * Wraps three GET endpoints of the news server: a search by title, a favorite check for one
 * content id, and an info query by name. Each method builds its URL with query parameters,
 * enqueues it on HttpClient with a JsonCallback that parses the body into a wrapper class, and
 * reports to the caller's HttpCallback. The caller gets onResult(data, true) only when the wrapper
 * is non-null and its result is 1; a different result, a null wrapper or a request failure all
 * give onResult(null, false).
 */
package com.alnevia.app.news;

import com.alnevia.app.bmb.AnetNextListBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.base.http.HttpClient;
import com.alnevia.base.http.JsonCallback;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class NewsApi {
    public static void searchNews(String searchKey, final HttpCallback<List<NewsBean>> callback) {
        HttpUrl.Builder builder = HttpUrl.parse(
                "http://app.newsapp.example:8080/newsapp/searchNewsManagent/list.do")
                .newBuilder();
        builder.addQueryParameter("title", searchKey);
        // Asks for page 1 with a limit of 1000, so the search returns at most the first 1000
        // matches in one response and never pages further.
        builder.addQueryParameter("page", "1");
        builder.addQueryParameter("limit", "1000");
        HttpUrl url = builder.build();
        Request request = new Request.Builder().get().url(url).build();
        HttpClient.enqueue(request, new JsonCallback(NewsBean.NewsBeanHttp.class) {

            @Override
            public void onSuccess(Response response, Object data) {
                // The JsonCallback was built with NewsBeanHttp.class, which is why the parsed
                // object can be cast to that type here.
                handleResult(response, (NewsBean.NewsBeanHttp) data);
            }

            public void handleResult(Response response, NewsBean.NewsBeanHttp newsAppHttp) {
                // Result 1 is the only value treated as success; any other code is reported the
                // same way as a network failure.
                if (newsAppHttp == null || newsAppHttp.getResult() != 1) {
                    callback.onResult(null, false);
                } else {
                    callback.onResult(newsAppHttp.getData(), true);
                }
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }
        });
    }

    public static void checkFavorite(String newsId, final HttpCallback<ISFavoriteBean> callback) {
        HttpUrl.Builder builder = HttpUrl.parse(
                "http://app.newsapp.example:8080/newsapp/mycollection/is_stared.do")
                .newBuilder();
        // The news id goes out as content_id; the ISFavoriteBean in the reply is passed on
        // unchanged on success.
        builder.addQueryParameter("content_id", newsId);
        HttpUrl url = builder.build();
        Request request = new Request.Builder().get().url(url).build();
        HttpClient.enqueue(request, new JsonCallback(ISFavoriteBean.ISFavoriteBeanHttp.class) {

            @Override
            public void onSuccess(Response response, Object data) {
                handleResult(response, (ISFavoriteBean.ISFavoriteBeanHttp) data);
            }

            public void handleResult(Response response, ISFavoriteBean.ISFavoriteBeanHttp newsAppHttp) {
                if (newsAppHttp == null || newsAppHttp.getResult() != 1) {
                    callback.onResult(null, false);
                } else {
                    callback.onResult(newsAppHttp.getData(), true);
                }
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }
        });
    }

    public static void queryInfo(String newsType, final HttpCallback<List<AnetNextListBean>> callback) {
        HttpUrl.Builder builder = HttpUrl.parse(
                "http://app.newsapp.example:8080/newsapp/yzwInfo/query.do")
                .newBuilder();
        // Same single-page, 1000-item request as searchNews, filtered by info_name instead of
        // title.
        builder.addQueryParameter("info_name", newsType);
        builder.addQueryParameter("page", "1");
        builder.addQueryParameter("limit", "1000");
        HttpUrl url = builder.build();
        Request request = new Request.Builder().get().url(url).build();
        HttpClient.enqueue(request, new JsonCallback(AnetNextListBean.AnetNextListBeanHttp.class) {

            @Override
            public void onSuccess(Response response, Object data) {
                handleResult(response, (AnetNextListBean.AnetNextListBeanHttp) data);
            }

            public void handleResult(Response response, AnetNextListBean.AnetNextListBeanHttp newsAppHttp) {
                if (newsAppHttp == null || newsAppHttp.getResult() != 1) {
                    callback.onResult(null, false);
                } else {
                    callback.onResult(newsAppHttp.getData(), true);
                }
            }

            @Override
            public void onFailure(Request request) {
                // Failures carry no error detail to the caller, only a null result and false.
                callback.onResult(null, false);
            }
        });
    }
}
