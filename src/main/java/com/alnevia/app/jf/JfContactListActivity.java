/*
 * Multi-select person picker. The user list comes either from KEY_ORIGIN_DATA in the intent, shown
 * without any request, or from the join-meeting user endpoint through the base paged list. Ticked
 * users are kept in selectedUsers. Taps and the choose-all box change it, and updateSelectionState
 * refreshes the box, the header count and the rows from it. Pressing OK posts a PersonChooseEvent
 * with chooseType and the selection, and the create screens' onUserSelected handlers file it as
 * should-attend or real attendees.
 */
package com.alnevia.app.jf;

import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.alnevia.app.R;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ItemListAdapter;
import com.alnevia.common.adapter.ViewHolder;
import com.alnevia.common.util.EventBus;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.pulltorefresh.IPullToRefresh;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

public class JfContactListActivity extends BasePageListActivity<UserVo> implements CompoundButton.OnCheckedChangeListener {
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_CHOOSE_TYPE = "person_choose_type";
    public static final String KEY_ORIGIN_DATA = "key_origin_data";
    public static final String KEY_SELECT_DATA = "key_select_data";

    /**
     * Picker modes echoed back in PersonChooseEvent; the create screens check only for
     * TYPE_SHOULD_PEOPLE and treat any other value as real attendees.
     */
    public static final int TYPE_SHOULD_PEOPLE = 1;
    public static final int TYPE_REAL_PEOPLE = 2;
    public static final int TYPE_CHOOSE_PEOPLE = 3;

    private int chooseType;//是选择实到还是选择应到

    @Bind(R.id.has_choose_person_text)
    TextView mHasChoosePersonText;
    @Bind(R.id.choose_all)
    CheckBox mChooseAll;

    /**
     * The selection, seeded from KEY_SELECT_DATA; membership is tested with UserVo.equals through
     * contains and remove.
     */
    private List<UserVo> selectedUsers = new ArrayList<>();

    private List<UserVo> originUsers = new ArrayList<>();

    /**
     * The list currently shown; it is the same list object as originUsers or the latest newData,
     * not a copy.
     */
    private List<UserVo> allUsers = new ArrayList<>();

    @Override
    protected int getItemLayoutId() {
        return R.layout.mutil_select_person_item;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Intent data is read before super.onCreate so these fields are already set when the
        // base-class setup runs.
        chooseType = AppUtils.getExtra(KEY_CHOOSE_TYPE, Integer.class, getIntent());
        originUsers = AppUtils.getIntentList(KEY_ORIGIN_DATA, getIntent());
        List<UserVo> select = AppUtils.getIntentList(KEY_SELECT_DATA, getIntent());
        if (select != null && select.size() > 0) {
            selectedUsers.addAll(select);
        }
        super.onCreate(savedInstanceState);
        setTitleText(AppUtils.getExtra(KEY_TITLE, String.class, getIntent()));
        mListView.setMode(IPullToRefresh.Mode.PULL_FROM_START);
        ButterKnife.bind(this);
        mHasChoosePersonText.setText(Html.fromHtml(getResources()
                .getString(R.string.label_has_choose_person_number, "" + selectedUsers.size())));
        mChooseAll.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onRefresh(boolean loadMore) {
        // With origin data no request is made and every origin user joins the selection. Example:
        // 5 origin users, 2 of them preselected, give 5 selected, so choose-all is ticked; one
        // more preselected user outside the origin list makes it 6 against 5 and leaves the box
        // unticked.
        if (originUsers != null && originUsers.size() > 0) {
            loadingDialog.dismiss();
            allUsers = originUsers;
            for (UserVo user : originUsers) {
                if (!selectedUsers.contains(user)) {
                    selectedUsers.add(user);
                }
            }
            ((ItemListAdapter) adapter).setItems(allUsers);
            updateSelectionState();
        } else {
            super.onRefresh(loadMore);
        }
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<UserVo>>() {
        };
    }

    @Override
    protected String getUrl() {
        return "http://api.example:8080/app/meeting/getJoinMeetingUserList.do";
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {

    }

    @Override
    protected BaseAdapter createAdapter() {
        return super.createAdapter();
    }

    @Override
    protected void convertItem(ViewHolder holder, UserVo item) {
        holder.setText(R.id.title, item.getNickname());
        CheckBox cb = (CheckBox) holder.getView(R.id.check);
        // A selected user is forced to checked; any other user keeps its own flag, which ChooseAll
        // and taps set.
        if (selectedUsers.contains(item)) {
            cb.setChecked(true);
            item.setChecked(true);
        } else {
            cb.setChecked(item.isChecked());
        }
        ImageView headView = (ImageView) holder.getView(R.id.person_head);
        Glide.with(context)
                .load(item.getHead_photo())
                .centerCrop()
                .placeholder(R.drawable.icon_head)
                .crossFade()
                .into(headView);
    }


    @Override
    protected void onRequestFailed(Throwable throwable) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_person_list;
    }

    @Override
    public void handleData(boolean init, List<UserVo> newData, String extra) {
        ItemListAdapter adapter1 = (ItemListAdapter) adapter;
        // Each response replaces the shown list instead of appending to it; init and extra are not
        // used.
        allUsers = newData;
        adapter1.setItems(allUsers);
        adapter1.notifyDataSetChanged();
    }

    /**
     * Sets every shown user's flag and makes the selection either exactly the shown list or empty,
     * so preselected users outside the list are dropped in both cases.
     */
    public void ChooseAll(CompoundButton buttonView, boolean isChecked) {
        for (UserVo item : allUsers) {
            item.setChecked(isChecked);
        }
        if (isChecked) {
            selectedUsers.clear();
            selectedUsers.addAll(allUsers);
        } else {
            selectedUsers.clear();
        }
        updateSelectionState();
    }

    private void updateSelectionState() {
        // The listener is detached while the box is set, so setChecked does not call back into
        // ChooseAll. Without this, 3 of 4 selected would untick the box and clear all 3.
        mChooseAll.setOnCheckedChangeListener(null);
        // Only the counts are compared, not which users are selected.
        if (selectedUsers.size() == allUsers.size()) {
            mChooseAll.setChecked(true);
        } else {
            mChooseAll.setChecked(false);
        }
        mChooseAll.setOnCheckedChangeListener(this);
        mHasChoosePersonText.setText(Html.fromHtml(getResources()
                .getString(R.string.label_has_choose_person_number, "" + selectedUsers.size())));
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onItemClicked(int position, UserVo item) {
        // Toggles the item's own flag and mirrors the new state in selectedUsers.
        item.setChecked(!item.isChecked());
        if (item.isChecked()) {
            selectedUsers.add(item);
        } else {
            selectedUsers.remove(item);
        }
        updateSelectionState();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ok, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //选择确定
        if (item.getItemId() == R.id.action_ok) {
            // An empty selection shows a toast and consumes the click without posting anything.
            if (selectedUsers.size() == 0) {
                ToastUtil.show(this, "请选择人员");
                return true;
            }
            PersonChooseEvent event = new PersonChooseEvent();
            event.setType(chooseType);
            // The event carries the selectedUsers list itself.
            event.setUserVos(selectedUsers);
            EventBus.getInstance().post(event);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ChooseAll(buttonView, isChecked);
    }
}
