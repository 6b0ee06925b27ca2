package com.lanlenex.cnamecard.amap;

import static com.lanlenex.cnamecard.activities.ShellSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.MainWebActivity;
import com.lanlenex.cnamecard.activities.ShellSupport;
import com.lanlenex.cnamecard.cartedetail.CarteDetailActivity;
import com.lanlenex.cnamecard.chat.map.IMLocationSearchActivity;
import com.lanlenex.cnamecard.createcarte.CarteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A place picked on the map (the AMap stand-in in stubs/) comes back to the card's details; the H5 page opens the map with its callback and gets the place picked. */
@RunWith(RobolectricTestRunner.class)
public class LocationPickTest {

    @Test
    public void aPlacePickedOnTheMapShowsOnTheCardDetails() throws Exception {
        ShellSupport.logInVip("13800000806");
        CarteActivity carte = Robolectric.buildActivity(CarteActivity.class).setup().get();
        carte.findViewById(R.id.detail_message).performClick();
        CarteDetailActivity detail = Robolectric.buildActivity(CarteDetailActivity.class, ShellSupport.nextStarted(carte)).setup().get();
        detail.findViewById(R.id.location_rl).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        LocationMapActivity map = Robolectric.buildActivity(LocationMapActivity.class, pick).setup().get();
        // the device's location comes first: the served AMap location SDK answers a failed fix (no location can be had
        // here) after a second or so, and the map moves to where it says; a loaded machine gets 20 s
        assertTrue(waitFor(() -> !map.isFirstLoc) || waitFor(() -> !map.isFirstLoc));

        // the user searches "palace" and taps the second tip; the map lists the places named like it around it (only that one: the
        // camera's move to it starts no second search, by its subdistrict, that would list the Palace Museum too), and the user checks it
        map.findViewById(R.id.location_search).performClick();
        Intent search = shadowOf(map).getNextStartedActivityForResult().intent;
        IMLocationSearchActivity searching = Robolectric.buildActivity(IMLocationSearchActivity.class, search).setup().get();
        ((EditText) searching.findViewById(R.id.et_search_location)).setText("palace");
        ListView tips = searching.findViewById(R.id.inputlist);
        assertTrue(waitFor(() -> tips.getCount() > 1));
        shadowOf(tips).performItemClick(1);
        shadowOf(map).receiveResult(search, shadowOf(searching).getResultCode(), shadowOf(searching).getResultIntent());
        RecyclerView nearby = map.findViewById(R.id.map_RecyclerView);
        assertTrue(waitFor(() -> nearby.findViewHolderForAdapterPosition(0) != null));
        assertEquals(1, nearby.getAdapter().getItemCount());
        nearby.findViewHolderForAdapterPosition(0).itemView.performClick();
        map.findViewById(R.id.snedlocation).performClick();
        assertTrue(waitFor(map::isFinishing));

        Intent place = shadowOf(map).getResultIntent();
        assertEquals("Meridian Gate", place.getStringExtra("addressName"));
        assertEquals(39.9123, place.getDoubleExtra("locationLat", 0), 1e-9);
        shadowOf(detail).receiveResult(pick, shadowOf(map).getResultCode(), place);
        assertEquals("BeijingDongcheng DistrictPalace Museum south entrance", ((TextView) detail.findViewById(R.id.locate)).getText().toString());
    }

    @Test
    public void pageOpensTheMapWithItsCallback() throws Exception {
        MainWebActivity home = Robolectric.buildActivity(MainWebActivity.class, ShellSupport.logInVip("13800000805")).setup().get();
        ShellSupport.callBridge(home, "callSelectLocationAction", "{\"callBack\":\"onPlace\"}");
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(LocationMapActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("onPlace", pick.getStringExtra("callBack"));
        // the map hands back the place and the callBack, and the page's callBack gets the place
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("addressName", "Xidan").putExtra("locationLat", 39.9074)
                .putExtra("locationLng", 116.3742).putExtra("callBack", "onPlace"));
        WebView page = home.findViewById(R.id.webview_im);
        assertTrue(waitFor(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith("javascript:onPlace('{\"message\":{")));
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("\"AddressName\":\"Xidan\""));
    }
}
