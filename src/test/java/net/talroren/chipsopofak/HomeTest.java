/*
 * Drives the Home screen from the launcher or through startHome: the nine-page pager, the
 * first-run tour, the sound toggle, the eye's blink timing, the privacy link and the exit path
 * with its snack bar and rate dialog. Preferences written before Home starts pick the path:
 * startHome marks the app installed so no tour runs, launch alone leaves it unmarked, and the rate
 * dialog counter is preset to reach the dialog. Intents the activity starts are read from its
 * shadow instead of being followed.
 */
package net.talroren.chipsopofak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.talroren.chipsopofak.Activities.FalActivity;
import net.talroren.chipsopofak.Activities.HomeActivity;
import net.talroren.chipsopofak.Activities.SplashActivity;
import net.talroren.chipsopofak.Services.SoundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestSupport {

    @Test
    public void pagerHoldsTheNineFalsAndTapsOpenOrPage() throws InterruptedException {
        HomeActivity home = startHome();
        ViewPager pager = home.findViewById(R.id.mView_pager);
        assertEquals(9, pager.getAdapter().getCount());
        // Home opens on item 4, the middle of the nine pages.
        assertEquals(4, pager.getCurrentItem());
        View current = pageWithTitle(pager, DataStore.mFals.get(4).getTitle());
        ImageView icon = current.findViewById(R.id.mIcon_fal);
        // The icon is set after work off the main thread, so the check waits for it.
        waitFor(() -> icon.getDrawable() != null, 5000);
        assertNotNull(icon.getDrawable());

        touchMode(home);
        // Tapping a page beside the current one only scrolls to it; the never-true waits below
        // just run a second of frames so each scroll ends.
        pageWithTitle(pager, DataStore.mFals.get(5).getTitle()).performClick();
        assertEquals(5, pager.getCurrentItem());
        waitFor(home, () -> false, 1000);
        pageWithTitle(pager, DataStore.mFals.get(4).getTitle()).performClick();
        assertEquals(4, pager.getCurrentItem());
        waitFor(home, () -> false, 1000);

        // Tapping the page already in view opens FalActivity with that fal's type under the
        // fal_type extra.
        pageWithTitle(pager, DataStore.mFals.get(4).getTitle()).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(FalActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(DataStore.mFals.get(4).getType(), open.getIntExtra("fal_type", 0));
    }

    @Test
    public void firstRunToursTheNinePagesWithPrivacyOnPageZeroOnly() throws InterruptedException {
        // Without the installed mark startHome writes, this is a first run and the tour plays.
        SplashActivity splash = launch();
        idle(3000);
        HomeActivity home = follow(splash, HomeActivity.class);
        ViewPager pager = home.findViewById(R.id.mView_pager);
        assertEquals(View.VISIBLE, home.findViewById(R.id.mView_privacy).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.mView_sound).getVisibility());
        List<Integer> seen = new ArrayList<>();
        long end = System.currentTimeMillis() + 12000;
        // Samples the pager every 50 ms for up to 12 s and records each change, so a skipped or
        // repeated page would break the list 0 to 8.
        while (System.currentTimeMillis() < end && !(seen.size() > 0 && seen.get(seen.size() - 1) == 8)) {
            waitFor(home, () -> false, 50);
            if (seen.isEmpty() || seen.get(seen.size() - 1) != pager.getCurrentItem())
                seen.add(pager.getCurrentItem());
        }
        assertEquals(List.of(0, 1, 2, 3, 4, 5, 6, 7, 8), seen);
        // After the tour Home stays on the last page, with the privacy button hidden and the sound
        // toggle shown.
        waitFor(home, () -> false, 1500);
        assertEquals(8, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.mView_privacy).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.mView_sound).getVisibility());
    }

    @Test
    public void soundToggleOnTheLastPageMutesAndUnmutes() {
        HomeActivity home = startHome();
        ViewPager pager = home.findViewById(R.id.mView_pager);
        pager.setCurrentItem(8);
        View toggle = home.findViewById(R.id.mView_sound);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        ImageView icon = home.findViewById(R.id.mSound);
        // Cleared so the service checks see only what the toggle starts and stops.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();

        // The two states alternate: the first click stores TRUE, stops SoundService and shows the
        // mute icon; the second stores an empty string, starts it and shows the sound icon.
        toggle.performClick();
        assertEquals(Statistics.TRUE, Utils.loadPreferences(home, SharedKeys.IS_SOUND_PLAYING));
        assertEquals(SoundService.class.getName(), shadowOf(home).getNextStoppedService().getComponent().getClassName());
        assertEquals(R.drawable.btn_mute, shadowOf(icon.getDrawable()).getCreatedFromResId());

        toggle.performClick();
        assertEquals("", Utils.loadPreferences(home, SharedKeys.IS_SOUND_PLAYING));
        assertEquals(SoundService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
        assertEquals(R.drawable.btn_sound, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void eyeBlinksEveryFiveSeconds() {
        HomeActivity home = startHome();
        View eye = home.findViewById(R.id.mEye);
        // Two rounds: the eye is hidden at 4.7 s, shown at 4.9 s and hidden again at 5.1 s, then
        // at 9.8 s, 10.0 s and 10.2 s, which is one short blink each five seconds.
        for (int blink = 0; blink < 2; blink++) {
            idle(4700);
            assertEquals(View.INVISIBLE, eye.getVisibility());
            idle(200);
            assertEquals(View.VISIBLE, eye.getVisibility());
            idle(200);
            assertEquals(View.INVISIBLE, eye.getVisibility());
        }

        // A second Home is destroyed before its first blink; 5.1 s later its eye is still hidden,
        // so the blink does not run past the activity.
        ActivityController<HomeActivity> gone = Robolectric.buildActivity(HomeActivity.class).setup();
        View goneEye = gone.get().findViewById(R.id.mEye);
        gone.pause().stop().destroy();
        idle(5100);
        assertEquals(View.INVISIBLE, goneEye.getVisibility());
    }

    @Test
    public void privacyButtonOnPageZeroOpensThePrivacyLink() {
        HomeActivity home = startHome();
        ((ViewPager) home.findViewById(R.id.mView_pager)).setCurrentItem(0);
        home.findViewById(R.id.mView_privacy).performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(home.getString(R.string.privacy_link)), view.getData());
    }

    @Test
    public void firstBackShowsSnackbarAndRateDialogAndASecondWithinTwoSecondsExits() {
        // Launch alone leaves the app unmarked as installed, and on this path the first back shows
        // both the snack bar and the rate dialog.
        SplashActivity splash = launch();
        idle(3000);
        HomeActivity home = follow(splash, HomeActivity.class);

        home.onBackPressed();
        assertEquals(home.getString(R.string.exit_app), snackbar(home));
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertEquals(home.getString(R.string.rate_title1) + " " + home.getString(R.string.app_name) + " "
                + home.getString(R.string.rate_title2), ((TextView) rate.findViewById(R.id.mTitle_rate)).getText().toString());
        rate.dismiss();
        assertFalse(home.isFinishing());

        // One second is inside the two-second window, so the second back exits and counts one
        // exit.
        idle(1000);
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertEquals(1, Utils.loadPreferencesInt(home, SharedKeys.SHOW_RATE_DIALOG));
    }

    @Test
    public void backAfterTwoSecondsOnlyWarnsAgain() {
        HomeActivity home = startHome();
        home.onBackPressed();
        // 2.5 s is past the window, so the second back warns again instead of exiting, and no rate
        // dialog shows on this path.
        idle(2500);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(home.getString(R.string.exit_app), snackbar(home));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rateDialogReturnsAfterFiveExitsAndCountsAgain() {
        // The counter goes up by one on each exit; at 5 the next first back shows the dialog and
        // resets it to 0, and that exit counts it back to 1.
        Utils.savePreferencesInt(RuntimeEnvironment.getApplication(), SharedKeys.SHOW_RATE_DIALOG, 4);
        HomeActivity home = startHome();
        home.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        home.onBackPressed();
        assertEquals(5, Utils.loadPreferencesInt(home, SharedKeys.SHOW_RATE_DIALOG));

        home = startHome();
        home.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, Utils.loadPreferencesInt(home, SharedKeys.SHOW_RATE_DIALOG));
        home.onBackPressed();
        assertEquals(1, Utils.loadPreferencesInt(home, SharedKeys.SHOW_RATE_DIALOG));
    }

    @Test
    public void rateButtonOpensTheMarketWhenOneAnswersElseTheWebLink() {
        // The counter at 5 makes the first back show the dialog; with nothing answering the market
        // link, the rate button opens the web link built from app_link and the package name.
        Utils.savePreferencesInt(RuntimeEnvironment.getApplication(), SharedKeys.SHOW_RATE_DIALOG, 5);
        HomeActivity home = startHome();
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.mRate).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(Uri.parse(home.getString(R.string.app_link) + home.getPackageName()), web.getData());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + home.getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "Store";
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        // Once an activity is registered for the market intent, the rate button starts that intent
        // aimed at it.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(market, store);
        // Showing the dialog reset the counter, so it is set to 5 again for the second start.
        Utils.savePreferencesInt(home, SharedKeys.SHOW_RATE_DIALOG, 5);
        home = startHome();
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.mRate).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(new ComponentName("com.android.vending", "Store"), rate.getComponent());
        assertEquals(market.getData(), rate.getData());
    }
}
