/*
 * Plays a video or live stream from a URL full screen in a VideoView with standard media controls,
 * and shows the title above it when one is given. launch starts the page from the application
 * context with the title and URL as extras. onCreate reads them back and closes the page at once
 * when the URL is empty, and onDestroy stops playback.
 */
package com.alnevia.app.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.alnevia.app.DBuildApplication;
import com.alnevia.app.R;

/**
 * 在线视频/直播播放: 全屏播放 url 的视频流，title 不为空时显示在上方
 */
public class BLBLOnlineVideoPlayActivity extends Activity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";

    private VideoView videoView;

    /**
     * 从应用的 Context 打开播放页(调用处没有 Activity)，所以使用新任务栈
     */
    public static void launch(String title, String url) {
        Context context = DBuildApplication.getContext();
        Intent intent = new Intent(context, BLBLOnlineVideoPlayActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        // Starting an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK;
        // without it, startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blbl_video_play);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        String url = getIntent().getStringExtra(EXTRA_URL);
        TextView titleView = (TextView) findViewById(R.id.blbl_video_title);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        videoView = (VideoView) findViewById(R.id.blbl_video_view);
        // With no URL the page finishes without playing. videoView is already assigned at this
        // point, so onDestroy still calls stopPlayback on it.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            // Releases the player, so the stream does not keep playing after the page closes.
            videoView.stopPlayback();
        }
    }
}
