/*
 * A voice body whose length is fixed at construction.
 */
package com.alnevia.chat.body;

public class VoiceMessageBody extends FileMessageBody {
    private final int length;

    public VoiceMessageBody(String displayName, String remoteUrl, int length) {
        this.displayName = displayName;
        this.remoteUrl = remoteUrl;
        this.length = length;
    }

    /** Seconds. */
    public int getLength() {
        return length;
    }
}
