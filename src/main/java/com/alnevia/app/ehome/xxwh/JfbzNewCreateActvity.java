/*
 * Form for reporting a single funding entry: category, income or expense, date, project, amount,
 * handler and decision body. Pickers store 1-based codes or a formatted date in fields, while text
 * inputs are read at submit time. doSubmit checks every field in a fixed order and stops at the
 * first gap with a toast. Only then does it post the form with the logged-in user's org and user
 * id, and on a confirmed success the screen closes.
 */
package com.alnevia.app.ehome.xxwh;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevia.app.R;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.view.EditLineItem;
import com.alnevia.app.widght.TitleArrowLineItem;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.util.DateUtils;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.ConfirmDialog;
import com.alnevia.common.widget.LoadingDialog;
import com.alnevia.datetimepicker.DatePickerDialogs;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class JfbzNewCreateActvity extends BaseActionbarActivity {
    @Bind(R.id.kind)
    TitleArrowLineItem mKind;
    @Bind(R.id.io_type)
    TitleArrowLineItem mIoType;
    @Bind(R.id.io_date)
    TitleArrowLineItem mIoDate;
    @Bind(R.id.manager_name)
    EditLineItem mManagerName;
    @Bind(R.id.decide_body_name)
    TitleArrowLineItem mDecideBodyName;
    @Bind(R.id.program_name)
    EditLineItem mProgramName;
    @Bind(R.id.money)
    EditLineItem mMoney;
    @Bind(R.id.submit)
    Button mSubmit;

    /**
     * 0 means nothing picked yet. Picks set 1-based codes, so kindNames[0] becomes 1 and
     * ioTypeNames[1] becomes 2, which matches the history list showing io_type 1 as income.
     */
    private int kind;
    private int ioType;
    private String ioDate;

    /**
     * Order matters: index + 1 is the code sent as kind, and the history list labels codes 1–4 in
     * the same order.
     */
    String[] kindNames = new String[]{"运转经费", "党建经费", "服务专项", "其他经费"};
    String[] ioTypeNames = new String[]{"收入", "支出"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_jfbz);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.kind)
    public void onKindSelected() {
        ConfirmDialog.showList(this, "选择类别", kindNames, null, new ConfirmDialog.OnItemPickListener() {
            @Override
            public void onItemPick(int position) {
                // A position equal to the array length is ignored and the previous choice stays;
                // positions 0–3 set kind 1–4.
                if (position == kindNames.length) return;
                mKind.setDetail(kindNames[position]);
                kind = position + 1;
            }
        });
    }

    @OnClick(R.id.io_type)
    public void onIOTypeSelected() {
        ConfirmDialog.showList(this, "收入/支出", ioTypeNames, null, new ConfirmDialog.OnItemPickListener() {
            @Override
            public void onItemPick(int position) {
                // Same guard: positions 0 and 1 set ioType 1 and 2, and position 2 changes
                // nothing.
                if (position == ioTypeNames.length) return;
                mIoType.setDetail(ioTypeNames[position]);
                ioType = position + 1;
            }
        });
    }

    @OnClick(R.id.decide_body_name)
    public void onDcideBodyNameSelected() {
        final String[] bodies = getResources().getStringArray(R.array.review_the_body);
        ConfirmDialog.showList(this, "决定主体", bodies, null, new ConfirmDialog.OnItemPickListener() {
            @Override
            public void onItemPick(int position) {
                // Same guard; the body is kept only as the row's detail text, which doSubmit reads
                // back.
                if (position == bodies.length) return;
                mDecideBodyName.setDetail(bodies[position]);
            }
        });
    }

    @OnClick(R.id.io_date)
    public void onDateSelected() {
        Calendar calendar = Calendar.getInstance();
        // The allowed window depends on today. After the 10th only the current month is allowed;
        // from the 1st to the 10th the previous month is allowed too. On the 15th of June the
        // earliest date is June 1, on the 5th of June it is May 1, and the latest is always now.
        // Setting the day to 1 keeps the current time of day, so the earliest bound falls at this
        // hour on day 1.
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        long minTime = System.currentTimeMillis();
        long maxTime = System.currentTimeMillis();
        if (day > 10) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            minTime = calendar.getTime().getTime();
            maxTime = System.currentTimeMillis();
        } else {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.add(Calendar.MONTH, -1);
            minTime = calendar.getTime().getTime();
            maxTime = System.currentTimeMillis();
        }
        DatePickerDialogs.show(this, System.currentTimeMillis(), minTime, maxTime, new DatePickerDialogs.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // Stored in DateUtils.DATE_FORMAT, the same format the history list parses for its
                // quarter check.
                ioDate = DateUtils.format(date, DateUtils.DATE_FORMAT);
                mIoDate.setDetail(ioDate);
            }
        }, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
    }

    @OnClick(R.id.submit)
    public void doSubmit() {
        final LoadingDialog dialog = LoadingDialog.create(this);
        Map<String, String> params = new HashMap<>();
        // kind and ioType still at 0 mean unpicked. The first missing field's toast is shown, and
        // the loading dialog appears only once every check passes.
        if (kind == 0) {
            ToastUtil.show(this, "经费类别不能为空");
            return;
        }
        if (ioType == 0) {
            ToastUtil.show(this, "请选择是收入还是支出");
            return;
        }
        if (TextUtils.isEmpty(ioDate)) {
            ToastUtil.show(this, "请选择时间");
            return;
        }
        if (TextUtils.isEmpty(mProgramName.getContent())) {
            ToastUtil.show(this, "请输入项目名称");
            return;
        }
        // The amount is only checked for being non-empty and is sent exactly as typed.
        if (TextUtils.isEmpty(mMoney.getContent())) {
            ToastUtil.show(this, "请输入金额");
            return;
        }
        if (TextUtils.isEmpty(mManagerName.getContent())) {
            ToastUtil.show(this, "请输入经手人");
            return;
        }
        if (TextUtils.isEmpty(mDecideBodyName.getDetailContent())) {
            ToastUtil.show(this, "请选择决定主体");
            return;
        }

        params.put("kind", kind + "");
        // The logged-in user's info is fetched separately for the org id and the user id.
        params.put("orgid", UserVo.getLoginUserInfo(this).getOrgid());
        params.put("user_id", UserVo.getLoginUserInfo(this).getUser_id());
        params.put("io_date", ioDate + "");
        params.put("io_type", ioType + "");
        params.put("program_name", mProgramName.getContent() + "");
        params.put("money", mMoney.getContent() + "");
        params.put("decide_body_name", mDecideBodyName.getDetailContent() + "");
        params.put("manager_name", mManagerName.getContent() + "");
        dialog.show();
        NewsApi.postForm("http://portal.example:8080/portal/wzbManager/insert.do", params, new HttpCallback<HttpBaseBean>() {
            @Override
            public void onResult(HttpBaseBean result, boolean isSuc) {
                dialog.dismiss();
                // Only result code 1 closes the form; any other outcome leaves the entered values
                // in place for another try.
                if (isSuc && result != null && result.getResult() == 1) {
                    ToastUtil.show(JfbzNewCreateActvity.this, "上报成功");
                    finish();
                } else {
                    ToastUtil.show(JfbzNewCreateActvity.this, "上报失败");
                }
            }
        });

    }

}
