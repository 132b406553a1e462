package com.alnevia.chat.body;

/**
 * A picture: the remote URL and its thumbnail; sent pictures also keep the local file.
 */
public class ImageMessageBody extends FileMessageBody {

    public ImageMessageBody(String displayName, String remoteUrl, String thumbnailUrl) {
        this.displayName = displayName;
        this.remoteUrl = remoteUrl;
        this.thumbnailUrl = thumbnailUrl;
    }

    /** The local copy of the picture (the remote URL when it is a local path). */
    public String getLocalUrl() {
        return localPath != null ? localPath : remoteUrl;
    }
}
