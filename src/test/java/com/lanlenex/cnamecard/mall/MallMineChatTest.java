/*
 * Follows one conversation between a shopper and a shop, through the app and through direct server
 * calls. The shopper opens the product page of a merchant's vase and asks a question in the
 * customer-service chat. The test then signs on as the merchant with shopKey to read the chat list
 * and answer, and it creates an order through a test endpoint. The mall's mine fragment must then
 * show the unread reply, the shopper's name and one unpaid order. Its buttons lead to the contact
 * list and to the guestbook form, and the product page again leads to a conversation with a
 * picture and a caption.
 */
package com.lanlenex.cnamecard.mall;

import static com.lanlenex.cnamecard.mall.MallSession.click;
import static com.lanlenex.cnamecard.mall.MallSession.logIn;
import static com.lanlenex.cnamecard.mall.MallSession.next;
import static com.lanlenex.cnamecard.mall.MallSession.post;
import static com.lanlenex.cnamecard.mall.MallSession.product;
import static com.lanlenex.cnamecard.mall.MallSession.register;
import static com.lanlenex.cnamecard.mall.MallSession.shopKey;
import static com.lanlenex.cnamecard.mall.MallSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.msg.BaseMsg;
import com.lanlenex.cnamecard.adapter.mall.mine.ChatAdapter;
import com.lanlenex.cnamecard.adapter.mall.mine.ContactListItemAdapter;
import com.lanlenex.cnamecard.fragment.HomeMineFragment;
import com.lanlenex.cnamecard.mall.mine.ChatContactListActivity;
import com.lanlenex.cnamecard.mall.mine.CustomerServiceChatActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The buyer asks the shop from the product page, the shop answers, and the mall's "mine" tab shows the new message and the unpaid order and opens the conversation. */
@RunWith(RobolectricTestRunner.class)
public class MallMineChatTest {

    @Test
    public void buyerAndShopChatAndMineShowsTheNewMessage() throws Exception {
        register("13800005201");
        // A shop named Vases gets one product; its id travels to the product page through the
        // sticky event below.
        int vase = product("13800005201", "Shop=Vases&Name=Vase&Price=35");
        logIn("13800005202");

        EventBus.getDefault().postSticky(new BaseMsg("CommodityDetailMainFragment", vase));
        CommodityDetailActivity detail = Robolectric.buildActivity(CommodityDetailActivity.class).setup().get();
        assertTrue(until(() -> detail.findViewById(R.id.commodity_name) != null
                && "Vase".contentEquals(((TextView) detail.findViewById(R.id.commodity_name)).getText())));
        // The customer-service button starts the chat screen, and its intent is replayed into a
        // new activity.
        click(detail.findViewById(R.id.customer_service));
        CustomerServiceChatActivity chat = Robolectric.buildActivity(CustomerServiceChatActivity.class, next(detail)).setup().get();
        ((EditText) chat.findViewById(R.id.send_edit_text)).setText("Is it glass?");
        click(chat.findViewById(R.id.send_btn));
        ChatAdapter messages = (ChatAdapter) ((RecyclerView) chat.findViewById(R.id.message_list)).getAdapter();
        // The sent message appears as the only entry once the send call answers.
        assertTrue(until(() -> messages.getData().size() == 1));
        assertEquals("Is it glass?", messages.getData().get(0).getMsg());

        // the shop's owner reads it and answers
        String shop = shopKey("13800005201");
        JsonArray shopContacts = post("/shop.service.example/api/v2/orderApi?cmd=chatList", "", shop).getAsJsonArray("data");
        // The shopper appears in the merchant's contact list under the mobile number it registered
        // with.
        assertEquals("13800005202", shopContacts.get(0).getAsJsonObject().get("passportName").getAsString());
        // MsgType=0 sends plain text to the passport named by AcceptPassportName; flag is true
        // when the server accepted it.
        assertTrue(post("/shop.service.example/api/v2/orderApi?cmd=sendChatRecord", "MsgType=0&Content=Yes&AcceptPassportName=13800005202", shop)
                .get("flag").getAsBoolean());

        post("/__test/order", "Buyer=13800005202&Seller=13800005201&ProductName=Vase&Price=35"); // counted as waiting for payment
        MallMainActivity mall = Robolectric.buildActivity(MallMainActivity.class).setup().get();
        // Index 3 is the mine tab; its fragment is added asynchronously, hence the wait below.
        mall.gotoFragment(3);
        assertTrue(until(() -> mall.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomeMineFragment)));
        View mine = mall.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeMineFragment).findFirst().get().getView();
        assertTrue(until(() -> mine.findViewById(R.id.new_message_tv).getVisibility() == View.VISIBLE));
        // register sets the real name to "User" plus the mobile, and that name is what the tab
        // shows.
        assertEquals("User13800005202", ((TextView) mine.findViewById(R.id.user_name_tv)).getText().toString());
        // With the one test order waiting for payment, tv_view_79 shows 1.
        assertTrue(until(() -> "1".contentEquals(((TextView) mine.findViewById(R.id.tv_view_79)).getText())));

        click(mine.findViewById(R.id.message_icon));
        Intent contactsIntent = next(mall);
        ChatContactListActivity contacts = Robolectric.buildActivity(ChatContactListActivity.class, contactsIntent).setup().get();
        ContactListItemAdapter list = (ContactListItemAdapter) ((RecyclerView) contacts.findViewById(R.id.contact_list)).getAdapter();
        assertTrue(until(() -> list.getData().size() == 1));
        // The contact's last message is the shop's answer, still unread, with IsRead at 0.
        assertEquals("Yes", list.getData().get(0).getLastMessage());
        assertEquals(0, list.getData().get(0).getIsRead());

        // "contact us" asks for a topic first, then leaves the message in the guestbook
        click(mine.findViewById(R.id.contact_us));
        ContactusActivity contact = Robolectric.buildActivity(ContactusActivity.class, next(mall)).setup().get();
        click(contact.findViewById(R.id.bt_view_1));
        // Sending with no title is refused on the tap itself, since the hint toast is read without
        // any wait.
        assertEquals(contact.getString(R.string.hint_input_title), ShadowToast.getTextOfLatestToast());
        ((EditText) contact.findViewById(R.id.input_title)).setText("Delivery");
        ((EditText) contact.findViewById(R.id.et_view_1)).setText("Do you ship abroad?");
        // Real time passes between the two taps of the same button, on top of the looper idle that
        // click runs.
        Thread.sleep(600);
        click(contact.findViewById(R.id.bt_view_1));
        assertTrue(until(() -> "Thank you for your message".equals(ShadowToast.getTextOfLatestToast())));

        // a picture that the shop sends with a caption shows both in the conversation
        assertTrue(post("/shop.service.example/api/v2/orderApi?cmd=sendChatRecord",
                "MsgType=1&MsgImg=/userfiles/vase.png&Content=This+one&AcceptPassportName=13800005202", shop).get("flag").getAsBoolean());
        click(detail.findViewById(R.id.customer_service));
        // The chat screen is opened anew, so it loads the whole conversation from the server.
        CustomerServiceChatActivity again = Robolectric.buildActivity(CustomerServiceChatActivity.class, next(detail)).setup().get();
        ChatAdapter shown = (ChatAdapter) ((RecyclerView) again.findViewById(R.id.message_list)).getAdapter();
        // Three messages: the question, the text answer and the picture.
        assertTrue(until(() -> shown.getData().size() == 3));
        // The picture is the only message sent with an image, and the list may run oldest first or
        // newest first: an empty image on entry 0 puts the picture last, at 2, and otherwise the
        // picture is entry 0.
        int picture = shown.getData().get(0).getMsgImg().isEmpty() ? 2 : 0;
        // row scrolls the list and lays it out if needed, so the picture's row exists before its
        // caption is read.
        TextView caption = MallTestSupport.row(again.findViewById(R.id.message_list), picture).findViewById(R.id.content);
        assertEquals("This one", caption.getText().toString());
        assertEquals(View.VISIBLE, caption.getVisibility());
    }
}
