/*
 * Collects the details of an online live meeting and posts them to the add endpoint. doSubmit
 * reads the form and checks the fields in a fixed order, stopping with a toast at the first
 * problem, so only a complete form builds a request. The callback counts the call as done only
 * when the request succeeded, a body arrived and its result is 1; it then closes the screen.
 * Otherwise it reports failure and keeps the form open.
 */
package com.alnevia.app.Ebranch;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevia.app.R;
import com.alnevia.app.bmb.call_center.CallCenterApi;
import com.alnevia.app.view.EditLineItem;
import com.alnevia.app.widght.DateArrowLineItem;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PartyMeetingCreateActivity extends BaseActionbarActivity {

    @Bind(R.id.zb_name)
    EditLineItem mZbName;
    @Bind(R.id.zb_url)
    EditLineItem mZbUrl;
    @Bind(R.id.zb_meeting_number)
    EditLineItem mZbMeetingNumber;
    @Bind(R.id.zb_password)
    EditLineItem mZbPassword;
    @Bind(R.id.zb_start_time)
    DateArrowLineItem mZbStartTime;
    @Bind(R.id.zb_end_time)
    DateArrowLineItem mZbEndTime;
    @Bind(R.id.root)
    LinearLayout mRoot;
    @Bind(R.id.submit)
    Button mSubmit;
    /**
     * Kept so the anonymous callback can show toasts, since this inside the callback refers to the
     * callback object.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_create_meeting_online);
        ButterKnife.bind(this);
        loadingDialog = LoadingDialog.create(this);
    }

    @OnClick(R.id.submit)
    public void doSubmit() {
        String name = mZbName.getContent();
        String url = mZbUrl.getContent();
        String number = mZbMeetingNumber.getContent();
        String password = mZbPassword.getContent();
        Date startDate = mZbStartTime.getSelectedDate();
        Date endDate = mZbEndTime.getSelectedDate();
        Map<String, String> restMap = new HashMap<>();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, "直播名称不能为空");
            return;
        }
        restMap.put("live_name", name);
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show(this, "直播地址不能为空");
            return;
        }
        restMap.put("live_url", url);
        if (TextUtils.isEmpty(number)) {
            ToastUtil.show(this, "房间号不能为空");
            return;
        }
        restMap.put("meeting_number", number);
        // The password is optional: when empty it is left out of the map entirely rather than sent
        // blank.
        if (!TextUtils.isEmpty(password)) {
            restMap.put("password", password);
        }
        if (startDate == null) {
            ToastUtil.show(this, "请选择开始时间");
            return;
        }
        // Dates are sent at minute precision in 24-hour form, and seconds are dropped.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        restMap.put("start_time", format.format(startDate));
        if (endDate == null) {
            ToastUtil.show(this, "请选择结束时间");
            return;
        }
        restMap.put("end_time", format.format(endDate));
        CallCenterApi.sendRequest("http://app.example:8080/api/smallFish/add.do", restMap, new HttpCallback<HttpBaseBean>() {
            @Override
            public void onResult(HttpBaseBean myBean, boolean isSuccess) {
                if (isSuccess && myBean != null) {
                    // Any other result, a null body or a failed request falls through to the
                    // failure toast below.
                    if (myBean.getResult() == 1) {
                        ToastUtil.show(context, "直播会议创建成功");
                        finish();
                        return;
                    }
                }
                ToastUtil.show(context, "直播会议创建失败");
            }
        });
    }
    private LoadingDialog loadingDialog;
}
