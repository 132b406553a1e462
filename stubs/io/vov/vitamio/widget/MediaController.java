/*
 * Plain stand-in for the Vitamio player SDK (io.vov.vitamio), which no Maven registry serves. Own
 * code, written from this project's callers.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * The controls a VideoView shows on a tap: play/pause, a seek bar and the time. With instant
 * seeking the video follows the bar while it is dragged, otherwise it seeks when the bar is let
 * go.
 */
public class MediaController extends FrameLayout {

    private static final int SEEK_MAX = 1000;

    private final Button playButton;
    private final SeekBar seekBar;
    private final TextView timeView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoView videoView;
    private boolean instantSeeking;

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (getVisibility() == VISIBLE) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public MediaController(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);

        playButton = new Button(context);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
                updateProgress();
            }
        });
        bar.addView(playButton);

        seekBar = new SeekBar(context);
        seekBar.setMax(SEEK_MAX);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && instantSeeking) {
                    seekToProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (!instantSeeking) {
                    seekToProgress(bar.getProgress());
                }
            }
        });
        bar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        timeView = new TextView(context);
        timeView.setTextColor(Color.WHITE);
        bar.addView(timeView);

        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setInstantSeeking(boolean seekWhenDragging) {
        instantSeeking = seekWhenDragging;
    }

    void setVideoView(VideoView videoView) {
        this.videoView = videoView;
    }

    /**
     * Showing the controls sets no timeout, so they stay on screen until the next tap, whereas
     * Vitamio's MediaController hides itself again a few seconds after it is shown.
     */
    void toggle() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            handler.removeCallbacks(progressUpdater);
        } else {
            setVisibility(VISIBLE);
            handler.post(progressUpdater);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(progressUpdater);
    }

    private void seekToProgress(int progress) {
        videoView.seekTo(videoView.getDuration() * progress / SEEK_MAX);
    }

    private void updateProgress() {
        long duration = videoView.getDuration();
        long position = videoView.getCurrentPosition();
        playButton.setText(videoView.isPlaying() ? "暂停" : "播放");
        seekBar.setProgress(duration > 0 ? (int) (position * SEEK_MAX / duration) : 0);
        timeView.setText(formatTime(position) + "/" + formatTime(duration));
    }

    private static String formatTime(long msec) {
        long seconds = msec / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
