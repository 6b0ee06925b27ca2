package com.lanlenex.cnamecard.chat.redpackget;

import static com.lanlenex.cnamecard.TestAccounts.SERVER;
import static com.lanlenex.cnamecard.TestAccounts.account;
import static com.lanlenex.cnamecard.TestAccounts.logIn;
import static com.lanlenex.cnamecard.TestAccounts.post;
import static com.lanlenex.cnamecard.TestScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.chat.conversation.ChatActivity;
import com.lanlenex.cnamecard.service.ChatService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;

/** J34: a red packet sent in a chat is paid from the wallet balance with the payment password, and the friend gains it. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    /** Types the password into the pay dialog the amount leads to, and confirms it. */
    private static void pay(RedPackgetSingeActivity screen, String password) throws InterruptedException {
        screen.findViewById(R.id.tv_input_money).performClick();
        InputPwdPop pop = ReflectionHelpers.getField(screen, "inputPwdPop");
        await(pop::isShowing);
        pop.getSure().performClick();
        RedPacketPwdDialog dialog = ReflectionHelpers.getField(screen, "pwdDialog");
        ((EditText) dialog.findViewById(R.id.et_redpacket_pwd)).setText(password);
        dialog.findViewById(R.id.tv_dialog_sure).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void redPacketIsPaidFromTheBalanceAndTheFriendGainsIt() throws Exception {
        JsonObject me = account("13800000401");
        JsonObject friend = account("13800000402");
        post("/__test/befriend", "Mobile=13800000401&Friend=13800000402", null);
        post("/__test/setBalance", "Mobile=13800000401&Money=20", null);
        post("/api.service.example/api/v2/securityApi?cmd=saveAdvanced", "AdvancedPassword=123456&ConfirmAdvancedPassword=123456",
                me.get("imKey").getAsString());
        logIn(me, "13800000401");
        Robolectric.buildService(ChatService.class).create().startCommand(0, 0);
        Thread.sleep(1500);
        int friendId = friend.get("passportID").getAsInt();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("pid", friendId)
                .putExtra("pname", "Friend").putExtra("toAccount", "13800000402").putExtra("chartType", 0)).setup().get();

        chat.onSendReadPackget();
        Intent send = shadowOf(chat).getNextStartedActivityForResult().intent;
        RedPackgetSingeActivity screen = Robolectric.buildActivity(RedPackgetSingeActivity.class, send).setup().get();
        ((EditText) screen.findViewById(R.id.et_input_money_num)).setText("8.8");
        assertEquals("8.80", ((TextView) screen.findViewById(R.id.tv_show_money_num)).getText().toString());
        // a wrong password pays nothing and the screen stays
        pay(screen, "654321");
        assertEquals("Wrong payment password", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(new BigDecimal("20"), SERVER.store.user("13800000401").balance);
        ShadowToast.reset();
        pay(screen, "123456");
        assertTrue(screen.isFinishing());
        assertEquals(new BigDecimal("11.20"), SERVER.store.user("13800000401").balance);

        shadowOf(chat).receiveResult(send, RedPackgetSingeActivity.RESULT_OK, shadowOf(screen).getResultIntent());
        ListView messages = chat.findViewById(R.id.chat_msg_lv);
        await(() -> messages.getAdapter().getCount() == 1);
        String redBagId = shadowOf(screen).getResultIntent().getStringExtra("getData");
        JsonObject gained = post("/im.service.example/api/v1/redBagApi?cmd=gainRedBag", "RedBagID=" + redBagId, friend.get("imKey").getAsString());
        assertEquals("8.80", gained.getAsJsonObject("data").get("gainMoneyForMine").getAsString());
        assertEquals(new BigDecimal("8.80"), SERVER.store.user("13800000402").balance);
        // opened twice, or by the sender: refused
        assertFalse(post("/im.service.example/api/v1/redBagApi?cmd=gainRedBag", "RedBagID=" + redBagId, friend.get("imKey").getAsString())
                .get("flag").getAsBoolean());
        assertFalse(post("/im.service.example/api/v1/redBagApi?cmd=gainRedBag", "RedBagID=" + redBagId, me.get("imKey").getAsString())
                .get("flag").getAsBoolean());

        // the sender's packet in the chat opens its detail, with the friend's share
        messages.getAdapter().getView(0, null, messages).findViewById(R.id.rplayout).performClick();
        Intent detail = shadowOf(chat).getNextStartedActivity();
        RedPackgetSingleDetailActivity detailScreen = Robolectric.buildActivity(RedPackgetSingleDetailActivity.class, detail).setup().get();
        TextView share = detailScreen.findViewById(R.id.tv_sdetail_single_getall);
        await(() -> share.getText().length() > 0);
        assertEquals("8.80 Balance", share.getText().toString());
    }
}
