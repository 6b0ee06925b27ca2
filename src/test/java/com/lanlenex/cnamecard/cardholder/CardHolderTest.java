/*
 * Drives the card holder's screens under Robolectric against the server reached through
 * TestAccounts, and checks each outcome both on screen and by posting to the group API directly.
 * Each test takes its own account by phone number and usually seeds data with post calls before
 * logIn. It then builds the activity and waits with await for asynchronous loads before touching
 * list rows. The private helpers wrap the menu popup, the name dialog and the group queries, so
 * the tests read as user steps. One test replaces RxJava's global error handler and resets it in
 * finally.
 */
package com.lanlenex.cnamecard.cardholder;

import static com.lanlenex.cnamecard.TestAccounts.account;
import static com.lanlenex.cnamecard.TestAccounts.logIn;
import static com.lanlenex.cnamecard.TestAccounts.post;
import static com.lanlenex.cnamecard.TestScreens.await;
import static com.lanlenex.cnamecard.TestScreens.inPopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.TestAccounts;
import com.lanlenex.cnamecard.activities.NamecardDetailActivity;
import com.lanlenex.cnamecard.view.CustomBottomDialog;
import com.mf.data.SharedH5Data;
import com.mf.protocol.Namecard;
import com.mf.protocol.main.MainPageData;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowLooper;


/**
 * Groups of the card holder made, renamed and deleted from its menu, as the stand-in keeps them, and a card added by its QR code; a held card
 * moved from one group to another in the group's screen; held cards classified by the city, trade and position saved on them,
 * and not opened once their owner has blocked the user.
 */
@RunWith(RobolectricTestRunner.class)
public class CardHolderTest {

    /**
     * Reads this account's groups from the server with its imKey, taking the array under "data",
     * so assertions see what was stored and not what the list shows.
     */
    private static JsonArray groups(String key) {
        try {
            return post("/api.service.example/api/v2/businessCardGroupApi?cmd=myGroup", "Size=1", key).getAsJsonArray("data");
        } catch (Exception e) {
            // Any failure is rethrown unchecked, so the helper can sit inside await conditions as
            // well as plain assertions.
            throw new IllegalStateException(e);
        }
    }

    /** Opens the menu, picks the item and types the name into the dialog it opens. */
    private static void menu(CardHolderActivity holder, int item) {
        holder.findViewById(R.id.toolbar_title_sub_img_iv).performClick();
        // inPopup finds the item in the popup that the click above opened, so the two clicks must
        // happen in this order.
        inPopup(item).performClick();
        // Runs the pending main-thread tasks, so whatever the item opens is ready before the
        // caller touches it.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Types into the latest dialog's text field and presses its second button. It must directly
     * follow the menu call that opened that dialog, with no other dialog shown in between.
     */
    private static void nameInDialog(String name) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.sms_verification_et)).setText(name);
        ShadowDialog.getLatestDialog().findViewById(R.id.app_dialog_button2).performClick();
    }

    @Test
    public void groupIsCreatedRenamedAndDeleted() throws Exception {
        JsonObject me = account("13800000601");
        String key = me.get("imKey").getAsString();
        // The login is stored before the activity is built, so the screen loads this account's
        // groups.
        logIn(me, "13800000601");
        CardHolderActivity holder = Robolectric.buildActivity(CardHolderActivity.class).setup().get();
        // The holder's fragment is committed through the main looper, so it only exists to be
        // looked up by tag after this idle.
        ShadowLooper.idleMainLooper();
        MyCardGroupFragment fragment = (MyCardGroupFragment) holder.getSupportFragmentManager()
                .findFragmentByTag(MyCardGroupFragment.class.getSimpleName());
        assertNotNull(fragment);
        RecyclerView list = fragment.getView().findViewById(R.id.my_group_lv);

        menu(holder, R.id.create_group_tv);
        nameInDialog("Clients");
        // Waiting for a bound row, not only the count, guarantees row 0's view exists for the
        // later clicks.
        await(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Clients", groups(key).get(0).getAsJsonObject().get("groupName").getAsString());
        // a name already taken is refused
        menu(holder, R.id.create_group_tv);
        nameInDialog("Clients");
        await(() -> ShadowToast.getLatestToast() != null);
        // The refusal shows only as a toast; the server still holding a single group confirms no
        // duplicate was stored.
        assertEquals("A group with this name exists", ShadowToast.getTextOfLatestToast());
        assertEquals(1, groups(key).size());

        menu(holder, R.id.edit_group_tv);
        // In edit mode, tapping a row's select_tag picks the group whose name the next dialog
        // changes.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.select_tag).performClick();
        nameInDialog("Partners");
        // The server is polled because the check concerns what was stored, and it may lag behind
        // the dialog closing.
        await(() -> "Partners".equals(groups(key).get(0).getAsJsonObject().get("groupName").getAsString()));
        assertEquals("Partners", groups(key).get(0).getAsJsonObject().get("groupName").getAsString());

        menu(holder, R.id.delete_group_tv);
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.select_tag).performClick();
        // Deleting asks for confirmation; the dialog's second button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.app_dialog_button2).performClick();
        await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, groups(key).size());

        // a card added by its QR code shows in the card dialog
        long card = (Long) TestAccounts.SERVER.store.addCard(TestAccounts.SERVER.store.user("13800000601"), java.util.Map.of("realName", "Ann")).get("autoID");
        // The shared profile is given a business card with the same autoID before the scan result
        // arrives.
        SharedH5Data.instance().setUserProfile(new Gson().fromJson("{\"businessCard\":{\"autoID\":" + card + "}}", MainPageData.class));
        menu(holder, R.id.add_card_tv);
        Intent scan = shadowOf(holder).getNextStartedActivityForResult().intent;
        // The scanner is not run. The holder gets the result it would return: RESULT_OK, with the
        // id as a string under namecardId.
        shadowOf(holder).receiveResult(scan, android.app.Activity.RESULT_OK, new Intent().putExtra("namecardId", String.valueOf(card)));
        // The card dialog is a child fragment of the group fragment, tagged ShakeViewDialog.
        // Requiring its view as well means it was created, not only added.
        await(() -> fragment.getChildFragmentManager().findFragmentByTag("ShakeViewDialog") != null
                && fragment.getChildFragmentManager().findFragmentByTag("ShakeViewDialog").getView() != null);
    }

    /**
     * Lists the cards of one group straight from the server, under data.list of the reply, so a
     * move can be checked apart from the screens.
     */
    private static JsonArray groupCards(String key, long group) {
        try {
            return post("/api.service.example/api/v2/businessCardGroupApi?cmd=groupDetail", "GroupId=" + group, key)
                    .getAsJsonObject("data").getAsJsonArray("list");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void heldCardIsMovedToAnotherGroup() throws Exception {
        JsonObject me = account("13800000611");
        JsonObject friend = account("13800000612");
        String key = me.get("imKey").getAsString();
        String api = "/api.service.example/api/v2/businessCardGroupApi?cmd=";
        // The friend's passportID serves as the card id, and the same number is later matched
        // against the moved card's autoID.
        int card = friend.get("passportID").getAsInt();
        // a card is added by id and put in the first of two groups
        post(api + "addScanned", "CardID=" + card, key);
        long first = post(api + "addCardGroup", "GroupName=Clients", key).get("data").getAsLong();
        // Each addCardGroup answers the new group's id in data. Clients is made first and is
        // expected in the first row below, Partners at position 1 of the move dialog.
        long second = post(api + "addCardGroup", "GroupName=Partners", key).get("data").getAsLong();
        // The card is placed in the first group before login, so the screen opens with it there.
        post(api + "moveCardToGroup", "newGroupID=" + first + "&CardID=" + card, key);
        logIn(me, "13800000611");

        CardHolderActivity holder = Robolectric.buildActivity(CardHolderActivity.class).setup().get();
        RecyclerView groupList = holder.getSupportFragmentManager().findFragmentByTag(MyCardGroupFragment.class.getSimpleName())
                .getView().findViewById(R.id.my_group_lv);
        await(() -> groupList.findViewHolderForAdapterPosition(0) != null);
        // The row title carries the group's card count in parentheses.
        assertEquals("Clients(1)", ((TextView) groupList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title_card_group))
                .getText().toString());
        groupList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_scanned_card_rl).performClick();
        Intent open = shadowOf(holder).getNextStartedActivityForResult().intent;
        ClassifiedDetailActivity group = Robolectric.buildActivity(ClassifiedDetailActivity.class, open).setup().get();
        RecyclerView cards = group.findViewById(R.id.classified_detail);
        await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 1 && cards.findViewHolderForAdapterPosition(0) != null);

        group.findViewById(R.id.toolbar_title_sub_img_iv).performClick();
        ((PopupMenu) ReflectionHelpers.getField(group, "popupMenu")).getMenu().performIdentifierAction(R.id.move_card, 0);
        await(() -> cards.findViewHolderForAdapterPosition(0) != null);
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.select_tag).performClick();
        // After a card is selected, save opens the bottom dialog listing the target groups.
        group.findViewById(R.id.save).performClick();
        ShadowLooper.idleMainLooper();
        CustomBottomDialog moveTo = null;
        // The dialog is found by type among the activity's fragments; if none is found, moveTo
        // stays null and getRecyclerView below throws.
        for (Fragment fragment : group.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CustomBottomDialog) moveTo = (CustomBottomDialog) fragment;
        }
        RecyclerView targets = moveTo.getRecyclerView();
        await(() -> targets.findViewHolderForAdapterPosition(1) != null);
        targets.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_content).performClick();
        // The server must show the card in the second group, and the first group must be empty.
        await(() -> groupCards(key, second).size() == 1);
        assertEquals(card, groupCards(key, second).get(0).getAsJsonObject().get("autoID").getAsInt());
        assertEquals(0, groupCards(key, first).size());
    }

    @Test
    public void groupDeletedElsewhereOpensWithoutCrash() throws Exception {
        JsonObject me = account("13800000631");
        String key = me.get("imKey").getAsString();
        // The group is made directly on the server before login, so it shows in the list when the
        // screen first loads.
        long group = post("/api.service.example/api/v2/businessCardGroupApi?cmd=addCardGroup", "GroupName=Clients", key).get("data").getAsLong();
        logIn(me, "13800000631");

        CardHolderActivity holder = Robolectric.buildActivity(CardHolderActivity.class).setup().get();
        RecyclerView groupList = holder.getSupportFragmentManager().findFragmentByTag(MyCardGroupFragment.class.getSimpleName())
                .getView().findViewById(R.id.my_group_lv);
        await(() -> groupList.findViewHolderForAdapterPosition(0) != null);
        // the group is deleted on another device before it is opened here: its first page answers flag false
        post("/api.service.example/api/v2/businessCardGroupApi?cmd=deleteCardGroup", "AutoID=" + group, key);
        groupList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_scanned_card_rl).performClick();
        // a throw in the list's callback reaches RxJava's error handler, which on a phone ends the app
        java.util.List<Throwable> crashes = new java.util.ArrayList<>();
        // Errors RxJava would pass to its global handler are collected instead, so the test can
        // assert there were none.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            ClassifiedDetailActivity detail = Robolectric.buildActivity(ClassifiedDetailActivity.class,
                    shadowOf(holder).getNextStartedActivityForResult().intent).setup().get();
            // Waits until the latest dialog stops showing, then runs the pending main-thread
            // tasks, so any follow-up callback has run before the checks.
            await(() -> !ShadowDialog.getLatestDialog().isShowing());
            ShadowLooper.idleMainLooper();
            // Comparing against "[]" puts any collected errors into the failure message.
            assertEquals("[]", crashes.toString());
            // With no page loaded, the card list never gets an adapter.
            assertNull(((RecyclerView) detail.findViewById(R.id.classified_detail)).getAdapter());
        } finally {
            // Resetting in finally restores the default handler even when an assertion fails, so
            // later tests are unaffected.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void heldCardIsClassifiedByItsCityTradeAndPosition() throws Exception {
        JsonObject me = account("13800000621");
        JsonObject friend = account("13800000622");
        int card = friend.get("passportID").getAsInt();
        // the friend's card as the card editor saves it; I hold it
        post("/api.service.example/api/v2/businessCardApi?cmd=editBusinessCard", "RealName=Bob+Lee&Mobile=13800000622"
                + "&Sex=1&MobileSecrecyStatus=0&TolerantStatus=0&Position=Director&TradeID=3&TopTrade=Finance&TradeName=Finance-Banking&AreaID=10102&AreaName=Guangdong+Shenzhen&CardCity=Shenzhen", friend.get("imKey").getAsString());
        // The card is held by adding it as scanned, with my imKey.
        post("/api.service.example/api/v2/businessCardGroupApi?cmd=addScanned", "CardID=" + card, me.get("imKey").getAsString());
        logIn(me, "13800000621");

        CardHolderActivity holder = Robolectric.buildActivity(CardHolderActivity.class).setup().get();
        // Tab 1 holds the intelligent group fragment; the idle lets the tab switch add it before
        // the tag lookup.
        holder.cardHolderTab.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        View intelligent = holder.getSupportFragmentManager().findFragmentByTag(IntelligentGroupFragment.class.getSimpleName()).getView();
        int[] kinds = {R.id.classified_by_city_rl, R.id.classified_by_industry_rl, R.id.classified_by_job};
        // The two arrays run in step: each classification row is paired with the single class it
        // should list, the name followed by its count.
        String[] classes = {"Shenzhen(1)", "Finance(1)", "Director(1)"};
        Intent classified = null;
        for (int i = 0; i < kinds.length; i++) {
            intelligent.findViewById(kinds[i]).performClick();
            ClassifiedListActivity kind = Robolectric.buildActivity(ClassifiedListActivity.class, shadowOf(holder).getNextStartedActivity()).setup().get();
            RecyclerView list = kind.findViewById(R.id.list_classified);
            await(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
            assertEquals(classes[i], ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.city_name)).getText().toString());
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_intelligent_group).performClick();
            // The intent of the class just opened is kept, so after the loop it is the position
            // class's, reused for the blocked check.
            classified = shadowOf(kind).getNextStartedActivity();
            ClassifiedDetailActivity detail = openHeldCard(classified);
            Intent open = shadowOf(detail).getNextStartedActivityForResult().intent;
            assertEquals(NamecardDetailActivity.class.getName(), open.getComponent().getClassName());
            // Each of the three routes leads to the same held card, opened in
            // NamecardDetailActivity with the Namecard parcel under nameCard.
            assertEquals(card, ((Namecard) open.getParcelableExtra("nameCard")).getAutoID().intValue());
        }
        // once the card's owner has blocked me, the held card is not opened: the blacklist's toast shows instead
        post("/api.service.example/api/v2/passportBlacklistApi?cmd=pullBlack", "TargetPassportID=" + me.get("passportID").getAsInt(),
                friend.get("imKey").getAsString());
        // Clears the intents still queued on the holder from the loop.
        shadowOf(holder).clearNextStartedActivities();
        ClassifiedDetailActivity blocked = openHeldCard(classified);
        assertEquals("This user has blacklisted you", ShadowToast.getTextOfLatestToast());
        // No intent started for result on the new screen shows that the card was not opened.
        assertNull(shadowOf(blocked).getNextStartedActivityForResult());
    }

    /** The classified cards' screen, its one card clicked once it is listed. */
    private static ClassifiedDetailActivity openHeldCard(Intent classified) throws InterruptedException {
        ClassifiedDetailActivity detail = Robolectric.buildActivity(ClassifiedDetailActivity.class, classified).setup().get();
        RecyclerView cards = detail.findViewById(R.id.classified_detail);
        // The helper assumes exactly one card in the class and waits until its row is bound.
        await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 1 && cards.findViewHolderForAdapterPosition(0) != null);
        // The click starts the card's screen for result; callers read that intent from the
        // returned activity's shadow.
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_scanned_card_rl).performClick();
        return detail;
    }
}
