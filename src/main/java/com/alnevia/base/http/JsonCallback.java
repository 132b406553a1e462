/*
 * Turns OkHttp callbacks into typed results delivered through a Handler. The response body is read
 * on the network thread, then parsed with Gson into the given Type and passed to onSuccess.
 * Network errors, non-2xx responses and parse errors all end in the one-argument onFailure with
 * the request.
 */
package com.alnevia.base.http;

import android.os.Handler;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 回调函数
 */
public abstract class JsonCallback<JSON_TYPE> implements Callback {
    public static final String TAG = "b";
    /**
     * 这里使用了Gson 可以换成自己熟悉的任何Json工具
     */
    static Gson gson = new Gson();
    Type type;

    /**
     * Bound to the looper of the thread that creates the callback, so instances must be built on a
     * thread with a looper, such as the UI thread.
     */
    private Handler mHandler = new Handler();

    public JsonCallback(Type type) {
        this.type = type;
    }

    @Override
    public void onFailure(final Call call, final IOException error) {
        Logger.d("onFailure============error=============", new Object[0]);
        if (error != null)
            Logger.e(error.toString(), new Object[0]);
        Logger.d("onFailure=============error============", new Object[0]);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                JsonCallback.this.onFailure(call.request());
            }
        });
    }

    @Override
    public void onResponse(final Call call, final Response response) throws IOException {
        // The body is read here, before posting, because string() blocks and consumes the stream.
        final String body = response.body().string();

        Logger.d(body, new Object[0]);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (response.isSuccessful()) {
                    try {
                        JSON_TYPE obj = gson.fromJson(body, type);
                        JsonCallback.this.onSuccess(response, obj);
                    } catch (Exception error) {
                        Logger.e(error.toString(), new Object[0]);
                        // Goes back through the Callback onFailure with a null error, which is why
                        // that method checks for null. It posts again, so onFailure(Request) runs
                        // one message later.
                        JsonCallback.this.onFailure(call, null);
                    }
                } else {
                    JsonCallback.this.onFailure(call, null);
                }
            }
        });
    }

    /**
     * UI 线程
     *
     * @param data
     */
    public abstract void onSuccess(Response response, JSON_TYPE data);

    /**
     * UI 线程
     *
     * @param request
     */
    public abstract void onFailure(Request request);
}
