/*
 * Runs one password login. It checks the network and the per-device account cap, posts the
 * credentials as a form, and turns the JSON reply into a listener callback. login stores the
 * password in a field that handleUserVo reads only when the reply arrives. The listener and extras
 * should therefore be set before calling login, and a second login before the first reply
 * overwrites the password. On success the user is saved with that password, the login time is
 * stored, and the account is recorded with AccountLimitManager.
 */
package com.alnevia.app.user;

import android.content.Context;
import android.os.Bundle;

import com.alnevia.app.R;
import com.alnevia.app.utils.PreferenceStore;
import com.alnevia.base.http.CookieStore;
import com.alnevia.base.http.HttpClient;
import com.alnevia.base.http.JsonCallback;
import com.alnevia.common.util.ActivityUtils;
import com.alnevia.common.util.ToastUtil;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

public class LoginHelper {

    private Context context;
    private Bundle extras;
    private String password;

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public LoginHelper(Context context) {
        this.context = context;
    }

    public void setListener(LoginListener listener) {
        this.listener = listener;
    }

    private LoginListener listener;

    public interface LoginListener {
        void onLoginFailed();

        void onLoginSuccess(UserVo userVo, Bundle extras);
    }

    /**
     * One callback instance is shared by every login call made through this helper. Each of its
     * failure paths notifies the listener when one is set.
     */
    private JsonCallback<UserVo.UserVoHttp> userCallback = new JsonCallback<UserVo.UserVoHttp>(UserVo.UserVoHttp.class) {

        @Override
        public void onSuccess(Response response, UserVo.UserVoHttp userVo) {
            handleResponse(response, userVo);
        }

        @Override
        public void onFailure(Request request) {
            ToastUtil.show(context, R.string.net_error);
            if (null != listener) listener.onLoginFailed();
        }

        public void handleResponse(Response response, UserVo.UserVoHttp userVo) {
            /** 获取响应头 **/
            Headers headers = response.headers();
            for (int i = 0; i < headers.size(); i++) {
                // Cookie 值不输出到日志
                String value = "Set-Cookie".equalsIgnoreCase(headers.name(i)) ? "***" : headers.value(i);
                System.out.println("dev ------------- header:" + headers.name(i) + ": " + value);
            }

            if (userVo == null) {
                ToastUtil.show(context, R.string.server_exception);
                if (null != listener) listener.onLoginFailed();
                return;
            }
            // A result code of 1 means success and 2 shows the account-not-found message. Any
            // other code is treated as a generic login failure.
            if (userVo.getResult() == 1) {
                handleUserVo(userVo);
            } else if (userVo.getResult() == 2) {
                if (null != listener) listener.onLoginFailed();
                ToastUtil.show(context, R.string.toast_account_not_exit);
            } else {
                //登錄失敗
                if (null != listener) listener.onLoginFailed();
                ToastUtil.show(context, R.string.login_failed);
            }
        }

    };

    /**
     * Returns the enqueued Call, or null when nothing was sent because there was no network or the
     * account cap was hit. In both null cases the listener has already been told of the failure.
     */
    public Call login(String usr, String pass) {
        this.password = pass;
        if (!ActivityUtils.isNetworkAvailable(context)) {
            ToastUtil.show(context, R.string.toast_not_have_network);
            if (listener != null) {
                listener.onLoginFailed();
            }
            return null;
        }

        /** 判断登录的账号是否切换太过于频繁 **/
        AccountLimitManager manager = AccountLimitManager.getInstance(context);
        // Expired entries are pruned first, so accounts idle for more than ten days no longer
        // count toward the cap of five.
        manager.removeExpiredAccounts();
        boolean canLogin = manager.canLogin(usr);
        if (!canLogin) {
            ToastUtil.show(context, "切换账号太频繁了");
            if (listener != null) {
                listener.onLoginFailed();
            }
            return null;
        }

        ((CookieStore) (HttpClient.getCookieManager().getCookieStore())).removeAll();// remove cookie

        FormBody formBody = new FormBody.Builder()
                .add("username", usr)
                .add("password", pass)
                .add("client_type", "2")
                .add("native_type", "Android")
                .add("app_ver", ActivityUtils.getAppVersion(context))
                .build();
        Request request = new Request.Builder()
                .url("http://server.example:8080/service/user/logon.do")
                .post(formBody)
                .build();

        new HttpClient();
        return HttpClient.enqueue(request, userCallback);
    }

    private void handleUserVo(UserVo.UserVoHttp userVo) {
        if (userVo == null || userVo.getData() == null) {
            if (listener != null) listener.onLoginFailed();
            return;
        }

        UserVo vo = userVo.getData();
        // Attaches the password kept by login before the user is stored.
        vo.setPassword(password);
        // save to store
        UserVo.saveLoginUserInfo(context, vo);
        PreferenceStore.openBusinessPrefs(context).putLong("KEY_LAST_LOGIN_DATE", System.currentTimeMillis());
        // Records the user name returned by the server, whereas canLogin compares stored names
        // with the name passed to login.
        AccountLimitManager.getInstance(context).recordAccount(vo.getUser_name());

        if (listener != null) listener.onLoginSuccess(vo, extras);
    }
}
