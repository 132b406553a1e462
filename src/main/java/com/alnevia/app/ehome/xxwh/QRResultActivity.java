/*
 * Displays the image file saved at a fixed path under FileUtils' save directory, or a placeholder
 * text view when that file is absent. onCreate loads the logged-in user, and onCreateOptionsMenu
 * checks that user with UserHelper.canShare before adding the share menu. Choosing that menu item
 * passes the same file to OnekeyShare's share sheet.
 */
package com.alnevia.app.ehome.xxwh;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alnevia.app.R;
import com.alnevia.app.user.UserHelper;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.FileUtils;
import com.alnevia.common.ui.BaseActionbarActivity;

import java.io.File;
import java.util.HashMap;

/**
 * 显示二维码生成的结果
 */
public class QRResultActivity extends BaseActionbarActivity {
    /**
     * Built once from FileUtils at construction and used for display, for the existence checks and
     * for sharing.
     */
    String filePath = FileUtils.getSaveDir() + File.separator + FileUtils.FILE_NAME;
    private UserVo user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_result_layout);
        setTitleText(R.string.title_xxwh_rq_deployment_create);
        // Kept for onCreateOptionsMenu, which Android calls after onCreate.
        user = UserVo.getLoginUserInfo(this);
        ImageView imageView = (ImageView) findViewById(R.id.rq_result);
        TextView fontAwesome = (TextView) findViewById(R.id.file_error);
        // The image view is filled only when the file exists; otherwise the file_error view is
        // shown in its place.
        if (FileUtils.exists(filePath)) {
            imageView.setImageBitmap(getFile2Drawabel());
            fontAwesome.setVisibility(View.GONE);
        } else {
            fontAwesome.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.skyh_qr_result:
                // Rechecks that the file exists at tap time, so nothing is shared if it has gone
                // since the screen opened.
                if (FileUtils.exists(filePath)) {
                    shareImage(new File(filePath));
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns null if decoding throws or BitmapFactory cannot decode the file.
     */
    public Bitmap getFile2Drawabel() {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(filePath, createOptions(1));
        } catch (Exception e) {
            e.printStackTrace();

        }
        return bitmap;
    }

    /**
     * An inSampleSize of 1 decodes at full resolution; larger values subsample the image.
     */
    private BitmapFactory.Options createOptions(int softScale) {
        System.gc();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPurgeable = true;
        opts.inSampleSize = softScale;
        return opts;

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Without sharing permission the menu is not inflated, so the share item never appears.
        if (UserHelper.canShare(user)) {
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.menu_qr_result, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    private void shareImage(File file) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle("二维码签到");
        oks.setText("二维码签到");

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wx_launcher);
        // The shared image is the file itself, referenced by its absolute path.
        oks.setImagePath(file.getAbsolutePath());

        // Completion, error and cancel are all ignored.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });

// 启动分享GUI
        oks.show(this);
    }


}
