/*
 * Walks a fresh user through the personal centre and its edit screen against the account server.
 * It logs in, plants a file in Glide's internal disk cache and opens the centre, waiting for the
 * profile to load. It checks which pageType each module row starts with. It then drives the edit
 * screen: first a save without an avatar, then an avatar chosen through the album picker's static
 * result callback, a country from CountryAreaActivity and a city from two list dialogs. The centre
 * must show the new name. Finally the cache is cleared through a confirm dialog, and logout
 * finishes the centre, opens login and clears the ISLOGIN flag.
 */
package com.lanlenex.cnamecard.activities.personalcenter;

import static com.lanlenex.cnamecard.activities.AccountCentreSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.AccountCentreSession;
import com.lanlenex.cnamecard.activities.LoginActivity;
import com.lanlenex.cnamecard.activities.register.CountryAreaActivity;
import com.lanlenex.cnamecard.bean.JsonBean1;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.mf.utils.PreferenceUtils;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The personal centre shows the profile from the server; a new avatar, name and city saved on the edit screen show there; the image cache is cleared; the user logs out. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

    @BeforeClass
    public static void server() throws Exception {
        AccountCentreSession.server();
    }

    /** A click after the main looper has run, as ButterKnife lets one click through per looper turn. */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    private static String text(Activity screen, int id) {
        // Casts the view, so an id that is not a TextView fails with a ClassCastException.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void editProfileFromThePersonalCentreThenClearTheCache() throws Exception {
        String phone = "13900000061";
        // Each run uses its own phone number, so the account starts with no avatar or city.
        AccountCentreSession.logInNewUser(phone, "pw6");
        // The 4096-byte file sits in Glide's default internal cache directory, so clearing the
        // cache has a file to delete and a size label to change.
        File cached = new File(new File(RuntimeEnvironment.getApplication().getCacheDir(), InternalCacheDiskCacheFactory.DEFAULT_DISK_CACHE_DIR), "some-image");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[4096]);
        PersonalCenterMainActivity centre = Robolectric.buildActivity(PersonalCenterMainActivity.class).setup().get();
        // The mobile field showing the phone means the profile request has returned and the screen
        // is filled.
        assertTrue(waitUntil(() -> phone.equals(text(centre, R.id.mobile))));
        // Each pair is a row id and the pageType its started intent must carry; for example, the
        // feedback row must start a screen with pageType 18.
        for (int[] row : new int[][] {{R.id.activateable_layout, 1}, {R.id.agent_layout, 2}, {R.id.feedback_layout, 18}}) {
            click(centre.findViewById(row[0])); // the module pages of the activation, agent and feedback rows
            assertEquals(row[1], shadowOf(centre).getNextStartedActivity().getIntExtra("pageType", 0));
        }

        click(centre.findViewById(R.id.user_head));
        Intent edit = shadowOf(centre).getNextStartedActivity();
        // The intent the centre started is used to build the edit screen, so any extras the centre
        // passes reach it unchanged.
        PersonalModifyInfoActivity modify = Robolectric.buildActivity(PersonalModifyInfoActivity.class, edit).setup().get();
        ((TextView) modify.findViewById(R.id.name)).setText("Han Meimei");
        click(modify.findViewById(R.id.submit));
        assertFalse(modify.isFinishing()); // no avatar yet

        click(modify.findViewById(R.id.modify_head_layout));
        assertEquals(AlbumActivity.class.getName(), shadowOf(modify).getNextStartedActivity().getComponent().getClassName());
        File photo = new File(modify.getCacheDir(), "me.png");
        // The file only needs to exist with content; only its path is handed to the album
        // callback.
        Files.write(photo.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        AlbumFile picked = new AlbumFile();
        picked.setPath(photo.getPath());
        AlbumActivity.sResult.onAction(new ArrayList<>(java.util.List.of(picked))); // the user picks the photo
        // The upload has finished once mUploadedHead holds a path under /userfiles/ returned by
        // the server.
        assertTrue(waitUntil(() -> modify.mUploadedHead != null && modify.mUploadedHead.startsWith("/userfiles/")));

        // This row starts the country picker for a result, which is then built as a real activity
        // from that intent.
        click(modify.findViewById(R.id.tv_view_179));
        Intent pickCountry = shadowOf(modify).getNextStartedActivityForResult().intent;
        CountryAreaActivity countries = Robolectric.buildActivity(CountryAreaActivity.class, pickCountry).setup().get();
        ListView list = countries.findViewById(R.id.country_code_lv);
        int row = 0;
        while (!"中国".equals(((JsonBean1) list.getAdapter().getItem(row)).getCategoryName())) row++;
        list.performItemClick(null, row, row);
        // Hands the picker's result intent back to the edit screen, standing in for the return
        // from the picker screen.
        shadowOf(modify).receiveResult(pickCountry, Activity.RESULT_OK, shadowOf(countries).getResultIntent());
        click(modify.findViewById(R.id.position_tv));
        // The city is chosen in two successive list dialogs: item 1 of the first, then item 0 of
        // the one it opens.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        click(modify.findViewById(R.id.submit));
        // A save with name, avatar and city finishes the edit screen, and the centre then shows
        // the new name without being reopened.
        assertTrue(waitUntil(modify::isFinishing));
        assertTrue(waitUntil(() -> "Han Meimei".equals(text(centre, R.id.name_tv))));

        // The cache-size label is captured before clearing, so the wait below can tell that it was
        // recomputed.
        String before = text(centre, R.id.tv_view_22);
        centre.findViewById(R.id.clear_cache_layout).performClick();
        // The second button of the app dialog is its confirm; the same pattern confirms logout
        // below.
        ShadowDialog.getLatestDialog().findViewById(R.id.app_dialog_button2).performClick();
        assertTrue(waitUntil(() -> !cached.exists() && !before.equals(text(centre, R.id.tv_view_22))));

        centre.findViewById(R.id.submit_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.app_dialog_button2).performClick();
        assertTrue(waitUntil(centre::isFinishing));
        assertEquals(LoginActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        // Logging out must reset the stored login flag, read with false as the default.
        assertFalse(PreferenceUtils.getPrefBoolean(centre, ConfigUtil.ISLOGIN, false));
    }
}
