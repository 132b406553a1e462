/*
 * Plain stand-in for the Vitamio player SDK (io.vov.vitamio), which no Maven registry serves. Own
 * code, written from this project's callers.
 */
package io.vov.vitamio;

import android.os.Build;

/**
 * The player handed to the listeners of a VideoView; it wraps the platform player that the view
 * plays with.
 */
public class MediaPlayer {

    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;
    public static final int MEDIA_INFO_DOWNLOAD_RATE_CHANGED = 901;

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    private final android.media.MediaPlayer player;
    private float speed = 1.0f;

    public MediaPlayer(android.media.MediaPlayer player) {
        this.player = player;
    }

    /**
     * 1.0 is normal speed. Other speeds need Android 6.0 or later.
     */
    public void setPlaybackSpeed(float speed) {
        if (speed == this.speed) {
            return;
        }
        this.speed = speed;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
        }
    }
}
