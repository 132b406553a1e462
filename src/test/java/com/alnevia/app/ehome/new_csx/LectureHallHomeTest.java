/*
 * Opens the lecture halls' home from the e-home tab's banner, as a user does, and checks its
 * section rows and the forum entry under two logins. The forum icon starts BBSMainActivity for the
 * lecturer account; for the member account it shows a toast instead. rowView, borrowed from
 * LectureHallTest, returns a row's built view, so icons inside a row can be clicked.
 */
package com.alnevia.app.ehome.new_csx;

import android.support.v7.app.AppCompatActivity;

import com.alnevia.app.R;
import com.alnevia.app.ehome.EHomeMainWeightGridFragment;
import com.alnevia.app.ehome.EhomeTestSupport;
import com.alnevia.app.ehome.country.OrgSearchActivity;
import com.alnevia.app.ehome.new_csx.bbs.BBSMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.alnevia.app.ehome.new_csx.LectureHallTest.rowView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The lecture halls' home with its forum entry. */
@RunWith(RobolectricTestRunner.class)
public class LectureHallHomeTest extends EhomeTestSupport {

    /** The halls' home, from the tab's banner (hidden while FeatureFlags.ENABLE_FEATURE_THREE is off). */
    private static NewCsxMainListNewActivity openHalls() {
        AppCompatActivity tab = host(new EHomeMainWeightGridFragment());
        tab.findViewById(R.id.new_cxs).performClick();
        // follow checks which screen was started and opens it with the same intent.
        return follow(tab, NewCsxMainListNewActivity.class);
    }

    @Test
    public void theHallsHomeShowsItsSectionsAndTheForumOpensForALecturer() {
        login("13800000001");
        NewCsxMainListNewActivity halls = openHalls();
        List<Object> rows = rows(halls);
        // Rows are plain strings, not beans; sections are found by their titles, including the
        // count in brackets.
        assertEquals("每日推荐：幸福村新时代传习所", rows.get(0));
        assertTrue(rows.contains("优秀传习所（2）") && rows.contains("精品课程") && rows.contains("传习所动态"));
        assertTrue(XjyPrefs.isXjy(halls));
        // The icon strip is in row 1.
        rowView(halls, 1).findViewById(R.id.icon_xjy_bbs).performClick();
        assertEquals(BBSMainActivity.class.getName(), nextName(halls));
        // onMoreClick takes the section title exactly as it is listed, count included.
        halls.onMoreClick("优秀传习所（2）");
        assertEquals(YxcxsListActivity.class.getName(), nextName(halls));
        rowView(halls, 1).findViewById(R.id.icon_xjy_style).performClick();
        CxsYxxjyListActivity news = follow(halls, CxsYxxjyListActivity.class);
        assertEquals("优秀宣讲员 张伟：把理论讲到群众心坎上", ((android.widget.TextView)
                rowView(news, 0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aMemberIsToldTheForumIsForLecturersAndTheMenuSearchesOrgs() {
        login("13800000002");
        NewCsxMainListNewActivity halls = openHalls();
        rowView(halls, 1).findViewById(R.id.icon_xjy_bbs).performClick();
        // Nothing starts for a non-lecturer.
        assertNull(next(halls));
        assertEquals("论坛仅对宣讲员开放", ShadowToast.getTextOfLatestToast());
        // A RoboMenuItem carrying the search id is passed straight in to stand for the toolbar
        // tap.
        halls.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        assertEquals(OrgSearchActivity.class.getName(), nextName(halls));
    }
}
