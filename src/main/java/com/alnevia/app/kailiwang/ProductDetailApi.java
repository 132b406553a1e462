package com.alnevia.app.kailiwang;

import com.alnevia.base.http.HttpCallback;
import com.alnevia.base.http.HttpClient;
import com.alnevia.base.http.JsonCallback;

import okhttp3.HttpUrl;
import okhttp3.ab;
import okhttp3.z;

/**
 * Fetches the detail of one product by its guid.
 */
public class ProductDetailApi {


    public static void getProductDetail(String guid, final HttpCallback<ProductDetailBean> callback) {
        HttpUrl url = HttpUrl.e("http://app.shop.example//api/product/" + guid).o()
                .c();
        z request =
                new z.a().a().a(url).b();
        HttpClient.enqueue(request, new JsonCallback(ProductDetailBean.class) {
            @Override
            public void onSuccess(ab response, Object parsedResponse) {
                handleResult(response, (ProductDetailBean) parsedResponse);
            }

            // A null parsed body counts as failure. Callers only get true together with a non-null
            // bean.
            public void handleResult(ab response, ProductDetailBean parsedResponse) {
                if (parsedResponse != null) {
                    callback.onResult(parsedResponse, true);
                } else {
                    callback.onResult(null, false);
                }
            }

            @Override
            public void onFailure(z request) {

                // A network failure is reported the same way as an empty body: null and false.
                callback.onResult(null, false);
            }
        });
    }
}
