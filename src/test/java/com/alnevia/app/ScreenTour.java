package com.alnevia.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.TabHost;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of `mvn test`: the name matches none of surefire's default
 * includes, and it is skipped unless -Dscreens is given):
 * <pre>mvn -B test -Dtest=ScreenTour -Dscreens=target/screens -Dsurefire.failIfNoSpecifiedTests=false</pre>
 * Starts the backend stand-in with its seed data, launches the manifest's MAIN/LAUNCHER activity,
 * follows every screen it opens (logging in on the login screen with -Dscreens.user /
 * -Dscreens.password, default 13800000001 / 123456) into the main screen, and writes a PNG of
 * each screen (and of each tab of a tab host) to the -Dscreens folder. -Dscreens.start=CLASS starts
 * the tour at another activity of the manifest instead.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreenTour extends BackendTestSupport {

    private static final int MAX_SCREENS = 8;
    private static final int MAX_TABS = 10;

    private File folder;
    private int shots;

    @Test
    public void tour() throws Exception {
        String screens = System.getProperty("screens");
        Assume.assumeTrue("run with -Dscreens=FOLDER", screens != null && !screens.isEmpty());
        folder = new File(screens);
        folder.mkdirs();

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        if (launchers.isEmpty()) {
            throw new IllegalStateException("the manifest names no MAIN/LAUNCHER activity");
        }
        launch.setClassName(RuntimeEnvironment.getApplication(),
                System.getProperty("screens.start", launchers.get(0).activityInfo.name));

        Intent next = launch;
        for (int i = 0; i < MAX_SCREENS && next != null; i++) {
            Activity activity = start(next);
            snapshot(activity, activity.getClass().getSimpleName());
            snapshotTabs(activity);
            logInIfAsked(activity);
            next = nextScreen(activity);
        }
        System.out.println("ScreenTour: " + shots + " pictures in " + folder.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The splash animations run on the clock: let them end, then take the screen it opened. */
    private Intent nextScreen(Activity activity) {
        for (int i = 0; i < 6; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                return next;
            }
            finishAnimations(activity.getWindow().getDecorView());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            settle();
        }
        return null;
    }

    /** Robolectric draws no frames, so a view animation (a splash fade) is run to its end here. */
    public static void finishAnimations(View view) {
        Animation animation = view.getAnimation();
        if (animation != null && !animation.hasEnded()) {
            long now = AnimationUtils.currentAnimationTimeMillis();
            Transformation t = new Transformation();
            animation.getTransformation(now, t);
            animation.getTransformation(now + animation.computeDurationHint() + 1, t);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                finishAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** A screen with the login fields gets the tour's account and its login button pressed. */
    private void logInIfAsked(Activity activity) {
        View name = find(activity, "login_username");
        View password = find(activity, "login_password");
        View button = find(activity, "btn_login");
        if (name instanceof EditText && password instanceof EditText && button != null) {
            ((EditText) name).setText(System.getProperty("screens.user", "13800000001"));
            ((EditText) password).setText(System.getProperty("screens.password", "123456"));
            button.performClick();
            settle();
        }
    }

    private void snapshotTabs(Activity activity) throws IOException {
        View host = activity.findViewById(android.R.id.tabhost);
        if (!(host instanceof TabHost)) {
            return;
        }
        TabHost tabs = (TabHost) host;
        int current = tabs.getCurrentTab();
        // Robolectric's TabHost keeps the indicators out of the TabWidget (its tab count is 0), and
        // takes any index as current: a tab exists while setCurrentTab(i) makes it current with a tag.
        for (int i = 0; i < MAX_TABS; i++) {
            tabs.setCurrentTab(i);
            if (tabs.getCurrentTab() != i || tabs.getCurrentTabTag() == null) {
                break;
            }
            settle();
            snapshot(activity, activity.getClass().getSimpleName() + "-tab" + i);
        }
        tabs.setCurrentTab(current);
        settle();
    }

    private static View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return id == 0 ? null : activity.findViewById(id);
    }

    private void snapshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File file = new File(folder, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("ScreenTour: " + file.getPath());
    }
}
