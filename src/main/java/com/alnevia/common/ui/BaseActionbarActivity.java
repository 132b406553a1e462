package com.alnevia.common.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alnevia.app.R;

/**
 * Base screen with an action bar: the content set by the subclass sits below a Toolbar that
 * shows the up arrow and a centred title (R.id.title). Up finishes the screen. The title starts
 * as the "title" extra of the intent, or the activity label, and follows setTitle/setTitleText.
 */
public class BaseActionbarActivity extends AppCompatActivity {
    /** Extra read as the first title of the screen. */
    public static final String EXTRA_TITLE = "title";

    protected Context context = this;

    private Toolbar toolbar;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Toolbar below serves as the action bar, so the theme's own bar is turned off. This
        // has to happen before any content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        FrameLayout content = installToolbarFrame();
        LayoutInflater.from(this).inflate(layoutResID, content, true);
    }

    @Override
    public void setContentView(View view) {
        FrameLayout content = installToolbarFrame();
        content.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        FrameLayout content = installToolbarFrame();
        content.addView(view, params);
    }

    /**
     * Sets the frame (Toolbar above an empty content area) as the window's content, makes the
     * Toolbar the action bar and returns the content area.
     */
    private FrameLayout installToolbarFrame() {
        super.setContentView(R.layout.common_actionbar_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) toolbar.findViewById(R.id.title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        titleView.setText(getTitle());
        return (FrameLayout) findViewById(R.id.actionbar_content);
    }

    /** The Toolbar serving as action bar; null until the content is set. */
    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setTitleText(CharSequence title) {
        setTitle(title);
    }

    public void setTitleText(int titleId) {
        setTitle(titleId);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
