/*
 * Video controller that keeps the standard controls but routes their clicks itself and hides the
 * full-screen button while in full-screen state. Lock toggles the control lock, play and replay
 * both toggle pause and resume, and back finishes the activity that hosts the player.
 */
package com.alnevia.app.widght;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alnevia.app.R;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.util.PlayerUtils;

public class FullScreenController extends StandardVideoController {

    public FullScreenController(Context context) {
        super(context);
    }

    public FullScreenController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lock:
                doLockUnlock();
                break;
            case R.id.iv_play:
            case R.id.iv_replay:
                doPauseResume();
                break;
            case R.id.back:
                // Closes the Activity that PlayerUtils.scanForActivity finds for this view's
                // context.
                Activity activity = PlayerUtils.scanForActivity(getContext());
                activity.finish();
                break;
        }
    }

    @Override
    public void setPlayerState(int playerState) {
        super.setPlayerState(playerState);
        // 11: full-screen player state
        if (playerState == 11) {
            mFullScreenButton.setVisibility(GONE);
            // Right padding of 10 dp converted to pixels for the screen's density, for example 30
            // px at density 3.
            mBottomContainer.setPadding(0, 0, PlayerUtils.dp2px(getContext(), 10), 0);
        }
    }

}
