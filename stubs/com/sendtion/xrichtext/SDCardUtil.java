/*
 * Plain stand-in for XRichText's SDCardUtil (com.sendtion.xrichtext), which no Maven registry
 * serves. Own code, written from this project's callers (Ebranch/xxyd/XxydCreateActivity).
 */
package com.sendtion.xrichtext;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture files of the rich editor on external storage.
 */
public class SDCardUtil {

    /** The folder for the editor's pictures, created when missing, with a trailing "/". */
    public static String getPictureDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "XRichText");
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    /** Writes the bitmap as a JPEG to filePath and returns filePath, or null when that fails. */
    public static String saveToSdCard(Bitmap bitmap, String filePath) {
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return filePath;
        } catch (IOException e) {
            return null;
        }
    }
}
