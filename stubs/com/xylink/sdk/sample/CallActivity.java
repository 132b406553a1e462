/*
 * Plain stand-in for the XYLink video-conference SDK (com.ainemo, com.xylink), which no Maven
 * registry serves. Own code, written from this project's callers.
 */
package com.xylink.sdk.sample;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The call screen, opened with the extras MY_NUMBER, Meeting_number and Meeting_password. The
 * stand-in carries no audio or video: it shows the meeting it was asked to join and a button to
 * leave.
 */
public class CallActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView info = new TextView(this);
        info.setText("会议号：" + getIntent().getStringExtra("Meeting_number")
                + "\n本机号码：" + getIntent().getStringExtra("MY_NUMBER"));
        root.addView(info);

        Button leave = new Button(this);
        leave.setText("挂断");
        leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(leave);
        setContentView(root);
    }
}
