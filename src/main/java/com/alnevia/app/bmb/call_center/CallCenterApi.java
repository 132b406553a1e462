/*
 * Posts form-encoded requests through the shared HttpClient and adapts the replies for callers.
 * Both sendRequest overloads turn the parameter map into a POST form body. One parses the reply
 * into HttpBaseBean and reports through an HttpCallback; the other hands a caller-supplied
 * JsonCallback straight to the client. addItem builds on the first overload, and setNeedSyncDate
 * only writes a preference flag.
 */
package com.alnevia.app.bmb.call_center;

import android.content.Context;

import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.PreferenceStore;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.base.http.HttpClient;
import com.alnevia.base.http.JsonCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class CallCenterApi {
    public static void sendRequest(String url, Map<String, String> params, final HttpCallback<HttpBaseBean> callback) {
        FormBody.Builder builder = new FormBody.Builder();
        // Fields are added in the map's iteration order, so a HashMap gives no fixed field order.
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.add(param.getKey(), param.getValue());
        }
        Request request = new Request.Builder()
                .post(builder.build())
                .url(url)
                .build();
        // Success delivers the parsed bean with true and failure delivers null with false, so
        // callers must check the flag before using the bean.
        HttpClient.enqueue(request, new JsonCallback(HttpBaseBean.class) {

            @Override
            public void onSuccess(Response response, Object object) {
                handleBean(response, (HttpBaseBean) object);
            }

            public void handleBean(Response response, HttpBaseBean bean) {
                callback.onResult(bean, true);
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }
        });
    }

    public static <T> void sendRequest(String url, Map<String, String> params, JsonCallback<T> callback) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.add(param.getKey(), param.getValue());
        }
        Request request = new Request.Builder()
                .post(builder.build())
                .url(url)
                .build();
        // Parsing and result handling are left entirely to the given callback.
        HttpClient.enqueue(request, callback);
    }


    public static void addItem(Context context, String itemName) {
        UserVo user = UserVo.getLoginUserInfo(context);
        // Without a logged-in user nothing is sent, and the reply is ignored either way.
        if (user != null) {
            Map<String, String> params = new HashMap<>();
            params.put("user_id", user.getUser_id());
            params.put("item_name", itemName);
            sendRequest("http://app.platform.example:8080/platform/bmb/add.do", params, new HttpCallback<HttpBaseBean>() {
                @Override
                public void onResult(HttpBaseBean bean, boolean isSuccess) {

                }
            });
        }
    }

    public static void setNeedSyncDate(Context context, boolean isSync) {
        PreferenceStore.openBusinessPrefs(context).putBoolean("is_need_sync_date", isSync);
    }
}
