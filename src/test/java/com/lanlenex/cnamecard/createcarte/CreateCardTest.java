package com.lanlenex.cnamecard.createcarte;

import static com.lanlenex.cnamecard.MediaSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanlenex.cnamecard.MediaSupport;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.bean.CountrysResponse;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J13: create my name card on CarteActivity (name, company, position, area code from the picker, phone; refused without a name), then open it again to edit. */
@RunWith(RobolectricTestRunner.class)
public class CreateCardTest {

    @BeforeClass
    public static void server() {
        MediaSupport.server();
    }

    @Test
    public void aNewCardIsSavedOnTheServerAndLoadsBackForEditing() throws Exception {
        MediaSupport.logInVip("13800000411");
        CarteActivity carte = Robolectric.buildActivity(CarteActivity.class).setup().get();
        ((EditText) carte.findViewById(R.id.company)).setText("Lee Trading");
        ((EditText) carte.findViewById(R.id.office)).setText("Director");
        ((EditText) carte.findViewById(R.id.telephone_number)).setText("13800000411");
        carte.findViewById(R.id.area_code_tv).performClick();
        Intent picker = shadowOf(carte).getNextStartedActivity();
        CountrysResponse.CountryListBean china = new Gson().fromJson("{\"name\":\"China\",\"value\":\"86\"}", CountrysResponse.CountryListBean.class);
        shadowOf(carte).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("country_code", china));
        // refused without a name: the message shows, the screen stays and can save again
        carte.findViewById(R.id.toolbar_title_sub_tv).performClick();
        assertTrue(waitFor(() -> "Enter your name".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(carte.isFinishing());
        ((EditText) carte.findViewById(R.id.name)).setText("Ann Lee");
        carte.findViewById(R.id.toolbar_title_sub_tv).performClick();
        assertTrue(waitFor(carte::isFinishing));

        Map<String, Object> card = MediaSupport.SERVER.store.cards.values().iterator().next();
        assertEquals("Lee Trading", card.get("companyName"));
        assertEquals(86L, card.get("country"));
        CarteActivity edit = Robolectric.buildActivity(CarteActivity.class,
                new Intent().putExtra("autoID", String.valueOf(card.get("autoID")))).setup().get();
        assertTrue(waitFor(() -> ((TextView) edit.findViewById(R.id.office)).getText().toString().equals("Director")));
        assertEquals("Ann Lee", ((TextView) edit.findViewById(R.id.name)).getText().toString());
    }
}
