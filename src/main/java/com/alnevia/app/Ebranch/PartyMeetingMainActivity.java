/*
 * Shows the meeting screen for one organisation, whose id comes from the "org_id" intent extra. On
 * creation it fetches the live info through NoticeApi and puts the live name, or a placeholder,
 * into the subtitles of two items. Three click handlers branch from there: text chat opens a group
 * ChatActivity for members of the org, online meeting opens a web page for the live URL, and
 * attend meeting logs in to NemoSDK and then starts CallActivity with the meeting number and
 * password. loginStatus is shared state: the SDK login callbacks and an Otto subscription for
 * XyMessageBean write it, and startNemoCall reads it. The options menu opens
 * PartyMeetingCreateActivity.
 */
package com.alnevia.app.Ebranch;

import android.content.Context;
import android.content.Intent;
import android.log.L;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ainemo.sdk.otf.ConnectNemoCallback;
import com.ainemo.sdk.otf.NemoSDK;
import com.alnevia.app.R;
import com.alnevia.app.fbt.LivingBean;
import com.alnevia.app.notice.NoticeApi;
import com.alnevia.app.user.UserUtils;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.chat.ChatActivity;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.util.EventBus;
import com.alnevia.common.util.ToastUtil;
import com.squareup.otto.Subscribe;
import com.xylink.sdk.sample.CallActivity;
import com.xylink.sdk.sample.XyMessageBean;

/**
 * 云会议
 */
public class PartyMeetingMainActivity extends BaseActionbarActivity {

    /**
     * Read once in onCreate. It is used for the live-list request, for the membership check, and
     * as the chat target id.
     */
    private String orgId;
    @Bind(R.id.pt_attent_meeting)
    PartyMeetingViewItem mPtAttentMeeting;
    /**
     * Stays null until fetchLivingList succeeds with a non-null bean. Both meeting click handlers
     * check it and show the no-meeting toast while it is null.
     */
    private LivingBean liveBean;
    private UserVo loginUser;
    @Bind(R.id.pt_meeting_online)
    PartyMeetingViewItem mPtMeetingOnline;
    @Bind(R.id.pt_text_chat)
    PartyMeetingViewItem mPtTextChat;
    /**
     * Taken from the SDK singleton when the activity is constructed.
     */
    private NemoSDK nemoSdk = NemoSDK.getInstance();
    /**
     * Holds the number returned by a successful SDK login, and is sent as MY_NUMBER. It stays
     * empty until the first login succeeds.
     */
    private String nemoNumber = "";
    /**
     * startNemoCall reads 1 as logged in and 3 as the account being in use elsewhere; any other
     * value, including the initial 0, gives the generic failure toast.
     */
    private int loginStatus = 0; //直播厅登录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is read before loadLiveInfo runs, because that request needs it.
        orgId = AppUtils.getExtra("org_id", String.class, getIntent());
        loginUser = UserVo.getLoginUserInfo(this);
        setContentView(R.layout.activity_layout_party_meeting);
        ButterKnife.bind(this);
        // Registration lets onZbtMessage receive events; onDestroy unregisters it.
        EventBus.getInstance().register(this);
        // The request is asynchronous, so the subtitles keep their layout text until the callback
        // fires.
        loadLiveInfo();
    }

    @Subscribe
    public void onZbtMessage(XyMessageBean msg) {
        // Replaces loginStatus with the code the event carries, with no check of its value.
        loginStatus = msg.getMessage();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    private void loadLiveInfo() {
        NoticeApi.fetchLivingList(orgId, new HttpCallback<LivingBean>() {
            @Override
            public void onResult(LivingBean bean, boolean success) {
                // A failed request, a null bean and an empty live name all show the same
                // placeholder. A name is wrapped in single quotes, so Weekly is shown as 'Weekly'.
                // liveBean is stored even when the name is empty, so the click handlers still go
                // ahead.
                if (success && bean != null) {
                    liveBean = bean;
                    String liveName = bean.getLive_name();
                    if (TextUtils.isEmpty(liveName)) {
                        mPtMeetingOnline.getSubtitle().setText("暂无会议直播");
                        mPtAttentMeeting.getSubtitle().setText("暂无会议直播");
                    } else {
                        mPtMeetingOnline.getSubtitle().setText("'" + liveName + "'");
                        mPtAttentMeeting.getSubtitle().setText("'" + liveName + "'");
                    }
                } else {
                    mPtMeetingOnline.getSubtitle().setText("暂无会议直播");
                    mPtAttentMeeting.getSubtitle().setText("暂无会议直播");
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_news_create, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @OnClick(R.id.pt_text_chat)
    public void pt_text_chat() {
        // Fetches the user again here rather than using the loginUser field.
        UserVo userVo = UserVo.getLoginUserInfo(context);
        if (UserUtils.isSameOrg(userVo, orgId)) {
            Bundle bundle = new Bundle();
            bundle.putString("toChatUserId", orgId);
            bundle.putString("toChatUserName", userVo.getOrgname());
            // The org id is the chat target, the user's org name is its display name, and chatType
            // 2 goes to ChatActivity as it stands.
            bundle.putInt("chatType", 2);
            AppUtils.openActivity(context, ChatActivity.class, bundle);
        } else {
            // Users who fail the isSameOrg check for this org get a toast and no chat.
            ToastUtil.show(context, R.string.toast_can_not_in_if_not_branch_member);
        }
    }

    @OnClick(R.id.pt_meeting_online)
    public void pt_meeting_online() {
        if (liveBean != null) {
            // The live name is used as the page title and the live URL as the page address.
            AppUtils.openZbtWebPage(this, liveBean.getLive_name(), liveBean.getLive_url());
        } else {
            ToastUtil.show(this, "当前暂无会议");
        }
    }

    @OnClick(R.id.pt_attent_meeting)
    public void pt_attent_meeting() {
        if (liveBean != null) {
            // Each click logs in again. The call starts only from the success callback.
            loginAndStartCall(this);
        } else {
            ToastUtil.show(this, "当前暂无会议");
        }
    }

    private void startNemoCall() {
        if (loginStatus == 1) {
            UserVo userVo = UserVo.getLoginUserInfo(this);
            Intent intent = new Intent(this, CallActivity.class);
            // Concatenating with an empty string turns each value into a String for the extras.
            intent.putExtra("MY_NUMBER", "" + nemoNumber);
            intent.putExtra("Meeting_number", "" + liveBean.getMeeting_number());
            intent.putExtra("Meeting_password", "" + liveBean.getPassword());
            startActivity(intent);
        } else if (loginStatus == 3) {
            Toast.makeText(this, "您的账号在其他地方登录,如需使用请退出应用重新登录", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "直播厅登录未成功", Toast.LENGTH_SHORT).show();
        }
    }

    private void loginAndStartCall(final Context context) {
        // The login uses the user's name and user name. Both callbacks go through runOnUiThread,
        // so the field writes and toasts happen on the UI thread.
        nemoSdk.loginExternalAccount(loginUser.getName(), loginUser.getUser_name(), new ConnectNemoCallback() {

            @Override
            public void onFailed(int i) {
                L.e("service--dev--", "匿名登录失败，错误码：" + i);
                try {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // On failure the status goes back to 0, so a later startNemoCall would
                            // show the failure toast.
                            loginStatus = 0;
                            Toast.makeText(context, "直播厅登录失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {

                }
            }

            @Override
            public void onSuccess(final String number) {
                L.i("service--dev--", "匿名登录成功，号码为：" + number);

                try {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // The number and status are set before startNemoCall, which reads
                            // both. Calling it first would see the old values.
                            nemoNumber = number;
                            loginStatus = 1;
                            Toast.makeText(context, "直播厅登录成功", Toast.LENGTH_SHORT).show();
                            startNemoCall();
                        }
                    });
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the create item is handled here. Every id, this one included, is also passed to
        // super.
        if (id == R.id.create) {
            AppUtils.openActivity(this, PartyMeetingCreateActivity.class);
        }
        return super.onOptionsItemSelected(item);
    }


}
