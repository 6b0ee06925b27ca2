package com.lanlenex.cnamecard.hypermedia;

import static com.lanlenex.cnamecard.MediaSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.lanlenex.cnamecard.MediaSupport;
import com.lanlenex.cnamecard.R;
import com.mf.protocol.mynamecard.Autobiography;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

/** J16: on my card's hypermedia page, add a text block written on InputTextActivity, give a title and save. */
@RunWith(RobolectricTestRunner.class)
public class HypermediaPageTest {

    @BeforeClass
    public static void server() {
        MediaSupport.server();
    }

    @Test
    public void aTextBlockAndTitleAreSavedOnTheCard() throws Exception {
        MediaSupport.logInVip("13800000431");
        Map<String, Object> card = MediaSupport.SERVER.store.addCard(MediaSupport.SERVER.store.user("13800000431"), Map.of("realName", "Cy"));
        // as the card's detail screen opens it for my own card
        Autobiography page = new Gson().fromJson("{\"cardID\":" + card.get("autoID") + "}", Autobiography.class);
        HypermediaDetail screen = Robolectric.buildActivity(HypermediaDetail.class, new Intent().putExtra("autobiography", page)).setup().get();

        screen.findViewById(R.id.text_menu_tv).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        InputTextActivity input = Robolectric.buildActivity(InputTextActivity.class, request.intent).setup().get();
        ((EditText) input.findViewById(R.id.text)).setText("We make tea.");
        input.findViewById(R.id.toolbar_title_sub_tv).performClick();
        shadowOf(screen).receiveResult(request.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());

        assertTrue(waitFor(() -> screen.findViewById(R.id.edit_title_btn) != null));
        screen.findViewById(R.id.edit_title_btn).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.name_et)).setText("Our story");
        rename.findViewById(R.id.app_dialog_button2).performClick();
        screen.findViewById(R.id.toolbar_title_sub_tv).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.app_dialog_button2).performClick();
        assertTrue(waitFor(() -> card.get("autobiography") != null));
        Map<?, ?> saved = (Map<?, ?>) card.get("autobiography");
        assertEquals("Our story", saved.get("title"));
        assertTrue(String.valueOf(saved.get("content")), String.valueOf(saved.get("content")).contains("We make tea."));
    }
}
