/*
 * Drives the chat's red packet screens under Robolectric against the test server behind the
 * TestAccounts helpers, and checks both what the screens show and the balances in the server's
 * store. Each test first seeds its accounts, friendship or group, balance and payment password
 * with server posts, then logs in. It then walks the screens in a user's order: the chat starts
 * the send screen, that screen's result is routed back into the chat, and the packet's message
 * opens a detail screen. pay and openDetail hold the steps the single-chat tests repeat; the group
 * test writes out the same payment steps because its send screen is a different class. Other
 * members' gains are posted straight to gainRedBag with their own keys.
 */
package com.lanlenex.cnamecard.chat.redpackget;

import static com.lanlenex.cnamecard.TestAccounts.SERVER;
import static com.lanlenex.cnamecard.TestAccounts.account;
import static com.lanlenex.cnamecard.TestAccounts.logIn;
import static com.lanlenex.cnamecard.TestAccounts.post;
import static com.lanlenex.cnamecard.TestScreens.assertPostedNotInUrl;
import static com.lanlenex.cnamecard.TestScreens.await;
import static com.lanlenex.cnamecard.TestScreens.inPopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.chat.ChatMainActivity;
import com.lanlenex.cnamecard.chat.conversation.ChatActivity;
import com.lanlenex.cnamecard.chat.conversation.model.MessagesModel;
import com.lanlenex.cnamecard.service.ChatService;
import com.lanlenex.cnamecard.utils.RSASignatureUtils;
import com.lanlenex.cnamecard.utils.RSAUtils;
import com.mf.dbmanger.XUtilsDBManager;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketFactory;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.net.URLEncoder;

/**
 * A red packet sent in a chat is paid from the wallet balance with the payment password, and the friend gains it;
 * one a friend sent while the user was away comes with the offline messages, opens in the chat and its share goes to
 * the user's balance. A group's red packet is shared among
 * its members, once each.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    /** Types the password into the pay dialog the amount leads to, and confirms it. */
    private static void pay(RedPackgetSingeActivity screen, String password) throws InterruptedException {
        // Tapping the amount button opens the input pop that the screen keeps in its private field
        // inputPwdPop; the pop's confirm is tapped only once await sees it showing.
        screen.findViewById(R.id.tv_input_money).performClick();
        InputPwdPop pop = ReflectionHelpers.getField(screen, "inputPwdPop");
        await(pop::isShowing);
        pop.getSure().performClick();
        // The dialog is read from the private field pwdDialog only after the pop's confirm, which
        // is the step that leads to it.
        RedPacketPwdDialog dialog = ReflectionHelpers.getField(screen, "pwdDialog");
        ((EditText) dialog.findViewById(R.id.et_redpacket_pwd)).setText(password);
        dialog.findViewById(R.id.tv_dialog_sure).performClick();
        // A refusal and a payment both end in a toast, so any toast marks that the server has
        // answered. A caller paying twice must reset the toasts in between, or the second wait
        // passes at once on the first toast.
        await(() -> ShadowToast.getLatestToast() != null);
    }

    /** Taps the packet in the chat and opens the detail it leads to, once the detail's answer has filled the given text. */
    private static <T extends Activity> T openDetail(ChatActivity chat, ListView messages, Class<T> screenClass, int filled) throws InterruptedException {
        // A fresh row for position 0 is built from the adapter, and its packet layout is tapped so
        // that the chat starts the detail screen.
        messages.getAdapter().getView(0, null, messages).findViewById(R.id.rplayout).performClick();
        // One-element array, so the polling lambda can keep the intent it takes.
        Intent[] detail = new Intent[1];
        // Each poll takes the next started activity. Intents for other screens are consumed and
        // skipped, so only one that targets screenClass ends the wait.
        await(() -> (detail[0] = shadowOf(chat).getNextStartedActivity()) != null
                && detail[0].getComponent().getClassName().equals(screenClass.getName()));
        T screen = Robolectric.buildActivity(screenClass, detail[0]).setup().get();
        TextView text = screen.findViewById(filled);
        // The detail fills this text from the server's answer, so a non-empty text means the
        // answer has arrived.
        await(() -> text.getText().length() > 0);
        return screen;
    }

    @Test
    public void redPacketIsPaidFromTheBalanceAndTheFriendGainsIt() throws Exception {
        JsonObject me = account("13800000401");
        JsonObject friend = account("13800000402");
        post("/__test/befriend", "Mobile=13800000401&Friend=13800000402", null);
        post("/__test/setBalance", "Mobile=13800000401&Money=20", null);
        // Sets the payment password to 123456 for the sender; pay is later checked against it.
        post("/api.service.example/api/v2/securityApi?cmd=saveAdvanced", "AdvancedPassword=123456&ConfirmAdvancedPassword=123456",
                me.get("imKey").getAsString());
        logIn(me, "13800000401");
        // Starts the chat service; the sleep gives it time to connect before the chat is opened.
        Robolectric.buildService(ChatService.class).create().startCommand(0, 0);
        Thread.sleep(1500);
        int friendId = friend.get("passportID").getAsInt();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("pid", friendId)
                .putExtra("pname", "Friend").putExtra("toAccount", "13800000402").putExtra("chartType", 0)).setup().get();

        chat.onSendReadPackget();
        Intent send = shadowOf(chat).getNextStartedActivityForResult().intent;
        RedPackgetSingeActivity screen = Robolectric.buildActivity(RedPackgetSingeActivity.class, send).setup().get();
        ((EditText) screen.findViewById(R.id.et_input_money_num)).setText("8.8");
        // The shown total is formatted with two decimals, so 8.8 reads as 8.80.
        assertEquals("8.80", ((TextView) screen.findViewById(R.id.tv_show_money_num)).getText().toString());
        // a wrong password pays nothing and the screen stays
        pay(screen, "654321");
        assertEquals("Wrong payment password", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // After the refused password the balance is still the 20 seeded above.
        assertEquals(new BigDecimal("20"), SERVER.store.user("13800000401").balance);
        // Clears the refusal toast so the second pay waits for a new answer.
        ShadowToast.reset();
        pay(screen, "123456");
        assertTrue(screen.isFinishing());
        // 20 − 8.80 = 11.20 is left once the packet is paid.
        assertEquals(new BigDecimal("11.20"), SERVER.store.user("13800000401").balance);
        assertPostedNotInUrl("redBagApi?cmd=createRedBag", "654321", "123456"); // the password goes in the body

        // Hands the chat the send screen's result, which puts the packet message in the list.
        shadowOf(chat).receiveResult(send, RedPackgetSingeActivity.RESULT_OK, shadowOf(screen).getResultIntent());
        ListView messages = chat.findViewById(R.id.chat_msg_lv);
        await(() -> messages.getAdapter().getCount() == 1);
        // not opened yet: its detail shows the "waiting" line and no receiver
        RedPackgetSingleDetailActivity unopened = openDetail(chat, messages, RedPackgetSingleDetailActivity.class, R.id.tv_sdetail_money_first);
        assertTrue(unopened.findViewById(R.id.tv_sdetail_money_first).isShown());
        assertFalse(unopened.findViewById(R.id.tv_sdetail_single_getall).isShown());
        // The send screen returns the created red bag's ID in the getData extra.
        String redBagId = shadowOf(screen).getResultIntent().getStringExtra("getData");
        JsonObject gained = post("/im.service.example/api/v1/redBagApi?cmd=gainRedBag", "RedBagID=" + redBagId, friend.get("imKey").getAsString());
        // A single packet of 8.80 is gained whole by the one friend, who started at nothing.
        assertEquals("8.80", gained.getAsJsonObject("data").get("gainMoneyForMine").getAsString());
        assertEquals(new BigDecimal("8.80"), SERVER.store.user("13800000402").balance);
        // opened twice, or by the sender: refused
        assertFalse(post("/im.service.example/api/v1/redBagApi?cmd=gainRedBag", "RedBagID=" + redBagId, friend.get("imKey").getAsString())
                .get("flag").getAsBoolean());
        assertFalse(post("/im.service.example/api/v1/redBagApi?cmd=gainRedBag", "RedBagID=" + redBagId, me.get("imKey").getAsString())
                .get("flag").getAsBoolean());

        // the sender's packet in the chat opens its detail, opened (as the server tells), with the friend's share
        RedPackgetSingleDetailActivity detailScreen = openDetail(chat, messages, RedPackgetSingleDetailActivity.class, R.id.tv_sdetail_money_first);
        TextView share = detailScreen.findViewById(R.id.tv_sdetail_single_getall);
        assertEquals("8.80 Balance", share.getText().toString());
        assertTrue(share.isShown());
        assertFalse(detailScreen.findViewById(R.id.tv_sdetail_money_first).isShown());
        // The tips line counts one packet and its 8.80 total.
        assertEquals("Red packets: 1, 8.80 Balance", ((TextView) detailScreen.findViewById(R.id.tv_tips)).getText().toString());
    }

    @Test
    public void friendsRedPacketOpensInTheChatAndItsShareIsGained() throws Exception {
        JsonObject friend = account("13800000411");
        JsonObject me = account("13800000412");
        post("/__test/befriend", "Mobile=13800000411&Friend=13800000412", null);
        post("/__test/setBalance", "Mobile=13800000411&Money=5", null);
        String friendKey = friend.get("imKey").getAsString();
        post("/api.service.example/api/v2/securityApi?cmd=saveAdvanced", "AdvancedPassword=111111&ConfirmAdvancedPassword=111111", friendKey);
        int myId = me.get("passportID").getAsInt();
        // The friend creates the packet through the server itself, paying 3.5 of the seeded 5 with
        // its own password 111111; data holds the new red bag's ID.
        String redBagId = post("/im.service.example/api/v1/redBagApi?cmd=createRedBag", "BagType=0&BagMsg=Hi&TargetID=" + myId
                + "&TargetName=13800000412&TargetType=0&MoneyTotal=3.5&BagTotal=1&MoneyType=1&AdvancedPassword=111111", friendKey)
                .get("data").getAsString();
        logIn(me, "13800000412");
        // the friend's app sends the packet into the chat while the user is away; the chat's main screen fetches it
        int friendId = friend.get("passportID").getAsInt();
        // Connects as the friend's app would, with its passport ID and key, while the user's app
        // has no chat service running.
        WebSocket socket = new WebSocketFactory().createSocket(SERVER.chatUrl() + "/chat.example?pid=" + friendId
                + "&pname=13800000411&pkey=" + friendKey).connect();
        // The packet's fields are encrypted with the user's public key and signed with the
        // friend's private key, so the message looks as it would from the friend's app.
        String msgData = RSAUtils.encryptText(me.get("systemPublicKey").getAsString(), new JSONObject().put("BagType", "0")
                .put("RedBagID", redBagId).put("MoneyTotal", "3.5").put("BagTotal", "1").put("BagMsg", "Hi").toString());
        JSONObject body = new JSONObject().put("FromPassportID", friendId).put("ToPassportID", myId).put("MsgType", "9")
                .put("ReceiveTargetType", 0).put("MsgData", msgData)
                .put("sign", RSASignatureUtils.signMD5(msgData, friend.get("userPrivateKey").getAsString()));
        // The envelope with command 2 carries the message body and is URL-encoded before it is
        // sent.
        socket.sendText(URLEncoder.encode(new JSONObject().put("Cmd", "2").put("MsgBody", body).toString(), "UTF-8"));
        Thread.sleep(1500);
        // Opening the chat's main screen fetches the offline messages; the wait below ends once
        // the friend's message is stored in the local database.
        Robolectric.buildActivity(ChatMainActivity.class).setup();
        await(() -> {
            try {
                return XUtilsDBManager.getInstance().getDbManager().selector(MessagesModel.class).where("fromPassportID", "=", friendId).findFirst() != null;
            } catch (Exception e) {
                return false;
            }
        });
        // Disconnects only after the message is stored, so the socket is not needed for the rest
        // of the test.
        socket.disconnect();

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("pid", friendId)
                .putExtra("pname", "Friend").putExtra("toAccount", "13800000411").putExtra("chartType", 0)).setup().get();
        ListView messages = chat.findViewById(R.id.chat_msg_lv);
        assertEquals(1, messages.getAdapter().getCount());
        // Tapping an unopened packet shows the popup with its message and open button instead of a
        // detail screen.
        messages.getAdapter().getView(0, null, messages).findViewById(R.id.content_text).performClick();
        assertEquals("Hi", ((TextView) inPopup(R.id.tv_redpackget_content)).getText().toString());
        inPopup(R.id.iv_redpackget_open).performClick();
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = shadowOf(chat).getNextStartedActivity()) != null);
        assertEquals(RedPackgetSingleGetDetailActivity.class.getName(), opened[0].getComponent().getClassName());
        // The user gains all 3.50 of the single packet, and the friend keeps 5 − 3.5 = 1.50.
        assertEquals(new BigDecimal("3.50"), SERVER.store.user("13800000412").balance);
        assertEquals(new BigDecimal("1.50"), SERVER.store.user("13800000411").balance);
        // the gain is in my red packet record, reached from its detail
        RedPackgetSingleGetDetailActivity got = Robolectric.buildActivity(RedPackgetSingleGetDetailActivity.class, opened[0]).setup().get();
        assertEquals("3.50", ((TextView) got.findViewById(R.id.tv_show_money_num)).getText().toString());
        // The subtitle of the gain's detail leads to the red packet record, which lists the gain
        // as 3.50 Balance.
        got.findViewById(R.id.toolbar_title_sub_tv).performClick();
        RedPacketRecordActivity record = Robolectric.buildActivity(RedPacketRecordActivity.class, shadowOf(got).getNextStartedActivity()).setup().get();
        RecyclerView records = record.findViewById(R.id.redpacket_record_lv);
        await(() -> records.findViewHolderForAdapterPosition(0) != null);
        assertEquals("3.50 Balance", ((TextView) records.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.redpacket_amount_tv))
                .getText().toString());
        // opened once: a second tap shows the packet's detail
        messages.getAdapter().getView(0, null, messages).findViewById(R.id.content_text).performClick();
        assertEquals(RedPackgetSingleDetailActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void groupRedPacketIsSharedAmongTheMembersOnceEach() throws Exception {
        JsonObject me = account("13800000421");
        JsonObject first = account("13800000422");
        JsonObject second = account("13800000423");
        JsonObject stranger = account("13800000424");
        post("/__test/setBalance", "Mobile=13800000421&Money=10", null);
        post("/api.service.example/api/v2/securityApi?cmd=saveAdvanced", "AdvancedPassword=123456&ConfirmAdvancedPassword=123456",
                me.get("imKey").getAsString());
        // The group is created with the two members; the stranger is left out and the sender owns
        // the group.
        long groupId = post("/im.service.example/api/v1/groupApi?cmd=create", "GroupName=Team&Users=" + first.get("passportID").getAsInt()
                + "," + second.get("passportID").getAsInt(), me.get("imKey").getAsString()).getAsJsonObject("data").get("groupID").getAsLong();
        logIn(me, "13800000421");
        Robolectric.buildService(ChatService.class).create().startCommand(0, 0);
        Thread.sleep(1500);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("groupId", groupId)
                .putExtra("pname", "Team").putExtra("chartType", 1)).setup().get();
        chat.onSendReadPackget();
        Intent send = shadowOf(chat).getNextStartedActivityForResult().intent;
        RedPackgetGroupActivity screen = Robolectric.buildActivity(RedPackgetGroupActivity.class, send).setup().get();
        // two packets of 1.50 each
        ((EditText) screen.findViewById(R.id.et_input_bag_num)).setText("2");
        ((EditText) screen.findViewById(R.id.et_input_money_num)).setText("1.5");
        assertEquals("3.00", ((TextView) screen.findViewById(R.id.tv_show_money_num)).getText().toString());
        screen.findViewById(R.id.tv_input_money).performClick();
        InputPwdPop pop = ReflectionHelpers.getField(screen, "inputPwdPop");
        await(pop::isShowing);
        pop.getSure().performClick();
        RedPacketPwdDialog dialog = ReflectionHelpers.getField(screen, "pwdDialog");
        ((EditText) dialog.findViewById(R.id.et_redpacket_pwd)).setText("123456");
        dialog.findViewById(R.id.tv_dialog_sure).performClick();
        // The group screen is awaited until it finishes, rather than on a toast, because success
        // ends the screen.
        await(screen::isFinishing);
        // 10 − 3.00 = 7.00 is left after paying both packets.
        assertEquals(new BigDecimal("7.00"), SERVER.store.user("13800000421").balance);
        assertPostedNotInUrl("redBagApi?cmd=createRedBag", "123456"); // the password goes in the body
        String redBagId = shadowOf(screen).getResultIntent().getStringExtra("getData");
        String gain = "/im.service.example/api/v1/redBagApi?cmd=gainRedBag";
        // The stranger is no member of the group and is refused.
        assertFalse(post(gain, "RedBagID=" + redBagId, stranger.get("imKey").getAsString()).get("flag").getAsBoolean());
        assertTrue(post(gain, "RedBagID=" + redBagId, first.get("imKey").getAsString()).get("flag").getAsBoolean());
        assertTrue(post(gain, "RedBagID=" + redBagId, second.get("imKey").getAsString()).get("flag").getAsBoolean());
        assertEquals(new BigDecimal("1.50"), SERVER.store.user("13800000422").balance);
        assertEquals(new BigDecimal("1.50"), SERVER.store.user("13800000423").balance);
        // all taken: the sender gets none
        assertFalse(post(gain, "RedBagID=" + redBagId, me.get("imKey").getAsString()).get("flag").getAsBoolean());

        // the packet in the group chat opens the group detail with both shares counted
        shadowOf(chat).receiveResult(send, RedPackgetGroupActivity.RESULT_OK, shadowOf(screen).getResultIntent());
        ListView messages = chat.findViewById(R.id.chat_msg_lv);
        await(() -> messages.getAdapter().getCount() == 1);
        RedPackgetGroupDetailActivity detailScreen = openDetail(chat, messages, RedPackgetGroupDetailActivity.class, R.id.tv_lable);
        TextView label = detailScreen.findViewById(R.id.tv_lable);
        // The label starts with the opened count and amount; the assertion message prints the
        // whole label if it fails.
        assertTrue(label.getText().toString(), label.getText().toString().startsWith("2 of 2 red packets opened, 3.00 of 3.00"));
    }

    @Test
    public void groupRedPacketWithoutACountAsksForOne() {
        // Built with only a group ID, so nothing is posted to the server in this test.
        RedPackgetGroupActivity screen = Robolectric.buildActivity(RedPackgetGroupActivity.class, new Intent().putExtra("groupId", 1L)).setup().get();
        // an amount per packet and no count: sending is enabled, the tap asks for the count
        ((EditText) screen.findViewById(R.id.et_input_money_num)).setText("1.5");
        // With an amount per packet but no count, the tap does not send; it shows the count prompt
        // as a toast.
        screen.findViewById(R.id.tv_input_money).performClick();
        assertEquals(screen.getString(R.string.redpackget_count), ShadowToast.getTextOfLatestToast());
    }
}
