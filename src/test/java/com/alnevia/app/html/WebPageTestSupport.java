package com.alnevia.app.html;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.R;
import com.alnevia.app.user.LoginHelper;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.utils.PreferenceStore;
import com.google.gson.JsonObject;



import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for the web page tests: a logged-in user, the white list as MainActivity stores it, and
 * what a screen's web view (the platform one, or the one inside the X5 view) was asked to load.
 */
public abstract class WebPageTestSupport extends BackendTestSupport {

    /** Lets ButterKnife re-enable clicks (a post) before the next test class runs. */
    @After
    public void runPendingPosts() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void login(String phone) {
        new LoginHelper(RuntimeEnvironment.getApplication()).login(phone, "123456");
        settle();
        PreferenceStore.openBusinessPrefs(RuntimeEnvironment.getApplication())
                .putString("white_list", AppUtils.gson.toJson(server.store().all("whitelist")));
    }

    public static <T> T record(String collection, String field, String value, Class<T> type) {
        JsonObject record = server.store().find(collection, field, value);
        return AppUtils.gson.fromJson(record, type);
    }

    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    public static Intent startedByApp() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static <A extends Activity> A open(Class<A> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static WebView webView(Activity activity) {
        View view = activity.findViewById(R.id.webview);
        if (view instanceof com.tencent.smtt.sdk.WebView) {
            return (WebView) ((com.tencent.smtt.sdk.WebView) view).getView();
        }
        return (WebView) view;
    }

    public static String loadedUrl(Activity activity) {
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    /** The page's client as the platform web view calls it (for X5 views: its adapter). */
    public static WebViewClient client(Activity activity) {
        return shadowOf(webView(activity)).getWebViewClient();
    }
}
