/*
 * Uploads a local image as a multipart form field named file and returns the image address from
 * the server's JSON reply. The call blocks on HttpClient.execute, so it must run off the main
 * thread. Each of these raises an IOException: a missing file, an HTTP error status, an empty
 * body, a reply that is not an object, or a reply without result 1 and a non-null data.
 */
package com.alnevia.app.utils;

import com.alnevia.base.http.HttpClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 图片上传（同步，需在子线程调用）
 */
public class UploadUtils {
    public static final String UPLOAD_IMAGE_URL = "http://app.service.example:8080/portal/upload/uploadImage.do";

    /**
     * 上传本地图片，返回服务器上的图片地址。
     * 服务器返回 {"result":1,"data":"图片地址"}，result不为1或请求失败时抛出IOException。
     */
    public static String uploadImage(String localPath) throws IOException {
        File file = new File(localPath);
        // Checked first, so no request is sent for a missing path.
        if (!file.exists()) {
            throw new IOException("file not found: " + localPath);
        }
        // Every file is sent as image/jpeg, whatever its real format.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", AppUtils.getFileName(localPath), fileBody)
                .build();
        Request request = new Request.Builder()
                .url(UPLOAD_IMAGE_URL)
                .post(body)
                .build();
        Response response = HttpClient.execute(request);
        // The finally closes the response on every path, including the throws below.
        try {
            ResponseBody responseBody = response.body();
            if (!response.isSuccessful() || responseBody == null) {
                throw new IOException("upload failed: " + response.code());
            }
            JsonElement json = JsonParser.parseString(responseBody.string());
            if (!json.isJsonObject()) {
                throw new IOException("upload failed: bad response");
            }
            JsonObject object = json.getAsJsonObject();
            // For example, {"result":1,"data":"x"} returns "x", while {"result":0} or
            // {"result":1,"data":null} throws.
            if (!object.has("result") || object.get("result").getAsInt() != 1
                    || !object.has("data") || object.get("data").isJsonNull()) {
                throw new IOException("upload failed");
            }
            return object.get("data").getAsString();
        } finally {
            response.close();
        }
    }
}
