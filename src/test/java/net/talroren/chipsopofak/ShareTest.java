/*
 * Robolectric tests for the share button on a reading screen. On the prophet screen, the first tap
 * only requests storage permission. A tap after the grant only records the grant in preferences. A
 * third tap starts a chooser around a send intent carrying the reading text and a content URI for
 * a screenshot saved under the app's external folder. Other tests check that sharing before any
 * reading shows a snackbar, and that four reading kinds still share after their fragment is
 * removed right after the tap. Helpers such as openFal, waitFor, idle and snackbar come from the
 * AppTestSupport base.
 */
package net.talroren.chipsopofak;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import net.talroren.chipsopofak.Activities.FalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends AppTestSupport {

    @Test
    public void shareAsksForStorageFirstThenSendsTheScreenshotWithTheReading() throws Exception {
        // Clicking mIcon shows the prophet reading, so there is something to share.
        FalActivity fal = openFal(Statistics.TYPE_PROPHET);
        fal.findViewById(R.id.mIcon).performClick();
        fal.findViewById(R.id.mView_share).performClick();
        // Only the second entry of the requested array is checked, so the request carries at least
        // two permissions.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(fal).getLastRequestedPermission().requestedPermissions[1]);
        // Robolectric records a permission request as a started activity with this action, which
        // also takes it off the queue before the next assertion.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(fal).getNextStartedActivity().getAction());
        assertNull(shadowOf(fal).getNextStartedActivity());

        // Once the grant is in place, a tap only stores SHARE_PERMISSION as TRUE and starts
        // nothing; the actual share needs one more tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        fal.findViewById(R.id.mView_share).performClick();
        assertEquals(Statistics.TRUE, Utils.loadPreferences(fal, SharedKeys.SHARE_PERMISSION));
        assertNull(shadowOf(fal).getNextStartedActivity());

        fal.findViewById(R.id.mView_share).performClick();
        Intent[] started = new Intent[1];
        // The screenshot and intent arrive asynchronously, so this polls for up to 5000 ms.
        // getNextStartedActivity removes the intent it returns, so the lambda keeps it in a
        // one-element array, because a lambda cannot assign a local.
        waitFor(() -> (started[0] = shadowOf(fal).getNextStartedActivity()) != null, 5000);
        assertEquals(Intent.ACTION_CHOOSER, started[0].getAction());
        Intent send = started[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The expected text is lines joined by "\n": the share_prophet header, title, description
        // and share_info, then app_link with the package name appended directly and no separator.
        assertEquals(fal.getString(R.string.share_prophet) + "\n" + DataStore.mProphet.getTitle() + "\n"
                        + DataStore.mProphet.getDescription() + "\n" + fal.getString(R.string.share_info) + "\n"
                        + fal.getString(R.string.app_link) + fal.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
        // The image travels as a content URI under the app's provider authority rather than as a
        // raw file path.
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        assertEquals("net.talroren.chipsopofak.provider", image.getAuthority());

        // The screenshot goes to a folder named after app_name at the external storage root. A
        // .nomedia marker there keeps the Android media scanner from indexing it.
        File folder = new File(Environment.getExternalStorageDirectory(), fal.getString(R.string.app_name));
        assertTrue(new File(folder, ".nomedia").exists());
        // head reads the first four bytes of prophet.png, which must equal the listed header
        // bytes.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head(new File(folder, "prophet.png")));
    }

    @Test
    public void shareBeforeAnythingToShareShowsWhy() {
        // Presetting the grant skips the permission round, so the tap goes straight to the check
        // for something to share.
        Utils.savePreferences(RuntimeEnvironment.getApplication(), SharedKeys.SHARE_PERMISSION, Statistics.TRUE);
        FalActivity coffee = openFal(Statistics.TYPE_COFFEE);
        coffee.findViewById(R.id.mView_share).performClick();
        // Coffee gets its own message (error_share_coffee), while abjad gets the generic
        // error_share; neither starts an activity.
        assertEquals(coffee.getString(R.string.error_share_coffee), snackbar(coffee));
        assertNull(shadowOf(coffee).getNextStartedActivity());

        FalActivity abjad = openFal(Statistics.TYPE_ABJAD);
        abjad.findViewById(R.id.mView_share).performClick();
        assertEquals(abjad.getString(R.string.error_share), snackbar(abjad));
        assertNull(shadowOf(abjad).getNextStartedActivity());
    }

    @Test
    public void aShareLeftAtOnceStillSendsTheScreenTakenOnScreen() throws InterruptedException {
        Utils.savePreferences(RuntimeEnvironment.getApplication(), SharedKeys.SHARE_PERMISSION, Statistics.TRUE);
        // Each row holds a reading type, the layout inside its fragment that receives the probe
        // view, and the string the shared text must start with.
        int[][] fals = {{Statistics.TYPE_ABJAD, R.id.mLayout_fragment_abjad, R.string.share_abjad},
                {Statistics.TYPE_COFFEE, R.id.mLayout_coffee_fragment, R.string.share_coffee},
                {Statistics.TYPE_FINGER_PRINT, R.id.mLayout_fragment_finger_print, R.string.share_finger_print},
                {Statistics.TYPE_CANDLE, R.id.mLayout_fragment_candle, R.string.share_candle}};
        for (int[] kind : fals) {
            FalActivity fal = openFal(kind[0]);
            showReading(fal, kind[0]);
            Thread[] drawnOn = new Thread[1];
            ((ViewGroup) fal.findViewById(kind[1])).addView(new View(fal) {
                @Override
                protected void onDraw(Canvas canvas) {
                    drawnOn[0] = Thread.currentThread();
                }
            }, new ViewGroup.LayoutParams(10, 10));
            // A short idle lets one normal draw pass run; clearing the record afterwards means
            // only a draw caused by the share can set it again.
            idle(100);
            drawnOn[0] = null;

            fal.findViewById(R.id.mView_share).performClick();
            Fragment shown = fal.getSupportFragmentManager().findFragmentById(R.id.mFrame_layout);
            // The fragment is removed synchronously right after the tap, so the intent checked
            // below can only come from a capture made before the removal.
            fal.getSupportFragmentManager().beginTransaction().remove(shown).commitNow();
            Intent[] started = new Intent[1];
            waitFor(() -> (started[0] = shadowOf(fal).getNextStartedActivity()) != null, 5000);
            // The redraw for the screenshot must have run on the main looper's thread.
            assertEquals(Looper.getMainLooper().getThread(), drawnOn[0]);
            Intent send = started[0].getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(fal.getString(kind[2]) + "\n"));
        }
    }

    /**
     * Drives each kind to a shown reading. Abjad waits up to 4000 ms for the result layout, and
     * coffee flips its first card. Fingerprint holds a press for 3000 ms, past the two-second hold
     * tested elsewhere. Any other type is handled as candle: eight candles are picked, then result
     * is clicked and the test idles 3500 ms.
     */
    private static void showReading(FalActivity fal, int type) throws InterruptedException {
        if (type == Statistics.TYPE_ABJAD) {
            fal.findViewById(R.id.mResult_abjad).performClick();
            waitFor(fal, () -> fal.findViewById(R.id.mLayout_result).getVisibility() == View.VISIBLE, 4000);
        } else if (type == Statistics.TYPE_COFFEE) {
            ((RecyclerView) fal.findViewById(R.id.mRecycler_coffee)).findViewHolderForAdapterPosition(0).itemView.performClick();
        } else if (type == Statistics.TYPE_FINGER_PRINT) {
            SimpleFalsTest.touch(fal.findViewById(R.id.mIcon_finger), MotionEvent.ACTION_DOWN);
            idle(3000);
        } else {
            ImageView[] candles = AngelCandleTest.candles(fal);
            for (int i = 0; i < 8; i++)
                candles[i].performClick();
            fal.findViewById(R.id.mResult).performClick();
            idle(3500);
        }
    }

    /**
     * Asserts that a single read fills all four bytes; try-with-resources closes the stream even
     * when that assertion fails.
     */
    private static byte[] head(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[4];
            assertEquals(4, in.read(bytes));
            return bytes;
        }
    }
}
