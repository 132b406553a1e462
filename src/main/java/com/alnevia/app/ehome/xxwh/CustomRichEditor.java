/*
 * A RichEditor whose soft-keyboard input goes through its own input connection. Committed text is
 * escaped and inserted as HTML at the caret through the editor's JavaScript RE object. A
 * single-character backspace is turned into a DEL key press, and other calls fall through to
 * BaseInputConnection.
 */
package com.alnevia.app.ehome.xxwh;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import jp.wasabeef.richeditor.RichEditor;

public class CustomRichEditor extends RichEditor {
    public CustomRichEditor(Context context) {
        super(context);
    }

    public CustomRichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRichEditor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Backslashes are escaped first, so the backslashes added for quotes and line breaks are not
     * doubled. For example, it's becomes it\'s. A null argument is concatenated as the text null.
     */
    public void insertPreparedHtml(String html) {
        // escape the text so it stays inside the JavaScript string literal
        String escaped = html == null ? null : html.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        exec("javascript:RE.prepareInsert();");
        exec("javascript:RE.insertHTML(\'" + escaped + "\');");
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        if (outAttrs != null) {
            // Keeps the keyboard out of its full-screen extract mode and declares plain text
            // input. A selection of -1 tells the keyboard that the caret position is unknown.
            outAttrs.imeOptions |= EditorInfo.IME_FLAG_NO_EXTRACT_UI;
            outAttrs.inputType = InputType.TYPE_CLASS_TEXT;
            outAttrs.initialSelStart = -1;
            outAttrs.initialSelEnd = -1;
        }
        // Passing false creates a connection that does not manage its own editable text buffer.
        InputConnection baseInputConnection = new BaseInputConnection(this, false) {
           @Override
           public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // Only the shape "one character before, none after" counts as backspace on API 16
                // and above. Any other range uses the default handling.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN && beforeLength == 1 && afterLength == 0) {
                                // backspace
                            sendKeyPress(KeyEvent.KEYCODE_DEL);
                            return true;
               }

               return super.deleteSurroundingText(beforeLength, afterLength);
           }

           @Override
           public boolean sendKeyEvent(KeyEvent event) {
                return super.sendKeyEvent(event);
           }

           @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                insertPreparedHtml(text.toString());
               return true;
           }

           @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
           private void sendKeyPress(int keyCode) {
                long eventTime = SystemClock.uptimeMillis();
                // The down and up events share eventTime as their down time, while the up event
                // gets a fresh event time, so they form one key press.
                super.sendKeyEvent(new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, keyCode, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
                super.sendKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), eventTime, KeyEvent.ACTION_UP, keyCode, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
               }
           };
        // Wraps the base connection as a mutable delegate and returns it as the editor's input
        // connection.
        InputConnectionWrapper connectionWrapper = new InputConnectionWrapper(baseInputConnection, true);
        return connectionWrapper;
    }
}
