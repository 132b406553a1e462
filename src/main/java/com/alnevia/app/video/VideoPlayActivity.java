/*
 * Plays a video from an intent URL, starting at an optional intent position, with a media
 * controller and buffering feedback. onCreate seeks to the position, keeps the system bars hidden,
 * and registers this activity for info and buffering events. onInfo pauses playback and shows the
 * progress bar and rate texts when buffering starts during playback, restarts playback and hides
 * them when buffering ends, and shows the download rate. onBufferingUpdate shows the buffered
 * percentage. Completion calls finishOnComplete, which closes the activity unless overridden.
 */
package com.alnevia.app.video;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.orhanobut.logger.Logger;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

public class VideoPlayActivity extends Activity implements
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener {

	@Bind(R.id.buffer)
	public VideoView mVideoView;

	@Bind(R.id.probar)
    ProgressBar mProbar;

	@Bind(R.id.download_rate)
    TextView mDownloadRate;

	@Bind(R.id.load_rate)
    TextView loadRateView;

	/**
	 * Intent extra keys: the URL is read as a String and the start position as a Long.
	 */
	public static final String VIDEO_URL = "video_url";
	public static final String VIDEO_POSITION = "video_position";
	private String videoUrl;
	private Long videoPosition;

	/**
	 * Reapplies the immersive flags whenever a message arrives; the code here only sends message
	 * -1, three seconds after the bars reappear.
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
		// Removes a pending hide so it cannot run after destruction.
		handler.removeMessages(-1);
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_play);
		ButterKnife.bind(this);
		videoUrl = AppUtils.getExtra(VIDEO_URL, String.class,
				getIntent());
		videoPosition = AppUtils.getExtra(VIDEO_POSITION, Long.class,
				getIntent());
		// A missing position extra falls back to 0, the start of the video.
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
					// Visibility 0 means the bars are showing; for example, after a swipe they
					// disappear again 3000 ms later.
					handler.sendEmptyMessageDelayed(-1, 3000);
				}
			}
		});

		MediaController mediaController = new MediaController(this);
		mediaController.setInstantSeeking(true);// 对播放视频时，进行点滑动定位的精确
		mVideoView.setMediaController(mediaController);

		// The seek is issued right after setting the URI, before the prepared callback fires.
		mVideoView.seekTo(videoPosition);
		mVideoView.requestFocus();


		// This activity handles both info and buffering events, so the indicator views depend on
		// these two registrations.
		mVideoView.setOnInfoListener(this);
		/** 设置缓冲变化监听器 */
		mVideoView.setOnBufferingUpdateListener(this);



		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer arg0) {
			    arg0.setPlaybackSpeed(1.0f);
			}
		});


		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				finishOnComplete();
			}
		});
	}

	protected void finishOnComplete() {
		finish();
	}

	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		Logger.t("wjl").d("what------------ " + what);
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			// Indicators appear only if buffering interrupts playback; both texts are cleared
			// first so no old values show.
			if (mVideoView.isPlaying()) {
				mVideoView.pause();
				mProbar.setVisibility(View.VISIBLE);
				mDownloadRate.setText("");
				loadRateView.setText("");
				mDownloadRate.setVisibility(View.VISIBLE);
                loadRateView.setVisibility(View.VISIBLE);
			}
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			// Starts playback whether or not the start branch paused it.
			mVideoView.start();
			mProbar.setVisibility(View.GONE);
			mDownloadRate.setVisibility(View.GONE);
            loadRateView.setVisibility(View.GONE);
			break;


        case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED:
            // For example, extra 512 displays "512kb/s  ".
            mDownloadRate.setText("" + extra + "kb/s" + "  ");
            break;
		}
		// Returning true reports every info event as handled, including unmatched ones.
		return true;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		Logger.t("wjl").d("percent------------ " + percent);
		// For example, percent 80 displays "80%".
		loadRateView.setText(percent + "%");
	}
}
