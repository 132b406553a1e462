/*
 * Collects the fields of a new activity record (date, participants and, for type "1", a
 * sub-category) and submits them as a form. The title and type arrive as intent extras, and the
 * date comes from a picker limited to a range. Participants come back asynchronously as a
 * PersonChooseEvent on the shared event bus after the contact list screen returns. On a successful
 * submit the screen finishes and posts a JfCreateLogBean, so the subscribed JoinLogListFragment
 * reloads its list.
 */
package com.alnevia.app.jf_new;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.alnevia.app.R;
import com.alnevia.app.jf.JfContactListActivity;
import com.alnevia.app.jf.PersonChooseEvent;
import com.alnevia.app.user.UserUtils;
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
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JoinLogCreateActivity extends BaseActionbarActivity {

    @Bind(R.id.jf_category)
    TitleArrowLineItem mJfCategory;
    @Bind(R.id.jf_category_date)
    TitleArrowLineItem mJfCategoryDate;
    @Bind(R.id.jf_category_people)
    TitleArrowLineItem mJfCategoryPeople;
    @Bind(R.id.jf_sub_category)
    TitleArrowLineItem mJfSubCategory;

    /**
     * Labels from the jf_shyk_category array, read with subCategoryIndex - 1 when the title is
     * built.
     */
    private String[] subCategories;

    private String title;
    private String type;

    /**
     * Set from the date picker callback. It stays null until a date is picked, and doSubmit
     * rejects that case.
     */
    private String joinDate;
    /**
     * Replaced wholesale by the list carried in each matching event, so it can end up null;
     * doSubmit checks both null and empty.
     */
    private List<UserVo> selectedUsers = new ArrayList<>();
    /**
     * One-based index of the chosen sub-category, where -1 means none is chosen yet. Example:
     * picking the first entry stores 1, and the title later reads subCategories[0].
     */
    private int subCategoryIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_log_create);
        ButterKnife.bind(this);
        subCategories = getResources().getStringArray(R.array.jf_shyk_category);

        // Paired with the unregister in onDestroy, so onUserSelected only receives events while
        // this screen exists.
        EventBus.getInstance().register(this);

        title = AppUtils.getExtra("title", String.class, getIntent());
        type = AppUtils.getExtra("type", String.class, getIntent());

        // The literal is the receiver, so a missing type simply hides the row. doSubmit applies
        // the same "1" test.
        if ("1".equalsIgnoreCase(type)) {
            mJfSubCategory.setVisibility(View.VISIBLE);
        } else {
            mJfSubCategory.setVisibility(View.GONE);
        }
        mJfCategory.setDetail(title);
    }

    @OnClick(R.id.jf_sub_category)
    public void chooseSubCategory() {
        ConfirmDialog.showList(this, "", subCategories, "", new ConfirmDialog.OnItemPickListener() {

            @Override
            public void onItemPick(int which) {

                // An index outside the array leaves the previous choice unchanged.
                if (which >= 0 & which < subCategories.length) {
                    subCategoryIndex = which + 1;
                    mJfSubCategory.setDetail(subCategories[which]);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getInstance().unregister(this);
    }

    @OnClick(R.id.jf_category_date)
    public void jf_category_date() {
        showDatePicker();
    }

    private void showDatePicker() {
        Calendar currentCalender = Calendar.getInstance();

        Calendar startCalendar = Calendar.getInstance();
        // The lower bound is a fixed calendar day and the upper bound is the current moment, so
        // future dates can't be picked.
        startCalendar.set(2018, 0, 1);

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(currentCalender.getTimeInMillis());

        JfTimePicker.showTimePickerInRange(this, startCalendar, endCalendar, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View view) {

                Log.i("pvTime", "onTimeSelect");
                mJfCategoryDate.setDetail(DateUtils.format(date.getTime(), DateUtils.DATE_FORMAT));
                // The same formatted string is both shown and stored, so the displayed date is
                // exactly what goes out as join_date.
                joinDate = DateUtils.format(date.getTime(), DateUtils.DATE_FORMAT);
            }
        });
    }

    @OnClick(R.id.jf_category_people)
    public void chooseShouldPeople() {

        Bundle bundle = new Bundle();
        // This type tag is checked again in onUserSelected, so events from other pickers are
        // ignored.
        bundle.putInt("person_choose_type", JfContactListActivity.TYPE_SHOULD_PEOPLE);
        bundle.putString("key_title", getString(R.string.title_choose_person));
        AppUtils.openActivity(this, JfContactListActivity.class, bundle);
    }

    @Subscribe
    public void onUserSelected(PersonChooseEvent eventBean) {

        // Each matching event overwrites the previous selection rather than adding to it.
        if (eventBean.getType() == JfContactListActivity.TYPE_SHOULD_PEOPLE) {
            selectedUsers = eventBean.getUserVos();
            mJfCategoryPeople.setDetail(AppUtils.joinNicknames(selectedUsers));
        }
    }

    @OnClick(R.id.submit)
    public void doSubmit() {
        final LoadingDialog loadingDialog = LoadingDialog.create(this);
        // The checks run in order: people, then date, then sub-category. The first failure shows a
        // toast and returns before the dialog shows or any request is sent.
        if (selectedUsers == null || selectedUsers.size() == 0) {
            ToastUtil.show(this, getString(R.string.toast_choose_people_please));
            return;
        }

        if (TextUtils.isEmpty(joinDate)) {
            ToastUtil.show(this, "请选择日期");
            return;
        }

        Map<String, String> params = new HashMap<>();
        if ("1".equalsIgnoreCase(type)) {
            if (subCategoryIndex == -1) {
                ToastUtil.show(this, "请选择三会一课类型");
                return;
            }

            // The title is the extra title, then the chosen label, then a fixed suffix. The -1
            // check above guarantees the index is at least 1 here.
            params.put("title", title + subCategories[subCategoryIndex - 1] + "活动记录");
        } else {
            params.put("title", title + "活动记录");
        }
        params.put("join_date", joinDate);
        params.put("type", type);
        // Participants are sent as one JSON array string produced by the shared Gson instance.
        params.put("add_users", AppUtils.gson.toJson(selectedUsers));
        loadingDialog.show();
        UserUtils.postForm("http://api.example:8080/app/jfgl2/addJoinLog.do", params, new HttpCallback<HttpBaseBean>() {

            @Override
            public void onResult(HttpBaseBean model, boolean success) {

                loadingDialog.dismiss();

                // Success requires both a transport success and result 1 in the body. Anything
                // else, including a null body, shows the failure toast.
                if (success && model != null && model.getResult() == 1) {
                    finish();
                    ToastUtil.show(JoinLogCreateActivity.this, R.string.add_success);
                    // JoinLogListFragment.onJfEventBeanCreate receives this event and refreshes
                    // the list from the server.
                    EventBus.getInstance().post(new JoinLogListFragment.JfCreateLogBean());
                } else {
                    ToastUtil.show(JoinLogCreateActivity.this, R.string.add_failed);
                }
            }
        });
    }

}
