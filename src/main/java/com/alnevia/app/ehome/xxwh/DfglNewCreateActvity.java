/*
 * Lets the user build a yearly dues record and post it as a form. The record holds a year, a list
 * of people chosen on another screen, and a decision body picked from a string array. People lists
 * come back asynchronously through the shared EventBus as a PersonChooseEvent, so the activity
 * stays registered from onCreate until onDestroy to catch selections made while a chooser screen
 * is on top. doSubmit reads the values those handlers fill in, and only the year is checked before
 * posting. An options menu item opens a news list screen for a channel built in code.
 */
package com.alnevia.app.ehome.xxwh;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevia.app.R;
import com.alnevia.app.jf.JfContactListActivity;
import com.alnevia.app.jf.PersonChooseEvent;
import com.alnevia.app.jf.ShouldBeDfContactListActivity;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.widght.TitleArrowLineItem;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.util.DateUtils;
import com.alnevia.common.util.EventBus;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.ConfirmDialog;
import com.alnevia.common.widget.LoadingDialog;
import com.alnevia.datetimepicker.DatePickerDialogs;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DfglNewCreateActvity extends BaseActionbarActivity {
    /**
     * Sent as person_choose_type to the chooser screens; onUserSelected compares an event's type
     * against this value alone, so any other type, including TYPE_Choose_Can_Not_People, updates
     * the can-not list.
     */
    public static final int TYPE_SHOULD_PEOPLE = 1;
    public static final int TYPE_Choose_Can_Not_People = 2;
    /**
     * Set only by the date picker, formatted as a four-digit year; null until a date is picked,
     * which doSubmit treats as missing.
     */
    private String year;

    @Bind(R.id.year)
    TitleArrowLineItem mYear;
    @Bind(R.id.choose_should_be_people)
    TitleArrowLineItem mChooseShouldBePeople;
    @Bind(R.id.decide_body_name)
    TitleArrowLineItem mDecideBodyName;
    @Bind(R.id.choose_can_not_people)
    TitleArrowLineItem mChooseCanNotPeople;
    @Bind(R.id.submit)
    Button mSubmit;
    /**
     * Replaced wholesale, not merged, by each matching selection event, and serialized to JSON as
     * pay_users by doSubmit.
     */
    protected List<UserVo> shouldBePeople = new ArrayList<>();
    protected List<UserVo> canNotPeople = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_dfgl);
        // Registering before any chooser can be opened means no selection event is missed.
        // Unregistering in onDestroy rather than onPause keeps the subscription alive while this
        // screen sits in the background.
        EventBus.getInstance().register(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Subscribe
    public void onUserSelected(PersonChooseEvent userEvent) {
        // A new list overwrites the old one, and the row's detail text shows the nicknames joined
        // by AppUtils.
        if (userEvent.getType() == TYPE_SHOULD_PEOPLE) {
            shouldBePeople = userEvent.getUserVos();
            mChooseShouldBePeople.setDetail(AppUtils.joinNicknames(shouldBePeople));
        } else {
            canNotPeople = userEvent.getUserVos();
            mChooseCanNotPeople.setDetail(AppUtils.joinNicknames(canNotPeople));
        }
    }

    @OnClick(R.id.choose_should_be_people)
    public void openChooseShouldBePeople() {
        Bundle bundle = new Bundle();
        bundle.putInt("person_choose_type", TYPE_SHOULD_PEOPLE);
        bundle.putString("key_title", getString(R.string.title_choose_should_be_df_people));
        AppUtils.openActivity(this, ShouldBeDfContactListActivity.class, bundle);
    }

    @OnClick(R.id.choose_can_not_people)
    public void chooseCanNotPeople() {
        Bundle bundle = new Bundle();
        bundle.putInt("person_choose_type", TYPE_Choose_Can_Not_People);
        bundle.putString("key_title", getString(R.string.title_choose_can_not_df_people));
        AppUtils.openActivity(this, JfContactListActivity.class, bundle);
    }

    @OnClick(R.id.decide_body_name)
    public void onDcideBodyNameSelected() {
        final String[] bodies = getResources().getStringArray(R.array.review_the_body);
        ConfirmDialog.showList(this, "决定主体", bodies, null, new ConfirmDialog.OnItemPickListener() {
            @Override
            public void onItemPick(int position) {
                // Picking position 2 leaves the previously shown body unchanged; any other
                // position shows that array entry, which doSubmit later reads back as
                // decide_body_name.
                if (position != 2) {
                    mDecideBodyName.setDetail(bodies[position]);
                }
            }
        });
    }

    @OnClick(R.id.year)
    public void onDateSelected() {
        // The picker opens on today and allows dates from one month back up to now, but only the
        // year of the chosen date is kept; in January, picking a December date stores the previous
        // year.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        DatePickerDialogs.show(this, System.currentTimeMillis(), calendar.getTimeInMillis(), System.currentTimeMillis(), new DatePickerDialogs.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                year = DateUtils.format(date, "yyyy");
                mYear.setDetail(year);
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
        // The loading dialog is shown only after this check passes, so a missing year just toasts
        // and returns.
        if(TextUtils.isEmpty(year)){
            ToastUtil.show(this,"请选择年份");
            return;
        }
        params.put("year", year + "");
        params.put("pay_users", AppUtils.gson.toJson(shouldBePeople));
        // Concatenating with "" means a row with no picked body sends the text "null" rather than
        // omitting the key.
        params.put("decide_body_name", mDecideBodyName.getDetailContent() + "");
        dialog.show();
        NewsApi.postForm("http://portal.example:8080/portal/payDues/addYearPayDues.do", params, new HttpCallback<HttpBaseBean>() {
            @Override
            public void onResult(HttpBaseBean result, boolean isSuc) {
                dialog.dismiss();
                // Success needs a completed call, a non-null body and result code 1. Any other
                // outcome keeps the screen open with a failure toast so the user can retry, and
                // the dialog is dismissed first on every path.
                if (isSuc && result != null && result.getResult() == 1) {
                    ToastUtil.show(DfglNewCreateActvity.this, "上报成功");
                    finish();
                } else {
                    ToastUtil.show(DfglNewCreateActvity.this, "上报失败");
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_df_syqk, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Builds a channel descriptor in code with a fixed id, name and template, and passes it
        // both whole and as separate id and name strings, plus the logged-in user's org id. The
        // super call runs for every item, including this one.
        switch (item.getItemId()) {
            case R.id.menu_title_df_syqk:
                Bundle bundle = new Bundle();
                BranchMenuBean bean = new BranchMenuBean();
                bean.setId("11010303");
                bean.setText("党费使用情况");
                bean.setTemplate_url("http://portal.example:8080/portal/template/dfsyqk.html?random=12121203232");
                bundle.putSerializable("key_channel_bean", bean);
                bundle.putString("key_channel_id", bean.getId());
                bundle.putString("key_channel_name", bean.getText());
                bundle.putString("key_org_id", UserVo.getLoginUserInfo(this).getOrgid());
                AppUtils.openActivity(this, WBranchNewsListActivity.class, bundle);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
