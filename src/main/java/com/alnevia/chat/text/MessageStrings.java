/*
 * Holds English and Chinese notification phrases in matching order, one for each message kind,
 * plus a summary pattern whose %1 and %2 take a contact count and a message count.
 */
package com.alnevia.chat.text;

public class MessageStrings {
    protected static final String english[] = {
        "sent a message", "sent a picture", "sent a voice", "sent location message", "sent a video", "sent a file",
        "%1 contacts sent %2 messages" };

    protected static final String chinese[] = {
        "发来一条消息", "发来一张图片", "发来一段语音", "发来位置信息", "发来一个视频", "发来一个文件",
        "%1个联系人发来%2条消息" };

    protected static int sizeC = 341;
    protected static int sizeD = 365;
}
