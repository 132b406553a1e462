/*
 * Robolectric test for JnxzLastScoreActivity and the create form it starts. It checks a listed
 * score and then fills the form: title, date picker, one person posted as a PersonChooseEvent, and
 * that person's level picked in a dialog. After saving, it finds the new row in jf_awards by its
 * title.
 */
package com.alnevia.app.jf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.R;
import com.alnevia.app.jf.jnxz.JnxzCreateActivity;
import com.alnevia.app.jf.jnxz.JnxzLastScoreActivity;
import com.alnevia.app.user.LoginHelper;
import com.alnevia.app.user.UserVo;
import com.alnevia.common.util.EventBus;
import com.alnevia.common.widget.pulltorefresh.PullToRefreshListView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.alnevia.app.ehome.xxwh.BranchMaintenanceTest.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The older jf tree's urgent-task scores: the period list and the create form. */
@RunWith(RobolectricTestRunner.class)
public class JnxzTaskTest extends BackendTestSupport {

    @Test
    public void urgentTaskScoresAreListedAndAddedWithALevel() {
        new LoginHelper(RuntimeEnvironment.getApplication()).login("13800000001", "123456");
        settle();
        Activity last = Robolectric.buildActivity(JnxzLastScoreActivity.class,
                new Intent().putExtra("org_id", "220101001").putExtra("title", "急难险重")).setup().get();
        settle();
        ListView list = ((PullToRefreshListView) last.findViewById(R.id.listview)).getRefreshableView();
        // The second data row, offset by the header count, shows a score of 80分.
        android.view.View second = list.getAdapter().getView(1 + list.getHeaderViewsCount(), null, list);
        assertEquals("80分", ((TextView) second.findViewById(R.id.score)).getText().toString());

        shadowOf(last).clickMenuItem(R.id.create);
        Intent intent = shadowOf(last).getNextStartedActivity();
        Activity create = Robolectric.buildActivity(JnxzCreateActivity.class, intent).setup().get();
        ((com.alnevia.app.view.EditLineItem) create.findViewById(R.id.kp_title)).setContent("抗洪救灾");
        // The shared click helper opens the date picker, and its positive button accepts the date
        // the picker opens with.
        click(create.findViewById(R.id.kp_date));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The event carries type 3 and the logged-in user as the only person, and it is posted on
        // the app EventBus.
        PersonChooseEvent event = new PersonChooseEvent();
        event.setType(3);
        List<UserVo> people = new ArrayList<>();
        people.add(UserVo.getLoginUserInfo(create));
        event.setUserVos(people);
        EventBus.getInstance().post(event);
        ListView form = create.findViewById(R.id.listview);
        // Item 0 of the form list is the chosen person, and tapping it opens the level dialog.
        shadowOf(form).performItemClick(0);
        // Choosing xj in that dialog sets the person's score, which is saved as "100".
        click(ShadowDialog.getLatestDialog().findViewById(R.id.xj));
        shadowOf(create).clickMenuItem(R.id.save);
        settle();
        // The row is found by its title, so exactly one save must have happened.
        List<JsonObject> saved = server.store().where("jf_awards", "title", "抗洪救灾");
        assertEquals(1, saved.size());
        assertEquals("100", saved.get(0).get("score").getAsString());
        assertEquals("1001", saved.get(0).get("userId").getAsString());
    }
}
