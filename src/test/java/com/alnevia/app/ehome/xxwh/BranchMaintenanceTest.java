/*
 * Drives the branch maintenance screens and checks what they leave in server.store(): the channel
 * news list and its delete, a new channel article, the branch header form and the sign-in QR
 * screen. Each test logs in first, because the screens read and write the logged-in user's branch.
 * Clicks on ButterKnife-bound views go through click(). The QR test decodes the saved image to
 * check that it encodes the stored sign-in record.
 */
package com.alnevia.app.ehome.xxwh;

import android.app.Activity;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.R;
import com.alnevia.app.user.LoginHelper;
import com.alnevia.app.utils.FileUtils;
import com.alnevia.app.view.EditLineItem;
import com.alnevia.app.view.VEditLineItem;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Branch information maintenance against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BranchMaintenanceTest extends BackendTestSupport {

    /** Clicks a view bound by ButterKnife, whose debouncing waits for a looper turn that a test may never give. */
    public static void click(View view) {
        // In ButterKnife, enabled is a static flag that a click turns off until a task posted on
        // the looper turns it on again; setting it to true before each click lets several clicks
        // in one test go through.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test here.
            throw new AssertionError(e);
        }
        view.performClick();
    }

    /**
     * This is the same as EhomeTestSupport.login; the class keeps its own copy because it extends
     * BackendTestSupport instead.
     */
    static void login(String phone) {
        new LoginHelper(RuntimeEnvironment.getApplication()).login(phone, "123456");
        settle();
    }

    @Test
    public void channelNewsListsTheBranchsArticlesAndDeletesOne() {
        login("13800000001");
        Intent intent = new Intent().putExtra("key_channel_id", "110102").putExtra("key_org_id", "220101001")
                .putExtra("key_channel_name", "支部动态");
        WBranchNewsListActivity list = Robolectric.buildActivity(WBranchNewsListActivity.class, intent).setup().get();
        settle();
        ListView view = list.mListView.getRefreshableView();
        // There are 2 data rows before the delete.
        assertEquals(2, view.getAdapter().getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount());
        // The context menu is never opened, so the item overrides getMenuInfo to give adapter
        // position 1, which the next assertion ties to content 5002.
        list.onContextItemSelected(new RoboMenuItem(R.id.delete) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, 1, 0);
            }
        });
        settle();
        assertNull(server.store().find("channel_news", "content_id", "5002"));
        // After the delete the list shows one row.
        assertEquals(1, view.getAdapter().getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount());
    }

    @Test
    public void channelArticleIsSavedToTheUsersBranch() {
        login("13800000001");
        BranchMenuBean channel = new BranchMenuBean();
        channel.setId("110102");
        channel.setText("支部动态");
        // The channel is passed as a bean extra; the org id comes from the logged-in user, as the
        // saved orgid shows.
        Intent intent = new Intent().putExtra("key_channel_bean", channel);
        NewsCreateActivity activity = Robolectric.buildActivity(NewsCreateActivity.class, intent).setup().get();
        ((EditLineItem) activity.findViewById(R.id.news_title)).setContent("新文章");
        ((CustomRichEditor) activity.findViewById(R.id.editor)).setHtml("<p>正文</p>");
        // Save is a menu item, so it is passed straight to onOptionsItemSelected.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        settle();
        JsonObject saved = server.store().find("channel_news", "title", "新文章");
        assertEquals("220101001", saved.get("orgid").getAsString());
        assertEquals("110102", saved.get("channelid").getAsString());
        // A successful save finishes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void branchHeaderIsLoadedAndSaved() {
        login("13800000001");
        Intent intent = new Intent().putExtra("type", "140101");
        Activity activity = Robolectric.buildActivity(DjdqjCreateActivity.class, intent).setup().get();
        settle();
        EditLineItem fzr = (EditLineItem) activity.findViewById(R.id.basic_fzr);
        // The form opens already filled from the stored header, as the loaded fzr value shows.
        assertEquals("张伟", fzr.getContent());
        ((VEditLineItem) activity.findViewById(R.id.basic_member)).setContent("张伟、李娜、赵敏");
        click(activity.findViewById(R.id.save));
        settle();
        // Saving overwrites the member field of the stored header with id 1.
        assertEquals("张伟、李娜、赵敏", server.store().find("branch_headers", "id", "1").get("member").getAsString());
    }

    @Test
    public void signInQrIsCreatedAndShown() throws Exception {
        login("13800000001");
        // The old QR file is deleted first, so the image read below can only be the one this test
        // made.
        new File(FileUtils.getSaveDir(), FileUtils.QR_CODE_FILE_NAME).delete();
        Activity activity = Robolectric.buildActivity(SkyhRQCreateActivity.class).setup().get();
        ((RadioButton) activity.findViewById(R.id.branch_meeting)).setChecked(true);
        click(activity.findViewById(R.id.deployment_btn));
        settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QRResultActivity.class.getName(), next.getComponent().getClassName());
        // Checking branch_meeting is what the test expects to produce a stored shyk_type of "2".
        assertEquals("2", server.store().all("meeting_signs").get(0).get("shyk_type").getAsString());
        Activity result = Robolectric.buildActivity(QRResultActivity.class, next).setup().get();
        // file_error stays hidden when the result screen finds the saved file.
        assertEquals(View.GONE, result.findViewById(R.id.file_error).getVisibility());
        // the picture is the QR code of the stored sign-in record
        BufferedImage qr = ImageIO.read(new File(FileUtils.getSaveDir(), FileUtils.QR_CODE_FILE_NAME));
        // RGBLuminanceSource takes packed ARGB ints, which getRGB returns row by row when the scan
        // width is the image width.
        int[] pixels = qr.getRGB(0, 0, qr.getWidth(), qr.getHeight(), null, 0, qr.getWidth());
        // The decoded text must equal the stored record's JSON string, so the code holds the whole
        // record, not just an id.
        assertEquals(server.store().all("meeting_signs").get(0).toString(), new QRCodeReader().decode(new BinaryBitmap(
                new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
    }

    @Test
    public void aMeetingTypeUnchecksTheTypeInTheOtherRow() {
        login("13800000001");
        Activity activity = Robolectric.buildActivity(SkyhRQCreateActivity.class).setup().get();
        RadioButton thematic = (RadioButton) activity.findViewById(R.id.thematic_party_day);
        RadioButton other = (RadioButton) activity.findViewById(R.id.shyk_other);
        // The two buttons sit in different rows, so the screen unchecks across rows itself;
        // checking either one must clear the other.
        other.setChecked(true);
        thematic.setChecked(true);
        assertFalse(other.isChecked());
        other.setChecked(true);
        assertFalse(thematic.isChecked());
    }

    @Test
    public void qrWithoutAMeetingTypeIsRefused() {
        login("13800000001");
        new File(FileUtils.getSaveDir(), FileUtils.QR_CODE_FILE_NAME).delete();
        Activity activity = Robolectric.buildActivity(SkyhRQCreateActivity.class).setup().get();
        // With no meeting type checked, the button starts nothing and stores no record.
        click(activity.findViewById(R.id.deployment_btn));
        settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(server.store().all("meeting_signs").isEmpty());
    }
}
