/*
 * Requests one page of chat history, either between two users or within a group. Both methods
 * build the same GET endpoint with the page number, a fixed limit of 20 and the caller's id as
 * from_userid. They then add to_userid for a private chat or group_id for a group, and pass the
 * request with the callback to HttpClient.enqueue.
 */
package com.alnevia.chat.manager;

import com.alnevia.base.http.HttpClient;
import com.alnevia.base.http.JsonCallback;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class MessageHistory {


       /* page	int	当前页码
        limit	int	每页获取条数
        from_userid	string	自己的userid
        to_userid	string	联系人userid
        group_id	string	群组id*/
    public static void loadPrivateMessages(int page, String userId, String otherId, JsonCallback callback) {
        HttpUrl httpUrl = HttpUrl.parse("http://server.example:8080/api/chat/mgc.do")
                .newBuilder()
                .addQueryParameter("page", page + "")
                .addQueryParameter("limit", "20")
                .addQueryParameter("from_userid", userId)
                .addQueryParameter("to_userid", otherId)
                .build();
        Request request = new Request.Builder().url(httpUrl).get().build();
        // The result reaches the caller only through the callback; the method itself returns
        // nothing.
        HttpClient.enqueue(request, callback);
    }

    public static void loadGroupMessages(int page, String userId, String groupId, JsonCallback callback) {
        HttpUrl httpUrl = HttpUrl.parse("http://server.example:8080/api/chat/mgc.do")
                .newBuilder()
                .addQueryParameter("page", page + "")
                .addQueryParameter("limit", "20")
                .addQueryParameter("from_userid", userId)
                .addQueryParameter("group_id", groupId)
                .build();
        Request request = new Request.Builder().url(httpUrl).get().build();
        HttpClient.enqueue(request, callback);
    }
}
