/*
 * Wraps the notice and live-meeting endpoints and keeps an unread notice count in the business
 * preferences. Each fetch builds a GET url and passes it to the generic get helper, which turns a
 * parsed response or a transport failure into one HttpCallback call. The per-endpoint wrappers
 * then narrow success to a non-null body whose result is 1. The count is stored as a long but read
 * and written as an int, and setNoticeCount never writes a value below zero.
 */
package com.alnevia.app.notice;

import android.content.Context;

import com.alnevia.app.fbt.LivingBean;
import com.alnevia.app.location.LocationEvent;
import com.alnevia.app.utils.PreferenceStore;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.base.http.HttpClient;
import com.alnevia.base.http.JsonCallback;
import com.baidu.location.BDLocation;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 通知公告接口，以及本地保存的未读通知数量
 */
public class NoticeApi {
    private static final String BASE_URL = "http://app.example:8080/portal/";
    /**
     * Preference key of the unread count; changing it would leave the previously stored count
     * unread.
     */
    private static final String KEY_NOTICE_COUNT = "sz_notice";

    public static int getNoticeCount(Context context) {
        // Stored as a long and narrowed to int here; setNoticeCount writes only int values under
        // this key.
        return (int) PreferenceStore.openBusinessPrefs(context).getLong(KEY_NOTICE_COUNT);
    }

    public static void setNoticeCount(Context context, int count) {
        // Clamped at zero: decrementing from 0 computes -1 and stores 0.
        PreferenceStore.openBusinessPrefs(context).putLong(KEY_NOTICE_COUNT, Math.max(count, 0));
    }

    public static void decrementNoticeCount(Context context) {
        setNoticeCount(context, getNoticeCount(context) - 1);
    }

    /**
     * 未读通知(按用户的组织和定位的区县)
     */
    public static void fetchUnreadNotices(String userId, LocationEvent location, final HttpCallback<NoticeUnReadBean> callback) {
        HttpUrl.Builder builder = HttpUrl.parse(BASE_URL + "notice/unSeeNotice.do").newBuilder()
                .addQueryParameter("user_id", userId);
        // Location is optional; without it only user_id is sent, and the district is added only
        // when the Baidu location carries one.
        if (location != null) {
            builder.addQueryParameter("lat", String.valueOf(location.getLatitude()))
                    .addQueryParameter("lng", String.valueOf(location.getLongitude()));
            BDLocation bdLocation = location.getBdLocation();
            if (bdLocation != null && bdLocation.getDistrict() != null) {
                builder.addQueryParameter("district", bdLocation.getDistrict());
            }
        }
        get(builder.build(), NoticeUnReadBean.class, new HttpCallback<NoticeUnReadBean>() {
            @Override
            public void onResult(NoticeUnReadBean data, boolean success) {
                // A body whose result is not 1 is reported as a failure but still handed over, so
                // callers can read its fields.
                callback.onResult(data, success && data != null && data.getResult() == 1);
            }
        });
    }

    /**
     * 通知详情，服务器同时把通知标记为已读
     */
    public static void fetchNoticeInfo(String noticeId, final HttpCallback<HttpBaseBean> callback) {
        HttpUrl url = HttpUrl.parse(BASE_URL + "notice/noticeInfo.do").newBuilder()
                .addQueryParameter("notice_id", noticeId).build();
        get(url, HttpBaseBean.class, new HttpCallback<HttpBaseBean>() {
            @Override
            public void onResult(HttpBaseBean data, boolean success) {
                // Same rule as the unread query: the body is passed along even when success is
                // false.
                callback.onResult(data, success && data != null && data.getResult() == 1);
            }
        });
    }

    /**
     * 组织正在进行的会议直播
     */
    public static void fetchLivingList(String orgId, HttpCallback<LivingBean> callback) {
        HttpUrl url = HttpUrl.parse(BASE_URL + "living/orgLiving.do").newBuilder()
                .addQueryParameter("orgid", orgId).build();
        // Both live-meeting calls go through fetchLiving, which unwraps the envelope.
        fetchLiving(url, callback);
    }

    /**
     * 当前的会议直播
     */
    public static void fetchLivingInfo(HttpCallback<LivingBean> callback) {
        fetchLiving(HttpUrl.parse(BASE_URL + "living/livingInfo.do"), callback);
    }

    private static void fetchLiving(HttpUrl url, final HttpCallback<LivingBean> callback) {
        get(url, LivingBean.LivingBeanHttp.class, new HttpCallback<LivingBean.LivingBeanHttp>() {
            @Override
            public void onResult(LivingBean.LivingBeanHttp data, boolean success) {
                // Unlike the notice calls, a failure here hands back null rather than a partial
                // body, and success always comes with non-null data.
                if (success && data != null && data.getResult() == 1 && data.getData() != null) {
                    callback.onResult(data.getData(), true);
                } else {
                    callback.onResult(null, false);
                }
            }
        });
    }

    /**
     * Generic GET: success only means JsonCallback delivered a response, so callers check the data
     * for null and look at result codes themselves.
     */
    private static <T> void get(HttpUrl url, Class<T> type, final HttpCallback<T> callback) {
        Request request = new Request.Builder().get().url(url).build();
        HttpClient.enqueue(request, new JsonCallback<T>(type) {
            @Override
            public void onSuccess(Response response, T data) {
                callback.onResult(data, true);
            }

            @Override
            public void onFailure(Request request) {
                // A transport failure reaches the caller as (null, false).
                callback.onResult(null, false);
            }
        });
    }
}
