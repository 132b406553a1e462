package com.alnevia.app.ehome.xxwh;

import android.app.Activity;
import android.view.ViewGroup;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The maintenance grid (issue 11, job 1); XxwhMainNewActivity compiles once jf_new does. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceGridTest extends BackendTestSupport {

    @Test
    public void gridShowsTheServerCellsAndOpensOrgInfo() {
        BranchMaintenanceTest.login("13800000001");
        Activity activity = Robolectric.buildActivity(XxwhMainNewActivity.class).setup().get();
        settle();
        ViewGroup basic = (ViewGroup) activity.findViewById(R.id.wg_jbqk);
        // three cells from the server and the local "branch location" cell: two rows of three
        assertEquals(2, basic.getChildCount());
        ((ViewGroup) basic.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(OrgInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
