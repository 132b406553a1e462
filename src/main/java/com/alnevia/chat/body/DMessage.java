/*
 * Holds one chat message as the server sends it and turns it into an EMMessage. Gson fills the
 * fields, and @SerializedName maps the JSON keys chat_id and isComMess onto id and comMess.
 * DMessageHttp carries one page of such messages in its response list. covert2EMMessage reads a
 * message once: chat_type picks both the EMMessage type and the body class, comMess picks the
 * direction and whether the sender goes into from or to, and chat_time becomes the message time.
 * For the user's own image, voice and file messages, hasLocalFile decides whether the body points
 * at the copy on the device instead of the server attachment.
 */
package com.alnevia.chat.body;

import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BaseBean;
import com.alnevia.base.HttpPageBean;
import com.alnevia.common.util.DateUtils;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.List;

/**
 * 消息
 */

public class DMessage extends BaseBean {

    /**
     * 分页数据
     */
    public static class DMessageHttp extends HttpPageBean {
        /**
         * Filled by Gson from the JSON key "response" and holds the messages of one page.
         */
        private List<DMessage> response;

        public List<DMessage> getResponse() {
            return response;
        }

        public void setResponse(List<DMessage> response) {
            this.response = response;
        }
    }

    /**
     * 消息id
     */
    @SerializedName("chat_id")
    private String id;
    /**
     * 位置地址
     */
    private String address;
    /**
     * 该条消息的聊天的内容(也可以是对方消息的)
     */
    private String chat_content;
    /**
     * 发话者id
     */
    private String user_id;
    /**
     * 发话者的昵称
     */
    private String name;
    /**
     * 发话者是否是对方
     */
    @SerializedName("isComMess")
    private boolean comMess;
    /**
     * 发话者头像
     */
    private String logo;
    /**
     * 时间
     */
    private String chat_time;
    /**
     * 语音时间
     */
    private int voice_time;

    /**
     * 远程附件地址
     */
    private String attach_url;
    /**
     * 视频封面
     */
    private String press_url;
    /**
     * 本地文件地址
     */
    private String local_file_address;
    /**
     * 消息类型
     */
    private int chat_type;

    /**
     * 纬度
     */
    private double chat_lat;
    /**
     * 经度
     */
    private double chat_lng;
    /**
     * 文件大小
     */
    private long local_file_size;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getChat_content() {
        return chat_content;
    }

    public void setChat_content(String chat_content) {
        this.chat_content = chat_content;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * True when the other party sent the message. covert2EMMessage uses it for the direction and
     * for the from or to slot, and hasLocalFile only looks for a copy on the device when it is
     * false.
     */
    public boolean isComMess() {
        return comMess;
    }

    public void setComMess(boolean comMess) {
        this.comMess = comMess;
    }

    /**
     * Also serves as the video length in covert2EMMessage, not only as the voice length.
     */
    public int getVoice_time() {
        return voice_time;
    }

    public void setVoice_time(int voice_time) {
        this.voice_time = voice_time;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getChat_time() {
        return chat_time;
    }

    public void setChat_time(String chat_time) {
        this.chat_time = chat_time;
    }

    public String getAttach_url() {
        return attach_url;
    }

    public void setAttach_url(String attach_url) {
        this.attach_url = attach_url;
    }

    public String getLocal_file_address() {
        return local_file_address;
    }

    public void setLocal_file_address(String local_file_address) {
        this.local_file_address = local_file_address;
    }

    /**
     * Passed as the second URL of image bodies, and through AppUtils.buildChatImagePath it becomes
     * the source of a video's thumbnail path.
     */
    public String getPress_url() {
        return press_url;
    }

    public void setPress_url(String press_url) {
        this.press_url = press_url;
    }

    public int getChat_type() {
        return chat_type;
    }

    public void setChat_type(int chat_type) {
        this.chat_type = chat_type;
    }

    public double getChat_lat() {
        return chat_lat;
    }

    public void setChat_lat(double chat_lat) {
        this.chat_lat = chat_lat;
    }

    public double getChat_lng() {
        return chat_lng;
    }

    public void setChat_lng(double chat_lng) {
        this.chat_lng = chat_lng;
    }

    /**
     * Copied into the file size of FILE bodies during conversion.
     */
    public long getLocal_file_size() {
        return local_file_size;
    }

    public void setLocal_file_size(long local_file_size) {
        this.local_file_size = local_file_size;
    }


    /**
     * 将服务器的Message转化为EMMessage
     */
    /** A message of this user's whose file is still on the device at its local address. */
    private static boolean hasLocalFile(DMessage message) {
        // The null check must run before new File is built, and the existence check touches the
        // file system on every call.
        return !message.isComMess() && message.getLocal_file_address() != null && new File(message.getLocal_file_address()).exists();
    }

    /**
     * Builds a new EMMessage from one DMessage and leaves the DMessage unchanged. For example, a
     * chat_type that decodes to IMAGE, with comMess false and a local file that still exists,
     * gives a SEND message whose to contact holds the sender's fields and whose image body has the
     * local path as its remote URL.
     */
    public static EMMessage covert2EMMessage(DMessage message) {
        // 创建消息
        EMMessage emMessage = new EMMessage(EMMessage.Type.fromKey(message.getChat_type()));

        // Every converted message is marked SUCCESS, whatever its type.
        emMessage.status = EMMessage.Status.SUCCESS;

        emMessage.setMsgId(message.getId());
        emMessage.direct = message.isComMess() ? EMMessage.Direct.RECEIVE : EMMessage.Direct.SEND;

        // Both branches fill the contact from the same sender fields; only the slot differs, from
        // for received messages and to for sent ones.
        if (message.isComMess()) {
            EMContact contact = new EMContact();
            contact.setNickname(message.getName());
            contact.setUserId(message.getUser_id());
            contact.setUsername(message.getName());
            contact.setAvatar(message.getLogo());
            emMessage.from = contact;
        } else {
            EMContact contact = new EMContact();
            contact.setNickname(message.getName());
            contact.setUserId(message.getUser_id());
            contact.setUsername(message.getName());
            contact.setAvatar(message.getLogo());
            emMessage.to = contact;
        }
        // chat_time must follow DateUtils.DATE_TIME_FORMAT, and getTime turns the parsed date into
        // epoch milliseconds.
        emMessage.setMsgTime(DateUtils.parse(message.getChat_time(), DateUtils.DATE_TIME_FORMAT).getTime());
        MessageBody messageBody = null;
        // 按消息类型创建body
        switch (EMMessage.Type.fromKey(message.getChat_type())) {
            case TXT:
                TextMessageBody textMessageBody = new TextMessageBody(message.getChat_content());
                messageBody = textMessageBody;
                break;
            case LOCATION:
                LocationMessageBody locationMessageBody = new LocationMessageBody(message.getAddress(), message.getChat_lat(), message.getChat_lng());
                messageBody = locationMessageBody;
                break;
            case IMAGE:
                //本地路径用的到
                ImageMessageBody imageMessageBody = new ImageMessageBody("fileName", message.getAttach_url(), message.getPress_url());
                messageBody = imageMessageBody;
                // When the sender's own file is still on the device, the remote URL is replaced by
                // that local path.
                if (hasLocalFile(message))
                    imageMessageBody.setRemoteUrl(message.getLocal_file_address());
                break;
            case VOICE:
                VoiceMessageBody voiceMessageBody = new VoiceMessageBody("voice_name", message.getAttach_url(), message.getVoice_time());
                messageBody = voiceMessageBody;
                if (hasLocalFile(message))
                    voiceMessageBody.setRemoteUrl(message.getLocal_file_address());
                break;
            case VIDEO:
                // voice_time doubles as the video length. Video bodies get no local file check,
                // only a thumbnail path built from press_url.
                VideoMessageBody videoMessageBody = new VideoMessageBody("video_name", message.getAttach_url(), message.getPress_url(), message.getVoice_time());
                messageBody = videoMessageBody;
                videoMessageBody.setThumbnailPath(AppUtils.buildChatImagePath(message.getPress_url()));
                break;
            case FILE:
                // The display name is derived from attach_url by AppUtils.getFileNameFromUrl, and
                // the size comes from local_file_size.
                NormalFileMessageBody normalFileMessageBody = new NormalFileMessageBody(AppUtils.getFileNameFromUrl(message.getAttach_url()), message.getAttach_url());
                normalFileMessageBody.setFileSize(message.getLocal_file_size());
                messageBody = normalFileMessageBody;
                if (hasLocalFile(message))
                    normalFileMessageBody.setRemoteUrl(message.getLocal_file_address());
                break;
        }
        emMessage.addBody(messageBody);

        return emMessage;
    }
}
