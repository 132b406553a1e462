/*
 * A chat message view: a RelativeLayout that inflates a swipe-to-refresh container around a
 * ListView and drives the list through a MessageAdapter. Display settings (avatar, nick, bubble
 * backgrounds) are read from XML attributes into fields, then copied into the adapter when
 * setConversation builds it. setConversation has to come first: refresh, refreshList,
 * onMessageSent and the listener setters all dereference adapter, which is null until then.
 */
package com.alnevia.chat.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alnevia.app.R;
import com.alnevia.chat.body.EMMessage;
import com.alnevia.chat.widget.chatrow.ChatRowProvider;

public class EaseChatMessageList extends RelativeLayout {

    protected Context context;

    protected String conversationId;
    protected int chatType;
    protected boolean showAvatar;
    protected boolean showUserNick;
    protected Drawable leftBackground;
    protected Drawable rightBackground;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected ListView listView;

    protected MessageAdapter adapter;

    public EaseChatMessageList(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is dropped, so this constructor behaves exactly like the two-argument one.
        this(context, attrs);
    }

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
        initView(context);
    }

    public EaseChatMessageList(Context context) {
        super(context);
        // No attributes are loaded here, so showAvatar and showUserNick stay false and both
        // backgrounds stay null.
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.ease_chat_message_list, this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.chat_swipe_layout);
        listView = (ListView) findViewById(R.id.list);
    }

    /**
     * set adapter, should be call first
     *
     * @param toChatUsername 聊天对象的id 群组/单聊
     * @param chatType       聊天类型
     * @param provider
     */
    public void setConversation(String toChatUsername, int chatType, ChatRowProvider provider) {
        this.chatType = chatType;
        this.conversationId = toChatUsername;
        // A new adapter replaces any earlier one, so an item click listener set on the old adapter
        // is not carried over; only the provider passed here is set again.
        adapter = new MessageAdapter(context, toChatUsername, chatType, listView);
        adapter.setShowAvatar(showAvatar);
        adapter.setShowUserNick(showUserNick);
        adapter.setLeftBackground(leftBackground);
        adapter.setRightBackground(rightBackground);
        adapter.setCustomChatRowProvider(provider);
        listView.setAdapter(adapter);

        refreshList();

    }

    protected void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EaseChatMessageList);
        // These are indices into the EaseChatMessageList styleable: 0 and 1 are the left and right
        // bubble backgrounds, 2 shows avatars (default true) and 3 shows nicks (default false).
        showAvatar = ta.getBoolean(2, true);
        leftBackground = ta.getDrawable(0);
        rightBackground = ta.getDrawable(1);
        showUserNick = ta.getBoolean(3, false);
        // Recycling hands the TypedArray back to the system, so it must not be read after this.
        ta.recycle();
    }

    public void refresh() {
        adapter.refresh();
    }

    public void refreshList() {
        adapter.refreshList();
    }

    /**
     * The server took the messages being sent: they are marked sent and redrawn.
     */
    public void onMessageSent() {
        for (EMMessage message : adapter.messages) {
            // Only in-progress messages change; messages in any other status keep it.
            if (message.status == EMMessage.Status.INPROGRESS) {
                message.status = EMMessage.Status.SUCCESS;
            }
        }
        // The list is redrawn once after the loop, so every updated status shows at the same time.
        adapter.refresh();
    }

    /**
     * get ListView
     *
     * @return
     */
    public ListView getListView() {
        return listView;
    }

    /**
     * get SwipeRefreshLayout
     *
     * @return
     */
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    /**
     * set whether display user's nick
     *
     * @param isShow
     */
    public void setShowUserNick(boolean isShow) {
        // The value is only stored here: the adapter picks it up on the next setConversation, so
        // calling this afterwards does not change the current list.
        this.showUserNick = isShow;
    }

    /**
     * set item click listener
     *
     * @param listener
     */
    public void setItemClickListener(ItemClickListener listener) {
        adapter.setItemClickListener(listener);
    }

    /**
     * to set ChatRowProvider
     *
     * @param provider
     */
    public void setCustomChatRowProvider(ChatRowProvider provider) {
        adapter.setCustomChatRowProvider(provider);
    }


    public interface ItemClickListener {
        void onAvatarClick(String username);

        void onResendClick(EMMessage message);

        void onBubbleLongClick(EMMessage message);

        boolean onBubbleClick(EMMessage message);
    }

    public interface MessageItemClickListener {
        /**
         * click on bubble
         *
         * @param message
         */
        void onMessageClick(EMMessage message);

        /**
         * long click on bubble
         *
         * @param message
         */
        void onMessageLongClick(EMMessage message);

        /**
         * click on user's avatar
         *
         * @param username
         */
        void onAvatarClick(String username);

        /**
         * 重新发送
         *
         * @param message
         */
        boolean onResendClick(EMMessage message);

    }

}
