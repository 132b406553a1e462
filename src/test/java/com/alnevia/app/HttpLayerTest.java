/*
 * Exercises the app's HTTP client against the backend that the test base class provides. call
 * builds a GET request, or a POST when given a body, and enqueues it through HttpClient with a
 * JsonCallback that parses the reply into the requested class. It then runs settle() and returns
 * whatever the callback stored. login wraps call with a form POST of user name and password. The
 * tests check paging of a list, the login result codes, and that a session cookie kept by one
 * client is sent by a newly built client.
 */
package com.alnevia.app;

import com.alnevia.app.common.DynamicUrlBean;
import com.alnevia.app.user.UserVo;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.CookieStore;
import com.alnevia.base.http.HttpClient;
import com.alnevia.base.http.JsonCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The app's HTTP layer (HttpClient, JsonCallback, the cookie store) as DBuildApplication sets it up. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest extends BackendTestSupport {

    /**
     * The reference starts empty and onFailure stores nothing, so a failed request, or one whose
     * callback has not run when settle() returns, yields null. A caller that dereferences it then
     * fails with a NullPointerException instead of an assertion message.
     */
    private static <T> T call(String url, RequestBody post, Class<T> type) {
        // The anonymous callback can only capture effectively final locals, so the AtomicReference
        // is how it hands its parsed value back to this method.
        final AtomicReference<T> result = new AtomicReference<>();
        Request.Builder builder = new Request.Builder().url(url);
        // A null body leaves the builder on its default GET method; any body turns the request
        // into a POST.
        if (post != null) {
            builder.post(post);
        }
        HttpClient.enqueue(builder.build(), new JsonCallback<T>(type) {
            @Override
            public void onSuccess(Response response, T data) {
                result.set(data);
            }

            @Override
            public void onFailure(Request request) {
            }
        });
        // enqueue only hands the request off, so the stored value is read after settle() and not
        // straight after enqueue.
        settle();
        return result.get();
    }

    private static UserVo.UserVoHttp login(String name, String password) {
        return call("http://server.example:8080/service/user/logon.do",
                new FormBody.Builder().add("username", name).add("password", password).build(),
                UserVo.UserVoHttp.class);
    }

    @Test
    public void listIsReadPageByPage() {
        HttpUrl url = HttpUrl.parse("http://app.example:8080/portal/whiteChannel/Drm_list.do");
        // Pages 0 and 1 with limit 4: the list yields 4 rows and then the remaining 2, and the
        // first row of the second page is the fifth entry overall.
        DynamicUrlBean.HttpDynamicUrlBean first = call(url.newBuilder().addQueryParameter("page", "0")
                .addQueryParameter("limit", "4").build().toString(), null, DynamicUrlBean.HttpDynamicUrlBean.class);
        DynamicUrlBean.HttpDynamicUrlBean second = call(url.newBuilder().addQueryParameter("page", "1")
                .addQueryParameter("limit", "4").build().toString(), null, DynamicUrlBean.HttpDynamicUrlBean.class);
        assertEquals(4, first.getData().size());
        assertEquals(2, second.getData().size());
        assertEquals("10005", second.getData().get(0).getChannel_id());
    }

    @Test
    public void loginIsRefusedForAWrongPassword() {
        // The assertions fix the result codes: 0 with null data for a wrong password, 2 for an
        // unknown number, and 1 for success (checked in the cookie test), where the data carries
        // the user's id.
        assertEquals(0, login("13800000001", "wrong").getResult());
        assertNull(login("13800000001", "wrong").getData());
        assertEquals(2, login("13899999999", "123456").getResult());
        assertEquals("1001", login("13800000001", "123456").getData().getUser_id());
    }

    @Test
    public void sessionCookieIsKeptAcrossANewClient() {
        // The login response is what sets the session cookie that the later request relies on.
        assertEquals(1, login("13800000002", "123456").getResult());
        // A new client, built the way DBuildApplication builds it, reads the kept cookie back.
        HttpClient.initClient(DBuildApplication.redirectToBackend(
                HttpClient.createBuilder(RuntimeEnvironment.getApplication()), server.getBaseUrl()));
        // A freshly constructed CookieStore over the application context still finds cookies, so
        // they are kept in storage shared between instances and not only inside the replaced
        // client.
        assertFalse(new CookieStore(RuntimeEnvironment.getApplication()).getCookies().isEmpty());
        // The form carries only the token; the stored row for user 1002 shows the new client sent
        // the kept session with the request.
        HttpBaseBean reply = call("http://push.example:8080/server/token/update.do",
                new FormBody.Builder().add("token", "device-1").build(), HttpBaseBean.class);
        assertEquals(1, reply.getResult());
        assertNotNull(server.store().find("device_tokens", "user_id", "1002"));
    }
}
