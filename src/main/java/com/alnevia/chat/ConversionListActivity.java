/*
 * Shows the paged list of chat conversations loaded from a fixed URL. The base list activity
 * parses the JSON through the list type given here. Rows with messagetype 2 are groups, shown with
 * the group name and photo. Any other value is a one-to-one chat, shown with the sender's name and
 * photo. Tapping a row opens ChatActivity with the matching id, name and chat type. A long press
 * opens a context menu, and its selection looks up that row's conversation.
 */
package com.alnevia.chat;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.chat.body.EMMessage;
import com.alnevia.common.adapter.ItemListAdapter;
import com.alnevia.common.adapter.ViewHolder;
import com.dh.Demo.R;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

/**
 * 聊天会话列表
 * <p>
 * 单聊列表和群聊列表显示名称不同
 * <p>
 * 群聊和个人头像不同 群聊icon-group 一般的 person-header
 */
public class ConversionListActivity extends BasePageListActivity<ConversionBean> {

    @Override
    protected int getItemLayoutId() {
        return com.alnevia.app.R.layout.ease_row_chat_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity to build the context menu for long presses on the inner list
        // view. onContextItemSelected depends on this menu being created.
        mListView.getRefreshableView().setOnCreateContextMenuListener(this);
    }

    /**
     * 获取list的类型
     */
    @Override
    protected TypeToken getListType() {
        // The anonymous subclass keeps the generic List<ConversionBean> type at run time, so Gson
        // can build the beans from the response.
        return new TypeToken<List<ConversionBean>>() {
        };
    }

    /**
     * 给view填充到跟行样式
     */
    @Override
    protected void convertItem(ViewHolder viewHolder, ConversionBean item) {
        viewHolder.setText(R.id.time, item.getNeartime());

        //群聊
        if (item.getMessagetype() == 2) {
            viewHolder.setText(com.alnevia.app.R.id.name, item.getGroup_name());
            // The unread badge is hidden for both group and personal rows.
            viewHolder.setVisible(com.alnevia.app.R.id.unread_msg_number, false);
            // Media messages show a bracketed label chosen by comparing chat_type with each
            // EMMessage.Type code. For example, an image code shows [图片], and a code that matches
            // none of them shows the text content. Because chat_type is unboxed with intValue, a
            // null value throws.
            viewHolder.setText(com.alnevia.app.R.id.message, (item.getChat_type().intValue() == EMMessage.Type.LOCATION
                    .getType() ? "[位置]" : (item.getChat_type().intValue() == EMMessage.Type.IMAGE
                    .getType() ? "[图片]" : (item.getChat_type().intValue() == EMMessage.Type.VIDEO
                    .getType() ? "[视频]" : (item.getChat_type().intValue() == EMMessage.Type.VOICE
                    .getType() ? "[语音]" : (item.getChat_type().intValue() == EMMessage.Type.FILE
                    .getType() ? "[文件]" : item.getChat_content()))))));
            ImageView avatar = (ImageView) viewHolder.getView(com.alnevia.app.R.id.avatar);
            // Glide shows the group icon until the group photo loads, and keeps it if no photo
            // loads.
            Glide.with(this).load(item.getGroup_photo()).placeholder(com.alnevia.app.R.drawable.icon_group).into(avatar);
        }
        //个人
        else {
            viewHolder.setText(com.alnevia.app.R.id.name, item.getFrom_name());
            viewHolder.setVisible(com.alnevia.app.R.id.unread_msg_number, false);
            // Personal rows use the same label rules as groups, taking the name from from_name.
            viewHolder.setText(com.alnevia.app.R.id.message,
                    (item.getChat_type().intValue() == EMMessage.Type.LOCATION
                            .getType() ? "[位置]" : (item.getChat_type().intValue() == EMMessage.Type.IMAGE.getType() ? "[图片]" : (item
                            .getChat_type().intValue() == EMMessage.Type.VIDEO
                            .getType() ? "[视频]" : (item.getChat_type().intValue() == EMMessage.Type.VOICE
                            .getType() ? "[语音]" : (item.getChat_type().intValue() == EMMessage.Type.FILE
                            .getType() ? "[文件]" : item.getChat_content()))))));
            ImageView avatar = (ImageView) viewHolder.getView(com.alnevia.app.R.id.avatar);
            // Personal rows fall back to the default person header image.
            Glide.with(this).load(item.getFrom_headphoto()).placeholder(com.alnevia.app.R.drawable.main_person_header).into(avatar);
        }

    }

    /**
     * 进入聊天室
     */
    @Override
    protected void onItemClicked(int position, ConversionBean item) {
        //群聊
        if (item.getMessagetype() == 2) {
            // ChatActivity receives chat type 2 for group chats and 1 for one-to-one chats. The id
            // comes from group_id for groups and from from_userid otherwise.
            Bundle bundle = new Bundle();
            //群id
            bundle.putString("toChatUserId", item.getGroup_id());
            bundle.putString("toChatUserName", item.getGroup_name());
            bundle.putInt("chatType", 2);
            AppUtils.openActivity(this, ChatActivity.class, bundle);
        }
        //单聊
        else {
            Bundle bundle = new Bundle();
            //个人id
            bundle.putString("toChatUserId", item.getFrom_userid());
            bundle.putString("toChatUserName", item.getFrom_name());
            bundle.putInt("chatType", 1);
            AppUtils.openActivity(this, ChatActivity.class, bundle);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

    }

    /**
     * 菜单点击
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        ItemListAdapter itemListAdapter = (ItemListAdapter) adapter;
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        // Menu positions are one ahead of adapter positions here, so position 1 maps to the first
        // conversation.
        ConversionBean data = (ConversionBean) adapter.getItem(info.position - 1);

        loadingDialog.show();
        //群组
        boolean isGroup = data.getMessagetype() == 2;

        // The id follows the same rule as row clicks: group_id for groups, from_userid otherwise.
        String id;
        if (isGroup) {
            id = data.getGroup_id();
        }
        //好友id
        else {
            id = data.getFrom_userid();
        }
        loadingDialog.dismiss();
        // The selected item is passed on, so the superclass can handle it as well.
        return super.onContextItemSelected(item);
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {

    }

    @Override
    protected void onRequestFailed(Throwable error) {

    }

    @Override
    protected String getUrl() {
        // Fixed plain-HTTP endpoint that returns the conversation list.
        return "http://app.example:8080/demo/phone/chatList.do";
    }

}
