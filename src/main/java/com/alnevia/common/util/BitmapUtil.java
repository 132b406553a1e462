package com.alnevia.common.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writing bitmaps to files.
 */
public class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * Writes the bitmap to the path, creating missing directories: PNG for a ".png" path, JPEG
     * otherwise.
     */
    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(format, 90, out)) {
                throw new IOException("cannot write bitmap to " + path);
            }
            out.flush();
        } finally {
            out.close();
        }
    }
}
