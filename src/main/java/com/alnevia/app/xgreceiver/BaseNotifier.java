/*
 * Base class for turning push payloads into system notifications. The constructor stores the
 * context in a static field shared by all subclasses and, on Android O and later, registers the
 * high-importance "chat_channel" that buildNotification posts to. Subclasses implement
 * handleMessage and call buildNotification with a title, a text and an explicit target Intent.
 * Tapping the resulting notification opens that activity on top of its declared parent stack. The
 * static helpers run outside any instance: startPush registers with XG push and starts its
 * service, and uploadToken sends the device token to the server for a logged-in user.
 */
package com.alnevia.app.xgreceiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.alnevia.app.R;
import com.alnevia.app.user.UserVo;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpClient;
import com.alnevia.base.http.JsonCallback;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushServiceV3;

import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.Request;

public abstract class BaseNotifier {

    /**
     * Static, so each constructed notifier overwrites it, and buildNotification reads this shared
     * value rather than per-instance state.
     */
    protected static Context appContext;

    protected NotificationManager notificationManager;

    protected BaseNotifier(Context ctx) {
        appContext = ctx;
        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // createChannel returns null below Android O, so the channel is passed to the manager only
        // inside the same SDK check; its id must match the "chat_channel" string used in
        // buildNotification.
        final NotificationChannel chatChannel = createChannel(ctx);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Create the channel on the device.
            notificationManager.createNotificationChannel(chatChannel);
        }
    }

    public abstract void handleMessage(String message);

    /**
     * Only logs the registration outcome; the token itself reaches uploadToken through
     * XGMessageReceiver.onRegisterResult, and the XG push service is started explicitly right
     * after registering.
     */
    public static void startPush(Context ctx) {
        XGPushConfig.enableDebug(ctx,true);
        XGPushManager.registerPush(ctx, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.e("push--log--", "registerPush -----  onSuccess ");
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.e("push--log--", "registerPush -----  onFail " + msg+errCode);
            }
        });
        Intent service = new Intent(ctx, XGPushServiceV3.class);
        ctx.startService(service);
    }

    /**
     * Sends the token as the form field "token" through HttpClient.enqueue, so the call returns at
     * once and the outcome only appears in the log. With no logged-in user it returns before
     * building any request, and a failed upload is not retried here.
     */
    public static void uploadToken(String token, Context ctx) {

        Log.e("push--log--", "uploadtoken -----  begin token ");
        if(UserVo.getLoginUserInfo(ctx) == null){
            return;
        }
        Log.e("push--log--", "uploadtoken -----  start token ");
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .build();

        HttpClient.enqueue(
                new Request.Builder().url("http://push.example:8080/server/token/update.do").
                        post(formBody).build(),
                new JsonCallback(HttpBaseBean.class) {
                    @Override
                    public void onSuccess(Response response, Object result) {
                        // The cast holds because the JsonCallback was built with
                        // HttpBaseBean.class as its target type.
                        handleResult(response, (HttpBaseBean) result);
                    }

                    public void handleResult(Response response, HttpBaseBean bean) {
                        Log.e("push--log--", "uploadtoken -----  result " + bean.getResult());
                    }

                    @Override
                    public void onFailure(Request request) {
                        Log.e("push--log--", "uploadtoken -----  onFail ");
                    }
                });
    }

    /**
     * On Android O and later a channel's importance, lights and vibration are fixed once the
     * system has created it. Edits here only reach devices that have not yet created
     * "chat_channel".
     */
    private NotificationChannel createChannel(Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final CharSequence name = ctx.getString(R.string.app_name);
            final String description = ctx.getString(R.string.app_name);
            final String id = "chat_channel";
            final NotificationChannel chatChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
            // Configure the channel's initial settings
            chatChannel.setDescription(description);
            chatChannel.enableLights(true);
            chatChannel.setLightColor(Color.RED);
            chatChannel.enableVibration(true);
            // Values alternate between wait and vibrate durations in milliseconds, starting with a
            // 100 ms wait.
            chatChannel.setVibrationPattern(
                    new long[]{100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L});
            return chatChannel;
        }
        return null;
    }

    /**
     * On O and later the builder is tied to "chat_channel", so the channel's settings govern sound
     * and vibration. Before O, PRIORITY_MAX and the defaults set below decide how prominently the
     * notification appears.
     */
    protected Notification buildNotification(String title, String text, Intent intent) {
        NotificationCompat.Builder builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(appContext, "chat_channel");
        } else {
            builder = new NotificationCompat.Builder(appContext);
        }
        builder.setOngoing(false);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setTicker(text);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);

        Bitmap bigPic = BitmapFactory.decodeResource(appContext.getResources(), R.mipmap.ic_launcher);
        builder.setLargeIcon(bigPic);
        builder.setDefaults(Notification.DEFAULT_ALL);

        // 0 ms wait, then vibrate 100 ms, pause 200 ms, vibrate 300 ms; this pattern only applies
        // where the channel does not override it.
        builder.setVibrate(new long[]{0L, 100L, 200L, 300L});
        // -1 as an ARGB int is 0xFFFFFFFF, which is opaque white.
        builder.setColor(-1);

        builder.setShowWhen(true);
        builder.setAutoCancel(true);
        // addParentStack inserts the activities declared as parents of the intent's component, so
        // Back from the opened screen leads to them; this needs an explicit component, as every
        // caller in MsgNotifier supplies.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(appContext);
        stackBuilder.addParentStack(intent.getComponent());
        stackBuilder.addNextIntent(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT means notifications aimed at the same activity
        // share one PendingIntent. The latest intent's extras replace earlier ones, because extras
        // do not make intents distinct.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);

        Notification notification = builder.build();
        // Every bit set, which is the same value as the DEFAULT_ALL already passed to the builder.
        notification.defaults = -1;

        return notification;
    }
}
