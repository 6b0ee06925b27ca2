/*
 * Checks the country list that CountryCodeActivity loads from StandInServer: every entry's index
 * letter is its name's uppercased first letter, and the letters never go down. Touching the side
 * bar at a computed height selects the first country of that letter. Clicking it finishes the
 * screen with RESULT_OK and the chosen country as a serializable extra. A second test touches the
 * side bar before any data has arrived and checks that the list still has no adapter.
 */
package com.lanlenex.cnamecard.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.bean.CountrysResponse;
import com.lanlenex.cnamecard.view.SideBar;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

/** The login screen's area code: the server's countries listed by letter, a side-bar letter jumps to its section, a tap hands the code back. */
@RunWith(RobolectricTestRunner.class)
public class CountryCodeTest {

    @BeforeClass
    public static void server() throws Exception {
        // Starts a server only when no other class in this JVM has already set the property.
        if (System.getProperty("cnamecard.server") == null) {
            System.setProperty("cnamecard.server", StandInServer.start(0).url());
        }
    }

    @Test
    public void countriesSortedByLetterSideBarJumpsAndATapReturnsTheCode() throws Exception {
        CountryCodeActivity screen = Robolectric.buildActivity(CountryCodeActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.country_code_lv);
        // Polls for up to 20 s, idling the main looper 100 ms per round, until the answer sets the
        // adapter.
        for (long end = System.currentTimeMillis() + 20000; list.getAdapter() == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        String previous = "";
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            CountrysResponse.CountryListBean country = (CountrysResponse.CountryListBean) list.getAdapter().getItem(i);
            // For "Japan" the index letter must be "J".
            assertEquals(country.getName().substring(0, 1).toUpperCase(), country.getValue2());
            // previous starts as "", which sorts before any letter, so the first row always
            // passes.
            assertTrue(previous + " before " + country.getValue2(), previous.compareTo(country.getValue2()) <= 0);
            previous = country.getValue2();
        }

        SideBar sideBar = screen.findViewById(R.id.sidrbar);
        // 270 px over 27 rows gives 10 px per row, so y = 95 falls in row 9 (95 / 10, rounded
        // down).
        sideBar.layout(0, 0, 30, 270);
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 15, 95, 0)); // row 9 of 27: "J"
        // Takes the selected position when the list reports one, else the first visible row,
        // whichever the jump has set.
        int japan = list.getSelectedItemPosition() >= 0 ? list.getSelectedItemPosition() : list.getFirstVisiblePosition();
        CountrysResponse.CountryListBean first = (CountrysResponse.CountryListBean) list.getAdapter().getItem(japan);
        // Japan is expected to be the first country under "J" in the server's list.
        assertEquals("Japan", first.getName());

        shadowOf(list).performItemClick(japan);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        CountrysResponse.CountryListBean chosen = (CountrysResponse.CountryListBean) shadowOf(screen).getResultIntent().getSerializableExtra("country_code");
        // The returned bean's value is the dialling code.
        assertEquals("81", chosen.getValue());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void sideBarTouchedBeforeTheCountriesArriveDoesNothing() throws Exception {
        // no visible(): the main looper is not idled, so the countries' answer cannot land yet
        CountryCodeActivity screen = Robolectric.buildActivity(CountryCodeActivity.class).create().start().resume().get();
        // Laid out by hand, since no pass has given the bar a size.
        SideBar sideBar = screen.findViewById(R.id.sidrbar);
        sideBar.layout(0, 0, 30, 270);
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 15, 95, 0));
        // Still null: the touch found no sections to jump to and did not set up the list.
        assertEquals(null, ((ListView) screen.findViewById(R.id.country_code_lv)).getAdapter());
    }
}
