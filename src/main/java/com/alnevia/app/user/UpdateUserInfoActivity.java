/*
 * Edits the logged-in user's profile: name, signature, birthday, sex and party type. onCreate
 * loads the stored UserVo, fills the fields, and restores the sex and partyType int fields along
 * with their option states. Submitting posts a form. On success the same values are written back
 * into the stored UserVo before MyMainActivity opens. In every option group the chosen view has
 * selected set to false and the others true.
 */
package com.alnevia.app.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.alnevia.app.R;
import com.alnevia.app.jf_new.JfTimePicker;
import com.alnevia.app.my.MyMainActivity;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.LoadingDialog;
import com.alnevia.datetimepicker.DatePickerDialogs;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UpdateUserInfoActivity extends BaseActionbarActivity {
    @Bind(R.id.sex_woman)
    TextView sexWoman;
    @Bind(R.id.sex_man)
    TextView sexMan;
    @Bind(R.id.username)
    EditText mUsernameEditText;
    @Bind(R.id.birthday)
    TextView birthday;
    @Bind(R.id.ly_birthday)
    LinearLayout lyBirthday;
    @Bind(R.id.party_member)
    TextView mPartyMember;
    @Bind(R.id.qunzhong)
    TextView mQunzhong;
    @Bind(R.id.minzhu_dangpai)
    TextView mMinzhuDangpai;
    @Bind(R.id.check_im)
    CheckBox mCheckIm;
    @Bind(R.id.disclaimer)
    TextView mDisclaimer;
    @Bind(R.id.submit)
    Button mSubmit;

    @Bind(R.id.personalized_signature)
    EditText mPersonalizedSignature;
    private UserVo userInfo;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_user_message);
        ButterKnife.bind(this);
        // Sets the default party type (197) and its option state first. The stored value below
        // overrides it only when present and recognised.
        partyMember();
        userInfo = UserVo.getLoginUserInfo(this);
        mSubmit.setText(getString(R.string.label_update_personal_message));
        sexMan.setSelected(false);
        sexWoman.setSelected(true);
        // agreed starts as true, so submit is enabled until the checkbox is first clicked.
        mSubmit.setEnabled(agreed);
        loadingDialog = LoadingDialog.create(this);
        if (!TextUtils.isEmpty(userInfo.getName())) {
            mUsernameEditText.setText(userInfo.getName());
        }

        if (!TextUtils.isEmpty(userInfo.getSignature())) {
            mPersonalizedSignature.setText(userInfo.getSignature());
        }

        if (!TextUtils.isEmpty(userInfo.getBirthday())) {
            birthday.setText(userInfo.getBirthday());
        }

        if (!TextUtils.isEmpty(userInfo.getSex())) {
            // parseInt throws on non-numeric text. A stored "1" marks man as chosen (sexMan
            // unselected), and any other value marks woman.
            sex = Integer.parseInt(userInfo.getSex());
            if (userInfo.getSex().equals("1")) {
                sexMan.setSelected(false);
                sexWoman.setSelected(true);
            } else {
                sexMan.setSelected(true);
                sexWoman.setSelected(false);
            }
        }
        if (!TextUtils.isEmpty(userInfo.getPartytype())) {
            // For example, "200" restores the qunzhong choice. A numeric value other than 197, 200
            // or 201 is still stored in partyType, but the views keep the default 197 state set by
            // partyMember().
            partyType = Integer.parseInt(userInfo.getPartytype());
            if (userInfo.getPartytype().equals("200")) {
                mPartyMember.setSelected(true);
                mQunzhong.setSelected(false);
                mMinzhuDangpai.setSelected(true);
            } else if (userInfo.getPartytype().equals("197")) {
                mPartyMember.setSelected(false);
                mQunzhong.setSelected(true);
                mMinzhuDangpai.setSelected(true);
            } else if (userInfo.getPartytype().equals("201")) {
                mPartyMember.setSelected(true);
                mQunzhong.setSelected(true);
                mMinzhuDangpai.setSelected(false);
            }
        }

    }

    private int partyType = 197; //197 党员  200 群众  201 民主党派

    @OnClick(R.id.sex_woman)
    //女
    public void sex_woman() {
        sex = 2;
        sexMan.setSelected(true);
        sexWoman.setSelected(false);
    }

    /**
     * 1 for man and 2 for woman, set by the two sex handlers. The default of 1 is sent when the
     * user never clicks either option.
     */
    private int sex = 1;

    @OnClick(R.id.sex_man)
    //男
    public void sex_man() {
        sex = 1;
        sexMan.setSelected(false);
        sexWoman.setSelected(true);

    }

    @OnClick(R.id.qunzhong)
    //群众
    public void qunZhong() {
        partyType = 200;
        mPartyMember.setSelected(true);
        mQunzhong.setSelected(false);
        mMinzhuDangpai.setSelected(true);
    }

    @OnClick(R.id.party_member)
    //党员
    public void partyMember() {
        partyType = 197;
        mPartyMember.setSelected(false);
        mQunzhong.setSelected(true);
        mMinzhuDangpai.setSelected(true);

    }

    @OnClick(R.id.minzhu_dangpai)
    //民主党派
    public void minzhuDangpai() {
        partyType = 201;
        mPartyMember.setSelected(true);
        mQunzhong.setSelected(true);
        mMinzhuDangpai.setSelected(false);

    }

    /**
     * Flipped on each click instead of read from the checkbox, so it matches the box only if both
     * start out agreeing.
     */
    private boolean agreed = true;

    @OnClick(R.id.check_im)
    public void agreeProtocal() {
        agreed = !agreed;
        mSubmit.setEnabled(agreed);
    }


    @OnClick(R.id.submit)
    //submit
    public void doRegister() {
        // Only the name is required. The birthday, sex and party type always have a value to send.
        if (TextUtils.isEmpty(mUsernameEditText.getText().toString())) {
            ToastUtil.show(this, "姓名不能为空!");
            return;
        }

        String signature = mPersonalizedSignature.getText().toString();
        // The signature key is left out entirely when the field is empty.
        Map params = new HashMap();
        params.put("user_name", userInfo.getUser_name());
        params.put("user_id", userInfo.getUser_id());
        // Sends whatever the birthday view shows, which is an empty string if none was stored or
        // picked.
        params.put("birthday", birthday.getText() + "");
        params.put("sex", sex + "");
        params.put("nickname", mUsernameEditText.getText().toString());
        params.put("partytype", partyType + "");
        if (!TextUtils.isEmpty(signature)) {
            params.put("signature", signature);
        }

        loadingDialog.show();
        UserUtils.postForm("http://app.server.example:8080/service/provincialAccount/registUpdate.do", params, new HttpCallback<HttpBaseBean>() {
            @Override
            public void onResult(HttpBaseBean result, boolean success) {
                loadingDialog.dismiss();
                // A null result is handled first, so the failure branch below always has a result
                // whose message it can show.
                if (result == null) {
                    ToastUtil.show(UpdateUserInfoActivity.this, getString(R.string.server_exception));
                    return;
                }

                if (!success || result == null || (result.getResult() != 1)) {
                    ToastUtil.show(UpdateUserInfoActivity.this, result.getMessage());
                } else {
                    ToastUtil.show(UpdateUserInfoActivity.this, getString(R.string.label_update_success));
                    // The stored record is read again and only the edited fields are replaced, so
                    // the other stored values are kept. Except for the signature, these values
                    // come from the views when the callback runs.
                    UserVo userInfo = UserVo.getLoginUserInfo(UpdateUserInfoActivity.this);

                    userInfo.setPartytype(partyType + "");
                    userInfo.setBirthday(birthday.getText() + "");
                    userInfo.setName(mUsernameEditText.getText() + "");
                    userInfo.setSex(sex + "");
                    userInfo.setSignature(signature);

                    UserVo.saveLoginUserInfo(UpdateUserInfoActivity.this, userInfo);

                    // CLEAR_TOP removes any activities above an existing MyMainActivity, and
                    // finish removes this screen as well.
                    Intent intent = new Intent(UpdateUserInfoActivity.this, MyMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }


    @OnClick(R.id.ly_birthday)
    //出生日期
    public void birthday() {
        Calendar start = Calendar.getInstance();
        // Calendar months start at zero, so 6 means July. The picker runs from 1 July 1940 to the
        // current moment.
        start.set(1940, 6, 1);
        Calendar end = Calendar.getInstance();
        JfTimePicker.showTimePickerInRange(UpdateUserInfoActivity.this, start, end, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Dates are written as, for example, 1985-03-07, the same format that onCreate
                // copies from the stored birthday.
                SimpleDateFormat fullTimeSdf = new SimpleDateFormat("yyyy-MM-dd");
                UpdateUserInfoActivity.this.birthday.setText("" + fullTimeSdf.format(date));
            }
        });
    }

    /**
     * 日历弹出框的日期选择回调
     */
    public DatePickerDialogs.OnDateSelectedListener fxrqlistener = new DatePickerDialogs.OnDateSelectedListener() {
        @Override
        public void onDateSelected(Date date) {
            // Writes the picked date into the birthday view in the same yyyy-MM-dd format as the
            // time picker.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            birthday.setText("" + sdf.format(date));

        }
    };
}
