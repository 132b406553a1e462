/*
 * Plain stand-in for BGAQRCode (cn.bingoogolapple.qrcode), which no Maven registry serves. Own
 * code, written from this project's callers.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The scan view. The stand-in has neither camera preview nor decoder: while spotting is on it
 * shows a field where the code's content is typed or pasted, and 确定 hands it to the delegate's
 * onScanQRCodeSuccess. startCamera shows the view, startSpotAndShowRect turns spotting on,
 * stopCamera turns it off and onDestroy drops the delegate.
 */
public class QRCodeView extends LinearLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private final EditText input;
    private final Button confirm;
    private Delegate delegate;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        TextView hint = new TextView(context);
        hint.setText("输入二维码内容");
        addView(hint);
        input = new EditText(context);
        addView(input);
        confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String result = input.getText().toString().trim();
                if (spotting && delegate != null && !TextUtils.isEmpty(result)) {
                    delegate.onScanQRCodeSuccess(result);
                }
            }
        });
        addView(confirm);
        setVisibility(INVISIBLE);
        confirm.setEnabled(false);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        setVisibility(VISIBLE);
    }

    public void startSpotAndShowRect() {
        spotting = true;
        confirm.setEnabled(true);
    }

    public void stopCamera() {
        spotting = false;
        confirm.setEnabled(false);
        setVisibility(INVISIBLE);
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }
}
