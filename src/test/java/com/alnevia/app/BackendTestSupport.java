package com.alnevia.app;

import android.os.Handler;
import android.os.Looper;

import com.alnevia.base.http.HttpClient;

import org.junit.AfterClass;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.BeforeClass;

import okhttp3.Dispatcher;
import server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that go through the app's HTTP layer: starts the backend stand-in on a free
 * port and sets the app's backend setting before DBuildApplication is created.
 */
public abstract class BackendTestSupport {

    protected static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty(DBuildApplication.BACKEND_URL_PROPERTY, server.getBaseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(DBuildApplication.BACKEND_URL_PROPERTY);
        server.stop();
    }

    /**
     * Puts the seed data back, and resets what outlives a test in the shared class loader: ARouter
     * keeps the context and handler of the first test's application (it initialises once per JVM),
     * and ButterKnife's click debouncing stays off when its re-enabling post never ran.
     */
    @Before
    public void resetBackend() throws Exception {
        server.reset();
        Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        Field context = router.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        Field handler = router.getDeclaredField("mHandler");
        handler.setAccessible(true);
        handler.set(null, new Handler(Looper.getMainLooper()));
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Runs the main looper until no request is running and no callback is pending. */
    public static void settle() {
        Dispatcher dispatcher = HttpClient.getClient().dispatcher();
        long deadline = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle()) {
                quiet++;
            } else {
                quiet = 0;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
