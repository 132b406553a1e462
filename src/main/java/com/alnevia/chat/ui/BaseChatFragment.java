package com.alnevia.chat.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.alnevia.common.ui.BaseActionbarActivity;

/**
 * Base of the chat screens: once the activity exists, initViews() sets up the views and
 * setupToolbar() the title bar, which is the hosting activity's tool bar.
 */
public abstract class BaseChatFragment extends Fragment {

    protected TitleBar titleBar;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleBar = new TitleBar((BaseActionbarActivity) getActivity());
        initViews();
        setupToolbar();
    }

    protected abstract void initViews();

    protected abstract void setupToolbar();

    /** The title, the back arrow and an image button on the right of the activity's tool bar. */
    public static class TitleBar {
        private final BaseActionbarActivity activity;
        private final ImageView rightImage;

        TitleBar(BaseActionbarActivity activity) {
            this.activity = activity;
            rightImage = new ImageView(activity);
            Toolbar.LayoutParams params = new Toolbar.LayoutParams(Gravity.END | Gravity.CENTER_VERTICAL);
            activity.getToolbar().addView(rightImage, params);
        }

        public void setTitle(String title) {
            activity.setTitle(title);
        }

        public void setRightImageResource(int resId) {
            rightImage.setImageResource(resId);
        }

        public ImageView getRightImage() {
            return rightImage;
        }

        public void setLeftLayoutClickListener(View.OnClickListener listener) {
            activity.getToolbar().setNavigationOnClickListener(listener);
        }

        public void setRightLayoutClickListener(View.OnClickListener listener) {
            rightImage.setOnClickListener(listener);
        }
    }
}
