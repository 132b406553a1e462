/*
 * Plain stand-in for ShareSDK (cn.sharesdk), which no Maven registry serves. Own code, written from
 * this project's callers.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * The share menu. show() opens a plain dialog with two choices: share through the system share
 * sheet (the text and link, or the image when there is no link), or copy the link. Either choice
 * reports onComplete to the callback, a failure onError, and closing the dialog onCancel.
 */
public class OnekeyShare {

    private String title;
    private String text;
    private String imageUrl;
    private String imagePath;
    private String url;
    private String siteUrl;
    private PlatformActionListener callback;

    /**
     * The stand-in never signs in to a platform, so there is no SSO to turn off.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(final Context context) {
        // In this stub siteUrl becomes the link whenever url is empty, unlike ShareSDK, where
        // siteUrl is a separate QZone site field.
        final String link = !TextUtils.isEmpty(url) ? url : siteUrl;
        final String[] choices = TextUtils.isEmpty(link)
                ? new String[]{"分享"} : new String[]{"分享", "复制链接"};
        new AlertDialog.Builder(context)
                .setTitle(TextUtils.isEmpty(title) ? "分享" : title)
                .setItems(choices, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Platform platform = new Platform(choices[which]);
                        try {
                            if (which == 0) {
                                shareBySystem(context, link);
                            } else {
                                copyLink(context, link);
                            }
                        } catch (RuntimeException e) {
                            if (callback != null) {
                                callback.onError(platform, Platform.ACTION_SHARE, e);
                            }
                            return;
                        }
                        // onComplete fires as soon as the chooser or clipboard call returns, with
                        // an empty result map. ShareSDK instead waits for the platform to report
                        // the share, so here backing out of the chooser still counts as complete.
                        if (callback != null) {
                            callback.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callback != null) {
                            callback.onCancel(new Platform("分享"), Platform.ACTION_SHARE);
                        }
                    }
                })
                .show();
    }

    private void shareBySystem(Context context, String link) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        File image = imagePath == null ? null : new File(imagePath);
        if (TextUtils.isEmpty(link) && image != null && image.exists()) {
            String stored;
            try {
                stored = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        image.getAbsolutePath(), title, text);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
            if (stored == null) {
                throw new IllegalStateException("image not stored: " + imagePath);
            }
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, Uri.parse(stored));
        } else {
            send.setType("text/plain");
            StringBuilder body = new StringBuilder();
            if (!TextUtils.isEmpty(text)) {
                body.append(text);
            }
            if (!TextUtils.isEmpty(link)) {
                body.append(body.length() > 0 ? "\n" : "").append(link);
            } else if (!TextUtils.isEmpty(imageUrl)) {
                // imageUrl is only added as text here, whereas ShareSDK downloads the image and
                // shares it.
                body.append(body.length() > 0 ? "\n" : "").append(imageUrl);
            }
            send.putExtra(Intent.EXTRA_TEXT, body.toString());
        }
        Intent chooser = Intent.createChooser(send, "分享");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    private void copyLink(Context context, String link) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(title, link));
    }
}
