/*
 * Lays out the chat input from ease_chat_input_menu and routes its send button to an
 * InputMenuListener. The extend menu is created lazily by whichever of addMenuItem or init comes
 * first, so items can be registered before the views exist. init then places the menu in the
 * container, hides it and lets the "+" button toggle it. The hosting screen passes back presses
 * through consumeBackPress, so an open extend menu closes before the chat does.
 */
package com.alnevia.chat.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alnevia.app.R;

/**
 * The chat input: a text box with a send button, a "+" button that shows the extend menu, and the
 * extend menu itself.
 */
public class EaseChatInputMenu extends LinearLayout {

    public interface InputMenuListener {
        void onSendMessage(String content);

        void onVoiceRecorded(String filePath, String fileName, int fileLength);
    }

    private EditText editText;
    private EaseChatExtendMenu extendMenu;
    private EaseVoiceRecorderView recorderView;
    private InputMenuListener listener;

    public EaseChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Builds the views; the items added before stay in the extend menu. */
    public void init() {
        inflate(getContext(), R.layout.ease_chat_input_menu, this);
        editText = (EditText) findViewById(R.id.et_sendmessage);
        LinearLayout container = (LinearLayout) findViewById(R.id.extend_menu_container);
        // addMenuItem may already have created the menu and filled it; creating it again here
        // would drop those items.
        if (extendMenu == null) {
            extendMenu = new EaseChatExtendMenu(getContext());
        }
        container.addView(extendMenu);
        findViewById(R.id.btn_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                // Whitespace-only input is ignored, but the untrimmed text is what gets sent; with
                // no listener the text stays in the box.
                if (!TextUtils.isEmpty(content.trim()) && listener != null) {
                    editText.setText("");
                    listener.onSendMessage(content);
                }
            }
        });
        final Button more = (Button) findViewById(R.id.btn_more);
        // Evaluated once here: the "+" button shows only if items were added before init, and
        // items added later do not make it appear.
        more.setVisibility(extendMenu.getChildCount() > 0 ? VISIBLE : GONE);
        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                extendMenu.setVisibility(extendMenu.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        // The extend menu starts closed, whatever its state before init.
        extendMenu.setVisibility(GONE);
    }

    public void setPressToSpeakRecorderView(EaseVoiceRecorderView recorderView) {
        this.recorderView = recorderView;
    }

    public void setChatInputMenuListener(InputMenuListener listener) {
        this.listener = listener;
    }

    public void addMenuItem(int icon, int title, int itemId, EaseChatExtendMenu.ExtendMenuItemListener listener) {
        if (extendMenu == null) {
            extendMenu = new EaseChatExtendMenu(getContext());
        }
        extendMenu.registerMenuItem(icon, title, itemId, listener);
    }

    public void hideExtendMenu() {
        if (extendMenu != null) {
            extendMenu.setVisibility(GONE);
        }
    }

    /** True when the back key may close the chat; an open extend menu is closed first. */
    public boolean consumeBackPress() {
        if (extendMenu != null && extendMenu.getVisibility() == VISIBLE) {
            extendMenu.setVisibility(GONE);
            // False means the back press was used to close the menu.
            return false;
        }
        return true;
    }
}
