/*
 * Covers the welcome content download, the birthday page route and the start-up update prompt.
 * Each test triggers the code and calls settle() before it checks anything. nextRoutedActivity is
 * shared with other test classes: it settles, takes the next activity the application started, and
 * fails with the latest toast text when nothing started.
 */
package com.alnevia.app.ad;

import android.content.Intent;
import android.graphics.Bitmap;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.utils.BitmapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The welcome picture download, the birthday page route and the version check. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeContentTest extends BackendTestSupport {

    @Test
    public void theWelcomePictureIsDownloadedForTheNextStart() {
        // A one-element array lets the lambda store the content it receives; it stays null if the
        // callback never runs.
        final WelcomeBean[] content = new WelcomeBean[1];
        WelcomeUtil.getInstance(RuntimeEnvironment.getApplication()).getWelcomeContent((data, success) -> content[0] = data);
        settle();
        assertEquals("http://promotion.example/promotion_mobile.html", content[0].getClickOpen());
        // The picture must exist at the path built from the name and extension, decode to a
        // bitmap, and have a width of 720 pixels.
        File picture = new File(AppUtils.buildPicturePath("welcome", "png"));
        assertTrue(picture.exists());
        Bitmap bitmap = BitmapUtils.decodeBitmapFile(picture.getPath());
        assertNotNull(bitmap);
        assertEquals(720, bitmap.getWidth());
    }

    /**
     * Public and static so tests in other packages can read routed starts. Each call consumes one
     * queued intent.
     */
    public static Intent nextRoutedActivity() {
        settle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            // The latest toast text goes into the message, so a start that was refused with a
            // toast shows why.
            throw new AssertionError("nothing started; toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        return intent;
    }

    @Test
    public void theBirthdayPageOpensThroughItsRoute() throws Exception {
        RouterBirthDayWebViewShowActivity.launch("政治生日提醒", "http://app.example:8080/portal/mobile/birthday.html");
        Intent intent = nextRoutedActivity();
        assertEquals(RouterBirthDayWebViewShowActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://app.example:8080/portal/mobile/birthday.html", intent.getStringExtra("url"));
    }

    @Test
    public void anOlderVersionIsOfferedTheUpdateAtTheStart() {
        // The activity is built without an intent; after settle() the start-up version check has
        // shown an alert dialog whose title names the newer version.
        android.app.Activity main = org.robolectric.Robolectric.buildActivity(com.alnevia.app.MainActivity.class).setup().get();
        settle();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("发现新版本 2.3.0", dialog.getTitle().toString());
    }
}
