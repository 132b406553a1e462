/*
 * Shrinks image files in two stages. decodeSampledBitmap reads only the image bounds, picks an
 * integer sample size with calculateInSampleSize and decodes at that reduced size. compressBitmap
 * then re-encodes the result as JPEG at falling quality until it fits a size limit, and decodes
 * the bytes into a new bitmap.
 */
package com.alnevia.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class BitmapUtils {
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;

        // Takes the smaller of the two rounded ratios so neither side drops far below the request,
        // e.g. 4000x3000 with 1000x1000 gives ratios 4 and 3 and returns 3; images already within
        // both limits keep 1.
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(String filePath, int targetWidth, int targetHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, targetWidth, targetHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

        // The 500 KB limit applies to the downsampled bitmap; the intermediate bitmap is recycled
        // because compressBitmap returns a new one decoded from the JPEG bytes.
        Bitmap result = bitmap != null ? compressBitmap(bitmap, 500) : null;
        if (bitmap != null) {
            bitmap.recycle();
        }
        return result;
    }

    public static Bitmap compressBitmap(Bitmap bitMap, int maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 80;
        bitMap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality starts at 80 and drops by 10 on each pass; sizes are whole KB from integer
        // division, so a 500.9 KB encoding counts as 500 and passes.
        while (true) {
            int length = baos.toByteArray().length / 1024;// 压缩后大小(KB)
            if (length <= maxSize) { // 不大于maxSize KB时停止
                break;
            }
            baos.reset();
            quality -= 10;
            bitMap.compress(Bitmap.CompressFormat.JPEG, quality, baos);// 质量压缩到quality
        }
        byte[] buffer = baos.toByteArray();
        Bitmap bitmap2 = null;
        if (buffer.length != 0) {
            bitmap2 = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
        }
        return bitmap2;
    }

    public static Bitmap decodeBitmapFile(String photoFilePath) {
        Bitmap bitmap = null;
        try {
            FileInputStream fis = new FileInputStream(photoFilePath);
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
