/*
 * Opens HhxxMainActivity and, after settle(), expects exactly two tabs labelled 图文 and 视频, in that
 * order. Choosing the search menu item must start NewsSearchActivity.
 */
package com.alnevia.app.ykt;

import android.support.design.widget.TabLayout;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.R;
import com.alnevia.app.news.NewsSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The channel-1679 topic page with its two channel tabs and the search menu. */
@RunWith(RobolectricTestRunner.class)
public class HhxxMainTest extends BackendTestSupport {

    @Test
    public void showsTheTwoChannelTabsAndSearches() {
        HhxxMainActivity page = Robolectric.buildActivity(HhxxMainActivity.class).setup().get();
        settle();
        TabLayout tabs = page.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("图文", tabs.getTabAt(0).getText().toString());
        assertEquals("视频", tabs.getTabAt(1).getText().toString());

        // clickMenuItem only works if action_search is in this activity's options menu.
        shadowOf(page).clickMenuItem(R.id.action_search);
        assertEquals(NewsSearchActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
