/*
 * End-to-end tests of the invite screens against the shared test server. CardUsers first creates a
 * user with a card, logs that user in and loads the profile. Its returned map supplies the
 * passportID that every shared URL must carry. Both tests count ShareSDK's share records before
 * acting. They pick a platform from the latest dialog, wait for a new record, and inspect only the
 * record at the old count. The second test also checks the broadcast asking the media scanner to
 * index the saved poster.
 */
package com.lanlenex.cnamecard.activities.personalcenter;

import static com.lanlenex.cnamecard.activities.CardUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;
import android.support.v4.view.ViewPager;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.CardUsers;

import java.io.File;
import java.util.List;
import java.util.Map;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The second invitation poster, and the invite screen, share the user's registration link to the platform picked. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendShareTest {

    @BeforeClass
    public static void server() throws Exception {
        // Server setup is delegated to CardUsers, so these tests use the same server and accounts
        // as the other card tests.
        CardUsers.server();
    }

    @Test
    public void posterSharesTheRegistrationLinkToThePickedPlatform() throws Exception {
        // The phone number is both the login and the passportName expected in the URL; the map's
        // passportID is the other URL parameter.
        Map<String, Object> mine = CardUsers.userWithCard("13800000801", "Alice Inviter");
        CardUsers.logIn("13800000801");
        CardUsers.profile(mine);

        InviteFriendShareActivity screen = Robolectric.buildActivity(InviteFriendShareActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.share_viewpager);
        // Index 1 is the second poster page; the radio-button check below confirms the pager and
        // the indicator agree.
        pager.setCurrentItem(1);
        waitFor(() -> true);
        assertTrue(screen.findViewById(R.id.status_two_rb) instanceof android.widget.RadioButton
                && ((android.widget.RadioButton) screen.findViewById(R.id.status_two_rb)).isChecked());
        // For a FragmentPagerAdapter, instantiateItem returns the fragment already added for that
        // position, so this reaches the page on screen rather than a new one.
        android.view.View page = ((android.support.v4.app.Fragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter())
                .instantiateItem(pager, 1)).getView();
        // Records are cumulative across tests, so the count before the click marks where this
        // share's record will appear.
        int before = ShareSDK.getShareRecords().size();
        page.findViewById(R.id.invite_btn).performClick();
        AlertDialog platforms = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 0 is the first platform in the dialog; the assertion below expects it to be
        // WeChat.
        platforms.getListView().performItemClick(null, 0, 0);
        assertTrue(waitFor(() -> ShareSDK.getShareRecords().size() > before));
        // The record at the old count is the first made after the click, even if others follow.
        Map<String, Object> shared = ShareSDK.getShareRecords().get(before);
        assertEquals(Wechat.NAME, shared.get("platform"));
        assertTrue(String.valueOf(shared.get("url")).endsWith("/#/pages/reg/reg?passportID=" + mine.get("passportID")
                + "&passportName=13800000801&isShare=true"));
    }

    /** InviteFriendActivity (nothing opens it: started from its manifest entry) shows the link's QR, saves the poster, shares the link. */
    @Test
    public void inviteScreenSavesItsPosterAndSharesTheLinkOnce() throws Exception {
        Map<String, Object> mine = CardUsers.userWithCard("13800000802", "Bob Inviter");
        CardUsers.logIn("13800000802");
        CardUsers.profile(mine);

        InviteFriendActivity screen = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        assertEquals("13800000802", ((TextView) screen.findViewById(R.id.my_invite_code)).getText().toString());
        assertTrue(((ImageView) screen.findViewById(R.id.two_dim)).getDrawable() != null);
        // Saving the poster ends with a media-scan broadcast. Its data path is the written file,
        // so a non-zero length shows the image reached disk.
        screen.findViewById(R.id.confirm_btn_layout).performClick();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(new File(scan.getData().getPath()).length() > 0);

        int before = ShareSDK.getShareRecords().size();
        // The toolbar's add item opens the same platform dialog; position 1 picks its second
        // entry.
        shadowOf(screen).clickMenuItem(R.id.add);
        AlertDialog platforms = (AlertDialog) ShadowDialog.getLatestDialog();
        platforms.getListView().performItemClick(null, 1, 1);
        assertTrue(waitFor(() -> ShareSDK.getShareRecords().size() > before));
        Map<String, Object> shared = ShareSDK.getShareRecords().get(before);
        // The title is built from the profile's card name, so "Bob Inviter" here comes from the
        // user created above.
        assertEquals("Bob Inviter invites you to join", shared.get("title"));
        assertTrue(String.valueOf(shared.get("url")).endsWith("passportID=" + mine.get("passportID")
                + "&passportName=13800000802&isShare=true"));
        // Every dialog shown during the test other than the platform list must be closed by now; a
        // second share prompt still showing would fail this.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d != platforms && d.isShowing()));
    }
}
