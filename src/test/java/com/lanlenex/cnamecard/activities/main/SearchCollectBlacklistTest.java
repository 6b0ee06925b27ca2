/*
 * Creates four users with cards. Before opening any screen, it has the first user collect one card
 * and blacklist another through the API, then logs that user in with their own card as profile.
 * Three screens are then driven in turn: search, collection and blacklist. Each is read through
 * row, which forces a layout pass so view holders exist. Search and collection actions are checked
 * against the exchange and collection records the shared server keeps.
 */
package com.lanlenex.cnamecard.activities.main;

import static com.lanlenex.cnamecard.activities.CardUsers.apiAs;
import static com.lanlenex.cnamecard.activities.CardUsers.id;
import static com.lanlenex.cnamecard.activities.CardUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.CardUsers;
import com.lanlenex.cnamecard.activities.personalcenter.PersonalBlackListActivity;
import com.lanlenex.cnamecard.activities.personalcenter.PersonalMyCollectActivity;

import java.util.Map;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

/** A card found by search is asked for an exchange; a collected card is taken out of the collection; the blacklist lists the blocked user. */
@RunWith(RobolectricTestRunner.class)
public class SearchCollectBlacklistTest {

    /**
     * Kept from the class setup so the test can read user passport IDs and the swap and collect
     * records.
     */
    private static StandInServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = CardUsers.server();
    }

    /**
     * Measures with a zero MeasureSpec, which is UNSPECIFIED mode, then lays out a 1000 by 2000
     * area. Without a layout pass the RecyclerView has no view holders, and the lookup returns
     * null.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void searchExchangeUncollectAndBlacklist() throws Exception {
        Map<String, Object> mine = CardUsers.userWithCard("13800000701", "Alice Searcher");
        Map<String, Object> bob = CardUsers.userWithCard("13800000702", "Bob Found");
        Map<String, Object> carol = CardUsers.userWithCard("13800000703", "Carol Collected");
        CardUsers.userWithCard("13800000704", "Dave Blocked");
        // The collect records are keyed by passport ID, and the check at the end of the collection
        // step uses this key.
        int me = server.store.user("13800000701").passportID;
        // The collection and the blacklist are set up through the API as this user, so the screens
        // only have to display and change them.
        apiAs("13800000701", "/api/v2/userCollectApi?cmd=collectOrCancelCollect&CollectType=1&CardID=" + id(carol));
        apiAs("13800000701", "/api/v2/passportBlacklistApi?cmd=pullBlack&TargetPassportID=" + server.store.user("13800000704").passportID);
        CardUsers.logIn("13800000701");
        // Sets this user's own card as the profile. The exchange request is later checked to use
        // it as its source card.
        CardUsers.profile(mine);

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("bob", true);
        RecyclerView found = search.findViewById(R.id.list_layout).findViewById(R.id.tab_recyclerView);
        assertTrue(waitFor(() -> found.getAdapter() != null && found.getAdapter().getItemCount() > 0));
        assertEquals("Bob Found", ((TextView) row(found, 0).itemView.findViewById(R.id.name)).getText().toString());
        // Asks for an exchange from the first result. The server must record exactly one swap,
        // from this user's card to Bob's.
        row(found, 0).itemView.findViewById(R.id.confirm_layout).performClick();
        assertTrue(waitFor(() -> server.cardViewing.swaps.size() == 1));
        assertEquals(id(bob), server.cardViewing.swaps.get(0).get("targetCardID"));
        assertEquals(id(mine), server.cardViewing.swaps.get(0).get("sourceCardID"));

        PersonalMyCollectActivity collected = Robolectric.buildActivity(PersonalMyCollectActivity.class).setup().get();
        RecyclerView cards = collected.findViewById(R.id.namecards);
        assertTrue(waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0));
        assertEquals("Carol Collected", ((TextView) row(cards, 0).itemView.findViewById(R.id.name)).getText().toString());
        // The checkbox removes the card from the collection. The test waits until this user's
        // collect set is empty.
        row(cards, 0).itemView.findViewById(R.id.selection_cb).performClick();
        assertTrue(waitFor(() -> server.cardViewing.collects.get(me).isEmpty()));

        PersonalBlackListActivity blacklist = Robolectric.buildActivity(PersonalBlackListActivity.class).setup().get();
        RecyclerView blocked = blacklist.findViewById(R.id.list_layout).findViewById(R.id.tab_recyclerView);
        assertTrue(waitFor(() -> blocked.getAdapter() != null && blocked.getAdapter().getItemCount() > 0));
        // Only the name of the first blocked row is checked; the blocked user is resolved by
        // passport ID through the API.
        assertEquals("Dave Blocked", ((TextView) row(blocked, 0).itemView.findViewById(R.id.name)).getText().toString());
    }
}
