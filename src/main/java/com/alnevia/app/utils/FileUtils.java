/*
 * Resolves the image save directory and writes Base64 image data, with or without a data-URI
 * header, to a file; exists checks a path before it is read back. QR_CODE_FILE_NAME and FILE_NAME
 * hold the same name, so the writer and the reader use one file.
 */
package com.alnevia.app.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 二维码图片等文件的保存
 */
public class FileUtils {
    /** 生成的二维码图片文件名（写入） */
    public static final String QR_CODE_FILE_NAME = "qr_code.png";
    /** 二维码结果页读取的文件名，与QR_CODE_FILE_NAME是同一个文件 */
    public static final String FILE_NAME = QR_CODE_FILE_NAME;

    /**
     * 保存目录，不存在时创建
     */
    public static String getSaveDir() {
        return AppUtils.getImageSaveDir();
    }

    public static boolean exists(String filePath) {
        // False for a null or empty path and for a directory, so only a regular file counts.
        return !TextUtils.isEmpty(filePath) && new File(filePath).isFile();
    }

    /**
     * 把服务器返回的Base64图片数据（可带"data:image/png;base64,"前缀）解码后写入filePath，覆盖原文件
     */
    public static void saveToFile(String data, String filePath) throws IOException {
        String base64 = data;
        int comma = base64.indexOf(',');
        // A data URI such as "data:image/png;base64,AAA" keeps only "AAA"; input without the
        // "data:" prefix is decoded whole.
        if (base64.startsWith("data:") && comma >= 0) {
            base64 = base64.substring(comma + 1);
        }
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Opening the stream truncates any existing file; the finally closes it even when write
        // fails, and the IOException still reaches the caller.
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
            out.flush();
        } finally {
            out.close();
        }
    }
}
