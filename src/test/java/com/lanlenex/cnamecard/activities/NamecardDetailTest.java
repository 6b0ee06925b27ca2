/*
 * NamecardDetailActivity is opened by card id, and each action is checked on the state the server
 * records (collects, swaps, tipOffs, blacklists, store.cards) as well as on the screen. One test
 * views another user's card and collects it, asks for an exchange by returning a picked card from
 * MyNameCardsActivity, reports the owner through InformantAcitivyt's form, and blacklists the
 * owner. The other test prepares a visit and a collect by a second user through the API before the
 * owner logs in, then checks the counts and the visitor list, and deletes the card. Each test uses
 * its own phone numbers on the server shared by the class.
 */
package com.lanlenex.cnamecard.activities;

import static com.lanlenex.cnamecard.activities.CardUsers.id;
import static com.lanlenex.cnamecard.activities.CardUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandInServer;

/** Another user's card opens by its id; collect, ask for an exchange, report the owner and block the owner. */
@RunWith(RobolectricTestRunner.class)
public class NamecardDetailTest {

    /**
     * Set once in server() and read by both tests for the records the server keeps.
     */
    private static StandInServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = CardUsers.server();
    }

    @Test
    public void otherUsersCardIsCollectedExchangedReportedAndBlocked() throws Exception {
        Map<String, Object> mine = CardUsers.userWithCard("13800000501", "Alice Viewer");
        Map<String, Object> theirs = CardUsers.userWithCard("13800000502", "Bob Owner");
        // The server keys collects and blacklists by passport id, so both users' ids are read from
        // its store.
        int me = server.store.user("13800000501").passportID, owner = server.store.user("13800000502").passportID;
        CardUsers.logIn("13800000501");

        // IS_MY_NAME_CARD is passed as false here, while the own-card test leaves it out.
        NamecardDetailActivity screen = Robolectric.buildActivity(NamecardDetailActivity.class, new Intent()
                .putExtra(NamecardDetailActivity.NAME_CARD_ID, String.valueOf(id(theirs)))
                .putExtra(NamecardDetailActivity.IS_MY_NAME_CARD, false)).setup().get();
        TextView name = screen.findViewById(R.id.name);
        // The name shows up once the card has loaded. The company is read right after, without its
        // own wait.
        assertTrue(waitFor(() -> name.getText().toString().equals("Bob Owner")));
        assertEquals("Bob Owner Ltd", ((TextView) screen.findViewById(R.id.company)).getText().toString());

        screen.findViewById(R.id.add_start).performClick();
        // getOrDefault with an empty set makes the check simply false, rather than failing on
        // null, until the viewer has a collect entry.
        assertTrue(waitFor(() -> server.cardViewing.collects.getOrDefault(me, java.util.Set.of()).contains(id(theirs))));

        screen.findViewById(R.id.exchagne_namecard).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyNameCardsActivity.class.getName(), pick.getComponent().getClassName());
        // This acts as MyNameCardsActivity returning RESULT_OK with selectedNamecard set to the
        // viewer's own card.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("selectedNamecard", String.valueOf(id(mine))));
        assertTrue(waitFor(() -> server.cardViewing.swaps.size() == 1));
        assertEquals(id(mine), server.cardViewing.swaps.get(0).get("sourceCardID"));
        // Either a disabled button or the already_applied label counts as done.
        assertTrue(waitFor(() -> !screen.findViewById(R.id.exchagne_namecard).isEnabled()
                || screen.getString(R.string.already_applied).equals(((TextView) screen.findViewById(R.id.exchagne_namecard)).getText().toString())));

        shadowOf(screen).clickMenuItem(R.id.informant);
        Intent report = shadowOf(screen).getNextStartedActivity();
        InformantAcitivyt informant = Robolectric.buildActivity(InformantAcitivyt.class, report).setup().get();
        // The report form is read by position: child 0 of the content's first LinearLayout is the
        // reason field, and child 1 submits it. Reordering that layout breaks this.
        LinearLayout form = (LinearLayout) ((android.view.ViewGroup) informant.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("Sends spam");
        form.getChildAt(1).performClick();
        assertTrue(waitFor(informant::isFinishing));
        // The target is recorded as text, so the owner's passport id is compared as a String.
        // Index 0 assumes this is the first report.
        assertEquals(String.valueOf(owner), server.cardViewing.tipOffs.get(0).get("TargetPassportID"));

        shadowOf(screen).clickMenuItem(R.id.put_black_list);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        assertTrue(waitFor(screen::isFinishing));
        // The viewer's blacklist entry holds the owner's id as a value, so containsValue is used.
        assertTrue(server.cardViewing.blacklists.get(me).containsValue(owner));
    }

    @Test
    public void ownCardShowsItsCountsAndIsDeleted() throws Exception {
        Map<String, Object> mine = CardUsers.userWithCard("13800000511", "Alice Owner");
        CardUsers.userWithCard("13800000512", "Bob Visitor");
        // The visitor opens the card and then collects it through the API before the owner logs
        // in, so each count shows "1".
        CardUsers.apiAs("13800000512", "/api/v2/businessCardApi?cmd=cardDetail&type=1&CardID=" + id(mine));
        CardUsers.apiAs("13800000512", "/api/v2/userCollectApi?cmd=collectOrCancelCollect&CollectType=1&CardID=" + id(mine));
        CardUsers.logIn("13800000511");

        NamecardDetailActivity screen = Robolectric.buildActivity(NamecardDetailActivity.class, new Intent()
                .putExtra(NamecardDetailActivity.NAME_CARD_ID, String.valueOf(id(mine)))).setup().get();
        TextView collected = screen.findViewById(R.id.collect_count);
        assertTrue(waitFor(() -> collected.getText().toString().equals("1")));
        assertEquals("1", ((TextView) screen.findViewById(R.id.access_count)).getText().toString());
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.exchagne_namecard).getVisibility());
        screen.findViewById(R.id.access_count_layout).performClick();
        AccessStatisticsActivity statistics = Robolectric.buildActivity(AccessStatisticsActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        android.support.v7.widget.RecyclerView visitors = statistics.findViewById(R.id.recent_list_layout).findViewById(R.id.tab_recyclerView);
        assertTrue(waitFor(() -> visitors.getAdapter() != null && visitors.getAdapter().getItemCount() > 0));
        // The view holder for position 0 exists only after the list has been measured and laid
        // out.
        visitors.measure(0, 0);
        visitors.layout(0, 0, 1000, 2000);
        assertEquals("13800000512", ((TextView) visitors.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString());

        shadowOf(screen).clickMenuItem(R.id.delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        assertTrue(waitFor(screen::isFinishing));
        // After the delete is confirmed, the card is gone from the server's store.
        assertTrue(!server.store.cards.containsKey(id(mine)));
    }
}
