/*
 * Collects the settings for an RQ code. The user picks one of six activity types, an activity date
 * and a validity period, then taps deploy. The picker callbacks and changeRadioGroup write their
 * choices into shyk_type, dateTime and timeLimit. createQR sends those fields, with orgId, userId
 * and the extra text, to QrRequest. A non-empty response is saved to a file, and this screen is
 * replaced by QRResultActivity. ButterKnife.bind in onCreate has to run before any handler,
 * because each handler touches bound views.
 */
package com.alnevia.app.ehome.xxwh;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.alnevia.app.R;
import com.alnevia.app.jf_new.JfTimePicker;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.utils.FileUtils;
import com.alnevia.app.utils.OptionPicker;
import com.alnevia.app.utils.PickerOption;
import com.alnevia.app.widght.TitleArrowLineItem;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.util.DateUtils;
import com.alnevia.common.widget.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 党员活动RQ信息生成
 */
public class SkyhRQCreateActivity extends BaseActionbarActivity {
    /**
     * These are the type codes sent as shyk_type, and changeRadioGroup maps each radio button to
     * one of them.
     */
    public final String BIG_MEETING = "1";//大会
    public final String BRANCH_MEETING = "2";//支部会议
    public final String SUBCOMMITTEE = "3";//支委会
    public final String PARTY_LECTURE = "4";//党课
    public final String THEMATIC_PARTY_DAY = "5";//主题党日
    public final String SHYK_OTHER = "6";//其它

    @Bind(R.id.ext_other)
    EditText ext_other;
    @Bind(R.id.lose_effectiveness_time)
    TitleArrowLineItem loseEffectivenessTimeView;//RQ码失效时间
    @Bind(R.id.jf_category_date)
    TitleArrowLineItem mJfCategoryDate;//党员活动时间

    @Bind(R.id.shyk_create)
    RadioGroup shykCreateRg;
    @Bind(R.id.shyk_create_2)
    RadioGroup shykCreateRg2;


        /**
         * Stays empty until a type button is checked, and is sent as it is if the user deploys
         * without choosing a type.
         */
        public String shyk_type = "";
        /**
         * Starts as today in DATE_FORMAT, so a request made without opening the date picker uses
         * the current date.
         */
        private String dateTime = DateUtils.format(System.currentTimeMillis(), DateUtils.DATE_FORMAT);//时间初始化为当前时间
        String orgId = "";//用户所在支部ID
        String userId = "";//用户ID
        /**
         * Holds hours as a string. It matches the first picker option and is replaced by the value
         * of the chosen option.
         */
        String timeLimit = "2";//RQ时效时间默认为2小时
        private LoadingDialog loadingDialog;
        UserVo userInfo;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_skyh_rq_create_layout);
            ButterKnife.bind(this);
            // With no logged-in user, orgId and userId stay empty strings and createQR still sends
            // them.
            userInfo = UserVo.getLoginUserInfo(this);
            if (userInfo != null) {
                orgId = userInfo.getOrgid();
                userId = userInfo.getUser_id();
            }
           setTitleText(R.string.title_xxwh_rq_deployment_info);
        loadingDialog = LoadingDialog.create(this);
    }
    //党员活动时间选择器
    @OnClick(R.id.jf_category_date)
    public void jf_category_date(){
        showDatePicker();
    }
    private void showDatePicker(){

        final Calendar selectedDate = Calendar.getInstance();

        //起始时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January, and dates before the start of 2018
        // cannot be picked.
        startDate.set(2018,0,1);
        //结束时间
        Calendar endDate = Calendar.getInstance();
        // The end bound copies the current instant, so the activity date cannot lie in the future.
        endDate.setTimeInMillis(selectedDate.getTimeInMillis());

        //时间选择器
        //加载时间控件
        JfTimePicker.showTimePickerInRange(this, startDate, endDate, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Log.i("pvTime", "onTimeSelect");

                mJfCategoryDate.setDetail(DateUtils.format(date.getTime(), DateUtils.DATE_FORMAT));
                // The displayed detail and the stored field use the same format, so the date the
                // user sees is the date that is sent.
                dateTime = DateUtils.format(date.getTime(), DateUtils.DATE_FORMAT);
            }});
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
    /**
     * The type buttons sit in two RadioGroups. Checking big_meeting, branch_meeting or
     * thematic_party_day clears the second group, and checking subcommittee, party_lecture or
     * shyk_other clears the first, so the buttons stay single-choice across both groups.
     */
    @OnCheckedChanged({R.id.big_meeting, R.id.branch_meeting, R.id.subcommittee, R.id.party_lecture, R.id.thematic_party_day, R.id.shyk_other})
    public void changeRadioGroup(CompoundButton buttonView, boolean isChecked) {
        // shyk_other is handled on its own because only it shows ext_other for a free-text type.
        // Unchecking it hides the box again, but shyk_type keeps its value until another button is
        // checked.
        if (R.id.shyk_other == buttonView.getId()) {

            if (isChecked) {
                ext_other.setVisibility(View.VISIBLE);
                shyk_type = SHYK_OTHER;
                shykCreateRg.clearCheck();
            } else {
                ext_other.setVisibility(View.GONE);
            }
        } else {
            // Uncheck reports are ignored. This way the type set by a newly checked button
            // survives in whatever order its check and the old button's uncheck arrive.
            if (isChecked) {
                ext_other.setVisibility(View.GONE);

                switch (buttonView.getId()) {

                    case R.id.big_meeting:
                        shyk_type = BIG_MEETING;
                        shykCreateRg2.clearCheck();
                        break;
                    case R.id.branch_meeting:
                        shyk_type = BRANCH_MEETING;
                        shykCreateRg2.clearCheck();
                        break;
                    case R.id.subcommittee:
                        shyk_type = SUBCOMMITTEE;
                        shykCreateRg.clearCheck();
                        break;
                    case R.id.party_lecture:
                        shyk_type = PARTY_LECTURE;
                        shykCreateRg.clearCheck();
                        break;
                    case R.id.thematic_party_day:
                        shyk_type = THEMATIC_PARTY_DAY;
                        shykCreateRg2.clearCheck();
                        break;


                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }



    @OnClick(R.id.deployment_btn)
    public void deployment() {
        createQR();
    }

    //创建RQ码
    public void createQR() {
        // The extra text is read whether or not shyk_other is selected, and it is always passed
        // along with the type.
        String  other = ext_other.getText().toString() == null ? ""
                : ext_other.getText().toString();
        // The dialog is shown before the request and dismissed first thing in the callback,
        // whatever the result.
        loadingDialog.show();
        QrRequest.requestQr(new HttpCallback<String>() {
            @Override
            public void onResult(String data, boolean success) {
                loadingDialog.dismiss();
                // Only an empty response counts as failure, and the success flag is not consulted.
                // On an empty response the screen stays open and shows no message.
                if (!TextUtils.isEmpty(data)) {
                    try {
                        // The response is written to QR_CODE_FILE_NAME in the save directory
                        // before the result screen opens. If the write throws, the stack trace is
                        // printed and neither finish nor the new screen happens.
                        FileUtils.saveToFile(data, FileUtils.getSaveDir()
                                + File.separator + FileUtils.QR_CODE_FILE_NAME);
                        finish();
                        AppUtils.openActivity(SkyhRQCreateActivity.this,
                                QRResultActivity.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }, shyk_type, other, orgId, timeLimit, userId, dateTime);
    }

    @OnClick(R.id.lose_effectiveness_time)
    public void optionPOickerShow() {
        // The list is rebuilt on every tap: twelve entries from 2 to 24 hours in steps of two,
        // each labelled in hours and holding the bare number as its value.
        final List<PickerOption> options = new ArrayList<>();
        options.add(new PickerOption("2小时", "2"));
        options.add(new PickerOption("4小时", "4"));
        options.add(new PickerOption("6小时", "6"));
        options.add(new PickerOption("8小时", "8"));
        options.add(new PickerOption("10小时", "10"));
        options.add(new PickerOption("12小时", "12"));
        options.add(new PickerOption("14小时", "14"));
        options.add(new PickerOption("16小时", "16"));
        options.add(new PickerOption("18小时", "18"));
        options.add(new PickerOption("20小时", "20"));
        options.add(new PickerOption("22小时", "22"));
        options.add(new PickerOption("24小时", "24"));
        OptionPicker.setData(OptionPicker.create(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the index into the one-column list. Choosing the third entry gives
                // "6", which becomes both the displayed detail and timeLimit.
                PickerOption option = options.get(options1);
                loseEffectivenessTimeView.setDetail(String.valueOf(option.getValue()));
                timeLimit = (String) option.getValue();

            }
        }), options);
    }


}
