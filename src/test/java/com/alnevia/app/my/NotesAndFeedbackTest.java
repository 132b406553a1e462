/*
 * Exercises the user centre's memo and feedback screens. Menu handlers are called directly with
 * RoboMenuItem, and each asserts the screen it starts. The form is then built separately, filled
 * in and submitted, and the record's user_id in the server store shows who saved it. Each test
 * logs in first and settles after every request before reading the store.
 */
package com.alnevia.app.my;

import android.widget.EditText;
import android.widget.ListView;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.R;
import com.alnevia.app.ehome.NoteCreateActivity;
import com.alnevia.app.ehome.NoteUpdateActivity;
import com.alnevia.app.user.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import android.content.Intent;

import com.alnevia.app.dbuild.DbuildTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import static com.alnevia.app.ehome.xxwh.BranchMaintenanceTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notes and feedback of the user centre against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NotesAndFeedbackTest extends BackendTestSupport {

    /**
     * Logs in with the shared password and settles, so the stored user is in place before a screen
     * reads it.
     */
    private static void login(String phone) {
        new LoginHelper(RuntimeEnvironment.getApplication()).login(phone, "123456");
        settle();
    }

    @Test
    public void notesListTheUsersMemosAndANewOneIsSaved() {
        login("13800000001");
        MyNoteListActivity list = Robolectric.buildActivity(MyNoteListActivity.class).setup().get();
        settle();
        ListView view = list.mListView.getRefreshableView();
        // One memo is expected for this user once headers and footers are taken out of the count.
        assertEquals(1, view.getAdapter().getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount());
        list.onOptionsItemSelected(new RoboMenuItem(R.id.create_note));
        assertEquals(NoteCreateActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // The create screen is built without the captured intent, so it must not depend on extras.
        NoteCreateActivity create = Robolectric.buildActivity(NoteCreateActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.note_title)).setText("周五学习");
        create.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        settle();
        // The memo is found by its title and must belong to the logged-in user.
        assertEquals("1001", server.store().find("memos", "title", "周五学习").get("user_id").getAsString());
        assertTrue(create.isFinishing());
    }

    @Test
    public void feedbackIsPostedFromItsListAndEmptyTextIsRefused() {
        // A second user is used, so the feedback can be told apart from other users' records by
        // user_id.
        login("13800000002");
        FeedbackListActivity list = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
        list.onOptionsItemSelected(new RoboMenuItem(R.id.create_note));
        assertEquals(FeedAddbackActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        FeedAddbackActivity add = Robolectric.buildActivity(FeedAddbackActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.tv_feedback)).setText("首页加载有点慢");
        click(add.findViewById(R.id.report));
        settle();
        assertEquals("1002", server.store().find("feedbacks", "content", "首页加载有点慢").get("user_id").getAsString());
        assertTrue(add.isFinishing());
        // A fresh, empty form is built so the refusal is checked without leftover text from the
        // first submit.
        FeedAddbackActivity empty = Robolectric.buildActivity(FeedAddbackActivity.class).setup().get();
        click(empty.findViewById(R.id.report));
        settle();
        assertEquals(1, server.store().where("feedbacks", "user_id", "1002").size());
        // With empty text nothing new is stored for the user, and the form stays open.
        assertFalse(empty.isFinishing());
    }

    @Test
    public void aTappedNoteOpensItsEditorAndTheChangeIsSaved() {
        login("13800000001");
        MyNoteListActivity list = Robolectric.buildActivity(MyNoteListActivity.class).setup().get();
        settle();
        // The tap opens the editor for the seeded memo, passing it along in the intent used to
        // build the editor.
        Intent edit = DbuildTestSupport.tap(list.mListView, 1);
        assertEquals(NoteUpdateActivity.class.getName(), edit.getComponent().getClassName());
        NoteUpdateActivity update = Robolectric.buildActivity(NoteUpdateActivity.class, edit).setup().get();
        EditText title = (EditText) update.findViewById(R.id.note_title);
        assertEquals("支部会议准备", title.getText().toString());
        title.setText("支部会议议程");
        update.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        settle();
        assertEquals("支部会议议程", server.store().find("memos", "id", "1").get("title").getAsString());
        // The table still holding two rows shows that the save updated memo 1 in place rather than
        // inserting a new one.
        assertEquals(2, server.store().all("memos").size());
    }
}
