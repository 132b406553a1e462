/*
 * Plays a video full screen with no playback controls. onCreate reads the URL and an optional
 * start position from the intent, seeks there, and keeps the system bars hidden by hiding them
 * again three seconds after they reappear. Completion calls onPlayCompleted, which is empty here
 * and protected, so a subclass can supply what happens at the end.
 */
package com.alnevia.app.video;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

public class AnimationPlayActivity extends Activity {

	@Bind(R.id.buffer)
	public VideoView mVideoView;
	/**
	 * Intent extra keys: the URL is read as a String and the start position as a Long.
	 */
	public static final String VIDEO_URL = "video_url";
	public static final String VIDEO_POSITION = "video_position";
	private String videoUrl;
	private Long videoPosition;

	/**
	 * Runs on the thread that created the activity and reapplies the immersive flags whenever a
	 * message arrives; the code here only sends message -1.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mVideoView.setSystemUiVisibility(
					 View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_IMMERSIVE
							);
		}
	};
	protected void onDestroy() {
		super.onDestroy();
		// Drops a pending hide so the handler does not touch the video view after the activity is
		// destroyed.
		handler.removeMessages(-1);
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_animation_play);
		ButterKnife.bind(this);
		videoUrl = AppUtils.getExtra(VIDEO_URL, String.class,
				getIntent());
		videoPosition = AppUtils.getExtra(VIDEO_POSITION, Long.class,
				getIntent());
		// A missing position extra falls back to 0, so playback starts at the beginning.
		if(videoPosition == null){
			videoPosition = 0L;
		}
		mVideoView.setVideoURI(Uri.parse(videoUrl));
		mVideoView.setSystemUiVisibility(
				 View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_IMMERSIVE
						);

		mVideoView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				if (visibility == 0) {
					// Visibility 0 means the bars came back; for example, a user swipe shows them
					// and message -1 hides them again 3000 ms later.
					handler.sendEmptyMessageDelayed(-1, 3000);
				}
			}
		});

		MediaController mediaController = new MediaController(this);
		mediaController.setInstantSeeking(true);// 对播放视频时，进行点滑动定位的精确
		// The controller is configured, but null is passed here, so the video shows no control
		// bar.
		mVideoView.setMediaController(null);

		mVideoView.seekTo(videoPosition);
		mVideoView.requestFocus();


		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer arg0) {
				// Speed is set to normal each time the player finishes preparing.
				arg0.setPlaybackSpeed(1.0f);
			}
		});

		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				onPlayCompleted();
			}
		});
	}

	protected void onPlayCompleted() {
	}

}
