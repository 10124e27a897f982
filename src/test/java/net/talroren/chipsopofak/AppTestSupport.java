package net.talroren.chipsopofak;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import net.talroren.chipsopofak.Activities.FalActivity;
import net.talroren.chipsopofak.Activities.HomeActivity;
import net.talroren.chipsopofak.Activities.SplashActivity;
import net.talroren.chipsopofak.Cache.DatabaseAdapter;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as a phone would: a fresh install started from the launcher, with media the
 * player can open.
 */
public abstract class AppTestSupport {
    @Before
    public void freshInstall() throws Exception {
        clearStatic(DatabaseAdapter.class, "mInstance");
        // The bar's queue outlives a test's looper: a new test starts with none showing.
        clearStatic(Class.forName("android.support.design.widget.SnackbarManager"), "snackbarManager");
        // The provider keeps the storage roots of the test that shared first.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        allowMusic();
        DataStore.mSoundManager.releaseSoundPool();
    }

    static void clearStatic(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** The phone's part: the player knows the app's raw sounds. */
    public static void allowMusic() {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets background threads of the app run, handling what they post, until the condition holds. */
    public static void waitFor(BooleanSupplier condition, long maxMillis) throws InterruptedException {
        waitFor(null, condition, maxMillis);
    }

    /** The same, drawing the shown activity as a screen does, which ends its scrolls. */
    public static void waitFor(Activity shown, BooleanSupplier condition, long maxMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        View decor = shown == null ? null : shown.getWindow().getDecorView();
        Canvas screen = decor == null ? null
                : new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle(20);
            if (decor != null)
                decor.draw(screen);
        }
    }

    /** A finger on the screen puts the window in touch mode. */
    public static void touchMode(Activity activity) {
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(),
                "ensureTouchModeLocally", ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    public static SplashActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return (SplashActivity) Robolectric.buildActivity(
                resolve(launcher), launcher).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> resolve(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that the given one asked for, as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName()))
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        idle(100);
        return activity;
    }

    /** From the launcher to Home after the splash, as on a later run (no first-run tour). */
    public static HomeActivity startHome() {
        Utils.savePreferences(RuntimeEnvironment.getApplication(), SharedKeys.IS_APP_INSTALLED, Statistics.TRUE);
        SplashActivity splash = launch();
        idle(3000);
        return follow(splash, HomeActivity.class);
    }

    /**
     * The text of the snack bar as soon as it shows, task by task: an idle would run the running
     * animations to their end, and the bar's timeout with them.
     */
    public static String snackbar(Activity activity) {
        for (int i = 0; i < 500; i++) {
            TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
            if (text != null)
                return text.getText().toString();
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        return null;
    }

    /** The pager page that shows the given title. */
    public static View pageWithTitle(ViewPager pager, String title) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView text = pager.getChildAt(i).findViewById(R.id.mTitle1_fal);
            if (title.contentEquals(text.getText()))
                return pager.getChildAt(i);
        }
        throw new AssertionError("no page " + title);
    }

    /** Home, swipe to the fal's page and tap it. */
    public static FalActivity openFal(int type) {
        HomeActivity home = startHome();
        ViewPager pager = home.findViewById(R.id.mView_pager);
        for (int position = 0; position < DataStore.mFals.size(); position++) {
            if (DataStore.mFals.get(position).getType() == type) {
                pager.setCurrentItem(position);
                idle(500);
                pageWithTitle(pager, DataStore.mFals.get(position).getTitle()).performClick();
                return follow(home, FalActivity.class);
            }
        }
        throw new AssertionError("no fal of type " + type);
    }
}
