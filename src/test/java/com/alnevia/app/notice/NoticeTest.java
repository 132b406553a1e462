/*
 * Robolectric tests for the notices screen, with a user logged in before each test. The first test
 * checks that a notice without a link, passed to AppUtils.openNoticeLink, starts
 * NoticeTzggMainActivity on the all tab. The second test reads one notice first, which records a
 * read in the backend store, and then checks that the unread tab leaves that notice out. Both
 * tests read the list rows through the adapter wrapped by the list's HeaderViewListAdapter.
 */
package com.alnevia.app.notice;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.R;
import com.alnevia.app.user.LoginHelper;
import com.alnevia.app.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The notices (NoticeTzggMainActivity, opened for a notice without a link). */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest extends BackendTestSupport {

    @Before
    public void logIn() {
        // The user must be logged in before any notice request, because the notices shown depend
        // on the user's branch.
        new LoginHelper(RuntimeEnvironment.getApplication()).login("13800000001", "123456");
        settle();
    }

    static ListAdapter list(NoticeTzggListActivity activity) {
        return ((HeaderViewListAdapter) activity.mListView.getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    /**
     * Each row item is a NoticeTZGGBean, and only its title is compared.
     */
    static String title(ListAdapter list, int row) {
        return ((NoticeTZGGBean) list.getItem(row)).getTitle();
    }

    @Test
    public void aNoticeWithoutLinkOpensTheNoticesTab() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The bean is built from JSON that has only the notice id and open_kind 2.
        NoticeTZGGBean bean = AppUtils.gson.fromJson("{\"notice_id\":\"3002\",\"open_kind\":2}", NoticeTZGGBean.class);
        AppUtils.openNoticeLink(host, bean);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(NoticeTzggMainActivity.class.getName(), intent.getComponent().getClassName());

        NoticeTzggMainActivity notices = Robolectric.buildActivity(NoticeTzggMainActivity.class, intent).setup().get();
        settle();
        // When the intent carries no "index" extra, the screen selects TAB_ALL.
        assertEquals(NoticeTzggMainActivity.TAB_ALL, ((TabLayout) notices.findViewById(R.id.notice_tabs)).getSelectedTabPosition());
        // 1001 belongs to 220101001: 3001 (province) and 3002 (own branch); 3003 is for a district, 3004 another branch
        assertEquals(2, list(notices).getCount());
        assertEquals("关于开展党员学习教育的通知", title(list(notices), 0));
    }

    @Test
    public void theUnreadTabLeavesOutWhatTheUserHasRead() {
        // The callback is empty; the fetch is made only for its effect on the backend, which
        // records the notice as read by the user.
        NoticeApi.fetchNoticeInfo("3001", (data, success) -> { });
        settle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeTzggMainActivity.class)
                .putExtra("index", NoticeTzggMainActivity.TAB_UNREAD);
        NoticeTzggMainActivity notices = Robolectric.buildActivity(NoticeTzggMainActivity.class, intent).setup().get();
        settle();
        assertEquals(1, list(notices).getCount());
        assertEquals("第一党支部组织生活会安排", title(list(notices), 0));
        // The read record for 3001 is stored under user 1001, the user logged in by logIn().
        assertEquals("1001", server.store().find("notice_reads", "notice_id", "3001").get("user_id").getAsString());
    }
}
