/*
 * Video view that switches its host activity to landscape full screen before each playback start,
 * reports Back as not consumed and skips the base class's portrait handling.
 */
package com.alnevia.app.widght;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;

public class FullScreenIjkVideoView extends IjkVideoView {
    public FullScreenIjkVideoView(Context context) {
        super(context);
    }

    public FullScreenIjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void enterFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        // Without a host activity neither orientation nor full screen changes, but startPlay still
        // goes on to play.
        if (activity == null) {
            return;
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        startFullScreen();
    }

    @Override
    protected void startPlay() {
        enterFullScreen();
        super.startPlay();
    }

    @Override
    public boolean onBackPressed() {
        // Back is always reported as not consumed, whatever the player state.
        return false;
    }

    /**
     * Left empty, so the base class's portrait handling is skipped.
     */
    @Override
    protected void onOrientationPortrait(Activity activity) {
    }
}
