/*
 * Locates the external storage root for building file paths.
 */
package com.alnevia.base;

import android.os.Environment;

import java.io.File;

/**
 * 存储路径
 */
public class StoragePaths {

    /**
     * 外部存储根目录，以路径分隔符结尾
     */
    public static String getBaseDir() {
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath();
        // For example, /storage/emulated/0 becomes /storage/emulated/0/, while a root of / is left
        // unchanged.
        if (!dir.endsWith(File.separator)) {
            dir = dir + File.separator;
        }
        return dir;
    }
}
