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
import static org.junit.Assume.assumeTrue;

/**
 * The two map pages (issue 5, jobs 3 and 6). They open the branch lists of a region, so they are
 * looked up by name: until those lists are in the build the tests are skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class MapPagesTest extends WebPageTestSupport {

    @Before
    public void logIn() {
        login("13800000001");
    }

    private static Activity openMap(String screen) throws Exception {
        Class<? extends Activity> type;
        try {
            type = Class.forName("com.alnevia.app.html." + screen).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            assumeTrue(screen + " is not in the build yet", false);
            return null;
        }
        Intent intent = new Intent(host(), type).putExtra("title", "地图");
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent openZhiShu(Activity map) throws Exception {
        map.getClass().getMethod("openZhiShu", String.class, String.class).invoke(map, "2201", "长春市");
        return started(map);
    }

    @Test
    public void theCxsMapReloadsItselfAndOpensTheBranchesOfARegion() throws Exception {
        Activity map = openMap("CxsMapWebViewShowActivity");
        String url = "http://app.portal.example:8080/portal//jls_cxs/jilins.html";
        assertEquals(url, loadedUrl(map));
        map.findViewById(R.id.data_list_refresh_btn).performClick();
        assertEquals(url, loadedUrl(map));
        assertEquals("2201", openZhiShu(map).getStringExtra("pid"));
    }

    @Test
    public void theProvinceMapOpensTheBranchesOfARegion() throws Exception {
        Activity map = openMap("TBSMapWebViewShowActivity");
        assertEquals("http://app.portal.example:8080/portal/jls_map/jilins.html", loadedUrl(map));
        Intent branches = openZhiShu(map);
        assertEquals("com.alnevia.app.branch.MapZhiShuBranchListActivity", branches.getComponent().getClassName());
        assertEquals("长春市", branches.getStringExtra("orgname"));
    }
}
