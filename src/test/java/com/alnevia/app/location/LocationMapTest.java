/*
 * Checks the branch location screen in two cases. When the org has a saved location, its address
 * label is shown, and pressing report stores the values held in jd and wd as the org's lng and lat
 * before finishing. When the saved latitude is missing, jd and wd are taken from the device fix
 * set as LocationClient's last known location.
 */
package com.alnevia.app.location;

import android.widget.TextView;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.R;
import com.alnevia.app.user.LoginHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The branch location report on the Baidu map stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LocationMapTest extends BackendTestSupport {

    @Test
    public void theSavedLocationIsShownAndTheReportMovesIt() {
        new LoginHelper(RuntimeEnvironment.getApplication()).login("13800000001", "123456");
        settle();
        LocationMapActivity map = Robolectric.buildActivity(LocationMapActivity.class).setup().get();
        settle();
        assertEquals("地址：幸福村村委会", ((TextView) map.findViewById(R.id.adress_tv)).getText().toString());

        // The fields are set directly instead of moving the map, so report sends exactly these
        // values.
        map.jd = 125.4;
        map.wd = 43.9;
        map.findViewById(R.id.report).performClick();
        settle();
        JsonObject org = server.store().find("orgs", "orgid", "220101001");
        // The 1e-9 tolerance absorbs any rounding in the double round trip through the JSON store.
        assertEquals(43.9, org.get("lat").getAsDouble(), 1e-9);
        assertEquals(125.4, org.get("lng").getAsDouble(), 1e-9);
        assertTrue(map.isFinishing());
    }

    @Test
    public void withoutSavedLocationTheDeviceFixIsUsed() {
        new LoginHelper(RuntimeEnvironment.getApplication()).login("13800000001", "123456");
        settle();
        // Dropping lat from the org record makes the screen fall back to the device fix.
        server.store().find("orgs", "orgid", "220101001").remove("lat");
        com.baidu.location.BDLocation fix = new com.baidu.location.BDLocation();
        fix.setLocType(com.baidu.location.BDLocation.TypeGpsLocation);
        fix.setLatitude(43.5);
        fix.setLongitude(125.1);
        // The last known location is held statically, so the finally block resets it to null to
        // keep it from leaking into other tests.
        com.baidu.location.LocationClient.setLastKnownLocation(fix);
        try {
            LocationMapActivity map = Robolectric.buildActivity(LocationMapActivity.class).setup().get();
            settle();
            assertEquals(43.5, map.wd, 1e-9);
            assertEquals(125.1, map.jd, 1e-9);
        } finally {
            com.baidu.location.LocationClient.setLastKnownLocation(null);
        }
    }
}
