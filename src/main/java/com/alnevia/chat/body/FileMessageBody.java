/*
 * Abstract base for message bodies that carry a file. Its path, URL and name fields are
 * package-private, so subclasses in the same package set them, and only remoteUrl has a public
 * setter. The transient listener and downloading fields are skipped by serialization.
 */
package com.alnevia.chat.body;

public abstract class FileMessageBody extends MessageBody {
    public transient FileListener listener = null;

    public transient boolean downloading = false;
    String localPath = null;
    String remoteUrl = null;
    String thumbnailUrl = null;

    String displayName = null;


    public String getLocalPath() {
        return localPath;
    }


    public String getRemoteUrl() {
        return remoteUrl;
    }


    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }


    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getDisplayName() {
        return displayName;
    }
}
