package com.lanlenex.cnamecard.amap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.MainWebActivity;
import com.lanlenex.cnamecard.activities.ShellSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J58: the page asks for a place and the map screen opens with the page's callback (AMap's own search servers are not reachable here). */
@RunWith(RobolectricTestRunner.class)
public class LocationPickTest {

    @Test
    public void pageOpensTheMapWithItsCallback() throws Exception {
        MainWebActivity home = Robolectric.buildActivity(MainWebActivity.class, ShellSupport.logInVip("13800000805")).setup().get();
        ShellSupport.callBridge(home, "callSelectLocationAction", "{\"callBack\":\"onPlace\"}");
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(LocationMapActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("onPlace", pick.getStringExtra("callBack"));
        LocationMapActivity map = Robolectric.buildActivity(LocationMapActivity.class, pick).setup().get();
        assertEquals(View.VISIBLE, map.findViewById(R.id.mapview).getVisibility());
    }
}
