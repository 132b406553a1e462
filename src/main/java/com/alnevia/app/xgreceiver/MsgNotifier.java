/*
 * Routes pushed chat, branch, approval and notice messages to the user. handleMessage parses a
 * JSON string into a NotifierMsg and dispatches on its function code to a builder that posts a
 * notification opening the matching screen. Both push receivers reach it through
 * getInstance(ctx).handleMessage. For chat codes, dispatch first checks whether ChatActivity is on
 * top of a foreground app; if so, the message goes to the app EventBus instead of the shade.
 * Notification ids decide replacement: chat, group chat and branch share id 1, while approvals and
 * notices have their own ids.
 */
package com.alnevia.app.xgreceiver;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alnevia.app.R;
import com.alnevia.app.branch.MyBranchLeadInsertRecordActivity;
import com.alnevia.app.branch.MyBranchMainActivity;
import com.alnevia.app.notice.NoticeTzggListActivity;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.chat.ChatActivity;
import com.alnevia.common.util.ActivityUtils;
import com.alnevia.common.util.EventBus;

/**
 * 新消息提醒
 *
 */
public class MsgNotifier extends BaseNotifier
{

    private static MsgNotifier instance;

    /**
     * Created lazily on the first call. Only that first call's context reaches the BaseNotifier
     * constructor; later ctx arguments are ignored.
     */
    public static BaseNotifier getInstance(Context ctx)
    {
        if (instance == null)
        {
            instance = new MsgNotifier(ctx);
        }
        return instance;
    }

    private MsgNotifier(Context ctx)
    {
        super(ctx);
    }

    @Override
    public void handleMessage(String message)
    {
        // dispatch returns early when the parse result is null.
        NotifierMsg nMsg = AppUtils.parseJson(message, NotifierMsg.class);
        dispatch(nMsg);
    }

    private void dispatch(NotifierMsg nMsg)
    {
        if (nMsg == null) return;
        // Codes map as 3000 branch, 2000 branch approval, 3002 notice, 5001 one-to-one chat and
        // 5002 group chat; any other code falls through and nothing is shown.
        if (nMsg.getFunction() == 3000)
        {
            notifyBranch(nMsg);
        } else if (nMsg.getFunction() == 2000)
        {
            notifyBranchApproval(nMsg);
        } else if (nMsg.getFunction() == 3002)
        {
            notifyNotice(nMsg);
        } else if (nMsg.getFunction() == 5001)
        {
            if (isChatForeground())
            {
                EventBus.getInstance().post(nMsg);
            } else
            {
                notifyChat(nMsg);
            }
        } else if (nMsg.getFunction() == 5002)
        {
            if (isChatForeground())
            {
                EventBus.getInstance().post(nMsg);
            } else
            {
                notifyGroupChat(nMsg);
            }
        }
    }

    /**
     * Packs chatType 1 with the sender's id and name into a nested Bundle under the extra
     * "bundle". Posting with id 1 replaces any chat, group or branch notification still showing.
     */
    private void notifyChat(NotifierMsg nMsg)
    {
        Intent intent = new Intent(appContext, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("chatType", 1);
        bundle.putString("toChatUserId", nMsg.getFrom_userid());
        bundle.putString("toChatUserName", nMsg.getFrom_username());
        intent.putExtra("bundle", bundle);
        Notification notification = buildNotification(
                appContext.getString(R.string.notify),
                nMsg.getMessage(),
                intent);
        notificationManager.notify(1, notification);

    }

    /**
     * Same keys as notifyChat, but chatType 2 marks toChatUserId and toChatUserName as the group's
     * id and name.
     */
    private void notifyGroupChat(NotifierMsg nMsg)
    {
        Intent intent = new Intent(appContext, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("chatType", 2);
        bundle.putString("toChatUserId", nMsg.getGroup_id());
        bundle.putString("toChatUserName", nMsg.getGroup_name());
        intent.putExtra("bundle", bundle);
        Notification notification = buildNotification(
                appContext.getString(R.string.notify),
                nMsg.getMessage(),
                intent);
        notificationManager.notify(1, notification);

    }

    /**
     * True only when the app is in the foreground and its top activity's name equals
     * ChatActivity's canonical class name. Any other screen on top, or a background app, yields
     * false and the message is notified.
     */
    private boolean isChatForeground()
    {
        boolean isForeground = ActivityUtils.isAppForeground(appContext);
        String chatActivityName = ActivityUtils.getTopActivityName(appContext);
        return isForeground && chatActivityName.equals(ChatActivity.class.getCanonicalName());
    }

    private void notifyBranch(NotifierMsg nMsg)
    {
        Intent intent = new Intent(appContext, MyBranchMainActivity.class);

        Notification notification = buildNotification(
                appContext.getString(R.string.notification_new_branch_notice),
                nMsg.getMessage(),
                intent);

        notificationManager.notify(1, notification);
    }

    private void notifyNotice(NotifierMsg nMsg)
    {
        Intent intent = new Intent(appContext, NoticeTzggListActivity.class);
        Notification notification = buildNotification(
                appContext.getString(R.string.notification_new_notice_msg),
                nMsg.getMessage(),
                intent);

        // Uses the string resource id as the notification id, a value distinct from ids 1 and 2
        // used elsewhere, so notices replace only earlier notices.
        notificationManager.notify(R.string.notification_new_notice_msg, notification);
    }

    private void notifyBranchApproval(NotifierMsg nMsg)
    {
        Intent intent = new Intent(appContext, MyBranchLeadInsertRecordActivity.class);
        Notification notification = buildNotification(
                appContext.getString(R.string.notification_new_branch_approval_notice),
                nMsg.getMessage(),
                intent);
        notificationManager.notify(2, notification);
    }
}
