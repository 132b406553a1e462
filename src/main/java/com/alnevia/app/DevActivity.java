package com.alnevia.app;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnevia.common.ui.BaseActionbarActivity;

/**
 * The screen of a feature that is still being developed: it says so. The nested screens show a
 * picture with a title (SpecialImageWithTitleActivity) and the notice that the user may not use a
 * feature (UnauthorizedActivity).
 */
public class DevActivity extends BaseActionbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(notice(this, R.string.label_under_development));
    }

    static TextView notice(Context context, int textRes) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setText(textRes);
        return text;
    }

    /** Shows the drawable of the int extra "url" under the title of the extra "title". */
    public static class SpecialImageWithTitleActivity extends BaseActionbarActivity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setImageResource(getIntent().getIntExtra("url", 0));
            setContentView(image);
        }
    }

    /** The user is not allowed to use the feature (or it is not open to them yet). */
    public static class UnauthorizedActivity extends BaseActionbarActivity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(notice(this, R.string.label_unauthorized));
        }
    }
}
