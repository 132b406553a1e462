package com.alnevia.common.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.alnevia.app.R;

/**
 * Base of the splash screens. It shows a default layout holding R.id.welcome_image, which a
 * subclass may replace in its onCreate. Once onCreate is done the root view of the content fades
 * in, and when that animation ends (or is cleared from the root view) onCustomAnimationEnd runs.
 */
public abstract class DarenWelcomeActivity extends Activity {
    /** Length of the splash animation in milliseconds. */
    public static final long ANIMATION_DURATION = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_welcome_activity);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Started here rather than in onCreate, so it runs on the layout the subclass has set.
        View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        Animation animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(ANIMATION_DURATION);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                onCustomAnimationEnd(animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        root.startAnimation(animation);
    }

    /** Called once the splash animation has ended; the subclass moves on from here. */
    public abstract void onCustomAnimationEnd(Animation animation);
}
