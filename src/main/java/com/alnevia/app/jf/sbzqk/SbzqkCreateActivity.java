/*
 * Builds a new record from a title, a date and a list of chosen people, gives each person a
 * level-based score, and posts the result as JSON. People arrive asynchronously:
 * chooseShouldPeople opens a contact picker with the current selection, and onUserSelected
 * receives the picker's event and rebuilds the list, keeping people who were already scored.
 * Tapping a row opens JfSbzListDialog, and the chosen level sets that person's type and score in
 * place. selectedBeans is the shared state: the adapter displays the same bean objects, and submit
 * serialises the list once the title and date are present.
 */
package com.alnevia.app.jf.sbzqk;

import android.content.DialogInterface;
import android.os.Bundle;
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
import com.alnevia.common.util.EventBus;
import com.alnevia.common.util.DateUtils;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.LoadingDialog;
import com.alnevia.datetimepicker.DatePickerDialogs;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SbzqkCreateActivity extends BaseActionbarActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.kp_title)
    EditLineItem mKpTitle;
    @Bind(R.id.kp_date)
    TitleArrowLineItem mKpDate;
    @Bind(R.id.kp_people)
    TitleArrowLineItem mKpPeople;
    @Bind(R.id.listview)
    ListView mListview;
    @Bind(R.id.scrollView)
    ScrollView mScrollView;

    /**
     * Formatted with DateUtils.DATE_FORMAT. It stays null until a date is picked, and submit
     * refuses to send while it is empty.
     */
    private String selectedDate;

    private ItemListAdapter adapter;
    /**
     * Holds the beans shown in the list and sent on submit. The adapter holds the same objects, so
     * scores set through the adapter also change what submit sends.
     */
    private List<XxscBean> selectedBeans = new ArrayList<>();
    /**
     * Last user list returned by the picker; it is passed back as key_select_data the next time
     * the picker opens.
     */
    private List<UserVo> selectedUsers = new ArrayList<>();

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jnxz_create);
        ButterKnife.bind(this);
        // Registration lets onUserSelected receive PersonChooseEvent; onDestroy unregisters.
        EventBus.getInstance().register(this);
        loadingDialog = LoadingDialog.create(this);
        mScrollView.smoothScrollTo(0,0);
        adapter = new ItemListAdapter<XxscBean>(this, R.layout.activity_offline_study_list_item) {
            @Override
            protected void convertItem(ViewHolder holder, XxscBean xxscBean) {
                // A score of 0 means not yet scored, so the row shows the do_score prompt instead
                // of a number. New beans start at "0" in onUserSelected.
                if(xxscBean.getScore() == 0){
                    holder.setVisible(R.id.score, false);
                    holder.setVisible(R.id.do_score, true);
                }else{
                    holder.setVisible(R.id.score, true);
                    holder.setText(R.id.score, "" + xxscBean.getScore());
                    holder.setVisible(R.id.do_score, false);
                }
                holder.setText(R.id.title, xxscBean.getUserName());
                ImageView imageView = (ImageView) holder.getView(R.id.image);
                Glide.with(SbzqkCreateActivity.this.context).load(xxscBean.getHeadPic())
                        .centerCrop()
                        .placeholder(R.drawable.icon_head)
                        .crossFade()
                        .into(imageView);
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
        DatePickerDialogs.showDatePickerNoTime(this, System.currentTimeMillis(), new DatePickerDialogs.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(Date date) {
                        // The same formatted string is stored for submit and shown on the date
                        // row.
                        selectedDate = DateUtils.format(date, DateUtils.DATE_FORMAT);
                        mKpDate.setDetail(selectedDate);
                    }
                },
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                }
        );
    }

    @OnClick(R.id.kp_people)
    public void chooseShouldPeople() {
        Bundle bundle = new Bundle();
        bundle.putInt("person_choose_type", JfContactListActivity.TYPE_CHOOSE_PEOPLE);
        bundle.putString("key_title", getString(R.string.title_choose_people));
        bundle.putParcelableArrayList("key_select_data", (ArrayList) selectedUsers);
        AppUtils.openActivity(this, JfContactListActivity.class, bundle);
    }

    @Subscribe
    public void onUserSelected(PersonChooseEvent personChooseEvent) {
        // Events of any other choose type are ignored, so picks made for other screens leave this
        // list alone.
        if (personChooseEvent.getType() == JfContactListActivity.TYPE_CHOOSE_PEOPLE) {
            selectedUsers = personChooseEvent.getUserVos();
            // For each returned user, a probe bean carrying only the user id is checked against
            // selectedBeans using XxscBean's equality. A match keeps the existing bean with its
            // type and score. Otherwise a new bean with score "0" and the user's name and photo is
            // added. Users dropped in the picker disappear from the list. Example: list A(80),
            // B(unscored); picker returns B and C; result B(unscored), C(new, unscored).
            List<XxscBean> beans = new ArrayList<>();
            for (UserVo userVo : selectedUsers) {
                XxscBean pxBean = new XxscBean();
                pxBean.setUserId(userVo.getUser_id());
                if (selectedBeans.contains(pxBean)) {
                    beans.add(selectedBeans.get(selectedBeans.indexOf(pxBean)));
                } else {
                    pxBean.setScore("0");
                    pxBean.setUserName(userVo.getNickname());
                    pxBean.setHeadPic(userVo.getHead_photo());
                    beans.add(pxBean);
                }
            }
            // The list is cleared and refilled rather than replaced, so the same list object is
            // kept.
            selectedBeans.clear();
            selectedBeans.addAll(beans);
            /**
             * 数据替换
             */
            adapter.clear();
            adapter.addAll(beans);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bean is final so the dialog callback edits this exact object, which is also in
        // selectedBeans.
        final XxscBean xxscBean = (XxscBean) adapter.getItem(position);
        final JfSbzListDialog jfSbzListDialog = new JfSbzListDialog(this);
        jfSbzListDialog.setListener(new JfSbzListDialog.OnHonorLevelListener() {
            @Override
            public void onLevelSelected(int level) {
                // Dismissed here because the dialog does not close itself when a row is tapped.
                jfSbzListDialog.dismiss();
                // Level n sets type to "n" and score to 120 − 20n: 1 → 100, 2 → 80, 3 → 60, 4 →
                // 40, 5 → 20. Any other level leaves the bean unchanged. notifyDataSetChanged
                // redraws the row, so the score replaces the do_score prompt.
                if (level == 1) {
                    xxscBean.setType("1");
                    xxscBean.setScore("100");
                    adapter.notifyDataSetChanged();
                } else if (level == 2) {
                    xxscBean.setType("2");
                    xxscBean.setScore("80");
                    adapter.notifyDataSetChanged();
                } else if (level == 3) {
                    xxscBean.setType("3");
                    xxscBean.setScore("60");
                    adapter.notifyDataSetChanged();
                } else if (level == 4) {
                    xxscBean.setType("4");
                    xxscBean.setScore("40");
                    adapter.notifyDataSetChanged();
                } else if (level == 5) {
                    xxscBean.setType("5");
                    xxscBean.setScore("20");
                    adapter.notifyDataSetChanged();
                }

            }
        });
        jfSbzListDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            submit();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the title and date are checked. An empty people list still posts, and Gson serialises
     * it as an empty JSON array.
     */
    private void submit() {
        String title = mKpTitle.getContent();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show(SbzqkCreateActivity.this, R.string.toast_input_title);
            return;
        }
        if (TextUtils.isEmpty(selectedDate)) {
            ToastUtil.show(SbzqkCreateActivity.this, R.string.toast_choose_kp_month);
            return;
        }
        // Shown before the request and dismissed in the callback whether the request succeeds or
        // fails.
        loadingDialog.show();
        JfApi.postTitledScores("http://app.portal.example:8080/portal/commendation/addCommendationInfo.do",
                selectedDate, title, AppUtils.gson.toJson(selectedBeans), new HttpCallback<HttpBaseBean>() {
                    @Override
                    public void onResult(HttpBaseBean jfConfigBean, boolean isSuccess) {
                        loadingDialog.dismiss();
                        // Success needs the callback's flag, a non-null body and result code 1.
                        // Only then does the screen finish; on failure it stays open so the user
                        // can try again.
                        if(isSuccess && jfConfigBean != null && jfConfigBean.getResult() == 1){
                            ToastUtil.show(SbzqkCreateActivity.this, R.string.add_success);
                            finish();
                        }else{
                            ToastUtil.show(SbzqkCreateActivity.this, R.string.add_failed);
                        }
                    }
                });
    }

}
