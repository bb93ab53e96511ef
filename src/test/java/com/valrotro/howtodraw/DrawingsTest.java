/*
 * Robolectric tests that drive Home and then Second through the app's own screens and database.
 * Two drawings are expected: House with five steps and Cat with four. The ads come from the stub
 * SDK, so an interstitial's close is only posted to the main looper. Because of that, press idles
 * the looper after each click, while bare performClick calls let a test check the state before the
 * close runs. colour samples one pixel of the shown image, so each image asset is recognised by
 * its colour.
 */
package com.valrotro.howtodraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DrawingsTest {

    /** Starts the activity that the launcher starts. */
    static Home startHome() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest's launch intent, and asSubclass throws
        // ClassCastException unless it is Home, so every test also checks that Home is the
        // launcher.
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        return Robolectric.buildActivity(launcher.asSubclass(Home.class), launch).setup().get();
    }

    /** Picks the drawing in the given row of Home and starts what Home asks for. */
    private static ActivityController<Second> open(int row) throws Exception {
        Home home = startHome();
        shadowOf((ListView) home.findViewById(R.id.list)).performItemClick(row);
        // Second gets exactly the Intent that Home started, so its extras come from Home's click
        // handler; setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(Second.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    private static void press(View control, int times) {
        for (int k = 0; k < times; k++) {
            control.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String count(Second s) {
        return s.txtCount.getText().toString();
    }

    private static int colour(Second s) {
        // The cast fails unless the image view holds a BitmapDrawable; point (48, 48) must lie
        // inside every image asset.
        return ((BitmapDrawable) s.imageTatoo.getDrawable()).getBitmap().getPixel(48, 48);
    }

    @Test
    public void launcherListsEveryDrawing() throws Exception {
        ListView list = startHome().findViewById(R.id.list);
        // Two rows, Cat before House, because DataManager orders the drawings by name.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Cat", list.getAdapter().getItem(0));
        assertEquals("House", list.getAdapter().getItem(1));
    }

    @Test
    public void pickingADrawingShowsItsNameAndCover() throws Exception {
        Second s = open(1).get();
        assertEquals("House", s.txtTattoo.getText().toString());
        assertNotNull(s.txtTattoo.getTypeface());
        // Before Start is pressed, the screen shows House's cover image.
        assertEquals(0xFF6D4C41, colour(s));
        assertEquals(View.VISIBLE, s.btnStart.getVisibility());
    }

    @Test
    public void stepsForwardAndBack() throws Exception {
        Second s = open(1).get();
        press(s.btnStart, 1);
        // Counts read as step/total, so Start shows step 1 of House's five.
        assertEquals("1/5", count(s));
        assertEquals(0xFFFB8C00, colour(s));
        press(s.btnNext, 1);
        assertEquals("2/5", count(s));
        assertEquals(0xFF00897B, colour(s));
        press(s.btnNext, 3);
        assertEquals("5/5", count(s));
        // Next is hidden on the last step, and Previous is hidden on the first step.
        assertEquals(View.GONE, s.btnNext.getVisibility());
        press(s.btnPrevious, 4);
        assertEquals("1/5", count(s));
        assertEquals(0xFFFB8C00, colour(s));
        assertEquals(View.GONE, s.btnPrevious.getVisibility());
    }

    @Test
    public void interstitialsInterruptPaging() throws Exception {
        Second s = open(0).get();
        // Both banners were loaded during create; the AdView stub marks a load with a background
        // colour.
        assertNotNull(s.findViewById(R.id.adView).getBackground());
        assertNotNull(s.findViewById(R.id.adView1).getBackground());
        press(s.btnStart, 1);
        press(s.btnNext, 2);
        // With Cat at 3/4, this Next shows the loaded interstitial instead of paging. The step
        // stays 3/4 until idling runs the posted close, which then moves it to 4/4.
        s.btnNext.performClick();
        assertFalse(s.mInterstitialAd.isLoaded());
        assertEquals("3/4", count(s));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4/4", count(s));
        // Going back from 4/4, the second interstitial is still loaded at 2/4 and is used on the
        // next Previous. The ad1 view is gone while that happens and visible again one step later,
        // with ad's height at 0.
        press(s.btnPrevious, 2);
        assertTrue(s.mInterstitialAd1.isLoaded());
        press(s.btnPrevious, 1);
        assertFalse(s.mInterstitialAd1.isLoaded());
        assertEquals(View.GONE, s.ad1.getVisibility());
        press(s.btnPrevious, 1);
        assertEquals(View.VISIBLE, s.ad1.getVisibility());
        assertEquals(0, s.ad.getLayoutParams().height);
    }

    @Test
    public void backShowsTheInterstitialThenOpensHome() throws Exception {
        Second s = open(0).get();
        s.onBackPressed();
        // Back first shows the interstitial, so Home starts only once the posted close has run.
        assertNull(shadowOf(s).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Home.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAConnectionNextAdvancesWithNoAd() throws Exception {
        // With no active network, ConnectionDetector reports no connection; Next then pages
        // without any idling, and Back finishes Second directly.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Second s = open(0).get();
        s.btnStart.performClick();
        for (int k = 0; k < 3; k++) {
            s.btnNext.performClick();
        }
        assertEquals("4/4", count(s));
        s.onBackPressed();
        assertTrue(s.isFinishing());
    }

    @Test
    public void pauseDropsTheInterstitialsUntilResume() throws Exception {
        ActivityController<Second> controller = open(0);
        Second s = controller.get();
        // While paused, Back starts nothing, and one of the three Next presses does not advance,
        // leaving Cat at 3/4; resume must load both interstitials again.
        controller.pause();
        s.onBackPressed();
        press(s.btnStart, 1);
        press(s.btnNext, 3);
        assertNull(shadowOf(s).getNextStartedActivity());
        assertEquals("3/4", count(s));
        controller.resume();
        assertTrue(s.mInterstitialAd.isLoaded());
        assertTrue(s.mInterstitialAd1.isLoaded());
    }
}
