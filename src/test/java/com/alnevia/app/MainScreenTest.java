/*
 * Drives MainActivity for seed user 1001 after a login and a network location fix are set before
 * each test. The fix is cleared after each test. open builds the activity with an index extra,
 * runs setup and settle(), and hands it back. The tests check the selected tab, the preference
 * lists written at start-up, the routed launch, the notice banner and its dismissal, and the
 * party-birthday reminder. Both the notice count and the birthday reminder depend on this shared
 * login and fix.
 */
package com.alnevia.app;

import android.content.Intent;
import android.view.View;
import android.widget.TabHost;

import com.alnevia.app.ad.RouterBirthDayWebViewShowActivity;
import com.alnevia.app.notice.NoticeApi;
import com.alnevia.app.user.LoginHelper;
import com.alnevia.app.utils.PreferenceStore;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, its tab index, its start-up tasks and the notice banner. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends BackendTestSupport {

    /**
     * Logging in and settling before any activity exists means the main screen starts with user
     * 1001's session. The district set on the fix decides which district notice applies.
     */
    @Before
    public void logInWithAFix() throws Exception {
        new LoginHelper(RuntimeEnvironment.getApplication()).login("13800000001", "123456");
        settle();
        BDLocation fix = new BDLocation();
        fix.setLocType(BDLocation.TypeNetWorkLocation);
        fix.setDistrict("南关区");
        LocationClient.setLastKnownLocation(fix);
    }

    @After
    public void noFix() {
        // setLastKnownLocation is static, so clearing it keeps this fix from reaching the next
        // test.
        LocationClient.setLastKnownLocation(null);
    }

    /**
     * Static and package-private so other tests can open the main screen on a chosen tab; the tab
     * travels as the int extra named index.
     */
    static MainActivity open(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", index);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        return main;
    }

    @Test
    public void theIndexSelectsTheTabAndStartUpFillsThePreferences() {
        // The tab host's current tab must equal the index passed in. The start-up requests must
        // have written both the white list and the dynamic URL list into the business preferences.
        MainActivity main = open(MainActivity.KEY_TAB_FBT);
        assertEquals(MainActivity.KEY_TAB_FBT, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
        PreferenceStore prefs = PreferenceStore.openBusinessPrefs(main);
        assertTrue(prefs.getString("white_list").contains("app.example"));
        assertTrue(prefs.getString("dynamic_url_list").contains("live.example"));
    }

    @Test
    public void launchGoesThroughTheRoute() {
        // launch takes only a tab index, so the started intent is taken from the application's
        // queue through nextRoutedActivity. The -1 default makes a lost extra fail the check.
        MainActivity.launch(MainActivity.KEY_TAB_BMB);
        Intent intent = com.alnevia.app.ad.WelcomeContentTest.nextRoutedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(MainActivity.KEY_TAB_BMB, intent.getIntExtra("index", -1));
    }

    @Test
    public void theNewestImportantNoticeIsShownUntilDismissed() {
        MainActivity main = open(0);
        // 1001: 3001 (province), 3002 (own branch), 3003 (the district of the fix); 3003 is the newest important one
        assertEquals(3, NoticeApi.getNoticeCount(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ad_layout).getVisibility());
        // settle() after the click lets the read report reach the server before the store is
        // queried.
        main.findViewById(R.id.no_show_tips).performClick();
        settle();
        assertEquals(View.GONE, main.findViewById(R.id.ad_layout).getVisibility());
        assertEquals(2, NoticeApi.getNoticeCount(main));
        assertEquals("3003", server.store().find("notice_reads", "user_id", "1001").get("notice_id").getAsString());
    }

    @Test
    public void onThePartyBirthdayTheReminderOpensTheBirthdayPage() {
        // substring(4) keeps the "-MM-dd" part of today, so prefixing 2005 gives a join date whose
        // anniversary is today.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // The user row is changed before the activity opens, so the profile loaded at start-up
        // carries the new date.
        server.store().find("users", "user_id", "1001").addProperty("join_party_date", "2005" + today.substring(4));
        MainActivity main = open(0);
        View birthday = main.findViewById(R.id.birthday_ly);
        assertEquals(View.VISIBLE, birthday.getVisibility());
        View banner = main.findViewById(R.id.ad_layout);
        assertEquals(View.VISIBLE, banner.getVisibility());
        View noShowTips = main.findViewById(R.id.no_show_tips);
        // The dismiss control must be laid out with a positive height and end within the banner's
        // height, so it stays reachable while the birthday reminder shows.
        assertTrue(noShowTips.getHeight() > 0 && noShowTips.getBottom() <= banner.getHeight());
        birthday.performClick();
        Intent intent = com.alnevia.app.ad.WelcomeContentTest.nextRoutedActivity();
        assertEquals(RouterBirthDayWebViewShowActivity.class.getName(), intent.getComponent().getClassName());
    }
}
