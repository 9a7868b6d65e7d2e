/*
 * Checks MainActivity on its own, with no server: the state of its screen just after creation, and
 * what happens when the Up item of the action bar is chosen.
 */
package com.velletro.amihacked;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithItsScreenAndActionBar() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Both progress bars start hidden and both buttons visible; the lookup tests depend on
        // this starting state.
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar2).getVisibility());
        assertNotNull(activity.findViewById(R.id.emailEditText));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchButton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.allBreachesButton).getVisibility());
        assertTrue(activity.getSupportActionBar().isShowing());
    }

    @Test
    public void upFinishesTheActivity() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // android.R.id.home is the id the action bar gives its Up item, and handling it must
        // finish the activity.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
