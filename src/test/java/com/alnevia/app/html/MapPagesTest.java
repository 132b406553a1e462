/*
 * Robolectric tests for the two map web pages. After logging in, each test opens a map with a
 * title extra, checks the URL its web view loaded, then calls openZhiShu as the page's script
 * would. It checks that the region's id or name reaches the started branch-list intent.
 */
package com.alnevia.app.html;

import android.app.Activity;
import android.content.Intent;

import com.alnevia.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The two map pages: each opens the branch list of a region. */
@RunWith(RobolectricTestRunner.class)
public class MapPagesTest extends WebPageTestSupport {

    @Before
    public void logIn() {
        login("13800000001");
    }

    /**
     * Builds the map activity from an intent that names a plain host activity as its context and
     * carries the title the screen expects.
     */
    private static <A extends Activity> A openMap(Class<A> type) {
        Intent intent = new Intent(host(), type).putExtra("title", "地图");
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void theCxsMapReloadsItselfAndOpensTheBranchesOfARegion() {
        CxsMapWebViewShowActivity map = openMap(CxsMapWebViewShowActivity.class);
        // The double slash is part of the URL the screen must load.
        String url = "http://app.portal.example:8080/portal//jls_cxs/jilins.html";
        assertEquals(url, loadedUrl(map));
        map.findViewById(R.id.data_list_refresh_btn).performClick();
        // The refresh button reloads the same page.
        assertEquals(url, loadedUrl(map));
        map.openZhiShu("2201", "长春市");
        // The region id 2201 is passed to the branch list as pid.
        assertEquals("2201", started(map).getStringExtra("pid"));
    }

    @Test
    public void theProvinceMapOpensTheBranchesOfARegion() {
        TBSMapWebViewShowActivity map = openMap(TBSMapWebViewShowActivity.class);
        assertEquals("http://app.portal.example:8080/portal/jls_map/jilins.html", loadedUrl(map));
        map.openZhiShu("2201", "长春市");
        Intent branches = started(map);
        // The target screen is named by its class name string, and the region's name is passed as
        // orgname.
        assertEquals("com.alnevia.app.branch.MapZhiShuBranchListActivity", branches.getComponent().getClassName());
        assertEquals("长春市", branches.getStringExtra("orgname"));
    }
}
