package com.lanlenex.cnamecard.activities.personalcenter;

import static com.lanlenex.cnamecard.activities.CardUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.CardUsers;

import java.util.Map;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J46: the second invitation poster shares the user's registration link to the platform picked. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendShareTest {

    @BeforeClass
    public static void server() throws Exception {
        CardUsers.server();
    }

    @Test
    public void posterSharesTheRegistrationLinkToThePickedPlatform() throws Exception {
        Map<String, Object> mine = CardUsers.userWithCard("13800000801", "Alice Inviter");
        CardUsers.logIn("13800000801");
        CardUsers.profile(mine);

        InviteFriendShareActivity screen = Robolectric.buildActivity(InviteFriendShareActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.share_viewpager);
        pager.setCurrentItem(1);
        waitFor(() -> true);
        assertTrue(screen.findViewById(R.id.status_two_rb) instanceof android.widget.RadioButton
                && ((android.widget.RadioButton) screen.findViewById(R.id.status_two_rb)).isChecked());
        android.view.View page = ((android.support.v4.app.Fragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter())
                .instantiateItem(pager, 1)).getView();
        page.findViewById(R.id.invite_btn).performClick();
        AlertDialog platforms = (AlertDialog) ShadowDialog.getLatestDialog();
        platforms.getListView().performItemClick(null, 0, 0);
        assertTrue(waitFor(() -> !ShareSDK.getShareRecords().isEmpty()));
        Map<String, Object> shared = ShareSDK.getShareRecords().get(0);
        assertEquals(Wechat.NAME, shared.get("platform"));
        assertTrue(String.valueOf(shared.get("url")).endsWith("/#/pages/reg/reg?passportID=" + mine.get("passportID")
                + "&passportName=13800000801&isShare=true"));
    }
}
