/*
 * Tests the visitor message form, the visitor message list with its per-author delete icon, and
 * the visitor list, each screen built with an org_id extra and read after settle.
 */
package com.alnevia.app.Ebranch;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.R;
import com.alnevia.app.user.LoginHelper;
import com.alnevia.app.view.VEditLineItem;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Visitors and visitor messages of a branch, opened as the home's panel opens them. */
@RunWith(RobolectricTestRunner.class)
public class VisitorsTest extends BackendTestSupport {

    /**
     * Logs in with the shared password and settles, so the session is in place before a screen is
     * built.
     */
    static void login(String phone) {
        new LoginHelper(RuntimeEnvironment.getApplication()).login(phone, "123456");
        settle();
    }

    /**
     * Returns the view at the first data position, just after the header views.
     */
    private static View firstRow(ListView list) {
        return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
    }

    @Test
    public void aVisitorLeavesAMessage() {
        login("13800000003");
        VisitorMsgActivity msg = Robolectric.buildActivity(VisitorMsgActivity.class,
                new Intent().putExtra("org_id", "220101002")).setup().get();
        msg.findViewById(R.id.register).performClick();
        // The empty-content toast is asserted before settle, so it is raised by the click itself,
        // before any reply is applied.
        assertEquals("留言内容不能为空", ShadowToast.getTextOfLatestToast());
        settle();
        ((VEditLineItem) msg.findViewById(R.id.meeting_content)).setContent("支部工作很扎实");
        msg.findViewById(R.id.register).performClick();
        settle();
        // A successful send finishes the form and stores the message under the branch and user
        // 1003.
        assertTrue(msg.isFinishing());
        JsonObject saved = server.store().where("visitor_msgs", "vOrgId", "220101002").get(0);
        assertEquals("支部工作很扎实", saved.get("content").getAsString());
        assertEquals("1003", saved.get("userId").getAsString());
    }

    @Test
    public void ownMessagesCanBeDeletedOthersCannot() {
        login("13800000002");
        VisitorMsgListActivity list = Robolectric.buildActivity(VisitorMsgListActivity.class,
                new Intent().putExtra("org_id", "220101001")).setup().get();
        settle();
        View row = firstRow(list.mListView.getRefreshableView());
        // Account 1002 wrote message 1, so its row shows the delete icon, and clicking it removes
        // that message from the store.
        assertEquals(View.VISIBLE, row.findViewById(R.id.icon_delete).getVisibility());
        row.findViewById(R.id.icon_delete).performClick();
        settle();
        assertNull(server.store().find("visitor_msgs", "id", "1"));

        JsonObject other = new JsonObject();
        other.addProperty("vOrgId", "220101001");
        other.addProperty("content", "别人的留言");
        other.addProperty("userId", "1004");
        other.addProperty("date_v", "2099-01-01 00:00:00");
        // A message by user 1004 is inserted and the list rebuilt; it is now the first row, and
        // its delete icon is gone because the viewer did not write it.
        server.store().insert("visitor_msgs", "id", other);
        list = Robolectric.buildActivity(VisitorMsgListActivity.class,
                new Intent().putExtra("org_id", "220101001")).setup().get();
        settle();
        row = firstRow(list.mListView.getRefreshableView());
        assertEquals(View.GONE, row.findViewById(R.id.icon_delete).getVisibility());
    }

    @Test
    public void visitorListShowsWhoVisited() {
        VisitorListActivity visitors = Robolectric.buildActivity(VisitorListActivity.class,
                new Intent().putExtra("org_id", "220101001")).setup().get();
        settle();
        View row = firstRow(visitors.mListView.getRefreshableView());
        // The first visitor row's title is the visitor's name from the seeded visit data.
        assertEquals("李娜", ((TextView) row.findViewById(R.id.title)).getText().toString());
    }
}
