/*
 * Lets the user replace their profile picture with a camera photo or a gallery image, then uploads
 * it and shows the result. A tap on the image opens a two-item chooser, and the choice launches
 * the camera or a content picker for a result. onActivityResult hands the resulting file path to
 * uploadHeadPhoto, which shrinks the image, writes it to a file and posts it as a multipart form.
 * On a JSON reply the returned picture path is stored on the saved login user and loaded into the
 * image view. The camera target path is carried across instance-state saves.
 */
package com.alnevia.app.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.alnevia.app.R;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.utils.BitmapUtils;
import com.alnevia.base.UriUtils;
import com.alnevia.base.http.HttpClient;
import com.alnevia.base.http.JsonCallback;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.util.BitmapUtil;
import com.alnevia.common.util.LogUtil;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.ConfirmDialog;
import com.alnevia.common.widget.LoadingDialog;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UpdateHeadPhotoMainActivity extends BaseActionbarActivity {

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
     * camera results from gallery results.
     */
    public static final int REQUEST_CODE_TAKE_PICTURE = 10000;
    public static final int REQUEST_CODE_GALLERY = 10001;

    private UserVo loginUser;
    @Bind(R.id.image)
    ImageView image;

    /**
     * File the camera app is asked to write into; it has to survive until onActivityResult, which
     * is why it goes into the saved instance state.
     */
    private String capturedPhotoPath;
    private LoadingDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_main);
        loadingDialog = LoadingDialog.create(this);
        ButterKnife.bind(this);
        loginUser = UserVo.getLoginUserInfo(this);

    }

    @OnClick(R.id.image)
    public void onClick() {
        takePicture();
    }

    public void takePicture() {
        ConfirmDialog.showList(UpdateHeadPhotoMainActivity.this, "",
                getResources().getStringArray(R.array.picture_from_arrays),
                null, new ConfirmDialog.OnItemPickListener() {
                    @Override
                    public void onItemPick(int which) {
                        handlePickerChoice(which);
                    }
                });
    }


    /**
     * Returns quietly, without a dialog, when the path does not name an existing file. deleteImage
     * true means the source is the app's own camera file, so the shrunken bitmap overwrites it in
     * place. False means a gallery file, so a new UUID-named jpg path is built and the original is
     * left untouched.
     */
    private void uploadHeadPhoto(String imagePath, boolean deleteImage) throws IOException {
        File imageFile = new File(imagePath);
        if (!imageFile.exists()) {
            return;
        }
        /**
         * 显示等待框
         */
        final LoadingDialog progressDialog = LoadingDialog.create(UpdateHeadPhotoMainActivity.this);
        progressDialog.show();

        // Decodes at a requested 300 by 300 size; the re-saved file at imagePath is what gets
        // uploaded, not the source image.
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(imagePath, 300, 300);
        if (!deleteImage) {
            String uuid = UUID.randomUUID().toString();
            imagePath = AppUtils.buildPicturePath(uuid, "jpg");
        }
        BitmapUtil.saveBitmap(bitmap, imagePath);

        RequestBody requestImage = RequestBody.create(MediaType.parse("image/jpeg"),
                new File(imagePath));

        // The form part is named userPic, and its file name comes from the saved path through
        // AppUtils.getFileNameFromUrl.
        MultipartBody postBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("userPic",
                        AppUtils.getFileNameFromUrl(imagePath),
                        requestImage)
                .build();

        Request request = new Request.Builder()
                .url("http://server.example:8080/service/mycollection/add.do")
                .post(postBody)
                .build();

        new HttpClient();
        HttpClient.enqueue(request, new JsonCallback(JsonObject.class) {

            @Override
            public void onSuccess(Response response, Object jsonObject) {
                handleResponse(response, (JsonObject) jsonObject);
            }

            // Dismisses the dialog first, so it closes whatever the body holds, and a null body
            // does nothing more. Otherwise picpath is read, written onto a freshly loaded login
            // user and saved, then shown in the image view.
            public void handleResponse(Response response, JsonObject jsObj) {
                progressDialog.dismiss();
                if (jsObj != null) {
                    String picpath = jsObj.get("picpath").getAsString();
                    Log.e("xmj", "---------------------"+picpath);
                    UserVo loginUser = UserVo.getLoginUserInfo(UpdateHeadPhotoMainActivity.this);
                    loginUser.setHead_photo(picpath);
                    UserVo.saveLoginUserInfo(UpdateHeadPhotoMainActivity.this,loginUser);
                    updateHeaderAvater(picpath);
                }
            }

            // A failed request only closes the dialog and shows a toast; the saved user and the
            // image stay as they were.
            @Override
            public void onFailure(Request request) {
                progressDialog.dismiss();
                ToastUtil.show(UpdateHeadPhotoMainActivity.this, "更新头像失败");
            }
        });
    }

    /**
     * Index 0 of the picture_from_arrays list starts the camera and index 1 the gallery; any other
     * index does nothing.
     */
    private void handlePickerChoice(int which) {
        switch (which) {
            case 0: { // 相机

                String uuid = UUID.randomUUID().toString();
                // A fresh UUID path for each capture keeps a new photo from overwriting an earlier
                // one.
                capturedPhotoPath = AppUtils.buildPicturePath(uuid, "jpg");

                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(capturedPhotoPath)));
                startActivityForResult(i, REQUEST_CODE_TAKE_PICTURE);
                break;
            }
            case 1: { // 图库
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_GALLERY);
                break;
            }
        }
    }

    /**
     * Keeps the camera target path in case the system destroys this activity while the camera app
     * is in front, so the result can still find the file.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (capturedPhotoPath != null) {
            outState.putString("CAPTURED_PHOTO_PATH_KEY", capturedPhotoPath);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("CAPTURED_PHOTO_PATH_KEY")) {
            capturedPhotoPath = savedInstanceState.getString("CAPTURED_PHOTO_PATH_KEY");
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Only RESULT_OK leads to an upload. Cancelled and other results fall through, and the
     * superclass is called in every case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE_TAKE_PICTURE: { // 拍照
                        try {
                            uploadHeadPhoto(capturedPhotoPath,true);
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogUtil.e("wjl", e.getMessage());
                            ToastUtil.show(this, "File doesn't exit");
                        }
                        break;
                    }

                    case REQUEST_CODE_GALLERY: { // 图库
                        Uri uri = data.getData();
                        // UriUtils turns the picked content URI into a filesystem path, which
                        // uploadHeadPhoto needs because it works with File objects.
                        String imagePath = UriUtils.getPath(UpdateHeadPhotoMainActivity.this, uri);
                        try {
                            uploadHeadPhoto(imagePath,false);
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogUtil.e("wjl", e.getMessage());
                            ToastUtil.show(this, "File doesn't exit");
                        }
                        break;
                    }
                }
                break;
            case RESULT_CANCELED:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loads the URL with Glide as a bitmap without animation, showing the default head icon as a
     * placeholder.
     */
    public void updateHeaderAvater(String url) {

        Glide.with(context)
                .load(url)
                .asBitmap()
                .dontAnimate()
                .placeholder(R.drawable.icon_head)
                .into(image);
    }
}
