/*
 * Scans a QR code with the camera and hands the decoded text to QRLoginActivity.launch. The camera
 * is opened and decoding started in onStart, stopped in onStop, and released in onDestroy, so
 * scanning runs only while the screen is visible. A successful decode vibrates the phone, logs the
 * text and closes this screen.
 */
package com.alnevia.app.user;

import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.alnevia.app.R;
import com.alnevia.common.ui.BaseActionbarActivity;

public class ScanActivity extends BaseActionbarActivity implements QRCodeView.Delegate {

    private static final String TAG = ScanActivity.class.getSimpleName();

    private ZXingView zxingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actiivty_scan);

        zxingView = (ZXingView) findViewById(R.id.zxingview);
        zxingView.setDelegate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        zxingView.startCamera();
        // Starts decoding and draws the scan frame. Without this call the preview shows but
        // nothing is decoded.
        zxingView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        // The camera is stopped before super.onStop, while the view is still fully usable.
        zxingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        zxingView.onDestroy();
        super.onDestroy();
    }

    private void vibrateDevice() {

        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 ms. This needs the VIBRATE permission.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrateDevice();
        Log.i(TAG, "result:" + result);
        QRLoginActivity.launch(result);

        // The screen is finished after handing off, so returning does not resume scanning the same
        // code.
        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // A camera failure is only logged, and the user sees nothing on screen.
        Log.e(TAG, "打开相机出错");
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean b) {

    }
}
