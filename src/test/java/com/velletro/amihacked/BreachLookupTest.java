/*
 * Drives MainActivity end to end under Robolectric against a local HTTP server from
 * BreachApiServer, started on a free port for each test; the api.base.url property points
 * ApiClient at it. A test types an address or taps a button, and then awaitAnswer runs the main
 * looper until that button shows again. It then checks the toast, the intent that starts
 * ResultListActivity, and the lists left in Constants.
 */
package com.velletro.amihacked;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.sun.net.httpserver.HttpServer;
import com.velletro.amihacked.pojo.Result;

import breachapi.BreachApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BreachLookupTest {

    /**
     * These must match the app's toast texts exactly, or the toast asserts fail.
     */
    private static final String OFFLINE = "No internet connectivity available.";
    private static final String NONE = "No breaches found for this email id.Try other emails to check if they are compromised.";

    private HttpServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = BreachApiServer.start(0);
        // Set again in every test because each server gets a new port; ApiClient reads the
        // property on each call.
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.getAddress().getPort());
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    @After
    public void tearDown() {
        server.stop(0);
        // noFill is static, so one test setting it would make ads fail in every later test.
        StartAppAd.noFill = false;
    }

    private Intent tap(int buttonId) throws InterruptedException {
        activity.findViewById(buttonId).performClick();
        return awaitAnswer(buttonId);
    }

    /** Runs the main looper until the button shows again. */
    private Intent awaitAnswer(int buttonId) throws InterruptedException {
        View button = activity.findViewById(buttonId);
        // At most 500 rounds of 20 ms, about 10 s. Sleeping lets the response arrive, and idle
        // runs whatever was posted to the main looper.
        for (int i = 0; i < 500 && button.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, button.getVisibility());
        // Null when no activity was started, which the failure tests assert; the intent is
        // consumed, so a second call does not see it again.
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent search(String email) throws InterruptedException {
        ((TextView) activity.findViewById(R.id.emailEditText)).setText(email);
        return tap(R.id.searchButton);
    }

    private static List<String> names(List<Result> results) {
        List<String> names = new ArrayList<>();
        for (Result result : results) {
            names.add(result.getName());
        }
        return names;
    }

    @Test
    public void searchOpensTheBreachesThatHoldTheAddress() throws Exception {
        ((TextView) activity.findViewById(R.id.emailEditText)).setText("TWO@example.com");
        activity.findViewById(R.id.searchButton).performClick();
        // Checked before the looper runs: while the request is out, the progress bar shows and the
        // search button is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.searchButton).getVisibility());

        Intent started = awaitAnswer(R.id.searchButton);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals(ResultListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getIntExtra("Mode", -1));
        assertEquals(Arrays.asList("Examplebook", "Shopmart"), names(Constants.resultList));
        // Created only: Picasso is left to the test of the rows.
        RecyclerView list = Robolectric.buildActivity(ResultListActivity.class, started).create().get()
                .findViewById(R.id.resultRecyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void searchWithoutAListShowsWhyWithOrWithoutAnAd() throws Exception {
        // The server gives 404 for an address in no breach, while "@" fails its .+@.+ check and
        // gets 400, so each error path has its own toast and starts nothing.
        assertNull(search("nobody@example.com"));
        assertEquals(NONE, ShadowToast.getTextOfLatestToast());
        assertNull(search("@"));
        assertEquals("The search failed. Try again later.", ShadowToast.getTextOfLatestToast());
        // The ad now fails to load, yet the same toast appears and a later hit still opens the
        // list.
        StartAppAd.noFill = true;
        assertNull(search("nobody@example.com"));
        assertEquals(NONE, ShadowToast.getTextOfLatestToast());
        assertEquals(0, search("two@example.com").getIntExtra("Mode", -1));
    }

    @Test
    public void searchRejectsAnInvalidAddressWithoutARequest() {
        TextView email = activity.findViewById(R.id.emailEditText);
        // An empty field and one without @ are both rejected in the app. Clearing the error first
        // makes sure the assert sees the error from this click.
        for (String text : new String[] {"", "two.example.com"}) {
            email.setText(text);
            email.setError(null);
            activity.findViewById(R.id.searchButton).performClick();
            assertEquals("Invalid email address", email.getError().toString());
            // The progress bar staying hidden shows that no request was started.
            assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        }
    }

    @Test
    public void serverOutOfReachShowsTheToastAndNoList() throws Exception {
        // With the server gone the connection fails, and both lookups show the offline toast.
        server.stop(0);
        assertNull(search("two@example.com"));
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        assertNull(tap(R.id.allBreachesButton));
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void allBreachesOpensEveryBreachOnceEachTap() throws Exception {
        Intent started = tap(R.id.allBreachesButton);
        assertEquals(1, started.getIntExtra("Mode", -1));
        // After two taps the list holds the four breaches once, not eight, so each load replaces
        // the previous one.
        tap(R.id.allBreachesButton);
        assertEquals(Arrays.asList("Examplebook", "Shopmart", "Gamerhub", "Quietforum"), names(Constants.allResultList));
    }

    @Test
    public void resultRowsShowTheBreachAndThePlaceholderLogo() throws Exception {
        Intent started = tap(R.id.allBreachesButton);
        RecyclerView list = Robolectric.buildActivity(ResultListActivity.class, started).setup().get()
                .findViewById(R.id.resultRecyclerView);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Position 1 is Shopmart, the second breach in allResultList.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 1);
        assertEquals("Company Name : Shopmart", text(row, R.id.companyNameTextView));
        assertEquals("Breach Date : 2021-11-20", text(row, R.id.breachDateTextView));
        assertEquals("Data Leaked : \n. Email addresses\n. Passwords\n", text(row, R.id.breachedDataTextView));
        assertEquals("Hacked Accounts : 1200000", text(row, R.id.totalAccoutsHacked));
        ImageView logo = row.itemView.findViewById(R.id.companyImageView);
        // The logo is loaded asynchronously; each round advances the looper clock by 250 ms, for
        // up to 250 rounds.
        for (int i = 0; i < 250 && logo.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertEquals(R.drawable.picture, shadowOf(logo.getDrawable()).getCreatedFromResId());

        // Quietforum lists no data classes, so only the heading is left.
        adapter.bindViewHolder(row, 3);
        assertEquals("Data Leaked : \n", text(row, R.id.breachedDataTextView));
    }

    private static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }
}
