/*
 * Profile-completion screen: it binds name, gender, birthday, political-status options, a
 * disclaimer checkbox and a submit button. It fills in only the name, from the logged-in user's
 * info. No listeners are attached here, so the other views show only what the layout defines.
 */
package com.alnevia.app.my;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alnevia.app.R;
import com.alnevia.app.user.UserVo;
import com.alnevia.common.ui.BaseActionbarActivity;

/**
 * 完善用户信息
 *
 */
public class PersonalMessageUpdateActivity extends BaseActionbarActivity {
    @Bind(R.id.username)
    EditText username;
    @Bind(R.id.sex_man)
    TextView sexMan;
    @Bind(R.id.sex_woman)
    TextView sexWoman;
    @Bind(R.id.ly_birthday)
    LinearLayout lyBirthday;
    @Bind(R.id.birthday)
    TextView birthday;
    @Bind(R.id.party_member)
    TextView partyMember;
    @Bind(R.id.minzhu_dangpai)
    TextView minzhuDangpai;
    @Bind(R.id.qunzhong)
    TextView qunzhong;
    @Bind(R.id.check_im)
    CheckBox checkIm;
    @Bind(R.id.disclaimer)
    TextView disclaimer;
    @Bind(R.id.submit)
    Button submit;
    /**
     * Loaded in onCreate; only its name is used.
     */
    private UserVo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_perfect_user_message);
        ButterKnife.bind(this);
        // Runs after binding, so username is already bound when setText is called.
        userInfo = UserVo.getLoginUserInfo(this);
        username.setText(userInfo.getName());
    }
}
