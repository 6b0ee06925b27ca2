/*
 * Registers one extra user through the same SMS-code and register calls the app uses, then logs in
 * a different new user and opens the look-around screen. The people list is read straight from the
 * adapter's data and polled until it fills. The last row must be the registered user, and it must
 * be the only image-and-text row. Two UI checks finish the test: the search field must start the
 * search screen, and the city tab must add the city fragment while the people fragment is only
 * hidden.
 */
package com.lanlenex.cnamecard.activities.look;

import static com.lanlenex.cnamecard.activities.AccountCentreSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.AccountCentreSession;
import com.lanlenex.cnamecard.activities.look.model.CelebritySection;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The look-around screen (started from its manifest entry) lists the other registered users; its search opens the search screen; the city tab shows the city page. */
@RunWith(RobolectricTestRunner.class)
public class LookAroundTest {

    /**
     * Starts the account-centre server session once for the class, before the test.
     */
    @BeforeClass
    public static void server() throws Exception {
        AccountCentreSession.server();
    }

    @Test
    public void peopleListShowsOtherUsers() throws Exception {
        // A code must be requested first, because registration sends the code that smsCode reads
        // back for this mobile number.
        AccountCentreSession.post("/api/v2/smsFreeApi", "cmd=addGeneralCode&Mobile=13900000082&Country=86");
        AccountCentreSession.post("/api/v2/registerApi?cmd=saveRegister", "Mobile=13900000082&Country=86&Password=pw&AgainPassword=pw&RealName=Zhao+Lei"
                + "&SmsVerifyCode=" + AccountCentreSession.smsCode("13900000082"));
        // A different user logs in, so the registered user appears among the other users.
        AccountCentreSession.logInNewUser("13900000081", "pw8");
        LookActivity look = Robolectric.buildActivity(LookActivity.class).setup().get();
        RecyclerView people = look.findViewById(R.id.people_lv);
        @SuppressWarnings("unchecked")
        List<CelebritySection> rows = ((BaseQuickAdapter<CelebritySection, ?>) people.getAdapter()).getData();
        assertTrue(waitUntil(() -> !rows.isEmpty()));
        CelebritySection last = rows.get(rows.size() - 1);
        assertEquals(CelebritySection.IMG_TEXT, last.getItemType());
        assertEquals("Zhao Lei", last.t.getRealName());
        // Exactly one image-and-text row is allowed. Any other rows must be of another item type.
        assertEquals(1, rows.stream().filter(row -> row.getItemType() == CelebritySection.IMG_TEXT).count());

        look.findViewById(R.id.search_people_tv).performClick();
        assertEquals(ConnectPeopleSearchActivity.class.getName(), shadowOf(look).getNextStartedActivity().getComponent().getClassName());
        // The city radio button swaps fragments by tag. The people fragment stays in the manager,
        // only hidden, which the next assertion relies on.
        look.findViewById(R.id.city_rb).performClick();
        assertTrue(waitUntil(() -> look.getSupportFragmentManager().findFragmentByTag("CityFragment") != null));
        assertTrue(look.getSupportFragmentManager().findFragmentByTag("ConnectPeopleFragment").isHidden());
    }
}
