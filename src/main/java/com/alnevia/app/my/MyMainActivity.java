/*
 * Shows the logged-in user's header and sends each tapped entry to its screen. onCreate gives
 * every id in ENTRY_IDS the same click listener. onResume reloads the user each time the screen
 * returns, so changes made on screens opened from here appear in the header, and it leaves for the
 * login screen when no user is stored. showHeader fills the text and hides the entries that need
 * an org or a manager role. onClick reads the user that onResume stored to build the extras for
 * the contacts and branch screens.
 */
package com.alnevia.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alnevia.app.R;
import com.alnevia.app.Ebranch.EbranchHomeActivity;
import com.alnevia.app.branch.MyBranchLeadInsertRecordActivity;
import com.alnevia.app.branch.MyBranchMainActivity;
import com.alnevia.app.my_message.MyMessageActivity;
import com.alnevia.app.user.LoginActivity;
import com.alnevia.app.user.ScanActivity;
import com.alnevia.app.user.UpdateUserInfoActivity;
import com.alnevia.app.user.UserUtils;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.chat.ConversionListActivity;

/**
 * 个人中心: the header (avatar, name, phone, org) and the entries of the user's own screens.
 * The avatar is changed as in UpdateHeadPhotoMainActivity (same layout, R.id.image); the rest of
 * the header opens the profile editor. Without a logged-in user it opens the login screen.
 */
public class MyMainActivity extends UpdateHeadPhotoMainActivity implements View.OnClickListener {

    /**
     * Every id here must exist in the layout, because onCreate calls setOnClickListener on each
     * findViewById result without a null check; entries hidden later by showHeader keep their
     * listener but a GONE view takes no clicks.
     */
    private static final int[] ENTRY_IDS = {R.id.my_header, R.id.my_settings, R.id.my_notes, R.id.my_feedback,
            R.id.my_contacts, R.id.my_scan, R.id.my_chats, R.id.my_follows, R.id.my_history, R.id.my_branch,
            R.id.my_approval};

    /**
     * Refreshed in each onResume; onClick uses it without a null check, which holds because a null
     * user finishes the activity before the header is shown.
     */
    private UserVo user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_user_center);
        for (int id : ENTRY_IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume rather than once in onCreate, so edits made in the profile
        // editor or other screens show up when the user comes back.
        user = UserVo.getLoginUserInfo(this);
        if (user == null) {
            AppUtils.openActivity(this, LoginActivity.class);
            // Finishing after starting login means pressing back from the login screen does not
            // return to a user centre with no user.
            finish();
            // Returning here keeps showHeader from dereferencing the null user.
            return;
        }
        showHeader();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest extras rather than
        // those of the first launch.
        setIntent(intent);
    }

    private void showHeader() {
        ((TextView) findViewById(R.id.my_name)).setText(user.getName());
        ((TextView) findViewById(R.id.my_phone)).setText(user.getUser_name());
        ((TextView) findViewById(R.id.my_org)).setText(UserUtils.hasOrgId(user) ? user.getOrgname()
                : getString(R.string.label_no_branch));
        // Approval is shown only to org managers; contacts only to users with an org, since that
        // screen is opened with the user's orgid.
        findViewById(R.id.my_approval).setVisibility(UserUtils.isOrgManager(user) ? View.VISIBLE : View.GONE);
        findViewById(R.id.my_contacts).setVisibility(UserUtils.hasOrgId(user) ? View.VISIBLE : View.GONE);
        updateHeaderAvater(user.getHead_photo());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.my_header) {
            AppUtils.openActivity(this, UpdateUserInfoActivity.class);
        } else if (id == R.id.my_settings) {
            AppUtils.openActivity(this, SystemSettingMainActivity.class);
        } else if (id == R.id.my_notes) {
            AppUtils.openActivity(this, MyNoteListActivity.class);
        } else if (id == R.id.my_feedback) {
            AppUtils.openActivity(this, FeedbackListActivity.class);
        } else if (id == R.id.my_contacts) {
            Bundle bundle = new Bundle();
            // The key is lowercase "orgid" here but "orgId" for the branch home below; each
            // spelling has to match what its own target screen reads.
            bundle.putString("orgid", user.getOrgid());
            AppUtils.openActivity(this, ContactsListActivity.class, bundle);
        } else if (id == R.id.my_scan) {
            AppUtils.openActivity(this, ScanActivity.class);
        } else if (id == R.id.my_chats) {
            AppUtils.openActivity(this, ConversionListActivity.class);
        } else if (id == R.id.my_follows) {
            AppUtils.openActivity(this, ConcernBranchActivity.class);
        } else if (id == R.id.my_history) {
            AppUtils.openActivity(this, MyMessageActivity.class);
        } else if (id == R.id.my_branch) {
            // A user with an org goes straight to that branch's home with its name, id and
            // business type code; a user without one gets the branch screen instead.
            if (UserUtils.hasOrgId(user)) {
                Bundle bundle = new Bundle();
                bundle.putString("title", user.getOrgname());
                bundle.putString("orgId", user.getOrgid());
                bundle.putString("key_business_code", user.getBusinesstypecode());
                AppUtils.openActivity(this, EbranchHomeActivity.class, bundle);
            } else {
                AppUtils.openActivity(this, MyBranchMainActivity.class);
            }
        } else if (id == R.id.my_approval) {
            AppUtils.openActivity(this, MyBranchLeadInsertRecordActivity.class);
        }
    }
}
