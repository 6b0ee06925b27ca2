/*
 * Logs in a VIP user and calls the H5 bridge to open the home background page. It waits until the
 * five backgrounds from StandInServer are both listed and laid out, opens the second one's detail,
 * and confirms it. It then checks that the chosen URL is stored both on the server, under the
 * user's passportID, and in local preferences, and that the list screen has finished too.
 */
package com.lanlenex.cnamecard.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.mf.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The H5 home's background page lists the stand-in's images; picking one sets it as the user's home background. */
@RunWith(RobolectricTestRunner.class)
public class HomeSkinTest {

    @Test
    public void pickedBackgroundIsSetOnTheServerAndKept() throws Exception {
        MainWebActivity home = Robolectric.buildActivity(MainWebActivity.class, ShellSupport.logInVip("13800000803")).setup().get();
        // The same JSON a page would send through the bridge to open indexBgPage.
        ShellSupport.callBridge(home, "callNativePage", "{\"name\":\"indexBgPage\",\"callback\":\"\",\"params\":\"\"}");
        HomeSkinActivity skins = Robolectric.buildActivity(HomeSkinActivity.class, ShellSupport.nextStarted(home)).setup().get();
        RecyclerView grid = skins.findViewById(R.id.home_bg_lv);
        // Both counts are required: getChildAt(1) below needs laid-out views, not just adapter
        // items.
        assertTrue(ShellSupport.waitFor(() -> grid.getAdapter().getItemCount() == 5 && grid.getChildCount() == 5));

        grid.getChildAt(1).performClick();
        Intent picked = ShellSupport.nextStarted(skins);
        // The child at index 1 carries imgID 2.
        assertEquals(2, picked.getIntExtra("imgID", 0));
        HomeSkinDetailActivity detail = Robolectric.buildActivity(HomeSkinDetailActivity.class, picked).setup().get();
        detail.findViewById(R.id.sure_iv).performClick();
        assertTrue(ShellSupport.waitFor(detail::isFinishing));
        int me = ShellSupport.SERVER.store.user("13800000803").passportID;
        // The server keys backgrounds by passportID, looked up here from the store by mobile.
        assertEquals(picked.getStringExtra("url"), ShellSupport.SERVER.shell.backgrounds.get(me));
        // Kept locally under ConfigUtil.HOMEGB as well.
        assertEquals(picked.getStringExtra("url"), PreferenceUtils.getPrefString(detail, ConfigUtil.HOMEGB, ""));
        assertTrue(skins.isFinishing());
    }
}
