/*
 * Tests the study notes of branch 220101001: the list and its details screen, deletion through the
 * row context menu, and saving from the create form. Deletion is driven by calling
 * onContextItemSelected with a RoboMenuItem, and the store is checked afterwards to see which
 * notes survived.
 */
package com.alnevia.app.Ebranch.xxyd;

import android.content.Intent;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.R;
import com.alnevia.app.ehome.xxwh.CustomRichEditor;
import com.alnevia.app.user.LoginHelper;
import com.alnevia.app.view.EditLineItem;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Study notes of a branch: list, view, delete one's own, write. */
@RunWith(RobolectricTestRunner.class)
public class StudyNotesTest extends BackendTestSupport {

    /**
     * Logs in and settles; tests switch accounts by calling it again.
     */
    static void login(String phone) {
        new LoginHelper(RuntimeEnvironment.getApplication()).login(phone, "123456");
        settle();
    }

    static XxydListActivity openList() {
        XxydListActivity list = Robolectric.buildActivity(XxydListActivity.class,
                new Intent().putExtra("org_id", "220101001")).setup().get();
        settle();
        return list;
    }

    /** The context-menu item "delete" on the list's row i. */
    static RoboMenuItem deleteRow(final ListView listView, final int i) {
        // The item reports the delete id and a menu info whose position adds the header count, as
        // a long-press on data row i would; its target view is null and its row id 0.
        return new RoboMenuItem(R.id.delete) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, listView.getHeaderViewsCount() + i, 0);
            }
        };
    }

    @Test
    public void listShowsTheBranchNotesAndOpensOne() {
        login("13800000002");
        XxydListActivity list = openList();
        ListView listView = list.mListView.getRefreshableView();
        assertEquals(3, listView.getAdapter().getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount());
        listView.performItemClick(null, listView.getHeaderViewsCount(), 0);
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(XxydDetailsShowActivity.class.getName(), details.getComponent().getClassName());
        // The details intent carries the whole note as a serializable bean, and the first row is
        // note 7012.
        assertEquals("7012", ((XxydBean) details.getSerializableExtra("bean")).getContent_id());
    }

    @Test
    public void onlyTheAuthorDeletesANote() {
        login("13800000001");
        XxydListActivity list = openList();
        // The first account's delete of row 0, note 7012, leaves it in the store, while its delete
        // of row 2, note 7001, goes through; the second account, on a fresh list, then removes
        // 7012.
        list.onContextItemSelected(deleteRow(list.mListView.getRefreshableView(), 0));
        settle();
        assertNotNull(server.store().find("org_articles", "content_id", "7012"));
        list.onContextItemSelected(deleteRow(list.mListView.getRefreshableView(), 2));
        settle();
        assertNull(server.store().find("org_articles", "content_id", "7001"));

        login("13800000002");
        list = openList();
        list.onContextItemSelected(deleteRow(list.mListView.getRefreshableView(), 0));
        settle();
        assertNull(server.store().find("org_articles", "content_id", "7012"));
    }

    @Test
    public void aNewNoteIsSavedToTheUsersBranch() {
        login("13800000002");
        // The form is built without extras, so the orgid asserted below has to come from the
        // logged-in account.
        XxydCreateActivity create = Robolectric.buildActivity(XxydCreateActivity.class).setup().get();
        // A save with an empty title only raises the title toast.
        shadowOf(create).clickMenuItem(R.id.action_new_save);
        assertEquals(create.getString(R.string.toast_please_input_title), ShadowToast.getTextOfLatestToast());
        ((EditLineItem) create.findViewById(R.id.news_title)).setContent("学习体会");
        ((CustomRichEditor) create.findViewById(R.id.editor)).setHtml("<p>不忘初心</p>");
        shadowOf(create).clickMenuItem(R.id.action_new_save);
        settle();
        JsonObject saved = server.store().find("org_articles", "title", "学习体会");
        assertEquals("220101001", saved.get("orgid").getAsString());
        // The editor's HTML is stored as txt exactly as it was set.
        assertEquals("<p>不忘初心</p>", saved.get("txt").getAsString());
    }
}
