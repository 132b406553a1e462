/*
 * A form screen that sends a yearly record to the server. The user picks a decision body, a year,
 * the people who should pay and the people who cannot. People are chosen in separate contact-list
 * activities, which post a PersonChooseEvent on the event bus; onUserSelected stores it in one of
 * two lists by its type. doSubmit checks the year, posts a form to a fixed portal URL, and closes
 * the screen on success. The options menu opens a channel list for a fixed template page.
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

public class DfglJmjnCreateActvity extends BaseActionbarActivity {

    /**
     * Sent as the "person_choose_type" extra and compared with event.getType(). onUserSelected
     * treats any value other than 1 as the cannot-pay list.
     */
    public static final int TYPE_SHOULD_PEOPLE=1;
    public static final int TYPE_Choose_Can_Not_People=2;

    @Bind(R.id.decide_body_name)
    TitleArrowLineItem mDecideBodyName;

    @Bind(R.id.year)
    TitleArrowLineItem mYear;

    @Bind(R.id.choose_should_be_people)
    TitleArrowLineItem mChooseShouldBePeople;

    @Bind(R.id.choose_can_not_people)
    TitleArrowLineItem mChooseCanNotPeople;

    @Bind(R.id.submit)
    Button mSubmit;

    private String selectedYear;

    /**
     * Both lists start empty, so submitting without choosing anyone sends "[]" for unpay_users.
     */
    protected List<UserVo> shouldBePeople=new ArrayList<>();
    protected List<UserVo> canNotBePeople=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_jmjn_dfgl);
        // Registration has to happen here for onUserSelected to receive events; onDestroy
        // unregisters it.
        EventBus.getInstance().register(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Subscribe
    public void onUserSelected(PersonChooseEvent event) {
        // Each event replaces the previous selection outright, and the row detail shows the joined
        // nicknames.
        if (event.getType()==TYPE_SHOULD_PEOPLE) {
            shouldBePeople=event.getUserVos();
            mChooseShouldBePeople.setDetail(AppUtils.joinNicknames(shouldBePeople));
        } else {
            canNotBePeople=event.getUserVos();
            mChooseCanNotPeople.setDetail(AppUtils.joinNicknames(canNotBePeople));
        }
    }

    /**
     * 应该缴纳党费的人
     */
    @OnClick(R.id.choose_should_be_people)
    public void openChooseShouldBePeople() {
        Bundle bundle=new Bundle();
        bundle.putInt("person_choose_type", TYPE_SHOULD_PEOPLE);
        bundle.putString("key_title", getString(R.string.title_choose_should_be_df_people));
        AppUtils.openActivity(this, ShouldBeDfContactListActivity.class, bundle);
    }

    /**
     * 选择不可缴纳党费的人
     */
    @OnClick(R.id.choose_can_not_people)
    public void chooseCanNotPeople() {
        Bundle bundle=new Bundle();
        bundle.putInt("person_choose_type", TYPE_Choose_Can_Not_People);
        bundle.putString("key_title", getString(R.string.title_choose_can_not_df_people));
        AppUtils.openActivity(this, JfContactListActivity.class, bundle);

    }

    /**
     * 决定主体名称
     */
    @OnClick(R.id.decide_body_name)
    public void onDcideBodyNameSelected() {
        final String[] bodyNames=getResources().getStringArray(R.array.review_the_body);



        ConfirmDialog.showList(this, "决定主体", bodyNames, null, new ConfirmDialog.OnItemPickListener
                () {
            @Override
            public void onItemPick(int position) {

                // Picking index 2 leaves the current detail unchanged; every other index shows the
                // chosen name.
                if(position!=2){

                mDecideBodyName.setDetail(bodyNames[position]);
             }
            }
        });
    }

    /**
     * 选择年份
     */
    @OnClick(R.id.year)
    public void onDateSelected() {

        // The picker allows dates from one month ago up to now and starts at now, and only the
        // year of the chosen date is kept. In the first month of a year, the range reaches into
        // the previous year, so either year can be chosen.
        Calendar oneMonthAgo = Calendar.getInstance();
        oneMonthAgo.add(Calendar.MONTH, -1);

        DatePickerDialogs.show(this, System.currentTimeMillis(), oneMonthAgo
                .getTimeInMillis(), System.currentTimeMillis(), new
                DatePickerDialogs
                .OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date data) {
                selectedYear = DateUtils.format(data, "yyyy");
                mYear.setDetail(selectedYear);

            }
        }, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
    }

    /**
     * 提交数据到服务器
     */
    @OnClick(R.id.submit)
    public void doSubmit() {
        // Created before validation but shown only once the year check passes.
        final LoadingDialog dialog = LoadingDialog.create(this);
        Map<String, String> params = new HashMap<>();
        // The year is required. Without it, a toast is shown and no request is sent.
        if (TextUtils.isEmpty(selectedYear)){
            ToastUtil.show(this,"请选择年份");
            return;
        }
        params.put("year", selectedYear);
        params.put("unpay_users", AppUtils.gson.toJson(canNotBePeople));
        // Concatenating with "" turns a null detail into the text null.
        params.put("decide_body_name", mDecideBodyName.getDetailContent() + "");

        dialog.show();
        NewsApi.postForm("http://app.example:8080/portal/payDues/subYearPayDues.do", params, new HttpCallback<HttpBaseBean>() {
            @Override
            public void onResult(HttpBaseBean result, boolean success) {
                dialog.dismiss();
                // Success needs the callback flag, a non-null result and a result code of 1. Only
                // then does the screen close; otherwise a failure toast is shown and the screen
                // stays open.
                if (success && result != null && (result.getResult() == 1)){
                    ToastUtil.show(DfglJmjnCreateActvity.this,"上报成功");
                    finish();
                    return;
                }
                ToastUtil.show(DfglJmjnCreateActvity.this,"上报失败");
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

        if (item.getItemId()==R.id.menu_title_df_syqk){
            // Builds the same fixed channel bean and bundle keys as
            // DfglMainCreateActvity.gotoBasic, so both paths open the same list for the logged-in
            // user's org.
            Bundle bundle = new Bundle();
            BranchMenuBean bean = new BranchMenuBean();
            bean.setId("11010303");
            bean.setText("党费使用情况");
            bean.setTemplate_url("http://app.example:8080/portal/template/dfsyqk.html?random=12121203232");
            bundle.putSerializable("key_channel_bean", bean);
            bundle.putString("key_channel_id", bean.getId());
            bundle.putString("key_channel_name", bean.getText());
            bundle.putString("key_org_id", UserVo.getLoginUserInfo(this).getOrgid());
            AppUtils.openActivity(this,WBranchNewsListActivity.class,bundle);
        }

        // The superclass is called even when the item was handled here.
        return super.onOptionsItemSelected(item);
    }
}
