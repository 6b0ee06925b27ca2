package com.lanlenex.cnamecard.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.view.UpdateDialog;
import com.mf.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/** J10: About checks the stand-in for a newer release; none says so, a published one is offered and downloaded from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AboutUpdateTest {

    @Test
    public void checkForUpdateOffersTheNewerReleaseAndDownloadsIt() throws Exception {
        ShellSupport.logInVip("13800000802");
        AboutCoolBusinessCardsActivity about = Robolectric.buildActivity(AboutCoolBusinessCardsActivity.class).setup().get();
        about.findViewById(R.id.about_layout).performClick();
        assertTrue(ShellSupport.waitFor(() -> "This is the latest version".equals(ShadowToast.getTextOfLatestToast())));

        int next = AppUtils.GetVersionCode(about) + 1;
        ShellSupport.post("/__test/release", "AppType=2&Version=" + next + "&VersionText=v9.9&ChangeLog=Faster cards");
        Thread.sleep(250);
        about.findViewById(R.id.about_layout).performClick();
        assertTrue(ShellSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Faster cards", ((TextView) dialog.findViewById(R.id.app_update_content)).getText().toString());
        dialog.findViewById(R.id.update_btn).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) about.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(ShellSupport.SERVER.url() + "/api.service.example/apk/cnamecard-" + next + ".apk",
                shadowOf(downloads.getRequest(0)).getUri().toString());
    }
}
