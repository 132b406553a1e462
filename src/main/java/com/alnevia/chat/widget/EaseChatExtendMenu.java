package com.alnevia.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The row of extra actions under the chat input (camera, pictures, location ...).
 */
public class EaseChatExtendMenu extends LinearLayout {

    public interface ExtendMenuItemListener {
        void onItemClick(int itemId, View view);
    }

    public EaseChatExtendMenu(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public EaseChatExtendMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Adds a button with the icon and title; a tap calls the listener with the item id. */
    public void registerMenuItem(int icon, int title, final int itemId, final ExtendMenuItemListener listener) {
        Button item = new Button(getContext());
        item.setText(title);
        item.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(itemId, v);
            }
        });
        addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}
