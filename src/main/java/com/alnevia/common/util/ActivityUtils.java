package com.alnevia.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alnevia.base.StoragePaths;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

/**
 * Activity, intent, network and file helpers shared by the whole app (AppUtils extends it).
 */
public class ActivityUtils {
    public static final Gson gson = new Gson();

    /** The key under which a whole Bundle of extras may be nested (see MsgNotifier). */
    private static final String KEY_NESTED_BUNDLE = "bundle";

    protected ActivityUtils() {
    }

    public static void openActivity(Context context, Class<?> clazz) {
        openActivity(context, clazz, null);
    }

    /**
     * Starts the activity with the bundle as its extras. A context that is not an Activity starts
     * it in a new task.
     */
    public static void openActivity(Context context, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Reads an extra of the given type, first from the intent's own extras, then from a Bundle
     * nested under "bundle". Returns null when the extra is missing or of another type.
     */
    public static <T> T getExtra(String key, Class<T> clazz, Intent intent) {
        Object value = findExtra(key, intent);
        if (value != null && clazz.isInstance(value)) {
            return clazz.cast(value);
        }
        return null;
    }

    private static Object findExtra(String key, Intent intent) {
        if (intent == null) {
            return null;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return null;
        }
        Object value = extras.get(key);
        if (value == null) {
            Bundle nested = extras.getBundle(KEY_NESTED_BUNDLE);
            if (nested != null) {
                value = nested.get(key);
            }
        }
        return value;
    }

    public static <T> T parseJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception ex) {
            LogUtil.e("ActivityUtils", "parse json exception: " + ex);
            return null;
        }
    }

    /**
     * Whether one of this app's processes is in the foreground.
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName != null && process.processName.startsWith(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The class name of the activity on top of this app's task, or "" when there is none.
     */
    @SuppressWarnings("deprecation")
    public static String getTopActivityName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return "";
        }
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return "";
        }
        return tasks.get(0).topActivity.getClassName();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * Whether an HTTP proxy is set for the current (wifi) connection.
     */
    public static boolean isWifiProxy(Context context) {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        int proxyPort = -1;
        if (!TextUtils.isEmpty(port)) {
            try {
                proxyPort = Integer.parseInt(port);
            } catch (NumberFormatException e) {
                proxyPort = -1;
            }
        }
        return !TextUtils.isEmpty(host) && proxyPort != -1;
    }

    /**
     * The versionName of this app, or "" when it cannot be read.
     */
    public static String getAppVersion(Context context) {
        try {
            String version = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return version == null ? "" : version;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The directory for temporary files (created if missing).
     */
    public static String getTempDir() {
        String tempDir = StoragePaths.getBaseDir() + ".dbapp" + File.separator + "temp";
        File dir = new File(tempDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return tempDir;
    }
}
