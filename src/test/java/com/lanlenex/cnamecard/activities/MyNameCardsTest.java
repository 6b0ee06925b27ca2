/*
 * Each test creates users with cards on the class's server, logs one in, opens MyNameCardsActivity
 * and selects its first card, which shows that card's dialog. A dialog button is then clicked, and
 * the outcome is read from ShareSDK's share records, from the intents the screen starts, or from
 * the receiver's message list fetched from the server. pickFirstCard has to run after logIn, since
 * the screen lists the logged-in user's cards.
 */
package com.lanlenex.cnamecard.activities;

import static com.lanlenex.cnamecard.activities.CardUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.chat.ShareCardToFriendActivity;
import com.lanlenex.cnamecard.service.ChatService;

import java.util.Map;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My card, picked on MyNameCardsActivity, is shared to WeChat with a link to its page and sent to an IM friend. */
@RunWith(RobolectricTestRunner.class)
public class MyNameCardsTest {

    /**
     * Runs once, before either test creates a user, so the server is up for the registrations and
     * logins.
     */
    @BeforeClass
    public static void server() throws Exception {
        CardUsers.server();
    }

    @Test
    public void pickedCardIsSharedToWechatAndSentToAFriend() throws Exception {
        CardUsers.userWithCard("13800000901", "Alice Sender");
        CardUsers.userWithCard("13800000902", "Bob Friend");
        // Makes the two users friends through the server's test endpoint. The stream is opened
        // only to send the request, and its body is ignored. The friend list checked later needs
        // this entry.
        new java.net.URL(CardUsers.server().url() + "/__test/befriend?Mobile=13800000901&Friend=13800000902").openStream().close();
        CardUsers.logIn("13800000901");
        Robolectric.buildService(ChatService.class).create().startCommand(0, 0);

        MyNameCardsActivity screen = pickFirstCard();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat).performClick();
        // The share finishes asynchronously, so this polls until at least one record exists.
        // Record 0 is then read, so this has to be the first share recorded in the run.
        assertTrue(waitFor(() -> !ShareSDK.getShareRecords().isEmpty()));
        assertEquals(Wechat.NAME, ShareSDK.getShareRecords().get(0).get("platform"));
        assertEquals("Alice Sender", ShareSDK.getShareRecords().get(0).get("title"));
        // The link is fetched with a plain GET, and its page must contain the card's name, which
        // ties the shared URL to this card.
        String link = String.valueOf(ShareSDK.getShareRecords().get(0).get("url")); // the card's page, served by the stand-in
        assertTrue(link, new String(new java.net.URL(link).openStream().readAllBytes(), "UTF-8").contains("Alice Sender"));

        ShadowDialog.getLatestDialog().findViewById(R.id.forward).performClick();
        // getNextStartedActivity removes the intent it returns, so it is read once and kept.
        Intent forward = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareCardToFriendActivity.class.getName(), forward.getComponent().getClassName());
        // The friend screen is built from the forwarded intent so that it receives the extras the
        // dialog set.
        ShareCardToFriendActivity friends = Robolectric.buildActivity(ShareCardToFriendActivity.class, forward).setup().get();
        ListView list = friends.findViewById(R.id.friends_lv);
        // The count becomes nonzero only after the friend list has loaded.
        assertTrue(waitFor(() -> list.getAdapter().getCount() > 0));
        // Clicking position 0 with a null view and id 0 picks the first friend, which opens the
        // send dialog used next.
        list.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.send_card).performClick();
        assertTrue(waitFor(() -> {
            try {
                // Reads the receiver's messages as that user. Backslashes are stripped so that an
                // escaped JSON body still matches "msgType":7. An exception counts as not yet, and
                // polling goes on.
                return CardUsers.imAs("13800000902", "/api/v1/msgApi?cmd=getMsgList").replace("\\", "").contains("\"msgType\":7");
            } catch (Exception e) {
                return false;
            }
        }));
    }

    @Test
    public void cardSentBySmsGoesToTheNumberAsTyped() throws Exception {
        CardUsers.userWithCard("13800000903", "Carol Dialer");
        CardUsers.logIn("13800000903");
        MyNameCardsActivity screen = pickFirstCard();
        ShadowDialog.getLatestDialog().findViewById(R.id.dial_namecard).performClick();
        Dialog dial = ShadowDialog.getLatestDialog();
        ((EditText) dial.findViewById(R.id.login_pwd_tv)).setText("0755 8888 0000");
        dial.findViewById(R.id.confirm).performClick();
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The spaces are gone from the number in the smsto URI: "0755 8888 0000" becomes
        // "smsto:075588880000".
        assertEquals("smsto:075588880000", sms.getDataString());
    }

    /** Opens the user's cards, and picks the first in select mode, which opens the card's dialog. */
    private static MyNameCardsActivity pickFirstCard() throws Exception {
        MyNameCardsActivity screen = Robolectric.buildActivity(MyNameCardsActivity.class).setup().get();
        RecyclerView cards = screen.findViewById(R.id.namecards);
        // The adapter is set and filled only after the cards load, so both the null check and the
        // count are needed.
        assertTrue(waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0));
        // In select mode, clicking a card's checkbox opens the card's dialog that the tests read.
        shadowOf(screen).clickMenuItem(R.id.select);
        // RecyclerView creates view holders only during layout. Without this measure and a
        // 1000×2000 layout, findViewHolderForAdapterPosition(0) returns null.
        cards.measure(0, 0);
        cards.layout(0, 0, 1000, 2000);
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selection_cb).performClick();
        return screen;
    }
}
