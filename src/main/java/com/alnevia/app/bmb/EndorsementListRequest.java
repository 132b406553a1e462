/*
 * Searches endorsement products by text and reports the outcome through the caller's HttpCallback,
 * either as the parsed list with true or as null with false.
 */
package com.alnevia.app.bmb;

import com.alnevia.app.bmb.dysj.DysjListBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.base.http.HttpClient;
import com.alnevia.base.http.JsonCallback;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class EndorsementListRequest {

    public static void searchEndorsements(String search, final HttpCallback<List<DysjListBean>> callback) {
        // Asks for page 0 with a limit of 1000, so one request covers up to 1000 matches.
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://app.portal.example:8080/portal/dysjNotice/Drm_EndorsementProductsList.do").newBuilder();
        urlBuilder.addQueryParameter("search_txt", search);
        urlBuilder.addQueryParameter("page", "0");
        urlBuilder.addQueryParameter("limit", "1000");

        HttpUrl url = urlBuilder.build();

        Request request = new Request.Builder().get().url(url).build();

        // The request is enqueued, so the method returns at once and the callback runs later, when
        // the response has been parsed into DysjListBeanHttp.
        HttpClient.enqueue(request, new JsonCallback(DysjListBean.DysjListBeanHttp.class) {
            @Override
            public void onSuccess(Response response, Object body) {
                DysjListBean.DysjListBeanHttp result = (DysjListBean.DysjListBeanHttp) body;
                handleResult(response, result);
            }

            public void handleResult(Response response, DysjListBean.DysjListBeanHttp result) {
                // Only a parsed body whose result field is 1 counts as success; a null body or any
                // other result code gives null and false, the same as a transport failure.
                if (result == null || result.getResult() != 1) {
                    callback.onResult(null, false);
                } else {
                    callback.onResult(result.getData(), true);
                }
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }
        });
    }
}
