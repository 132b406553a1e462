package com.alnevia.chat.body;

/**
 * A chat message as the chat screens show it (built from the server's DMessage).
 */
public class EMMessage {

    /** The kinds of message; getType() is the server's chat_type. */
    public enum Type {
        TXT(1), IMAGE(2), VOICE(3), VIDEO(4), LOCATION(5), FILE(6);

        private final int type;

        Type(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        /** The kind of a chat_type; unknown codes are text. */
        public static Type fromKey(int key) {
            for (Type t : values()) {
                if (t.type == key) {
                    return t;
                }
            }
            return TXT;
        }
    }

    public enum Status {
        CREATE, INPROGRESS, SUCCESS, FAIL
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    public Status status = Status.CREATE;
    public Direct direct = Direct.SEND;
    public EMContact from;
    public EMContact to;

    private final Type type;
    private String msgId;
    private long msgTime;
    private MessageBody body;

    public EMMessage(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    /** Drops the body (the message is not used any more). */
    public void release() {
        body = null;
    }
}
