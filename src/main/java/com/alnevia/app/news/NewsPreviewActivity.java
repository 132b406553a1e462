/*
 * Hosts a preview screen: onCreate inflates its layout and places a new PreviewFragment in
 * content_view, and a subclass can override getPreviewFragment to supply another fragment.
 */
package com.alnevia.app.news;

import android.os.Bundle;

import com.alnevia.app.R;
import com.alnevia.common.ui.BaseActionbarActivity;

/**
 * 消息预览
 */
public class NewsPreviewActivity extends BaseActionbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_activity_layout);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_view, getPreviewFragment()).commit();
    }

    public PreviewFragment getPreviewFragment() {
        return new PreviewFragment();
    }
}
