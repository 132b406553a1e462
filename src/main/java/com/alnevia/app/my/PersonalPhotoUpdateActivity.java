/*
 * Shows a registration-style layout with phone, verification code, password, repeat-password
 * fields and a register button, and binds them. Nothing else is attached, so the fields take input
 * but no action follows from them here.
 */
package com.alnevia.app.my;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alnevia.app.R;
import com.alnevia.common.ui.BaseActionbarActivity;

/**
 * 完善照片信息
 *
 */
public class PersonalPhotoUpdateActivity extends BaseActionbarActivity {



    @Bind(R.id.tel_phone)
    EditText telPhone;
    @Bind(R.id.auth_code)
    EditText authCode;
    @Bind(R.id.btn_auth_code)
    TextView btnAuthCode;
    @Bind(R.id.im_auth_code)
    ImageView imAuthCode;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.repeat_password)
    EditText repeatPassword;
    @Bind(R.id.register)
    Button register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_register_layout);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
    }
}
