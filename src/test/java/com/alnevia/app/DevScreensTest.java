/*
 * Checks that, with no live meeting on the server, the home fragment's video tap starts the
 * unauthorized screen, and that this screen, built from the intent the fragment sent, shows the
 * unauthorized label.
 */
package com.alnevia.app;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnevia.app.dbuild.DbuildTestSupport;
import com.alnevia.app.fbt.FbtHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The notice screens of DevActivity, opened the way the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class DevScreensTest extends DbuildTestSupport {

    @Test
    public void liveBannerWithoutAMeetingShowsTheNoPermissionNotice() {
        // Emptying the livings collection is what sends the tap down the no-permission path.
        server.store().all("livings").clear();
        FbtHomeFragment home = host(new FbtHomeFragment());
        home.getView().findViewById(R.id.zbt_video_play).performClick();
        Intent intent = shadowOf(home.getActivity()).getNextStartedActivity();
        DevActivity.UnauthorizedActivity screen = Robolectric.buildActivity(DevActivity.UnauthorizedActivity.class,
                intent).setup().get();
        // The notice is found as the first child of the action bar content, not by its own id.
        TextView notice = (TextView) ((ViewGroup) screen.findViewById(R.id.actionbar_content)).getChildAt(0);
        assertEquals(screen.getString(R.string.label_unauthorized), notice.getText().toString());
    }
}
