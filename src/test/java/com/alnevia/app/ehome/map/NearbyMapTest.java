/*
 * Opens the nearby-branch map with a preset last known location, then taps the centre of the map
 * surface to hit any marker placed at that location. openAt sets the location before open() so
 * that it is in place when the screen starts. noFix clears it after each test so that later tests
 * start without one.
 */
package com.alnevia.app.ehome.map;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alnevia.app.Ebranch.EbranchHomeListActivity;
import com.alnevia.app.R;
import com.alnevia.app.ehome.EhomeTestSupport;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The nearby-branch map on the Baidu stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class NearbyMapTest extends EhomeTestSupport {

    private static ProvinceDbuildMapActivity openAt(double lat, double lng) {
        BDLocation fix = new BDLocation();
        // The location is marked as a GPS reading before its coordinates are set.
        fix.setLocType(BDLocation.TypeGpsLocation);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        LocationClient.setLastKnownLocation(fix);
        return open(ProvinceDbuildMapActivity.class, null);
    }

    /** A tap in the middle of the map, where the fix is. */
    private static void tapCentre(ProvinceDbuildMapActivity map) {
        View surface = ((MapView) map.findViewById(R.id.baidumap)).getChildAt(0);
        // The surface is given an exact 480 by 800 layout by hand, because nothing lays it out in
        // the test, and that makes its centre known.
        surface.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        surface.layout(0, 0, 480, 800);
        long now = SystemClock.uptimeMillis();
        // (240, 395) is the horizontal centre, 5 pixels above the vertical middle of 800; a DOWN
        // followed 50 ms later by an UP at the same point makes one tap.
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 240, 395, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 240, 395, 0));
    }

    @After
    public void noFix() {
        LocationClient.setLastKnownLocation(null);
    }

    @Test
    public void theFixLoadsTheNearbyBranchesAndAMarkerOpensItsBranch() {
        ProvinceDbuildMapActivity map = openAt(43.8650, 125.3500);
        tapCentre(map);
        Intent intent = next(map);
        assertEquals(EbranchHomeListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("220101001", intent.getStringExtra("orgId"));
        // The marker at this location carries both the org id and its business code.
        assertEquals("500100001", intent.getStringExtra("key_business_code"));
    }

    @Test
    public void farFromAnyBranchTheMapHasNoMarker() {
        // No branch is near this location, so the same tap starts nothing.
        ProvinceDbuildMapActivity map = openAt(30.0, 110.0);
        tapCentre(map);
        assertNull(next(map));
    }
}
