/*
 * Logs in the owner of a card that two other users have asked to exchange with, and seeds one
 * system notice. Tab 0 of MessageActivity must list the notice, and opening its detail screen must
 * mark it read. Tab 2 lists the exchange requests, newest first. The first is denied; the second
 * is accepted into a new group named through a bottom dialog and a name dialog. Before accepting,
 * the test starts ChatService and the chat screen and waits for the socket to connect, so that the
 * friend event from the acceptance reaches the chat. The test finishes by checking the new group
 * through the API and by opening the asker's page from the request row.
 */
package com.lanlenex.cnamecard.activities.messages;

import static com.lanlenex.cnamecard.activities.CardUsers.apiAs;
import static com.lanlenex.cnamecard.activities.CardUsers.id;
import static com.lanlenex.cnamecard.activities.CardUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.CardUsers;
import com.lanlenex.cnamecard.activities.ContactMainActivity;
import com.lanlenex.cnamecard.chat.ChatMainActivity;
import com.lanlenex.cnamecard.service.ChatService;
import com.lanlenex.cnamecard.websocket.WsStatus;
import com.lanlenex.cnamecard.view.CustomBottomDialog;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StandInServer;

/** A system notice is read; of two exchange requests one is accepted into a new card group, the other rejected, and the accepted asker shows up as a new friend in the chat; the asker's page. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    /**
     * Kept from the class setup so the test can read the swap records, articles and passport IDs.
     */
    private static StandInServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = CardUsers.server();
    }

    /**
     * Picks the RecyclerView for the given tab, then forces a measure and layout so the view
     * holder at that position exists.
     */
    private static RecyclerView.ViewHolder row(MessageActivity screen, int tab, int position) {
        RecyclerView list = screen.getMTabRecycleViews().get(tab);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void noticeIsReadAndExchangeRequestsAreAcceptedIntoANewGroupOrRejected() throws Exception {
        Map<String, Object> mine = CardUsers.userWithCard("13800000602", "Bob Owner");
        Map<String, Object> alice = CardUsers.userWithCard("13800000601", "Alice Asker");
        Map<String, Object> carol = CardUsers.userWithCard("13800000603", "Carol Asker");
        // Alice asks first and Carol second, so the swap list holds Alice at index 0 and Carol at
        // index 1.
        apiAs("13800000601", "/api/v2/cardSwapApi?cmd=swapApply&SourceCardID=" + id(alice) + "&TargetCardID=" + id(mine));
        apiAs("13800000603", "/api/v2/cardSwapApi?cmd=swapApply&SourceCardID=" + id(carol) + "&TargetCardID=" + id(mine));
        // The returned map carries the readBy set that is checked after the detail screen opens.
        Map<String, Object> notice = server.cardViewing.addArticle("New version", "Cards now show a QR code");
        int me = server.store.user("13800000602").passportID;
        CardUsers.logIn("13800000602");

        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        assertTrue(waitFor(() -> screen.getMTabAdapters().get(0) != null && screen.getMTabAdapters().get(0).getDataList().size() == 1));
        // Opening the notice starts MessageDetailActivity. Building that activity from the started
        // intent is what marks the notice read.
        row(screen, 0, 0).itemView.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        Robolectric.buildActivity(MessageDetailActivity.class, detail).setup();
        assertTrue(waitFor(() -> ((java.util.Set<?>) notice.get("readBy")).contains(me)));

        // Selecting the third header loads the exchange-request tab, which must then hold both
        // requests.
        screen.getMTabHeaderList().get(2).performClick();
        assertTrue(waitFor(() -> screen.getMTabAdapters().get(2) != null && screen.getMTabAdapters().get(2).getDataList().size() == 2));
        // newest first: Carol's request, then Alice's
        assertEquals("Carol Asker", ((TextView) row(screen, 2, 0).itemView.findViewById(R.id.name)).getText().toString());
        // Denies row 0, which is Carol's newer request. It is her swap record, index 1, that must
        // reach status 2.
        row(screen, 2, 0).itemView.findViewById(R.id.deny).performClick();
        List<Map<String, Object>> swaps = server.cardViewing.swaps;
        assertTrue(waitFor(() -> swaps.get(1).get("status").equals(2)));

        // Waits until the pending exchange call is cleared and the list holds two rows again
        // before the next action, so the next tap lands on fresh rows.
        assertTrue(waitFor(() -> screen.getMTabAdapters().get(2).getDataList().size() == 2 && screen.getMExchangeNamecardCall() == null));
        // the accepter's chat runs, its friend list seen (no friends yet)
        ChatService service = Robolectric.buildService(ChatService.class).create().get();
        ChatMainActivity chat = Robolectric.buildActivity(ChatMainActivity.class).setup().get();
        chat.findViewById(R.id.friendList_rb).performClick();
        chat.findViewById(R.id.conversation_rb).performClick();
        // Reads the service's private connection state by reflection, and waits for
        // CONNECT_SUCCESS before accepting so the friend event is not missed.
        assertTrue(waitFor(() -> ReflectionHelpers.getField(service, "mStatus") == WsStatus.CONNECT_SUCCESS));
        // Accepts row 1, Alice's request. A bottom dialog listing card groups must then appear.
        row(screen, 2, 1).itemView.findViewById(R.id.agree).performClick();
        assertTrue(waitFor(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CustomBottomDialog)));
        CustomBottomDialog groups = (CustomBottomDialog) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CustomBottomDialog).findFirst().get();
        RecyclerView groupList = groups.getRecyclerView();
        groupList.measure(0, 0);
        groupList.layout(0, 0, 1000, 1000);
        // The first group row leads to a name dialog. Entering "Partners" and confirming creates
        // the group that the request is accepted into.
        groupList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_content).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.sms_verification_et)).setText("Partners");
        ShadowDialog.getLatestDialog().findViewById(R.id.app_dialog_button1).performClick();
        // Alice's swap record, index 0, must reach status 1 once the group is created.
        assertTrue(waitFor(() -> swaps.get(0).get("status").equals(1)));
        // the accepted request makes Alice a friend; the chat's friend event (MsgType 12) marks the friend tab and fetches the list again
        ListView friends = chat.findViewById(R.id.friends_lv);
        // Waits for both the unread marker on the friend tab and a friend-list adapter count of 3.
        assertTrue(waitFor(() -> chat.findViewById(R.id.friendList_unread_tv).getVisibility() == View.VISIBLE && friends.getAdapter().getCount() == 3));
        chat.findViewById(R.id.friendList_rb).performClick();
        // Opening the friend tab clears its unread marker.
        assertEquals(View.GONE, chat.findViewById(R.id.friendList_unread_tv).getVisibility());
        // Reads this user's groups through the API. The first entry must be Partners, holding only
        // Alice's card.
        JsonObject group = new JsonParser().parse(apiAs("13800000602", "/api/v2/businessCardGroupApi?cmd=myGroup&Size=9"))
                .getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("Partners", group.get("groupName").getAsString());
        assertEquals(1, group.getAsJsonArray("cardList").size());
        assertEquals(id(alice), group.getAsJsonArray("cardList").get(0).getAsJsonObject().get("autoID").getAsLong());
        // the asker's head opens the asker's page with the asker's cards
        assertTrue(waitFor(() -> screen.getMExchangeNamecardCall() == null && screen.getMTabAdapters().get(2).getDataList().size() == 2));
        // The request row's head image opens the asker's page. That page is built from the started
        // intent and must show Alice's name.
        row(screen, 2, 1).itemView.findViewById(R.id.user_head).performClick();
        ContactMainActivity contact = Robolectric.buildActivity(ContactMainActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertTrue(waitFor(() -> "Alice Asker".equals(((TextView) contact.findViewById(R.id.name)).getText().toString())));
    }
}
