package com.alnevia.app.ehome.xxwh;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.R;
import com.alnevia.app.jf.PersonChooseEvent;
import com.alnevia.app.jf.ShouldBeDfContactListActivity;
import com.alnevia.app.user.LoginHelper;
import com.alnevia.app.user.UserVo;
import com.alnevia.common.util.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static com.alnevia.app.ehome.xxwh.BranchMaintenanceTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Party dues: the hub opens the payers form, which posts the year's payers. */
@RunWith(RobolectricTestRunner.class)
public class PartyDuesTest extends BackendTestSupport {

    /**
     * Logs in, opens the hub, taps its payers button and asserts that the form was started. It
     * then builds the form from that same intent and confirms the year picker's preselected date.
     * The returned form has a year but no payers.
     */
    private static Activity openPayersForm() {
        new LoginHelper(RuntimeEnvironment.getApplication()).login("13800000001", "123456");
        settle();
        Activity hub = Robolectric.buildActivity(DfglMainCreateActvity.class).setup().get();
        click(hub.findViewById(R.id.btn_whyjndf));
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(DfglNewCreateActvity.class.getName(), next.getComponent().getClassName());
        Activity form = Robolectric.buildActivity(DfglNewCreateActvity.class, next).setup().get();
        click(form.findViewById(R.id.year));
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return form;
    }

    @Test
    public void payersOfTheYearArePosted() {
        Activity form = openPayersForm();
        // The test only checks that the contact list was started and does not run it. The choice
        // is delivered by the event below.
        click(form.findViewById(R.id.choose_should_be_people));
        assertEquals(ShouldBeDfContactListActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        PersonChooseEvent event = new PersonChooseEvent();
        // This type marks the event as the list of people who should pay, which is the list the
        // form submits.
        event.setType(DfglNewCreateActvity.TYPE_SHOULD_PEOPLE);
        UserVo payer = new UserVo();
        payer.setUser_id("1002");
        event.setUserVos(Collections.singletonList(payer));
        // The event goes through the shared EventBus instance, and settle() lets the form apply it
        // before submit is tapped.
        EventBus.getInstance().post(event);
        settle();
        click(form.findViewById(R.id.submit));
        settle();
        // The first posted record's users field must include the chosen id 1002.
        assertTrue(server.store().all("pay_dues").get(0).get("users").toString().contains("1002"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void duesUsageOpensTheEditorWithTheChannelTemplate() {
        new LoginHelper(RuntimeEnvironment.getApplication()).login("13800000001", "123456");
        settle();
        Activity hub = Robolectric.buildActivity(DfglMainCreateActvity.class).setup().get();
        click(hub.findViewById(R.id.btn_whdfsyqk));
        // The usage button opens a news list, built here from the hub's started intent.
        Activity list = Robolectric.buildActivity(WBranchNewsListActivity.class, shadowOf(hub).getNextStartedActivity())
                .setup().get();
        settle();
        // The create menu of that list starts the news editor.
        shadowOf(list).clickMenuItem(R.id.create);
        Activity editor = Robolectric.buildActivity(NewsCreateActivity.class, shadowOf(list).getNextStartedActivity())
                .setup().get();
        settle();
        // The editor must be preloaded with the HTML of the template named dfsyqk.html, read from
        // the same store the server uses.
        assertEquals(server.store().find("article_templates", "name", "dfsyqk.html").get("html").getAsString(),
                ((CustomRichEditor) editor.findViewById(R.id.editor)).getHtml());
    }

    @Test
    public void noPayersIsRefusedAndTheFormStays() {
        Activity form = openPayersForm();
        click(form.findViewById(R.id.submit));
        settle();
        // With no payers chosen, nothing is posted and the form stays open.
        assertTrue(server.store().all("pay_dues").isEmpty());
        assertFalse(form.isFinishing());
    }
}
