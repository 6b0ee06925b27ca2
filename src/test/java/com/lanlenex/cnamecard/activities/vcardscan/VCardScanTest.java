/*
 * Runs scanned business cards end to end against the test server. The first test photographs,
 * crops and scans a card, fills in the fields that recognition left empty and saves it. It checks
 * the saved record with a direct API query, then opens it from the scanned-card list and deletes
 * it. The second test seeds four cards through the API and deletes and saves cards from the card
 * holder's scanned tab and from ScanListActivity. Contacts writes are captured by the Contacts
 * provider registered under the contacts authority. The third test pages ScanListActivity past its
 * first page. The next helper waits for screens started off the main thread, and tickAndApply and
 * scanListMenu run the list actions.
 */
package com.lanlenex.cnamecard.activities.vcardscan;

import static com.lanlenex.cnamecard.TestAccounts.account;
import static com.lanlenex.cnamecard.TestAccounts.logIn;
import static com.lanlenex.cnamecard.TestAccounts.post;
import static com.lanlenex.cnamecard.TestScreens.await;
import static com.lanlenex.cnamecard.TestScreens.inPopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.MyScanCardActivity;
import com.lanlenex.cnamecard.adapter.ScanCardListAdapter;
import com.lanlenex.cnamecard.cardholder.CardHolderActivity;
import com.lanlenex.cnamecard.cardholder.MyScanCardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * A paper card photographed, cropped, sent to the OCR stand-in, filled in by hand, saved, listed, opened and deleted;
 * scanned cards deleted and saved to the phone's contacts from the card holder's scanned tab and from the scanned-card list.
 */
@RunWith(RobolectricTestRunner.class)
public class VCardScanTest {

    /** The next screen the app starts, waiting for the worker threads and network calls before it. */
    private static Intent next(Activity from) throws InterruptedException {
        // Tries 100 times: each round runs the main looper, checks for a started screen and sleeps
        // 100 ms, giving background work about 10 seconds in total.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            // The application-level list is read, so a start from any activity counts; from only
            // names the screen in the failure message.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) return intent;
            Thread.sleep(100);
        }
        throw new AssertionError("no screen started after " + from.getClass().getSimpleName());
    }

    @Test
    public void photographedCardIsFilledInSavedListedAndDeleted() throws Exception {
        JsonObject me = account("13800000701");
        logIn(me, "13800000701");
        VCardScanCameraActivity camera = Robolectric.buildActivity(VCardScanCameraActivity.class).setup().get();
        camera.findViewById(R.id.shoot_iv).performClick();
        // Each screen is built from the intent its predecessor started, so extras such as the
        // image handed to crop and scan carry through the chain.
        Intent crop = next(camera);
        assertEquals(VCardScanCameraCropActivity.class.getName(), crop.getComponent().getClassName());
        VCardScanCameraCropActivity cropScreen = Robolectric.buildActivity(VCardScanCameraCropActivity.class, crop).setup().get();
        cropScreen.findViewById(R.id.confirm_btn).performClick();
        Intent scan = next(cropScreen);
        VCardScanActivity scanScreen = Robolectric.buildActivity(VCardScanActivity.class, scan).setup().get();
        // the OCR stand-in took the image and recognised nothing: the fields are for the user
        Intent info = next(scanScreen);
        assertEquals(VCardInfoActivity.class.getName(), info.getComponent().getClassName());
        VCardInfoActivity infoScreen = Robolectric.buildActivity(VCardInfoActivity.class, info).setup().get();
        ((EditText) infoScreen.findViewById(R.id.name_et)).setText("Ann Lee");
        ((EditText) infoScreen.findViewById(R.id.phone_number_et)).setText("13912345678");
        // The toolbar's text action saves the card, and the detail screen it starts carries the
        // server's autoId.
        infoScreen.findViewById(R.id.toolbar_title_sub_tv).performClick();
        Intent detail = next(infoScreen);
        assertEquals(VCardInfoDetailActivity.class.getName(), detail.getComponent().getClassName());

        // Queries the server directly with an empty NameLike, which lists every card for this
        // account's imKey. Exactly one card is expected, and its autoID must equal the one the
        // detail screen was opened with.
        JsonArray saved = post("/api.service.example/api/v2/cardDistinguishApi?cmd=getCardDistinguishList", "NameLike=", me.get("imKey").getAsString())
                .getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(1, saved.size());
        assertEquals("Ann Lee", saved.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(detail.getIntExtra("autoId", -1), saved.get(0).getAsJsonObject().get("autoID").getAsInt());
        // The card image must have been uploaded, since its stored path lies under /userfiles/.
        assertTrue(saved.get(0).getAsJsonObject().get("cardImg").getAsString().startsWith("/userfiles/"));

        // my scanned cards list it after the add tile; it opens from the server and is deleted from its menu
        MyScanCardActivity list = Robolectric.buildActivity(MyScanCardActivity.class).setup().windowFocusChanged(true).get();
        RecyclerView cards = list.findViewById(R.id.card_rv);
        // The wait also requires row 1 to be laid out, so its holder can be read and clicked
        // without a null.
        await(() -> cards.getAdapter().getItemCount() == 2 && cards.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Ann Lee", ((TextView) cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name)).getText().toString());
        cards.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        // The defaults differ (-1 and -2), so the check fails if either intent lacks the autoId
        // extra.
        assertEquals(detail.getIntExtra("autoId", -1), open.getIntExtra("autoId", -2));
        VCardInfoDetailActivity detailScreen = Robolectric.buildActivity(VCardInfoDetailActivity.class, open).setup().get();
        TextView name = detailScreen.findViewById(R.id.name_tv);
        await(() -> "Ann Lee".equals(name.getText().toString()));
        assertEquals("13912345678", ((TextView) detailScreen.findViewById(R.id.phone_number_tv)).getText().toString());
        // The overflow icon opens a popup; inPopup finds its delete entry, and the app dialog's
        // second button confirms.
        detailScreen.findViewById(R.id.toolbar_title_sub_img_iv).performClick();
        inPopup(R.id.delete_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.app_dialog_button2).performClick();
        await(detailScreen::isFinishing);
        // After the delete, the same server query must return an empty list.
        assertEquals(0, post("/api.service.example/api/v2/cardDistinguishApi?cmd=getCardDistinguishList", "NameLike=", me.get("imKey").getAsString())
                .getAsJsonObject("data").getAsJsonArray("list").size());
    }

    /** The phone's contacts, as the save-to-phone rows are written into them. */
    public static class Contacts extends ContentProvider {
        /**
         * The list is static and nothing here clears it, so rows from earlier tests stay; lookups
         * therefore go by name.
         */
        static final List<ContentValues> ROWS = new java.util.concurrent.CopyOnWriteArrayList<>(); // the app writes from its own thread

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            ROWS.add(new ContentValues(values));
            // The returned id is the row count after the insert; the third row inserted, for
            // example, gets the uri with id 3 appended.
            return ContentUris.withAppendedId(uri, ROWS.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Only inserts are recorded; queries return no cursor and updates or deletes change no
            // rows.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Ticks the card at this position of the list and presses the list's action (delete or save). */
    private static void tickAndApply(Activity screen, RecyclerView cards, int position) throws InterruptedException {
        // Waits until the row exists and its check box is shown, which happens only once the list
        // is in selection mode.
        await(() -> cards.findViewHolderForAdapterPosition(position) != null
                && cards.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.select_tag).isShown());
        ((CheckBox) cards.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.select_tag)).setChecked(true);
        // The same save button applies whichever action the menu chose, delete or save to phone.
        screen.findViewById(R.id.save).performClick();
    }

    /** Leaves the list's selection mode (its Cancel) and picks the item of its menu. */
    private static void scanListMenu(ScanListActivity list, int item) {
        list.findViewById(R.id.toolbar_title_sub_tv).performClick();
        // The menu item is then run through the screen's private popupMenu field, read by
        // reflection; the item fires without any popup view being clicked.
        list.findViewById(R.id.toolbar_title_sub_img_iv).performClick();
        ((PopupMenu) ReflectionHelpers.getField(list, "popupMenu")).getMenu().performIdentifierAction(item, 0);
    }

    private static boolean savedToPhone(String name) {
        // Matches any captured row whose given-name column equals the name; rows of other kinds
        // lack that value and never match.
        return Contacts.ROWS.stream().anyMatch(row -> name.equals(row.getAsString(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME)));
    }

    @Test
    public void scannedCardsAreDeletedAndSavedToThePhoneFromTheirLists() throws Exception {
        JsonObject me = account("13800000711");
        String key = me.get("imKey").getAsString();
        String api = "/api.service.example/api/v2/cardDistinguishApi?cmd=";
        // Four cards are saved through the API in the order Ann, Ben, Cid, Dan. The deletes and
        // saves below expect the newest first, at position 1 after position 0.
        for (String name : new String[]{"Ann", "Ben", "Cid", "Dan"}) post(api + "saveCardDistinguish", "Name=" + name + "&MobilePhone=139000007", key);
        logIn(me, "13800000711");
        // Registering the provider under the contacts authority routes the app's contact inserts
        // into Contacts.ROWS.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);

        // the card holder's scanned tab, its menu (PopWindowMyScanCard): delete the newest card, then save the next to the phone
        CardHolderActivity holder = Robolectric.buildActivity(CardHolderActivity.class).setup().get();
        ((TabLayout) holder.findViewById(R.id.card_holder_tab)).getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        // The looper is idled first so the tab's fragment is attached and can be found by its
        // simple class name as tag.
        MyScanCardFragment tab = (MyScanCardFragment) holder.getSupportFragmentManager().findFragmentByTag(MyScanCardFragment.class.getSimpleName());
        RecyclerView cards = tab.getView().findViewById(R.id.card_rv);
        // Five items are the four cards plus position 0. Deleting position 1 removes the newest
        // card, Dan, leaving three on the server.
        await(() -> cards.getAdapter().getItemCount() == 5);
        holder.findViewById(R.id.toolbar_title_sub_img_iv).performClick();
        inPopup(R.id.delete_card_tv).performClick();
        tickAndApply(holder, cards, 1);
        await(() -> cards.getAdapter().getItemCount() == 4);
        assertEquals(3, post(api + "getCardDistinguishList", "NameLike=", key).getAsJsonObject("data").getAsJsonArray("list").size());
        // Cancelling selection mode first lets the overflow menu open for the next action, saving
        // position 1, which is now Cid.
        holder.findViewById(R.id.toolbar_title_sub_tv).performClick();
        holder.findViewById(R.id.toolbar_title_sub_img_iv).performClick();
        inPopup(R.id.save_to_phone_tv).performClick();
        tickAndApply(holder, cards, 1);
        await(() -> savedToPhone("Cid"));
        assertTrue(savedToPhone("Cid"));

        // the scanned-card list screen (started from its manifest entry), its own menu: the same two actions, a save after a delete saving the ticked card
        ScanListActivity list = Robolectric.buildActivity(ScanListActivity.class).setup().get();
        RecyclerView listed = list.findViewById(R.id.card_rv);
        // Four items are the three remaining cards, Cid, Ben and Ann, at positions 1 to 3, after
        // position 0.
        await(() -> listed.getAdapter().getItemCount() == 4);
        scanListMenu(list, R.id.save_to_phone);
        // Position 3 is Ann. Deleting position 1 then removes Cid, so the following save at
        // position 1 must pick up Ben, the card that moved up.
        tickAndApply(list, listed, 3);
        await(() -> savedToPhone("Ann"));
        scanListMenu(list, R.id.delete_card);
        tickAndApply(list, listed, 1);
        await(() -> listed.getAdapter().getItemCount() == 3);
        // Two cards remain on the server once Cid is deleted from this list.
        assertEquals(2, post(api + "getCardDistinguishList", "NameLike=", key).getAsJsonObject("data").getAsJsonArray("list").size());
        scanListMenu(list, R.id.save_to_phone);
        tickAndApply(list, listed, 1);
        await(() -> savedToPhone("Ben"));
        assertTrue(savedToPhone("Ann") && savedToPhone("Ben"));
    }

    /** The scanned-card list past its first page of 20: a tap on the newest card opens that card. */
    @Test
    public void cardTappedAfterTheSecondPageOpensThatCard() throws Exception {
        JsonObject me = account("13800000721");
        String key = me.get("imKey").getAsString();
        // Holds the data value returned by the last save, Card20, which is the card the tap at
        // position 1 must open.
        int newest = 0;
        for (int i = 0; i < 21; i++) {
            newest = post("/api.service.example/api/v2/cardDistinguishApi?cmd=saveCardDistinguish", "Name=Card" + i + "&MobilePhone=139000007", key).get("data").getAsInt();
        }
        logIn(me, "13800000721");
        ScanListActivity list = Robolectric.buildActivity(ScanListActivity.class).setup().get();
        RecyclerView listed = list.findViewById(R.id.card_rv);
        ScanCardListAdapter cards = (ScanCardListAdapter) listed.getAdapter();
        // Waits for 21 entries in the adapter's data. Scrolling to the last item must then grow it
        // to 22, which shows a further page was loaded.
        await(() -> cards.getData().size() == 21);
        listed.scrollToPosition(cards.getItemCount() - 1);
        await(() -> cards.getData().size() == 22);
        // Scrolls back so row 1 is laid out; its holder must exist before the click.
        listed.scrollToPosition(0);
        await(() -> listed.findViewHolderForAdapterPosition(1) != null);
        listed.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The started screen must carry the newest card's id; 0 is the default when the extra is
        // absent.
        assertEquals(newest, shadowOf(list).getNextStartedActivity().getIntExtra("autoId", 0));
    }
}
