package com.alnevia.app.ehome.xxwh;

import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.base.http.HttpClient;
import com.alnevia.base.http.JsonCallback;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the server for a meeting sign-in QR code; the callback gets the picture as base64 text
 * (null when the request fails).
 */
public class QrRequest {

    public static void requestQr(final HttpCallback<String> callback, String shykType, String other, String orgId,
                                 String timeLimit, String userId, String dateTime) {
        FormBody body = new FormBody.Builder()
                .add("shyk_type", shykType)
                .add("other", other)
                .add("orgid", orgId)
                .add("time_limit", timeLimit)
                .add("user_id", userId)
                .add("date_time", dateTime)
                .build();
        Request request = new Request.Builder()
                .url("http://app.service.example:8080/portal/meetingSign/createQr.do")
                .post(body)
                .build();
        HttpClient.enqueue(request, new JsonCallback<QrBean>(QrBean.class) {
            @Override
            public void onSuccess(Response response, QrBean data) {
                callback.onResult(data != null && data.getResult() == 1 ? data.getData() : null, data != null);
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }
        });
    }

    public static class QrBean extends HttpBaseBean {
        private String data;

        public String getData() {
            return data;
        }
    }
}
