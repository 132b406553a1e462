/*
 * Second registration step: collects profile fields, posts them with the username, password and
 * SMS code from the previous step, and on success logs in with the same credentials through
 * LoginHelper. The login callbacks decide where the user lands, the main screen on success and the
 * login screen on failure, each clearing the task. Sex and party type are held in two fields set
 * by the click handler, and the submit button follows the agreement checkbox.
 */
package com.alnevia.app.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.alnevia.app.MainActivity;
import com.alnevia.app.R;
import com.alnevia.app.jf_new.JfTimePicker;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 注册第二步: 填写个人信息(姓名、签名、出生日期、性别、政治面貌)，同意协议后提交注册，
 * 注册成功后用新账号登录进入主页。extras: sms, username, password
 * (与 UpdateUserInfoActivity 同一布局；选中项的 selected 为 false)
 */
public class RegisterUserInfoActivity extends BaseActionbarActivity implements View.OnClickListener, LoginHelper.LoginListener {
    private TextView sexWoman;
    private TextView sexMan;
    private EditText mUsernameEditText;
    private TextView birthday;
    private TextView mPartyMember;
    private TextView mQunzhong;
    private TextView mMinzhuDangpai;
    private Button mSubmit;
    private EditText mPersonalizedSignature;
    private LoadingDialog loadingDialog;

    private String sms;
    private String username;
    private String password;
    /**
     * 1 for man, 2 for woman, matching the views clicked in onClick.
     */
    private int sex = 1;
    /**
     * Sent as the partytype form value; the three codes come from the three choice views.
     */
    private int partyType = 197; //197 党员  200 群众  201 民主党派

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_user_message);
        setTitleText(R.string.title_register_user_info);
        sms = getIntent().getStringExtra("sms");
        username = getIntent().getStringExtra("username");
        password = getIntent().getStringExtra("password");

        sexWoman = (TextView) findViewById(R.id.sex_woman);
        sexMan = (TextView) findViewById(R.id.sex_man);
        mUsernameEditText = (EditText) findViewById(R.id.username);
        birthday = (TextView) findViewById(R.id.birthday);
        mPartyMember = (TextView) findViewById(R.id.party_member);
        mQunzhong = (TextView) findViewById(R.id.qunzhong);
        mMinzhuDangpai = (TextView) findViewById(R.id.minzhu_dangpai);
        mSubmit = (Button) findViewById(R.id.submit);
        mPersonalizedSignature = (EditText) findViewById(R.id.personalized_signature);
        final CheckBox checkIm = (CheckBox) findViewById(R.id.check_im);
        // Submit starts enabled only if the layout has the box checked, and each click on the box
        // syncs it again.
        mSubmit.setEnabled(checkIm.isChecked());
        checkIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSubmit.setEnabled(checkIm.isChecked());
            }
        });
        // One listener serves the choices, submit and the birthday row; onClick tells them apart
        // by view id.
        for (View v : new View[]{sexWoman, sexMan, mPartyMember, mQunzhong, mMinzhuDangpai, mSubmit,
                findViewById(R.id.ly_birthday)}) {
            v.setOnClickListener(this);
        }
        loadingDialog = LoadingDialog.create(this);
        // Calling the selectors, not just relying on the field defaults, makes the views' selected
        // states match the fields from the start.
        selectSex(1);
        selectPartyType(197);
    }

    private void selectSex(int sex) {
        this.sex = sex;
        // Inverted: the chosen option gets selected false. E.g. sex 1 leaves sexMan unselected and
        // sexWoman selected.
        sexMan.setSelected(sex != 1);
        sexWoman.setSelected(sex != 2);
    }

    private void selectPartyType(int partyType) {
        this.partyType = partyType;
        // Same inversion: for 200 the qunzhong view is unselected and the other two are selected.
        mPartyMember.setSelected(partyType != 197);
        mQunzhong.setSelected(partyType != 200);
        mMinzhuDangpai.setSelected(partyType != 201);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sex_man) {
            selectSex(1);
        } else if (id == R.id.sex_woman) {
            selectSex(2);
        } else if (id == R.id.party_member) {
            selectPartyType(197);
        } else if (id == R.id.qunzhong) {
            selectPartyType(200);
        } else if (id == R.id.minzhu_dangpai) {
            selectPartyType(201);
        } else if (id == R.id.ly_birthday) {
            pickBirthday();
        } else if (id == R.id.submit) {
            doRegister();
        }
    }

    private void pickBirthday() {
        Calendar start = Calendar.getInstance();
        // Calendar months count from 0, so 6 is July: the picker runs from 1 July 1940 up to now.
        start.set(1940, 6, 1);
        Calendar end = Calendar.getInstance();
        JfTimePicker.showTimePickerInRange(this, start, end, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The date lives only in the label; doRegister reads it back from the view, so if
                // nothing was picked the label's current text is sent.
                birthday.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
            }
        });
    }

    private void doRegister() {
        // Only the name is checked; birthday and signature may be left blank.
        final String name = mUsernameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, "姓名不能为空!");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // username, password and sms come from the previous step's extras; a missing extra puts
        // null into the map.
        params.put("username", username);
        params.put("password", password);
        params.put("validateCode", sms);
        params.put("nickname", name);
        params.put("birthday", birthday.getText().toString());
        params.put("sex", sex + "");
        params.put("partytype", partyType + "");
        String signature = mPersonalizedSignature.getText().toString();
        // An empty signature is left out of the form rather than sent blank.
        if (!TextUtils.isEmpty(signature)) {
            params.put("signature", signature);
        }
        loadingDialog.show();
        UserUtils.postForm("http://app.server.example:8080/service/provincialAccount/regist.do", params, new HttpCallback<HttpBaseBean>() {
            @Override
            public void onResult(HttpBaseBean result, boolean success) {
                // On failure the dialog is dismissed here; on success it stays up through the
                // login, whose callbacks dismiss it.
                if (!success || result == null || result.getResult() != 1) {
                    loadingDialog.dismiss();
                    ToastUtil.show(RegisterUserInfoActivity.this, result != null && !TextUtils.isEmpty(result.getMessage())
                            ? result.getMessage() : getString(R.string.toast_register_failed));
                    return;
                }
                LoginHelper loginHelper = new LoginHelper(RegisterUserInfoActivity.this);
                loginHelper.setListener(RegisterUserInfoActivity.this);
                // Logs in with the credentials just registered, with this activity as listener, so
                // the outcome is handled in the two callbacks below.
                loginHelper.login(username, password);
            }
        });
    }

    @Override
    public void onLoginSuccess(UserVo userVo, Bundle extras) {
        loadingDialog.dismiss();
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // CLEAR_TASK with NEW_TASK wipes the registration screens from the stack, so back does not
        // return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onLoginFailed() {
        loadingDialog.dismiss();
        // A failed login after a successful registration still leaves this flow, sending the user
        // to the login screen with the task cleared.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
