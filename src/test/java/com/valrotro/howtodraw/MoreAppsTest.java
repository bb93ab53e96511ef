/*
 * Robolectric tests of the "more apps" screen against a local PromoServer on port 8765. openList
 * enters the screen through Home's button, checks the "Please Wait" dialog, and then polls until
 * an adapter is set. countServed serves a given JSON body as list.json from a temporary folder.
 * The server field holds each test's server so that stopServer can free the port afterwards.
 */
package com.valrotro.howtodraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import promo.PromoServer;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    private PromoServer server;

    @After
    public void stopServer() {
        // It stays null when a test runs with no server.
        if (server != null) {
            server.stop();
        }
    }

    /** Opens the list from Home's control and waits until the fetch has filled it. */
    private RecyclerView openList() throws Exception {
        Home home = DrawingsTest.startHome();
        home.findViewById(R.id.btnMoreApps).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class, started).setup().get();
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please Wait", shadowOf(wait).getMessage().toString());
        RecyclerView list = activity.findViewById(R.id.app_list);
        // Polls up to 500 times with 10 ms sleeps, about five seconds, idling the main looper each
        // round so that work posted to it can set the adapter.
        for (int t = 0; t < 500 && list.getAdapter() == null; t++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Once the list is filled, the wait dialog must be dismissed.
        assertFalse(wait.isShowing());
        return list;
    }

    private int countServed(String json) throws Exception {
        Path dir = Files.createTempDirectory("promo");
        Files.write(dir.resolve("list.json"), json.getBytes("UTF-8"));
        server = new PromoServer(dir.toFile());
        return openList().getAdapter().getItemCount();
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.app_title)).getText().toString();
    }

    @Test
    public void listsEachPromotedAppWithItsIcon() throws Exception {
        server = new PromoServer(new File("stubs/promo/files"));
        RecyclerView list = openList();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Paint Steps", title(list.getChildAt(0)));
        assertEquals("Color Book", title(list.getChildAt(1)));
        ImageView icon = list.getChildAt(0).findViewById(R.id.app_icon);
        // Icons arrive after the rows, so each round also advances the looper clock by 250 ms for
        // delayed posts, up to 100 rounds.
        for (int t = 0; t < 100 && icon.getDrawable() == null; t++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertNotNull(icon.getDrawable());
    }

    @Test
    public void tappingTheTitleOrTheIconOpensTheLink() throws Exception {
        server = new PromoServer(new File("stubs/promo/files"));
        View row = openList().getChildAt(1);
        for (int id : new int[]{R.id.app_title, R.id.app_icon}) {
            View target = row.findViewById(id);
            // This is one pixel inside the view's top-left corner; getLeft and getTop give row
            // coordinates when the view is a direct child of the row.
            float x = target.getLeft() + 1, y = target.getTop() + 1;
            row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            row.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
            shadowOf(Looper.getMainLooper()).idle();
            // The intent is read from the application, not an activity, and its flags must be
            // exactly the new-task flag.
            Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("https://example.com/apps/color-book", view.getDataString());
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, view.getFlags());
        }
    }

    @Test
    public void anEntryMissingAKeyEndsTheList() throws Exception {
        // The second entry lacks "link", and the list must stop there: only A is shown, and C
        // after it is dropped as well.
        assertEquals(1, countServed("{\"List_Promote\": [{\"title\": \"A\", \"link\": \"l\", \"icon\": \"i\"},"
                + " {\"title\": \"B\", \"icon\": \"i\"}, {\"title\": \"C\", \"link\": \"l\", \"icon\": \"i\"}]}"));
    }

    @Test
    public void noArrayOrNoServerGivesAnEmptyList() throws Exception {
        // With no server running the fetch fails, yet an empty adapter must still be set and the
        // dialog closed.
        assertEquals(0, openList().getAdapter().getItemCount());
        // A JSON object without the "List_Promote" array also gives zero rows.
        assertEquals(0, countServed("{\"Other\": []}"));
    }
}
