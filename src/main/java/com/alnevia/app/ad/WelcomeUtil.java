/*
 * Fetches the current welcome entry and, when the reply is usable, starts a download of its image
 * and reports the entry to the caller. getWelcomeContent sends a GET to WELCOME_URL through
 * HttpClient. A reply counts only when it parsed, result is 1 and data is present; otherwise, and
 * on failure, the callback gets null and false. downloadPicture runs as its own asynchronous
 * request, so the picture may arrive after the callback, or not at all.
 */
package com.alnevia.app.ad;

import android.content.Context;
import android.text.TextUtils;

import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.base.http.HttpClient;
import com.alnevia.base.http.JsonCallback;
import com.alnevia.common.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 欢迎页内容: 取当前的欢迎页，并把欢迎图片下载到 AppUtils.buildPicturePath("welcome", "png")，
 * 下次启动时 AdvertisingActivity 显示它
 */
public class WelcomeUtil {
    public static final String WELCOME_URL = "http://app.example:8080/portal/advert/welcome.do";

    /**
     * One instance for the whole process, created on the first getInstance call; later calls
     * ignore their context argument.
     */
    private static WelcomeUtil instance;

    private final Context context;

    private WelcomeUtil(Context context) {
        // Holds the application context, not the caller's, so the single instance keeps no
        // activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized WelcomeUtil getInstance(Context context) {
        if (instance == null) {
            instance = new WelcomeUtil(context);
        }
        return instance;
    }

    public void getWelcomeContent(final HttpCallback<WelcomeBean> callback) {
        Request request = new Request.Builder().get().url(WELCOME_URL).build();
        HttpClient.enqueue(request, new JsonCallback<WelcomeBean.WelcomeBeanHttp>(WelcomeBean.WelcomeBeanHttp.class) {
            @Override
            public void onSuccess(Response response, WelcomeBean.WelcomeBeanHttp data) {
                if (data != null && data.getResult() == 1 && data.getData() != null) {
                    downloadPicture(data.getData().getImage_url());
                    // The download has only been queued at this point, so the callback runs before
                    // it finishes.
                    callback.onResult(data.getData(), true);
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

    /**
     * 下载完整后才替换原来的图片
     */
    private void downloadPicture(String imageUrl) {
        // Without a URL, the picture already on disk stays as it is.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        final File target = new File(AppUtils.buildPicturePath("welcome", "png"));
        Request request = new Request.Builder().get().url(imageUrl).build();
        HttpClient.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("WelcomeUtil", "welcome picture: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx reply is closed and leaves the old picture in place.
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }
                // The bytes go to a sibling ".tmp" file first, so a failed write never leaves a
                // half-written picture under the real name.
                File temp = new File(target.getPath() + ".tmp");
                try (FileOutputStream out = new FileOutputStream(temp)) {
                    // Reads the whole body into memory, then writes it in one call.
                    out.write(response.body().bytes());
                }
                // If the rename fails, the temporary file is removed and the old picture stays.
                if (!temp.renameTo(target)) {
                    temp.delete();
                }
            }
        });
    }
}
