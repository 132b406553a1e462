package com.alnevia.chat.utils;

import android.content.Context;
import android.net.Uri;

import com.alnevia.base.UriUtils;

public class UriPathUtils {

    /** The file path behind a picked content or file URI. */
    public static String getPathFromUri(Context context, Uri uri) {
        return UriUtils.getPath(context, uri);
    }
}
