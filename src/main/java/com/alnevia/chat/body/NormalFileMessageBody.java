/*
 * A generic file body that adds a size and parcels itself field by field. writeToParcel and
 * CREATOR must keep the same field order.
 */
package com.alnevia.chat.body;

import android.os.Parcel;

/**
 * A file of any kind; passed to the file viewer as a Parcelable.
 */
public class NormalFileMessageBody extends FileMessageBody {
    /**
     * This stays 0 until setFileSize is called.
     */
    private long fileSize;

    public NormalFileMessageBody(String displayName, String remoteUrl) {
        this.displayName = displayName;
        this.remoteUrl = remoteUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here, displayName, remoteUrl, localPath then fileSize, must match the reads in
        // createFromParcel.
        dest.writeString(displayName);
        dest.writeString(remoteUrl);
        dest.writeString(localPath);
        dest.writeLong(fileSize);
    }

    public static final Creator<NormalFileMessageBody> CREATOR = new Creator<NormalFileMessageBody>() {
        @Override
        public NormalFileMessageBody createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, so the first read is the display name and the
            // second the remote URL; thumbnailUrl is not parceled.
            NormalFileMessageBody body = new NormalFileMessageBody(in.readString(), in.readString());
            body.localPath = in.readString();
            body.fileSize = in.readLong();
            return body;
        }

        @Override
        public NormalFileMessageBody[] newArray(int size) {
            return new NormalFileMessageBody[size];
        }
    };
}
