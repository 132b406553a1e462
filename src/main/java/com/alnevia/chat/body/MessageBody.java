package com.alnevia.chat.body;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The content of a chat message; the kinds are the subclasses. Parcelable, so that a file body
 * can be handed to the file viewer.
 */
public abstract class MessageBody implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
