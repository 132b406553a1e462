/*
 * An immutable text body of a chat message, with the base class's empty parceling.
 */
package com.alnevia.chat.body;

public class TextMessageBody extends MessageBody {
    private final String content;

    public TextMessageBody(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
