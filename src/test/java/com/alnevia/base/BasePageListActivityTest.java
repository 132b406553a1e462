/*
 * Covers BasePageListActivity's paging through two lists, each after logging in user 13800000002.
 * The notice list is filled to 40 rows so that a 30-row first page leaves more to load. A user's
 * note list is emptied so that its empty view shows. rows() counts a list's rows and loadMore()
 * asks for the next page, both from DbuildTestSupport.
 */
package com.alnevia.base;

import android.view.View;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.R;
import com.alnevia.app.my.MyNoteListActivity;
import com.alnevia.app.notice.NoticeTzggListActivity;
import com.alnevia.app.user.LoginHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.alnevia.app.dbuild.DbuildTestSupport.loadMore;
import static com.alnevia.app.dbuild.DbuildTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** BasePageListActivity's paging rules, through the notice list (30 rows a page). */
@RunWith(RobolectricTestRunner.class)
public class BasePageListActivityTest extends BackendTestSupport {

    @Test
    public void aSecondPageAppendsARefreshReplacesAndAnEmptyPageKeepsTheRows() {
        new LoginHelper(RuntimeEnvironment.getApplication()).login("13800000002", "123456");
        settle();
        int seeded = server.store().all("notices").size();
        // Tops the store up to 40 notices whatever the seed holds. For example, 5 seeded gives 35
        // inserts, and 40 or more gives none.
        for (int i = 0; i < 40 - seeded; i++) {
            JsonObject notice = new JsonObject();
            notice.addProperty("title", "通知" + i);
            notice.addProperty("create_time", "2024-01-01 08:00:00");
            server.store().insert("notices", "notice_id", notice);
        }
        NoticeTzggListActivity list = Robolectric.buildActivity(NoticeTzggListActivity.class).setup().get();
        settle();
        int firstPage = rows(list.mListView);
        // With 40 notices at 30 a page, page one holds 30 and loading more must add the rest.
        assertEquals(30, firstPage);
        loadMore(list.mListView);
        int all = rows(list.mListView);
        assertTrue(all > firstPage);

        // A refresh reloads page one and replaces the rows, so the count drops back to 30.
        list.mListView.setRefreshing(true);
        settle();
        assertEquals(firstPage, rows(list.mListView));

        // Removes every notice, looping over a copy of the rows. The next page then comes back
        // empty, and the 30 rows shown must stay, with the list still visible.
        for (JsonObject notice : new java.util.ArrayList<>(server.store().all("notices"))) {
            server.store().remove("notices", "notice_id", notice.get("notice_id").getAsString());
        }
        loadMore(list.mListView);
        assertEquals(firstPage, rows(list.mListView));
        assertEquals(View.VISIBLE, list.mListView.getVisibility());
    }

    /** The notes of a user who has none yet; a note is added on the backend once the list shows. */
    private static ActivityController<MyNoteListActivity> emptyNotesThenOneAdded() {
        new LoginHelper(RuntimeEnvironment.getApplication()).login("13800000002", "123456");
        settle();
        // User 1002's memos are removed so the list opens empty. A memo is inserted only after the
        // list shows, so it appears only once the list loads again.
        server.store().remove("memos", "user_id", "1002");
        ActivityController<MyNoteListActivity> notes = Robolectric.buildActivity(MyNoteListActivity.class).setup();
        settle();
        JsonObject memo = new JsonObject();
        memo.addProperty("user_id", "1002");
        memo.addProperty("title", "周五学习");
        server.store().insert("memos", "id", memo);
        return notes;
    }

    @Test
    public void tappingTheEmptyViewLoadsTheListAgain() {
        MyNoteListActivity notes = emptyNotesThenOneAdded().get();
        // Tapping no_data_ly must load again and show the one memo.
        notes.findViewById(R.id.no_data_ly).performClick();
        settle();
        assertEquals(1, rows(notes.mListView));
    }

    @Test
    public void aRefreshAfterAnEmptyListShowsTheNewRows() {
        ActivityController<MyNoteListActivity> notes = emptyNotesThenOneAdded();
        // Pausing and resuming must reload the list, make it visible again and show the one memo.
        notes.pause().resume();
        settle();
        assertEquals(View.VISIBLE, notes.get().mListView.getVisibility());
        assertEquals(1, rows(notes.get().mListView));
    }
}
