package com.alnevia.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The overlay shown while a voice message is recorded; hidden when nothing is recorded.
 */
public class EaseVoiceRecorderView extends FrameLayout {

    public EaseVoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }
}
