package com.alnevia.app.jf;

import android.content.Intent;
import android.widget.ListView;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.R;
import com.alnevia.app.jf.shyk.ShykCurrentScoreActivity;
import com.alnevia.app.jf.shyk.ShykScoreBean;
import com.alnevia.app.user.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The older category menu (issue 13, job 8): a category opens its screen, which lists the members' scores. */
@RunWith(RobolectricTestRunner.class)
public class JfCategoryTest extends BackendTestSupport {

    @Test
    public void aMeetingCategoryOpensTheMembersMeetingScores() {
        new LoginHelper(RuntimeEnvironment.getApplication()).login("13800000001", "123456");
        settle();
        JFDemoListActivity host = Robolectric.buildActivity(JFDemoListActivity.class).setup().get();
        settle();
        JfCategoryFragment fragment = (JfCategoryFragment) host.getSupportFragmentManager()
                .findFragmentById(R.id.frag_container_linearyout);
        ListView list = fragment.listView.getRefreshableView();
        assertEquals(19, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        list.performItemClick(null, 1, 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ShykCurrentScoreActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("type"));
        ShykCurrentScoreActivity scores = Robolectric.buildActivity(ShykCurrentScoreActivity.class, intent).setup().get();
        settle();
        ListView rows = scores.mListView.getRefreshableView();
        ShykScoreBean first = (ShykScoreBean) rows.getAdapter().getItem(rows.getHeaderViewsCount());
        // The seeded type-1 meeting: 1001 attended, 1002 was absent.
        assertEquals("100", first.getScore());
    }
}
