/*
 * Binds each EMMessage in the public messages list to one row of the chat ListView. The caller
 * edits messages directly and then calls refresh, or refreshList to also jump to the last row. For
 * each row, getView first asks the optional ChatRowProvider. Otherwise it reuses or inflates
 * ease_row_message, aligns it by direction, and fills avatar, nick, time, bubble text from
 * describe, and the failure and progress markers. Taps on avatar, bubble and resend button go to
 * the ItemClickListener set by the screen.
 */
package com.alnevia.chat.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevia.app.R;
import com.alnevia.chat.body.EMContact;
import com.alnevia.chat.body.EMMessage;
import com.alnevia.chat.body.FileMessageBody;
import com.alnevia.chat.body.LocationMessageBody;
import com.alnevia.chat.body.TextMessageBody;
import com.alnevia.chat.body.VoiceMessageBody;
import com.alnevia.chat.widget.chatrow.ChatRowProvider;
import com.alnevia.common.util.DateUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The rows of a conversation: received messages on the left, sent ones on the right, each with
 * avatar, optional nick, time, content and (for a failed send) a resend button.
 */
public class MessageAdapter extends BaseAdapter {

    /**
     * The owner adds and removes messages here, and getCount and getItem read it live, so each
     * change must be followed by refresh or refreshList.
     */
    public List<EMMessage> messages = new ArrayList<>();

    private final Context context;
    private final ListView listView;
    private boolean showAvatar = true;
    private boolean showUserNick;
    private Drawable leftBackground;
    private Drawable rightBackground;
    private ChatRowProvider customChatRowProvider;
    private EaseChatMessageList.ItemClickListener itemClickListener;

    public MessageAdapter(Context context, String conversationId, int chatType, ListView listView) {
        this.context = context;
        this.listView = listView;
    }

    public void setShowAvatar(boolean showAvatar) {
        this.showAvatar = showAvatar;
    }

    public void setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
    }

    public void setLeftBackground(Drawable leftBackground) {
        this.leftBackground = leftBackground;
    }

    public void setRightBackground(Drawable rightBackground) {
        this.rightBackground = rightBackground;
    }

    public void setCustomChatRowProvider(ChatRowProvider provider) {
        this.customChatRowProvider = provider;
    }

    public void setItemClickListener(EaseChatMessageList.ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** Redraws the rows. */
    public void refresh() {
        notifyDataSetChanged();
    }

    /** Redraws the rows and scrolls to the newest message. */
    public void refreshList() {
        notifyDataSetChanged();
        // Skips the scroll for an empty list, where the last index would be -1.
        if (messages.size() > 0) {
            listView.setSelection(messages.size() - 1);
        }
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public EMMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final EMMessage message = getItem(position);
        // A provider that returns a non-null view takes the row completely; null falls through to
        // the default row below.
        if (customChatRowProvider != null) {
            View custom = customChatRowProvider.getCustomChatRow(message, convertView, parent);
            if (custom != null) {
                return custom;
            }
        }
        // A recycled view may be a custom row from the provider, so it is reused only if it has
        // the default layout's bubble; otherwise a fresh row is inflated.
        if (convertView == null || convertView.findViewById(R.id.bubble) == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ease_row_message, parent, false);
        }
        boolean received = message.direct == EMMessage.Direct.RECEIVE;
        // For a received message the contact is the sender; for a sent one it is the recipient,
        // though avatar and nick are then hidden.
        final EMContact contact = received ? message.from : message.to;

        LinearLayout row = (LinearLayout) convertView.findViewById(R.id.message_row);
        row.setGravity(received ? Gravity.LEFT : Gravity.RIGHT);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
        avatar.setVisibility(showAvatar && received ? View.VISIBLE : View.GONE);
        if (showAvatar && received && contact != null) {
            Glide.with(context).load(contact.getAvatar()).placeholder(R.drawable.icon_head).into(avatar);
        }
        // Listeners are set on every bind, not once per view, because a recycled row must report
        // the message and contact of its current position.
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null && contact != null) {
                    itemClickListener.onAvatarClick(contact.getUsername());
                }
            }
        });

        TextView nick = (TextView) convertView.findViewById(R.id.tv_userid);
        nick.setVisibility(showUserNick && received ? View.VISIBLE : View.GONE);
        // The nick text is set even when hidden, so a recycled row never keeps an earlier
        // contact's name; a null contact gives an empty nick.
        nick.setText(contact != null ? contact.getNick() : "");
        ((TextView) convertView.findViewById(R.id.timestamp)).setText(
                DateUtils.format(new Date(message.getMsgTime()), DateUtils.DATE_TIME_FORMAT));

        TextView bubble = (TextView) convertView.findViewById(R.id.bubble);
        bubble.setText(describe(message));
        Drawable background = received ? leftBackground : rightBackground;
        if (background != null) {
            bubble.setBackgroundDrawable(background);
        }
        bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onBubbleClick(message);
                }
            }
        });
        bubble.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onBubbleLongClick(message);
                }
                // Returning true consumes the long press, so the ordinary click does not follow
                // it.
                return true;
            }
        });

        View resend = convertView.findViewById(R.id.msg_status);
        // A failed send shows the resend button and one still in progress shows the progress bar;
        // a message in any other status shows neither.
        resend.setVisibility(message.status == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onResendClick(message);
                }
            }
        });
        convertView.findViewById(R.id.progress_bar)
                .setVisibility(message.status == EMMessage.Status.INPROGRESS ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /** The text of a message's bubble. */
    static String describe(EMMessage message) {
        // Text messages show their content, location adds the address, and voice adds the length
        // followed by a quote mark. Picture and video show only a bracketed label, and every other
        // type is read as a file body with its display name.
        switch (message.getType()) {
            case TXT:
                return ((TextMessageBody) message.getBody()).getContent();
            case LOCATION:
                return "[位置] " + ((LocationMessageBody) message.getBody()).getAddress();
            case IMAGE:
                return "[图片]";
            case VOICE:
                return "[语音] " + ((VoiceMessageBody) message.getBody()).getLength() + "\"";
            case VIDEO:
                return "[视频]";
            default:
                return "[文件] " + ((FileMessageBody) message.getBody()).getDisplayName();
        }
    }
}
