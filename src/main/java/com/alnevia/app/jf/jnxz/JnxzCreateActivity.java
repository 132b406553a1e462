/*
 * Builds a new set of per-person scores and posts it. Choosing people goes out to
 * JfContactListActivity and comes back as a PersonChooseEvent through the EventBus. onUserSelected
 * turns that event into one XxscBean per user with score 0. Tapping a row opens JfJnxzListDialog:
 * levels 1 to 3 set a fixed type and score, and level 4 opens JfScoreEditDialog for a score below
 * 60. The save menu entry checks that a title and a date are set, sends scoreBeans as JSON with
 * them, and closes the screen on success.
 */
package com.alnevia.app.jf.jnxz;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.alnevia.app.R;
import com.alnevia.app.jf.JfApi;
import com.alnevia.app.jf.JfContactListActivity;
import com.alnevia.app.jf.PersonChooseEvent;
import com.alnevia.app.jf.xxsc.JfScoreEditDialog;
import com.alnevia.app.jf.xxsc.XxscBean;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.view.EditLineItem;
import com.alnevia.app.widght.TitleArrowLineItem;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.common.adapter.ItemListAdapter;
import com.alnevia.common.adapter.ViewHolder;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.util.ActivityUtils;
import com.alnevia.common.util.DateUtils;
import com.alnevia.common.util.EventBus;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.LoadingDialog;
import com.alnevia.datetimepicker.DatePickerDialogs;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class JnxzCreateActivity extends BaseActionbarActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.scrollView)
    ScrollView mScrollView;
    @Bind(R.id.kp_date)
    TitleArrowLineItem mKpDate;
    @Bind(R.id.kp_people)
    TitleArrowLineItem mKpPeople;
    @Bind(R.id.kp_title)
    EditLineItem mKpTitle;

    @Bind(R.id.listview)
    ListView mListview;

    private ItemListAdapter<XxscBean> adapter;
    /**
     * Rows built from the last people selection; this list is serialized on save.
     */
    private List<XxscBean> scoreBeans = new ArrayList<>();

    /**
     * Set only by the date picker and empty until then, which blocks saving.
     */
    private String selectedDate;
    private List<UserVo> selectedUsers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jnxz_create);
        ButterKnife.bind(this);
        // This registration, paired with unregister in onDestroy, is what lets onUserSelected
        // receive the contact list's result while this screen lives.
        EventBus.getInstance().register(this);
        // Created before any save can run; saveTaskPerformance shows it and its callback dismisses
        // it.
        progressDialog = LoadingDialog.create(this);
        mScrollView.smoothScrollTo(0, 0);

        adapter = new ItemListAdapter<XxscBean>(this, R.layout.activity_offline_study_list_item) {
            @Override
            protected void convertItem(ViewHolder vh, XxscBean item) {
                // A score of 0 marks a row that has not been scored yet: the score text is hidden
                // and the do_score view is shown instead. A score of 80 shows the text "80".
                if (item.getScore() == 0) {
                    vh.setVisible(R.id.score, false);
                    vh.setVisible(R.id.do_score, true);
                } else {
                    vh.setVisible(R.id.score, true);
                    vh.setText(R.id.score, item.getScore() + "");
                    vh.setVisible(R.id.do_score, false);
                }

                vh.setText(R.id.title, item.getUserName());
                ImageView img = (ImageView) vh.getView(R.id.image);
                Glide.with(JnxzCreateActivity.this.context).load(item.getHeadPic()).centerCrop().placeholder(R.drawable.icon_head).crossFade().into(img);
            }
        };
        mListview.setOnItemClickListener(this);
        mListview.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @OnClick(R.id.kp_date)
    public void chooseDate() {
        // The picker opens at the current time. The chosen day is formatted with
        // DateUtils.DATE_FORMAT, kept for the save request and shown on the row. Cancelling
        // changes nothing, so an earlier choice stays.
        DatePickerDialogs.showDatePickerNoTime(this,
                System.currentTimeMillis(), new DatePickerDialogs.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(Date date) {
                        selectedDate = DateUtils.format(date, DateUtils.DATE_FORMAT);
                        mKpDate.setDetail(selectedDate);
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });
    }

    @OnClick(R.id.kp_people)
    public void chooseShouldPeople() {
        Bundle bundle = new Bundle();
        // This type is the value onUserSelected filters on, so only answers to this request
        // rebuild the list.
        bundle.putInt("person_choose_type", JfContactListActivity.TYPE_CHOOSE_PEOPLE);
        bundle.putString("key_title", getString(R.string.title_choose_people));
        // The current selection is handed over under key_select_data. The result comes back
        // through onUserSelected, not through this method.
        bundle.putParcelableArrayList("key_select_data", (ArrayList<? extends Parcelable>) selectedUsers);
        AppUtils.openActivity(this, JfContactListActivity.class, bundle);
    }

    @Subscribe
    public void onUserSelected(PersonChooseEvent event) {
        if (event.getType() == JfContactListActivity.TYPE_CHOOSE_PEOPLE) {
            // Each accepted event replaces the whole selection and rebuilds every row with score
            // 0. Scores given before a new selection are lost, even for users who are still
            // selected.
            this.selectedUsers = event.getUserVos();
            scoreBeans.clear();
            for (UserVo userVo : selectedUsers) {
                XxscBean item = new XxscBean();
                item.setUserId(userVo.getUser_id());
                item.setScore("0");
                // This check runs before name and head picture are set, so only the user id and
                // score can take part in XxscBean.equals at this point. An item reported as
                // already present is not added.
                if (scoreBeans.contains(item)) {
                    continue;
                }
                item.setUserName(userVo.getNickname());
                item.setHeadPic(userVo.getHead_photo());
                scoreBeans.add(item);
            }

            // The adapter is emptied and refilled from scoreBeans so the visible rows match the
            // new selection.
            adapter.clear();
            adapter.addAll(scoreBeans);
            adapter.notifyDataSetChanged();
        }
    }

    private LoadingDialog progressDialog;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This ListView gets no header view here, so position indexes the adapter directly.
        final XxscBean item = adapter.getItem(position);
        final JfJnxzListDialog listDialog = new JfJnxzListDialog(this);
        listDialog.setListener(new JfJnxzListDialog.OnLevelSelectedListener() {
            @Override
            public void onLevelSelected(int level) {
                // The dialog is dismissed first in every case. Level 1 gives type "1" and score
                // "100", level 2 gives "2" and "80", and level 3 gives "3" and "60". Level 4
                // leaves the type as it was and hands the row to the score dialog.
                listDialog.dismiss();
                if (level == 4) {
                    showScoreEditDialog(item);
                } else if (level == 1) {
                    item.setType("1");
                    item.setScore("100");
                    adapter.notifyDataSetChanged();
                } else if (level == 2) {
                    item.setType("2");
                    item.setScore("80");
                    adapter.notifyDataSetChanged();
                } else if (level == 3) {
                    item.setType("3");
                    item.setScore("60");
                    adapter.notifyDataSetChanged();
                }
            }
        });
        listDialog.show();

    }


    private void showScoreEditDialog(final XxscBean item) {
        final JfScoreEditDialog scoreEditDialog = new JfScoreEditDialog(this);
        scoreEditDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.hideSoftInput(JnxzCreateActivity.this);
                // getNumber returns -1 for missing input. Any other number below 60 is stored, so
                // 45 becomes "45". A value of 60 or more is refused, which keeps a custom score
                // under the fixed level 3 value. Entering 0 stores 0, and the row then shows as
                // not scored.
                int number = scoreEditDialog.getNumber();
                if (number == -1) {
                    // On either refusal the dialog stays open so the entry can be corrected.
                    ToastUtil.show(JnxzCreateActivity.this, "请输入分数");
                } else if (number >= 60) {
                    ToastUtil.show(JnxzCreateActivity.this, "请输入小于60分的分数");
                } else {
                    item.setScore(number + "");
                    adapter.notifyDataSetChanged();
                    scoreEditDialog.dismiss();
                }
            }
        });
        scoreEditDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.hideSoftInput(JnxzCreateActivity.this);
                scoreEditDialog.dismiss();
            }
        });
        scoreEditDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            saveTaskPerformance();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the title and the date are checked. An empty people list is still sent, and Gson
     * serializes it as [].
     */
    private void saveTaskPerformance() {
        String title = mKpTitle.getContent();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show(this, R.string.toast_input_title);
            return;
        }
        if (TextUtils.isEmpty(selectedDate)) {
            ToastUtil.show(this, R.string.toast_choose_kp_month);
            return;
        }

        progressDialog.show();
        JfApi.updateTitledScores("http://server.example:8080/service/taskPerformance/addTaskPerformanceInfo.do",
                selectedDate, title, AppUtils.gson.toJson(scoreBeans),
                new HttpCallback<HttpBaseBean>() {
                    @Override
                    public void onResult(HttpBaseBean result, boolean success) {
                        // The loading dialog closes in both outcomes. Only success with result 1
                        // closes the screen; otherwise a failure toast leaves the entries in place
                        // for another try.
                        progressDialog.dismiss();
                        if (success && result != null && result.getResult() == 1) {
                            ToastUtil.show(JnxzCreateActivity.this, R.string.add_success);
                            finish();
                        } else {
                            ToastUtil.show(JnxzCreateActivity.this, R.string.add_failed);
                        }
                    }
                });
    }
}
