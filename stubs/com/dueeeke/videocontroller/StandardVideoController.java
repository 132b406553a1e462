/*
 * Plain stand-in for the dueeeke video player (com.dueeeke.videoplayer, com.dueeeke.videocontroller),
 * which no Maven registry serves. Own code, written from this project's callers.
 */
package com.dueeeke.videocontroller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevia.app.R;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;

/**
 * Plain controls over an IjkVideoView: back and lock at the top, play/pause and full screen in the
 * bottom container, and a replay button once playback has ended. Locking hides the other controls
 * until unlocked.
 */
public class StandardVideoController extends FrameLayout implements View.OnClickListener {

    protected IjkVideoView mMediaPlayer;
    protected TextView mFullScreenButton;
    protected LinearLayout mBottomContainer;
    protected boolean mIsLocked;

    private final LinearLayout topContainer;
    private final TextView backButton;
    private final TextView lockButton;
    private final TextView playButton;
    private final TextView replayButton;

    public StandardVideoController(Context context) {
        this(context, null);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The library's controller also has a seek bar, position and duration text, gesture control
     * and controls that hide after a timeout. This stub builds none of these, so its controls stay
     * visible until locked.
     */
    public StandardVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        topContainer = new LinearLayout(context);
        backButton = button(context, R.id.back, "返回");
        lockButton = button(context, R.id.lock, "锁定");
        topContainer.addView(backButton);
        topContainer.addView(lockButton);
        addView(topContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mBottomContainer = new LinearLayout(context);
        playButton = button(context, R.id.iv_play, "播放");
        mFullScreenButton = button(context, R.id.fullscreen, "全屏");
        mBottomContainer.addView(playButton);
        mBottomContainer.addView(mFullScreenButton);
        addView(mBottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        replayButton = button(context, R.id.iv_replay, "重播");
        replayButton.setVisibility(GONE);
        addView(replayButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setMediaPlayer(IjkVideoView mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            if (mMediaPlayer != null && mMediaPlayer.isFullScreen()) {
                mMediaPlayer.stopFullScreen();
            } else {
                Activity activity = PlayerUtils.scanForActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        } else if (id == R.id.lock) {
            doLockUnlock();
        } else if (id == R.id.iv_play || id == R.id.iv_replay) {
            doPauseResume();
        } else if (id == R.id.fullscreen) {
            if (mMediaPlayer.isFullScreen()) {
                mMediaPlayer.stopFullScreen();
            } else {
                mMediaPlayer.startFullScreen();
            }
        }
    }

    /**
     * Called by the video view when it enters (PLAYER_FULL_SCREEN) or leaves full screen.
     */
    public void setPlayerState(int playerState) {
        mFullScreenButton.setText(playerState == IjkVideoView.PLAYER_FULL_SCREEN ? "退出全屏" : "全屏");
    }

    /**
     * Called by the video view on every play state change.
     */
    public void setPlayState(int playState) {
        // Only the playing and playback-completed states change anything here. The library's
        // controller also shows loading and error views for other states, such as buffering or an
        // error.
        playButton.setText(playState == IjkVideoView.STATE_PLAYING ? "暂停" : "播放");
        replayButton.setVisibility(playState == IjkVideoView.STATE_PLAYBACK_COMPLETED ? VISIBLE : GONE);
    }

    protected void doPauseResume() {
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        } else {
            mMediaPlayer.start();
        }
    }

    protected void doLockUnlock() {
        mIsLocked = !mIsLocked;
        lockButton.setText(mIsLocked ? "解锁" : "锁定");
        int others = mIsLocked ? GONE : VISIBLE;
        backButton.setVisibility(others);
        mBottomContainer.setVisibility(others);
    }

    private TextView button(Context context, int id, String text) {
        TextView button = new TextView(context);
        button.setId(id);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        int pad = PlayerUtils.dp2px(context, 10);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(this);
        return button;
    }
}
