/*
 * Receives XG push callbacks for registration and pass-through messages. A successful registration
 * uploads the token when a user is logged in. A text message with non-empty content is handed to
 * the shared MsgNotifier, which parses and dispatches it; the other callbacks have empty bodies.
 */
package com.alnevia.app.xgreceiver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alnevia.app.user.UserVo;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

public class XGMessageReceiver extends XGPushBaseReceiver {

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {

    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult result) {

    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult result) {

    }

    @Override
    public void onRegisterResult(Context ctx, int errorCode, XGPushRegisterResult msg) {
        // uploadToken repeats this login check, so the token only goes out while someone is logged
        // in.
        if (UserVo.getLoginUserInfo(ctx) != null) {
            String token = msg.getToken();
            BaseNotifier.uploadToken(token, ctx);
            Log.e("push--log--", "token------------->");
        }

    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {

    }

    @Override
    public void onTextMessage(Context ctx, XGPushTextMessage message) {
        String content = message.getContent();
        // Empty or null content is skipped, so MsgNotifier is not created or called for it.
        if(!TextUtils.isEmpty(content)) {
            BaseNotifier notifier = MsgNotifier.getInstance(ctx);
            notifier.handleMessage(content);
        }
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {

    }

}
