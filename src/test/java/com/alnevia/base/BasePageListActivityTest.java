package com.alnevia.base;

import android.view.View;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.notice.NoticeTzggListActivity;
import com.alnevia.app.user.LoginHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        for (int i = 0; i < 40 - seeded; i++) {
            JsonObject notice = new JsonObject();
            notice.addProperty("title", "通知" + i);
            notice.addProperty("create_time", "2024-01-01 08:00:00");
            server.store().insert("notices", "notice_id", notice);
        }
        NoticeTzggListActivity list = Robolectric.buildActivity(NoticeTzggListActivity.class).setup().get();
        settle();
        int firstPage = rows(list.mListView);
        assertEquals(30, firstPage);
        loadMore(list.mListView);
        int all = rows(list.mListView);
        assertTrue(all > firstPage);

        list.mListView.setRefreshing(true);
        settle();
        assertEquals(firstPage, rows(list.mListView));

        for (JsonObject notice : new java.util.ArrayList<>(server.store().all("notices"))) {
            server.store().remove("notices", "notice_id", notice.get("notice_id").getAsString());
        }
        loadMore(list.mListView);
        assertEquals(firstPage, rows(list.mListView));
        assertEquals(View.VISIBLE, list.mListView.getVisibility());
    }
}
