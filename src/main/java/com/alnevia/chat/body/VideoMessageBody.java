/*
 * A video body with a fixed length and a thumbnail path that can be set later.
 */
package com.alnevia.chat.body;

public class VideoMessageBody extends FileMessageBody {
    private final int length;
    /**
     * This starts null, separate from the remote thumbnailUrl given to the constructor, until
     * setThumbnailPath is called.
     */
    private String thumbnailPath;

    public VideoMessageBody(String displayName, String remoteUrl, String thumbnailUrl, int length) {
        this.displayName = displayName;
        this.remoteUrl = remoteUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
}
