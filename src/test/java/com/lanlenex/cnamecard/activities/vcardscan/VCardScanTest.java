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
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.MyScanCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** J23: a paper card photographed, cropped, sent to the OCR stand-in, filled in by hand, saved, listed, opened and deleted. */
@RunWith(RobolectricTestRunner.class)
public class VCardScanTest {

    /** The next screen the app starts, waiting for the worker threads and network calls before it. */
    private static Intent next(Activity from) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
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
        infoScreen.findViewById(R.id.toolbar_title_sub_tv).performClick();
        Intent detail = next(infoScreen);
        assertEquals(VCardInfoDetailActivity.class.getName(), detail.getComponent().getClassName());

        JsonArray saved = post("/api.service.example/api/v2/cardDistinguishApi?cmd=getCardDistinguishList", "NameLike=", me.get("imKey").getAsString())
                .getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(1, saved.size());
        assertEquals("Ann Lee", saved.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(detail.getIntExtra("autoId", -1), saved.get(0).getAsJsonObject().get("autoID").getAsInt());
        assertTrue(saved.get(0).getAsJsonObject().get("cardImg").getAsString().startsWith("/userfiles/"));

        // my scanned cards list it after the add tile; it opens from the server and is deleted from its menu
        MyScanCardActivity list = Robolectric.buildActivity(MyScanCardActivity.class).setup().windowFocusChanged(true).get();
        RecyclerView cards = list.findViewById(R.id.card_rv);
        await(() -> cards.getAdapter().getItemCount() == 2 && cards.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Ann Lee", ((TextView) cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name)).getText().toString());
        cards.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(detail.getIntExtra("autoId", -1), open.getIntExtra("autoId", -2));
        VCardInfoDetailActivity detailScreen = Robolectric.buildActivity(VCardInfoDetailActivity.class, open).setup().get();
        TextView name = detailScreen.findViewById(R.id.name_tv);
        await(() -> "Ann Lee".equals(name.getText().toString()));
        assertEquals("13912345678", ((TextView) detailScreen.findViewById(R.id.phone_number_tv)).getText().toString());
        detailScreen.findViewById(R.id.toolbar_title_sub_img_iv).performClick();
        inPopup(R.id.delete_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.app_dialog_button2).performClick();
        await(detailScreen::isFinishing);
        assertEquals(0, post("/api.service.example/api/v2/cardDistinguishApi?cmd=getCardDistinguishList", "NameLike=", me.get("imKey").getAsString())
                .getAsJsonObject("data").getAsJsonArray("list").size());
    }
}
