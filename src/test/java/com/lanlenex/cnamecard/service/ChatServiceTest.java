/*
 * Drives the app's chat screens under Robolectric against the server SERVER, checking both what
 * the screens show and what the server and another user receive. Each test creates accounts with
 * account, links them through the /__test/befriend endpoint, and logs one in with logIn; the
 * screens and ChatService then act for that account. The server's view is read back over HTTP with
 * post. The helpers inbox and msgTypes decode what a user was sent, while row and conversation
 * find list positions by message type or group. Screens opened for a result are built from the
 * intent the shadow recorded, and their result intent is handed back with receiveResult, so the
 * steps run in the order a user takes them. Background work is waited for by idling the main
 * looper in bounded polling loops or through await.
 */
package com.lanlenex.cnamecard.service;

import static com.lanlenex.cnamecard.TestAccounts.account;
import static com.lanlenex.cnamecard.TestAccounts.logIn;
import static com.lanlenex.cnamecard.TestAccounts.post;
import static com.lanlenex.cnamecard.TestScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.TestAccounts;
import com.lanlenex.cnamecard.TestScreens;
import com.lanlenex.cnamecard.activities.NamecardDetailActivity;
import com.lanlenex.cnamecard.chat.ChatMainActivity;
import com.lanlenex.cnamecard.chat.ForwardActivity;
import com.lanlenex.cnamecard.chat.ForwardGroupActivity;
import com.lanlenex.cnamecard.chat.ForwardNewActivity;
import com.lanlenex.cnamecard.chat.InitImBasicInfo;
import com.lanlenex.cnamecard.chat.friend.FriendsSearchActivity;
import com.lanlenex.cnamecard.chat.friend.ReadedOverActivity;
import com.lanlenex.cnamecard.chat.friend.model.FriendsModel;
import com.lanlenex.cnamecard.chat.conversation.model.ConversationModel;
import com.lanlenex.cnamecard.chat.conversation.model.GroupAggreationResponse;
import com.lanlenex.cnamecard.chat.conversation.model.GroupPeopleModel;
import com.lanlenex.cnamecard.chat.group.ChatSettingGroupActivity;
import com.lanlenex.cnamecard.chat.group.DeleteGroupPeopleActivity;
import com.lanlenex.cnamecard.chat.group.GroupAddMembersActivity;
import com.lanlenex.cnamecard.chat.group.UpdateGroupNoticeActivity;
import com.lanlenex.cnamecard.chat.map.IMLocationMapActivity;
import com.lanlenex.cnamecard.chat.map.ShowMapActivity;
import com.lanlenex.cnamecard.chat.conversation.ChatActivity;
import com.lanlenex.cnamecard.chat.conversation.model.MessagesModel;
import com.lanlenex.cnamecard.utils.AesUtils;
import com.lanlenex.cnamecard.utils.RSASignatureUtils;
import com.lanlenex.cnamecard.utils.RSAUtils;
import com.mf.dbmanger.XUtilsDBManager;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.server.StandInServer;

/**
 * A friend's text reaches the conversation list and the chat through ChatService and the stand-in's chat socket, and the reply
 * goes back to the friend, who is told when it is recalled; the conversation deleted from the list takes its messages; the friend's message forwarded through the
 * forward screen reaches the friend; a place picked on the map reaches the friend and its row opens the map; a sent
 * voice row draws, a burn-after-reading text opens as typed. The friend list comes from the server and a friend opens the chat, as does the list's search. Two friends
 * picked make a new group on the server, which the owner renames, gives a notice and removes a member from, and a card sent
 * into it and forwarded to a group aggregate reaches each of its groups.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatServiceTest {

    /**
     * Shared with TestAccounts, so the accounts it creates and the chat URL used below belong to
     * the same server.
     */
    private static final StandInServer SERVER = TestAccounts.SERVER;

    /**
     * Reverses the app's text encoding: Base64 without line wraps, then AES-CBC with the app's key
     * and VECTOR as the IV. It turns a message's msgData back into the typed text, for example
     * "hi" for the reply checked further down.
     */
    private static String aes(String cipherText) throws Exception {
        return AesUtils.aes_cbc_decrypt(Base64.decode(cipherText, Base64.NO_WRAP), AesUtils.getAESKey().getBytes(), AesUtils.VECTOR.getBytes());
    }

    /**
     * The friend list is filled from the server, and both a friend row and the conversation list's
     * search open the chat with that friend's passportID.
     */
    @Test
    public void friendListShowsTheServersFriendsAndOpensTheChat() throws Exception {
        JsonObject me = account("13800000201");
        JsonObject friend = account("13800000202");
        // Makes the two accounts friends on the server before login, so the friend list loaded
        // after login has exactly one entry. The key is null because this call is made to the test
        // endpoint, not as a user.
        post("/__test/befriend", "Mobile=13800000201&Friend=13800000202", null);
        logIn(me, "13800000201");
        // setup() runs create, start and resume, so the screen and its first fragment exist before
        // any clicks.
        ChatMainActivity main = Robolectric.buildActivity(ChatMainActivity.class).setup().get();
        main.findViewById(R.id.friendList_rb).performClick();
        // The tab switch posts work to the main looper; idling it lets the friend list start
        // loading.
        ShadowLooper.idleMainLooper();
        ListView friends = main.findViewById(R.id.friends_lv);
        // Polls at most 50 times with 100 ms sleeps, about 5 s in all, until the friend has loaded
        // and the adapter reaches its three rows.
        for (int i = 0; i < 50 && friends.getAdapter().getCount() < 3; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // header, the friend, footer
        assertEquals(3, friends.getAdapter().getCount());
        // the footer with the friend count opens nothing
        friends.performItemClick(null, 2, 0);
        assertNull(shadowOf(main).getNextStartedActivity());
        // Position 1 is the friend's row, between the header at 0 and the footer at 2.
        friends.performItemClick(null, 1, 0);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // A default of -1 makes a missing extra fail the comparison instead of passing silently.
        assertEquals(friend.get("passportID").getAsInt(), chat.getIntExtra("pid", -1));

        // the conversation list's search finds the friend by name and opens the chat
        View searchIcon = main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.toolbar_title_sub_img_iv);
        // The search icon must be visible on the conversation list, otherwise the click below
        // would prove nothing.
        assertEquals(View.VISIBLE, searchIcon.getVisibility());
        searchIcon.performClick();
        // The search screen is built from the intent the icon click recorded, so it receives the
        // extras the app passes.
        FriendsSearchActivity search = Robolectric.buildActivity(FriendsSearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        EditText keyWord = search.findViewById(R.id.key_word_et);
        // The keyword is "user" followed by the friend's passportID, a name the search must match
        // to the friend.
        keyWord.setText("user" + friend.get("passportID").getAsInt());
        // The search runs from the keyboard's search action, not from a button.
        keyWord.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ((ExpandableListView) search.findViewById(R.id.search_result_lv)).performItemClick(null, 1, 0);
        // Row 1 of the expandable result list is the friend found; the chat it opens must carry
        // the friend's pid.
        assertEquals(friend.get("passportID").getAsInt(), shadowOf(search).getNextStartedActivity().getIntExtra("pid", -1));
    }

    /**
     * Covers group work end to end: the group is created from two picked friends, renamed, given a
     * notice and has a member removed. A card is then sent, forwarded to an aggregate of two
     * groups, and a text is recalled. The last part checks what the remaining member sees after
     * logging in.
     */
    @Test
    public void twoPickedFriendsMakeANewGroupOnTheServer() throws Exception {
        JsonObject me = account("13800000301");
        JsonObject friend = account("13800000302");
        JsonObject second = account("13800000303");
        // Two friendships, so the member picker below lists exactly two people.
        post("/__test/befriend", "Mobile=13800000301&Friend=13800000302", null);
        post("/__test/befriend", "Mobile=13800000301&Friend=13800000303", null);
        logIn(me, "13800000301");
        // Only created, not started: it is enough for the group screens below, while loadBasicData
        // fills the local database.
        Robolectric.buildService(ChatService.class).create();
        new InitImBasicInfo(RuntimeEnvironment.getApplication()).loadBasicData();
        // Waits up to about 5 s for both friends to reach the local FriendsModel table that the
        // picker reads.
        for (int i = 0; i < 50 && XUtilsDBManager.getInstance().getDbManager().selector(FriendsModel.class).count() < 2; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        GroupAddMembersActivity screen = Robolectric.buildActivity(GroupAddMembersActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = screen.findViewById(R.id.list);
        // The picker lists the two friends and no header or footer rows.
        assertEquals(2, list.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            // Each row is drawn fresh and its item_layout clicked, which marks that friend as
            // picked.
            list.getAdapter().getView(i, null, list).findViewById(R.id.item_layout).performClick();
        }
        // The toolbar's confirm text creates the group on the server with the two picked friends.
        screen.findViewById(R.id.toolbar_title_sub_tv).performClick();
        JsonArray groups = new JsonArray();
        // Asks the server as the friend until a group shows up, at most 50 times 100 ms; groups
        // starts empty so the loop runs at least once.
        for (int i = 0; i < 50 && groups.size() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            // The reply nests the list as data[0].groupList, so one request yields all of the
            // friend's groups.
            groups = post("/im.service.example/api/v1/groupApi?cmd=getGroupsByPassportID", "", friend.get("imKey").getAsString())
                    .getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("groupList");
        }
        // Three users: the owner plus the two picked friends.
        assertEquals(3, groups.get(0).getAsJsonObject().get("userTotal").getAsInt());

        // from the group chat's settings the owner renames the group, sets its notice and removes a member; the members are told
        long groupId = groups.get(0).getAsJsonObject().get("autoID").getAsLong();
        // Waits until a type-26 message has reached the friend, so the group exists on the server
        // side before its chat is opened.
        await(() -> msgTypes(friend).contains(26));
        // chartType 1 opens the chat as a group chat, keyed by groupId rather than pid.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("groupId", groupId)
                .putExtra("pname", "Group").putExtra("chartType", 1)).setup().get();
        // In a group chat the toolbar's sub icon opens the group's settings for a result.
        chat.findViewById(R.id.toolbar_title_sub_img_iv).performClick();
        // The settings screen is started asynchronously, so the test waits for the recorded intent
        // before taking it.
        await(() -> shadowOf(chat).peekNextStartedActivityForResult() != null);
        Intent settingsIntent = shadowOf(chat).getNextStartedActivityForResult().intent;
        ChatSettingGroupActivity settings = Robolectric.buildActivity(ChatSettingGroupActivity.class, settingsIntent).setup().get();
        // Renames the group through the shared editor helper; edit hands the editor's result back
        // to the settings screen.
        edit(settings, R.id.re_change_groupname, R.id.edit_groupname, "Team");
        // Passing the settings screen's result to the chat is what makes the chat's title follow
        // the rename.
        shadowOf(chat).receiveResult(settingsIntent, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        assertEquals("Team", ((TextView) chat.findViewById(R.id.toolbar_title_tv)).getText().toString());
        // The notice goes through the same editor screen as the name, picked by a different entry
        // and field.
        edit(settings, R.id.re_change_groupDesc, R.id.edit_notice, "Bring cards");
        GridView grid = settings.findViewById(R.id.gridview);
        // three members, add and remove
        await(() -> grid.getAdapter().getCount() == 5);
        // With three members plus the add and remove cells there are five cells, so position 4,
        // the last, is the remove cell.
        grid.performItemClick(null, 4, 4);
        Intent removeIntent = shadowOf(settings).getNextStartedActivityForResult().intent;
        DeleteGroupPeopleActivity remove = Robolectric.buildActivity(DeleteGroupPeopleActivity.class, removeIntent).setup().get();
        ListView members = remove.findViewById(R.id.list);
        // Picks row 0 if its member is the second friend and row 1 otherwise. The second friend is
        // therefore the one removed, and the friend stays in the group to receive the later
        // messages.
        int row = ((GroupPeopleModel) members.getAdapter().getItem(0)).getPassportID() == second.get("passportID").getAsInt() ? 0 : 1;
        // Clicking the row's item_layout marks that member for removal.
        members.getAdapter().getView(row, null, members).findViewById(R.id.item_layout).performClick();
        remove.findViewById(R.id.toolbar_title_sub_tv).performClick();
        // app_dialog_button2 confirms the removal dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.app_dialog_button2).performClick();
        // The removal screen finishes only after its request completes, so its result intent is
        // ready once it is finishing.
        await(remove::isFinishing);
        // Returning the result lets the settings screen refresh its member list.
        shadowOf(settings).receiveResult(removeIntent, Activity.RESULT_OK, shadowOf(remove).getResultIntent());
        // The exit dialog's text is only checked and never confirmed, so the group stays intact.
        settings.findViewById(R.id.btn_exit_grp).performClick();
        assertEquals("Delete and exit this group?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.app_dialog_descri)).getText().toString());
        // The clear dialog is likewise only inspected; its confirm button must read "Clear".
        settings.findViewById(R.id.re_clear).performClick();
        assertEquals("Clear", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.app_dialog_button2)).getText().toString());
        // Reads the group back as the friend, who is still a member, to confirm all three edits on
        // the server.
        JsonObject detail = post("/im.service.example/api/v1/groupApi?cmd=getGroupDetail", "GroupID=" + groupId,
                friend.get("imKey").getAsString()).getAsJsonObject("data");
        assertEquals("Team", detail.get("groupName").getAsString());
        assertEquals("Bringcards", detail.get("groupNotice").getAsString());
        // Three members minus the one removed.
        assertEquals(2, detail.get("userTotal").getAsInt());
        // Waits for the type-28 message before checking the set of types, so the assertion below
        // does not race the server.
        await(() -> msgTypes(friend).contains(28));
        assertTrue(msgTypes(friend).containsAll(List.of(30, 31, 28)));
        // The removed member's inbox must lack the type-28 message that the remaining member
        // received.
        assertFalse(msgTypes(second).contains(28));

        // a friend's card sent into the group chat by its card item, forwarded to a group aggregate (Cmd 7), reaches each of its groups
        post("/api.service.example/api/v2/businessCardApi?cmd=editBusinessCard", "RealName=Fay&Mobile=13800000302", friend.get("imKey").getAsString());
        // Creates a second group, "Other", directly through the API as the owner with the friend
        // as its only other user. Its id becomes the aggregate's second target.
        long other = post("/im.service.example/api/v1/groupApi?cmd=create", "GroupName=Other&Users=" + friend.get("passportID").getAsInt(),
                me.get("imKey").getAsString()).getAsJsonObject("data").get("groupID").getAsLong();
        // Opens the chat's extension panel; idling lets its pager lay out the first page.
        chat.findViewById(R.id.btn_extend).performClick();
        ShadowLooper.idleMainLooper();
        // The first page of the pager is a GridView of menu items.
        GridView menu = (GridView) ((ViewPager) chat.findViewById(R.id.extend_viewpager)).getChildAt(0);
        // Position 3 of that grid is expected to be the name card item, checked by its label.
        View cardItem = menu.getAdapter().getView(3, null, menu);
        assertEquals("Name card", ((TextView) cardItem.findViewById(R.id.text)).getText().toString());
        cardItem.performClick();
        // The card item opens a picker for a result; that recorded intent is reused for both
        // results below.
        Intent cardIntent = shadowOf(chat).getNextStartedActivityForResult().intent;
        ForwardNewActivity pickCard = Robolectric.buildActivity(ForwardNewActivity.class, cardIntent).setup().get();
        // a group chosen there sends no card, and the chat stays
        pickCard.findViewById(R.id.choose_group_forward).performClick();
        // From the card picker, choosing by group starts the group picker for a result.
        Intent groupIntent = shadowOf(pickCard).getNextStartedActivityForResult().intent;
        ForwardGroupActivity pickGroup = Robolectric.buildActivity(ForwardGroupActivity.class, groupIntent).setup().get();
        BaseQuickAdapter<?, ?> groupList = (BaseQuickAdapter<?, ?>) ((RecyclerView) pickGroup.findViewById(R.id.group_listview)).getAdapter();
        // The group list loads asynchronously; at least the new group must be present before row 0
        // is clicked.
        await(() -> !groupList.getData().isEmpty());
        // Calls the adapter's click listener directly, because the RecyclerView has no item-click
        // shortcut under Robolectric.
        groupList.getOnItemClickListener().onItemClick(groupList, null, 0);
        // The group picker's result is passed to the card picker, and the card picker's result is
        // passed on to the chat.
        shadowOf(pickCard).receiveResult(groupIntent, Activity.RESULT_OK, shadowOf(pickGroup).getResultIntent());
        shadowOf(chat).receiveResult(cardIntent, Activity.RESULT_OK, shadowOf(pickCard).getResultIntent());
        // A group chosen in the card picker sends nothing and must not close the chat.
        assertFalse(chat.isFinishing());
        ((ListView) pickCard.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        // The name on the card that picking row 0 sends is recorded, and the server-side check
        // compares against it.
        String card = ((FriendsModel) shadowOf(pickCard).getResultIntent().getSerializableExtra("data")).getFriendPassportName();
        // This second result, with a friend's card in its data extra, is the one that sends the
        // card.
        shadowOf(chat).receiveResult(cardIntent, Activity.RESULT_OK, shadowOf(pickCard).getResultIntent());
        ListView messages = chat.findViewById(R.id.chat_msg_lv);
        // Waits for a row of type 7, the card message, to join the chat list.
        await(() -> row(messages, 7) >= 0);
        // the card row opens the card of the user it names
        messages.getAdapter().getView(row(messages, 7), null, messages).findViewById(R.id.content_text).performClick();
        // A one-element array lets the lambda below keep the intent it found, since lambdas cannot
        // assign local variables.
        Intent[] opened = new Intent[1];
        // Started intents are drained until one carries NAME_CARD_ID, skipping any others started
        // on the way.
        await(() -> (opened[0] = shadowOf(chat).getNextStartedActivity()) != null && opened[0].hasExtra(NamecardDetailActivity.NAME_CARD_ID));
        assertEquals(friend.get("passportID").getAsString(), opened[0].getStringExtra(NamecardDetailActivity.NAME_CARD_ID));
        // The row is drawn again because the earlier view was detached; a long press opens the
        // message menu.
        messages.getAdapter().getView(row(messages, 7), null, messages).findViewById(R.id.content_text).performLongClick();
        // Item 0 of this menu forwards the card, starting the forward screen for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent forwardIntent = shadowOf(chat).getNextStartedActivityForResult().intent;
        ForwardActivity forward = Robolectric.buildActivity(ForwardActivity.class, forwardIntent).setup().get();
        // no screen of the app picks an aggregate (the header row has no listener): it is handed back as a picker would
        shadowOf(forward).callOnActivityResult(ForwardActivity.CHATTOFORWARDCARDCODE2, Activity.RESULT_OK, new Intent().putExtra("chartType", 1)
                .putExtra("data", new Gson().fromJson("{groupAggregateName:'Both',groupIDs:'" + groupId + "," + other + "'}",
                        GroupAggreationResponse.DataBean.class)));
        // send_card in the forward screen's confirmation dialog sends the card to each group of
        // the aggregate.
        ShadowDialog.getLatestDialog().findViewById(R.id.send_card).performClick();
        // Hands the forward result back to the chat, as the forward screen's finish would.
        shadowOf(chat).receiveResult(forwardIntent, Activity.RESULT_OK, shadowOf(forward).getResultIntent());
        // The friend's private key decrypts message bodies sent to the friend, including group
        // ones.
        String key = friend.get("userPrivateKey").getAsString();
        // Turns the friend's type-7 messages into "toPassportID name" strings. For group messages
        // toPassportID holds the group id, so a card in the first group reads as groupId followed
        // by the card's name.
        Supplier<List<String>> cards = () -> inbox(friend).stream().filter(message -> message.get("msgType").getAsInt() == 7)
                .map(message -> message.get("toPassportID").getAsLong() + " " + new JsonParser().parse(RSAUtils.decryptText(key,
                        message.get("msgBody").getAsString())).getAsJsonObject().get("PassportName").getAsString()).collect(Collectors.toList());
        // Three cards: the one sent into the group directly and one for each of the aggregate's
        // two groups.
        await(() -> cards.get().size() == 3);
        // The order follows the server's list: the direct send, then the aggregate's groupIDs in
        // the order given, groupId before other.
        assertEquals(List.of(groupId + " " + card, groupId + " " + card, other + " " + card), cards.get());

        // a text the owner sends into the group and recalls while the member is away
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("Oops");
        // The text is sent into the group as a type-1 message.
        chat.findViewById(R.id.btn_send).performClick();
        await(() -> row(messages, 1) >= 0);
        // Found by type, since the list already holds the card and system rows.
        messages.getAdapter().getView(row(messages, 1), null, messages).findViewById(R.id.content_text).performLongClick();
        // Item 2 of the text message menu recalls the message.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // The recall flags the friend's stored copy with isReCall 1 on the server, rather than
        // adding a message the friend could see now.
        await(() -> inbox(friend).stream().anyMatch(message -> message.get("isReCall").getAsInt() == 1));

        // the member, away all along, logs in; the offline messages bring the rename into the group chat, and the recall into the group's row
        logIn(friend, "13800000302");
        // Building the main screen connects the friend and pulls the offline messages into the
        // local database.
        ListView conversations = Robolectric.buildActivity(ChatMainActivity.class).setup().get().findViewById(R.id.conversation_lv);
        // Any exception from the query counts as not yet, so the wait retries instead of failing
        // the test.
        await(() -> {
            try {
                return XUtilsDBManager.getInstance().getDbManager().selector(MessagesModel.class).where("msgType", "=", 30).findFirst() != null;
            } catch (Exception e) {
                return false;
            }
        });
        // The friend's own group chat, opened after the type-30 rename message is stored, lists it
        // from the database.
        ListView memberMessages = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("groupId", groupId)
                .putExtra("pname", "Team").putExtra("chartType", 1)).setup().get().findViewById(R.id.chat_msg_lv);
        // The rename message's text must name the new group name.
        assertTrue(((MessagesModel) memberMessages.getAdapter().getItem(row(memberMessages, 30))).getMsgBodyA().contains("Team"));
        // Uses conversation, which skips the header row, so a result above 0 means the group's row
        // exists.
        await(() -> conversation(conversations, groupId) > 0);
        // The group's row shows the recall notice, naming the owner by mobile number, in place of
        // the recalled text.
        assertEquals("13800000301 recalled a message", ((TextView) conversations.getAdapter().getView(conversation(conversations, groupId), null,
                conversations).findViewById(R.id.conversation_content_tv)).getText().toString());
    }

    /** The messages the stand-in keeps for a user, as it sent them. */
    private static List<JsonObject> inbox(JsonObject user) {
        // Each element in the server's list is a JSON string whose data field is itself a JSON
        // string, so each message is parsed twice.
        List<JsonObject> messages = new ArrayList<>();
        try {
            // StartMsgID=0 asks for the user's messages from the start, authenticated by that
            // user's imKey.
            for (JsonElement copy : post("/im.service.example/api/v1/msgApi?cmd=getMsgList", "StartMsgID=0",
                    user.get("imKey").getAsString()).getAsJsonArray("data")) {
                String envelope = new JsonParser().parse(copy.getAsString()).getAsJsonObject().get("data").getAsString();
                messages.add(new JsonParser().parse(envelope).getAsJsonObject());
            }
        } catch (Exception e) {
            // Wrapping the checked exception lets inbox run inside the lambdas passed to await and
            // in the Supplier.
            throw new IllegalStateException(e);
        }
        return messages;
    }

    /**
     * The types in inbox order, so callers can test with contains or containsAll.
     */
    private static List<Integer> msgTypes(JsonObject user) {
        return inbox(user).stream().map(message -> message.get("msgType").getAsInt()).collect(Collectors.toList());
    }

    /**
     * Returns the position of the first message of the given type in a chat list, or -1; callers
     * wait on row(...) >= 0 before using it.
     */
    private static int row(ListView messages, int msgType) {
        for (int i = 0; i < messages.getAdapter().getCount(); i++) {
            if (((MessagesModel) messages.getAdapter().getItem(i)).getMsgType() == msgType) return i;
        }
        return -1;
    }

    /** The conversation list's row of a group (the header comes first), or -1. */
    private static int conversation(ListView conversations, long groupId) {
        // Starts at 1 because position 0 is the header, which holds no ConversationModel.
        for (int i = 1; i < conversations.getAdapter().getCount(); i++) {
            if (((ConversationModel) conversations.getAdapter().getItem(i)).getGroupID() == groupId) return i;
        }
        return -1;
    }

    /** Edits the group name or notice through its editor, opened from the settings entry, and hands the result back. */
    private static void edit(ChatSettingGroupActivity settings, int entry, int field, String text) throws Exception {
        // The entry click starts the editor for a result; its recorded intent tells the editor
        // which field to show.
        settings.findViewById(entry).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivityForResult().intent;
        UpdateGroupNoticeActivity editor = Robolectric.buildActivity(UpdateGroupNoticeActivity.class, intent).setup().get();
        ((EditText) editor.findViewById(field)).setText(text);
        editor.findViewById(R.id.toolbar_title_sub_tv).performClick();
        // The editor finishes only after saving, so the result intent is complete when handed
        // back.
        await(editor::isFinishing);
        shadowOf(settings).receiveResult(intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
    }

    /**
     * The friend's side runs on a raw WebSocket to the server's chat endpoint, so what the friend
     * sends and receives is read as wire frames. It covers receiving, replying, forwarding,
     * sending a place, recalling, a voice message, a burn-after-reading text, and deleting the
     * conversation.
     */
    @Test
    public void friendsTextArrivesAndTheReplyReachesTheFriend() throws Exception {
        JsonObject me = account("13800000101");
        JsonObject friend = account("13800000102");
        post("/__test/befriend", "Mobile=13800000101&Friend=13800000102", null);
        // The passport ids travel as numbers in both directions and are compared as ints below.
        int myId = me.get("passportID").getAsInt();
        int friendId = friend.get("passportID").getAsInt();
        // The message content is RSA-encrypted with the system public key, which the app's side
        // can read.
        String systemPublicKey = me.get("systemPublicKey").getAsString();
        logIn(me, "13800000101");
        // startCommand after create connects ChatService to the chat socket as the logged-in
        // account.
        Robolectric.buildService(ChatService.class).create().startCommand(0, 0);

        // Collects every frame the friend receives except heartbeats; polls with a timeout read it
        // in arrival order.
        BlockingQueue<String> toFriend = new LinkedBlockingQueue<>();
        // The socket logs in as the friend through the pid, pname and pkey query parameters.
        WebSocket socket = new WebSocketFactory().createSocket(SERVER.chatUrl() + "/chat.example?pid=" + friendId
                + "&pname=13800000102&pkey=" + friend.get("imKey").getAsString());
        socket.addListener(new WebSocketAdapter() {
            @Override
            public void onTextMessage(WebSocket websocket, String text) {
                // the server's heartbeat, every 30 s, is no message
                if (!text.equals("{\"cmd\":0}")) toFriend.add(text);
            }
        });
        socket.connect();
        // Gives both connections time to register with the server before the first message is
        // sent.
        Thread.sleep(1500);

        // The text is encrypted the way aes decodes it: AES-CBC with the app key and VECTOR, then
        // Base64 without wraps.
        String text = Base64.encodeToString(AesUtils.aes_cbc_encrypt("hello".getBytes("utf-8"), AesUtils.getAESKey().getBytes(),
                AesUtils.VECTOR.getBytes()), Base64.NO_WRAP);
        // The inner payload names the sender and a uuid, and is RSA-encrypted as a whole.
        String msgData = RSAUtils.encryptText(systemPublicKey, new JSONObject().put("dataType", "text").put("msgData", text)
                .put("sendID", friendId).put("atPerson", "").put("uuid", "u-1").toString());
        JSONObject body = new JSONObject().put("FromPassportID", friendId).put("ToPassportID", myId).put("MsgType", "1")
                .put("ReceiveTargetType", 0).put("MsgData", msgData)
                .put("sign", RSASignatureUtils.signMD5(msgData, friend.get("userPrivateKey").getAsString()));
        // A Cmd 2 frame is URL-encoded before it goes on the wire.
        socket.sendText(URLEncoder.encode(new JSONObject().put("Cmd", "2").put("MsgBody", body).toString(), "UTF-8"));
        MessagesModel stored = null;
        // Waits up to about 5 s for ChatService to store the friend's message in the local
        // database.
        for (int i = 0; i < 50 && stored == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            stored = XUtilsDBManager.getInstance().getDbManager().selector(MessagesModel.class).where("fromPassportID", "=", friendId).findFirst();
        }
        assertNotNull(stored);
        // Discards at most one more frame, waiting up to 1 s, so the next 5 s poll reads the reply
        // rather than a leftover.
        toFriend.poll(1, TimeUnit.SECONDS);

        // the conversation is listed, unread, and opens the chat with the friend
        ChatMainActivity main = Robolectric.buildActivity(ChatMainActivity.class).setup().get();
        // Lets the conversation list load from the database before its badge and rows are read.
        ShadowLooper.idleMainLooper();
        // One unread message, the "hello" just stored.
        assertEquals("1", ((TextView) main.findViewById(R.id.conversation_unread_tv)).getText().toString());
        ListView conversations = main.findViewById(R.id.conversation_lv);
        // The header row plus the friend's conversation.
        assertEquals(2, conversations.getAdapter().getCount());
        // a long press on the network header (position 0) opens no menu
        assertFalse(conversations.getOnItemLongClickListener().onItemLongClick(conversations, conversations.getChildAt(0), 0, 0));
        // Position 1 is the conversation itself, and it opens the chat with the friend's pid.
        conversations.performItemClick(null, 1, 0);
        assertEquals(friendId, shadowOf(main).getNextStartedActivity().getIntExtra("pid", -1));

        // chartType 0 opens a one-to-one chat keyed by pid.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("pid", friendId)
                .putExtra("pname", "Friend").putExtra("toAccount", "13800000102").putExtra("chartType", 0)).setup().get();
        // The chat loads the stored "hello" as its only row.
        assertEquals(1, ((ListView) chat.findViewById(R.id.chat_msg_lv)).getAdapter().getCount());
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("hi");
        chat.findViewById(R.id.btn_send).performClick();
        // Runs the send on the main looper so the frame leaves before the friend's queue is
        // polled.
        ShadowLooper.idleMainLooper();

        // A received frame's data field is a JSON string, parsed a second time for the message.
        JSONObject reply = new JSONObject(new JSONObject(toFriend.poll(5, TimeUnit.SECONDS)).getString("data"));
        assertEquals(myId, reply.getInt("fromPassportID"));
        // The body is RSA-encrypted for the friend, so only the friend's private key reads it.
        JSONObject content = new JSONObject(RSAUtils.decryptText(friend.get("userPrivateKey").getAsString(), reply.getString("msgBody")));
        // Decrypting both layers yields the text typed into the chat.
        assertEquals("hi", aes(content.getString("msgData")));
        // the server's copy for the sender comes back and joins the open chat, read
        MessagesModel mine = null;
        // The server sends the sender a copy too; this waits up to about 5 s for it to be stored.
        for (int i = 0; i < 50 && mine == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            mine = XUtilsDBManager.getInstance().getDbManager().selector(MessagesModel.class).where("fromPassportID", "=", myId).findFirst();
        }
        // The copy arrives while its chat is open, so it is stored already read.
        assertEquals(1, mine.getIsRead());
        ListView messages = chat.findViewById(R.id.chat_msg_lv);
        // "hello" and "hi"; the server's copy takes the sent row's place instead of adding a
        // third.
        assertEquals(2, messages.getAdapter().getCount());

        // the friend's message forwarded back to the friend through the forward screen
        messages.getAdapter().getView(0, null, messages).findViewById(R.id.content_text).performLongClick();
        // Item 1 of the message menu forwards the message.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The forward screen is opened for a result, and that intent is kept to hand its result
        // back later.
        Intent forwardIntent = shadowOf(chat).getNextStartedActivityForResult().intent;
        ForwardActivity forward = Robolectric.buildActivity(ForwardActivity.class, forwardIntent).setup().get();
        // Lets the forward screen load its recent conversations.
        ShadowLooper.idleMainLooper();
        // with no group saved yet, the group picker of a new forward lists none
        forward.findViewById(R.id.new_chat_rl).performClick();
        // new_chat_rl opens the friend picker for a new forward.
        ForwardNewActivity pickFriend = Robolectric.buildActivity(ForwardNewActivity.class, shadowOf(forward).getNextStartedActivityForResult().intent).setup().get();
        pickFriend.findViewById(R.id.choose_group_forward).performClick();
        // The group picker here shows the saved groups, and none exist yet in this test.
        ForwardGroupActivity pickGroup = Robolectric.buildActivity(ForwardGroupActivity.class, shadowOf(pickFriend).getNextStartedActivity()).setup().get();
        BaseQuickAdapter<?, ?> groupList = (BaseQuickAdapter<?, ?>) ((RecyclerView) pickGroup.findViewById(R.id.group_listview)).getAdapter();
        // An empty view counted as 1 means the load has finished and found nothing, not that it is
        // still running.
        await(() -> groupList.getEmptyViewCount() == 1);
        assertEquals(0, groupList.getData().size());
        ((ListView) forward.findViewById(R.id.forward_lv)).performItemClick(null, 1, 0);
        // Confirming in the dialog sends the forward and sets the forward screen's result.
        ShadowDialog.getLatestDialog().findViewById(R.id.send_card).performClick();
        // The forward is completed by the chat once it gets the result, which sends the message.
        shadowOf(chat).receiveResult(forwardIntent, Activity.RESULT_OK, shadowOf(forward).getResultIntent());
        ShadowLooper.idleMainLooper();
        // The friend receives the forwarded "hello" as a new message.
        JSONObject forwarded = new JSONObject(new JSONObject(toFriend.poll(5, TimeUnit.SECONDS)).getString("data"));
        JSONObject forwardedContent = new JSONObject(RSAUtils.decryptText(friend.get("userPrivateKey").getAsString(), forwarded.getString("msgBody")));
        assertEquals("hello", aes(forwardedContent.getString("msgData")));
        // Drops one more frame, waiting up to 1 s, so the location message is next in the queue.
        toFriend.poll(1, TimeUnit.SECONDS);

        // a place picked on the map goes to the friend as a location message
        chat.onLocationItemClicked();
        // The location item opens the map picker for a result.
        Intent mapIntent = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(IMLocationMapActivity.class.getName(), mapIntent.getComponent().getClassName());
        // Plays the map picker's result: a place name, address and coordinates.
        shadowOf(chat).receiveResult(mapIntent, Activity.RESULT_OK, new Intent().putExtra("addressName", "Harbour")
                .putExtra("address", "1 Pier Road").putExtra("locationLat", 22.3).putExtra("locationLng", 114.2));
        ShadowLooper.idleMainLooper();
        // The place arrives as a message of type 5.
        JSONObject place = new JSONObject(new JSONObject(toFriend.poll(5, TimeUnit.SECONDS)).getString("data"));
        assertEquals(5, place.getInt("msgType"));
        // The body's Address field carries the picked place's addressName.
        assertEquals("Harbour", new JSONObject(RSAUtils.decryptText(friend.get("userPrivateKey").getAsString(),
                place.getString("msgBody"))).getString("Address"));
        // Clears one more frame before the rows are checked.
        toFriend.poll(1, TimeUnit.SECONDS);
        // its row (the sender's copy) shows the place and opens it on the map
        await(() -> messages.getAdapter().getCount() == 4);
        // Row 3, the newest, is the place; clicking its main layout opens ShowMapActivity.
        messages.getAdapter().getView(3, null, messages).findViewById(R.id.main).performClick();
        assertEquals(ShowMapActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

        // recalled: the friend is told, and the app's copy is marked recalled
        messages.getAdapter().getView(1, null, messages).findViewById(R.id.content_text).performLongClick();
        // Item 2 of the same menu recalls the message.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        ShadowLooper.idleMainLooper();
        JSONObject recall = new JSONObject(new JSONObject(toFriend.poll(5, TimeUnit.SECONDS)).getString("data"));
        // The friend is told with a type-13 message that names the recalled message's autoID.
        assertEquals(13, recall.getInt("msgType"));
        assertEquals(mine.getAutoID(), recall.getString("autoID"));
        // Re-reads the stored copy until it is marked recalled, at most about 5 s.
        for (int i = 0; i < 50 && mine.getIsReCall() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            mine = XUtilsDBManager.getInstance().getDbManager().selector(MessagesModel.class).where("fromPassportID", "=", myId).findFirst();
        }
        assertEquals(1, mine.getIsReCall());

        // a voice message sent draws its row; the friend's burn-after-reading text opens as the friend typed it
        File voice = new File(chat.getCacheDir(), "hi.wav");
        // Only the first four bytes of a WAV header, enough for a file to exist at that path.
        Files.write(voice.toPath(), new byte[] {'R', 'I', 'F', 'F'});
        // The voice file is sent through the chat's own callback, with 2 and the file's path as
        // given.
        chat.onSendVoice(2, voice.getPath());
        // The voice message adds a fifth row.
        await(() -> messages.getAdapter().getCount() == 5);
        // Drawing row 4 must not throw; no view of it is checked.
        messages.getAdapter().getView(4, null, messages);
        // Resends the same signed body with MsgType 23 put in place of 1, so the friend's text
        // arrives as a burn-after-reading message.
        socket.sendText(URLEncoder.encode(new JSONObject().put("Cmd", "2").put("MsgBody", body.put("MsgType", "23")).toString(), "UTF-8"));
        // The burn-after-reading message adds a sixth row.
        await(() -> messages.getAdapter().getCount() == 6);
        // Clicking the received burn-after-reading row opens ReadedOverActivity for a result.
        messages.getAdapter().getView(5, null, messages).findViewById(R.id.roreceive_layout).performClick();
        ReadedOverActivity burnt = Robolectric.buildActivity(ReadedOverActivity.class, shadowOf(chat).getNextStartedActivityForResult().intent).setup().get();
        // The text is shown decrypted, as the friend typed it.
        assertEquals("hello", ((TextView) burnt.findViewById(R.id.tv_readedover)).getText().toString());

        // the conversation deleted from the list takes its messages with it
        conversations.getOnItemLongClickListener().onItemLongClick(conversations, conversations, 1, 0);
        // TestScreens.inPopup finds the delete entry inside the popup that is showing.
        TestScreens.inPopup(R.id.delete_chart_rl).performClick();
        TestScreens.await(() -> conversations.getAdapter().getCount() == 1);
        assertEquals(1, conversations.getAdapter().getCount());
        // Every stored message belonged to this conversation, so none are left.
        assertEquals(0, XUtilsDBManager.getInstance().getDbManager().selector(MessagesModel.class).count());
        // Closes the friend's socket so it does not outlive the test.
        socket.disconnect();
    }
}
