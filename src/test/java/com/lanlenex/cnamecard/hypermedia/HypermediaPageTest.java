/*
 * Builds a card's hypermedia page end to end under Robolectric, against the server from
 * MediaSupport. A card is added to the server store and made the user's own through the profile's
 * businessCard autoID. The detail screen's edit menu then starts HypermediaDetail. Its controller
 * is kept, because the albums and the music library hand their picks back through newIntent rather
 * than through activity results. After the title is set and the save is confirmed, the card's
 * stored autobiography must hold the title, the text, only the replacing picture and the chosen
 * song.
 */
package com.lanlenex.cnamecard.hypermedia;

import static com.lanlenex.cnamecard.MediaSupport.waitFor;
import static com.lanlenex.cnamecard.wallet.PayTestSupport.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.Gson;
import com.lanlenex.cnamecard.MediaSupport;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.NamecardDetailActivity;
import com.lanlenex.cnamecard.activities.main.MusicLibActivity;
import com.lanlenex.cnamecard.activities.main.MusicsInGroupActivity;
import com.lanlenex.cnamecard.activities.pictrues.ImageGroupsActivity;
import com.mf.data.SharedH5Data;
import com.mf.protocol.main.MainPageData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** My card with no page yet opens its hypermedia page from its detail screen; add a text block written on InputTextActivity, a picture from the albums (edited into another) and a song from the music library, give a title and save. */
@RunWith(RobolectricTestRunner.class)
public class HypermediaPageTest {

    @BeforeClass
    public static void server() {
        // Starts the shared test server once for every test in the class.
        MediaSupport.server();
    }

    @Test
    public void aTextBlockAndTitleAreSavedOnTheCard() throws Exception {
        MediaSupport.logInVip("13800000431");
        Map<String, Object> card = MediaSupport.SERVER.store.addCard(MediaSupport.SERVER.store.user("13800000431"), Map.of("realName", "Cy"));
        // A profile holding only businessCard.autoID is enough to mark the new card as the
        // logged-in user's own.
        SharedH5Data.instance().setUserProfile(new Gson().fromJson("{\"businessCard\":{\"autoID\":" + card.get("autoID") + "}}", MainPageData.class));
        // my card, with no page yet, opens its editor from the edit menu of its detail screen
        NamecardDetailActivity detail = Robolectric.buildActivity(NamecardDetailActivity.class,
                new Intent().putExtra(NamecardDetailActivity.NAME_CARD_ID, String.valueOf(card.get("autoID")))).setup().get();
        // Waits for the detail screen to finish loading mAutobiography before the edit menu is
        // used.
        assertTrue(waitFor(() -> ReflectionHelpers.getField(detail, "mAutobiography") != null));
        detail.findViewById(R.id.edit).performClick();
        // The condition both finds and clicks the edit_card entry, so it retries until the menu
        // dialog shows that entry.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && MediaSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), detail.getString(R.string.edit_card))));
        // The detail screen starts the editor for a result; building it from that intent gives it
        // the card's extras.
        ActivityController<HypermediaDetail> opened = Robolectric.buildActivity(HypermediaDetail.class, shadowOf(detail).getNextStartedActivityForResult().intent).setup();
        HypermediaDetail screen = opened.get();

        screen.findViewById(R.id.text_menu_tv).performClick();
        // Robolectric does not pass results between separately built activities, so
        // InputTextActivity's result is handed back by hand below.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        InputTextActivity input = Robolectric.buildActivity(InputTextActivity.class, request.intent).setup().get();
        ((EditText) input.findViewById(R.id.text)).setText("We make tea.");
        // The toolbar's sub-title button confirms the text and sets the result that is forwarded
        // next.
        input.findViewById(R.id.toolbar_title_sub_tv).performClick();
        shadowOf(screen).receiveResult(request.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        // a picture picked in the albums (which hand it back to this open page), then edited: the one picked next replaces it
        screen.findViewById(R.id.image_type_tv).performClick();
        pick(screen, "CustomBottomDialog", screen.getString(R.string.main_gallery));
        assertEquals(ImageGroupsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The albums answer with a picUrl list delivered as a new intent to the open editor, just
        // as this call does.
        opened.newIntent(new Intent().putStringArrayListExtra("picUrl", new ArrayList<>(List.of("/userfiles/sea.png"))));
        RecyclerView blocks = screen.findViewById(R.id.content_lv);
        // The picture's block is expected at adapter position 2 once the list is laid out.
        assertTrue(waitFor(() -> blocks.findViewHolderForAdapterPosition(2) != null));
        // A long press opens the block's menu; choosing Edit and then the gallery replaces this
        // picture with the next pick.
        blocks.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.img_panel_ll).performLongClick();
        pick(screen, "CustomBottomDialog", screen.getString(R.string.edit));
        // Idles the main looper so the dialog posted by the Edit choice exists before the gallery
        // is picked from it.
        ShadowLooper.idleMainLooper();
        pick(screen, "CustomBottomDialog", screen.getString(R.string.main_gallery));
        // When a picture is being replaced, the albums are opened in single-choice mode.
        assertTrue(shadowOf(screen).getNextStartedActivity().getBooleanExtra("single_choice", false));
        opened.newIntent(new Intent().putStringArrayListExtra("picUrl", new ArrayList<>(List.of("/userfiles/hill.png"))));

        assertTrue(waitFor(() -> screen.findViewById(R.id.edit_title_btn) != null));
        screen.findViewById(R.id.edit_title_btn).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.name_et)).setText("Our story");
        // button2 is the rename dialog's confirming button.
        rename.findViewById(R.id.app_dialog_button2).performClick();
        // a song picked from the music library goes back to this open page (its launch mode), which saves it
        screen.findViewById(R.id.audio_type_tv).performClick();
        MusicLibActivity library = Robolectric.buildActivity(MusicLibActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        RecyclerView groups = library.findViewById(R.id.list_layout).findViewById(R.id.tab_recyclerView);
        assertTrue(waitFor(() -> groups.getLayoutManager() != null && groups.getLayoutManager().findViewByPosition(0) != null));
        // Opens the first music group, then the second song in it (position 1) is sent back with
        // its exchange button.
        groups.getLayoutManager().findViewByPosition(0).performClick();
        MusicsInGroupActivity songs = Robolectric.buildActivity(MusicsInGroupActivity.class, shadowOf(library).getNextStartedActivity()).setup().get();
        RecyclerView list = songs.findViewById(R.id.list_layout).findViewById(R.id.tab_recyclerView);
        assertTrue(waitFor(() -> list.getLayoutManager() != null && list.getLayoutManager().findViewByPosition(1) != null));
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.exchange).performClick();
        Intent back = shadowOf(songs).getNextStartedActivity();
        // HypermediaDetail is declared singleTask, so the song's intent reaches the open editor as
        // a new intent, replayed here through the controller.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, songs.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        opened.newIntent(back);
        // Saving asks for confirmation, accepted with the dialog's second button.
        screen.findViewById(R.id.toolbar_title_sub_tv).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.app_dialog_button2).performClick();
        // The server writes the saved page into this same card map under "autobiography", so
        // polling the map sees the save.
        assertTrue(waitFor(() -> card.get("autobiography") != null));
        Map<?, ?> saved = (Map<?, ?>) card.get("autobiography");
        assertEquals("Our story", saved.get("title"));
        assertTrue(String.valueOf(saved.get("content")), String.valueOf(saved.get("content")).contains("We make tea."));
        // sea.png must be gone, because the edit replaced it with hill.png.
        assertTrue(String.valueOf(saved.get("content")), String.valueOf(saved.get("content")).contains("hill.png") && !String.valueOf(saved.get("content")).contains("sea.png"));
        assertTrue(String.valueOf(saved.get("musicUrl")), String.valueOf(saved.get("musicUrl")).endsWith("/music/Evening.wav"));
    }
}
