package com.alnevia.chat.utils;

import android.os.Environment;

public class StorageUtils {

    /** Whether the external storage (for photos and recordings) is mounted. */
    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
