/*
 * Checks the app version over HTTP and routes the reply into one of three outcomes. checkVersion
 * enqueues the request, and its callback first dismisses the waiting dialog; a reply without
 * result 1 or without data is handled by the same failure path. When need_update is false, a toast
 * appears only in manual checks. Otherwise silent picks a notification (notifyNewVersion) over a
 * dialog (showUpdateDialog). Set both flags before checkVersion: showDialog decides the waiting
 * dialog when the request is sent, and both flags are read again when the reply arrives.
 */
package com.alnevia.versionupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.alnevia.app.R;
import com.alnevia.base.http.HttpClient;
import com.alnevia.base.http.JsonCallback;
import com.alnevia.common.util.ActivityUtils;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.LoadingDialog;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 版本检查: 把当前版本(app_ver)发给检查地址，有新版本时提示下载(在浏览器中下载安装包)。
 * silent 为true时不弹出提示，只发一条通知，点击打开 checkVersion 传入的页面；
 * showDialog 为true时检查过程显示等待框，已是最新版本时也提示(手动检查)。
 */
public class VersionUpdater {
    /**
     * A fixed id, so a later check's notification replaces the earlier one.
     */
    public static final int NOTIFICATION_ID = 1001;
    private static final String CHANNEL_ID = "version_channel";

    /**
     * The finishing check and the forced finish() in showUpdateDialog act only when this is an
     * Activity.
     */
    private final Context context;
    private boolean silent;
    private boolean showDialog;

    public VersionUpdater(Context context) {
        this.context = context;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    /**
     * @param url               检查地址
     * @param activityClassName 静默检查时通知点击后打开的页面
     */
    public void checkVersion(String url, final String activityClassName) {
        // The current version is sent as the app_ver query parameter, added to any query the check
        // URL already has.
        HttpUrl checkUrl = HttpUrl.parse(url).newBuilder()
                .addQueryParameter("app_ver", ActivityUtils.getAppVersion(context)).build();
        // Stays null when showDialog is false; both callbacks check for that before dismissing.
        final LoadingDialog loadingDialog = showDialog ? LoadingDialog.create(context) : null;
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        Request request = new Request.Builder().get().url(checkUrl).build();
        HttpClient.enqueue(request, new JsonCallback<VersionBean.VersionBeanHttp>(VersionBean.VersionBeanHttp.class) {
            @Override
            public void onSuccess(Response response, VersionBean.VersionBeanHttp data) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (data == null || data.getResult() != 1 || data.getData() == null) {
                    // Sends an unusable reply down the failure path, so a manual check shows the
                    // failure toast.
                    onFailure((Request) null);
                    return;
                }
                VersionBean version = data.getData();
                // need_update is tested before silent, so an up-to-date app gets neither a
                // notification nor a dialog.
                if (!version.isNeed_update()) {
                    if (showDialog) {
                        ToastUtil.show(context, R.string.version_is_newest);
                    }
                } else if (silent) {
                    notifyNewVersion(version, activityClassName);
                } else {
                    showUpdateDialog(version);
                }
            }

            @Override
            public void onFailure(Request request) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (showDialog) {
                    ToastUtil.show(context, R.string.version_check_failed);
                }
            }
        });
    }

    private void showUpdateDialog(final VersionBean version) {
        // The reply arrives asynchronously, so a screen that is closing by then gets no dialog.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // The title takes the version name as a format argument of the version_new_found string.
        final boolean force = version.getForce_update() == 1;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.version_new_found, version.getVersion_name()))
                .setMessage(version.getDescription())
                .setCancelable(!force)
                .setPositiveButton(R.string.version_update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(version);
                        // After a forced update starts the download, the current screen is
                        // finished so it cannot go on being used.
                        if (force && context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                });
        // A forced dialog is not cancelable and has no "later" button, so only the update button
        // closes it.
        if (!force) {
            builder.setNegativeButton(R.string.version_update_later, null);
        }
        builder.show();
    }

    private void download(VersionBean version) {
        // Opens the APK URL with ACTION_VIEW, so the download is handled by whatever app opens
        // that URL, usually a browser.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(version.getApk_url()));
        // NEW_TASK lets a context that is not an Activity start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void notifyNewVersion(VersionBean version, String activityClassName) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; creating one with the same id again keeps
        // the single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.version_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent();
        // The activity is named by its class name within this app's package.
        intent.setComponent(new ComponentName(context, activityClassName));
        // CLEAR_TOP reuses an existing instance of that activity and removes the activities above
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates it;
        // FLAG_IMMUTABLE is required for apps targeting API 31 or later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.version_new_found, version.getVersion_name()))
                .setContentText(version.getDescription())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // Tapping opens the activity, and setAutoCancel removes the notification.
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
