package com.alnevia.common.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.alnevia.app.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * Base of screens that draw their own toolbar under a tinted status bar. The status bar is made
 * translucent and tinted with status_bar_color; the content then starts at the top of the
 * screen, so the view returned by getToolbar is pushed down by the status bar's height.
 */
public class SystemBarTintActivity extends AppCompatActivity {
    protected SystemBarTintManager tintManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These screens bring their own toolbar, so the theme's action bar is turned off.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // The manager only tints when the window is already translucent.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.status_bar_color);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the subclass has set its content and bound its views.
        View toolbar = getToolbar();
        if (toolbar != null) {
            int statusBarHeight = tintManager.getConfig().getStatusBarHeight();
            ViewGroup.LayoutParams params = toolbar.getLayoutParams();
            if (params.height > 0) {
                params.height += statusBarHeight;
                toolbar.setLayoutParams(params);
            }
            toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + statusBarHeight,
                    toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        }
    }

    /**
     * The screen's own toolbar, which sits at the top of the content: by default the view with id
     * R.id.toolbar, null when the screen has none.
     */
    protected View getToolbar() {
        return findViewById(R.id.toolbar);
    }
}
