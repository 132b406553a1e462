/*
 * Requests one product's detail by GUID with an asynchronous GET through HttpClient.enqueue. The
 * result reaches the caller's HttpCallback as either the parsed bean with true, or null with
 * false. False comes when parsing yields null or when the request fails.
 */
package com.alnevia.app.kailiwang;

import com.alnevia.base.http.HttpCallback;
import com.alnevia.base.http.HttpClient;
import com.alnevia.base.http.JsonCallback;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.Request;

public class ProductDetailApi {


    public static void getProductDetail(String guid, final HttpCallback<ProductDetailBean> callback) {
        // The GUID is appended to the path as given. The builder adds nothing before build.
        HttpUrl url = HttpUrl.parse("http://app.shop.example//api/product/" + guid).newBuilder()
                .build();
        Request request =
                new Request.Builder().get().url(url).build();
        HttpClient.enqueue(request, new JsonCallback(ProductDetailBean.class) {
            @Override
            public void onSuccess(Response response, Object parsedResponse) {
                // The cast relies on the JsonCallback having been built with
                // ProductDetailBean.class.
                handleResult(response, (ProductDetailBean) parsedResponse);
            }

            public void handleResult(Response response, ProductDetailBean parsedResponse) {
                // A null parse result is reported the same way as a failed request: null with
                // false.
                if (parsedResponse != null) {
                    callback.onResult(parsedResponse, true);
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
}
