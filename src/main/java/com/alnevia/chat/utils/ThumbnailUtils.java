package com.alnevia.chat.utils;

import java.io.File;

public class ThumbnailUtils {

    /** The path of a picture's thumbnail in the chat picture folder ("th" + the file name). */
    public static String getThumbnailPath(String imagePath) {
        String name = imagePath.substring(imagePath.lastIndexOf("/") + 1);
        return new File(ChatStorageManager.getInstance().getImageDir(), "th" + name).getAbsolutePath();
    }
}
