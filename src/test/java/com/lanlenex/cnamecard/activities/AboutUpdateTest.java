/*
 * Drives the About screen against StandInServer twice. With no release published, the check
 * answers with a toast. After a release whose version code is one above the installed one is
 * posted, the check opens UpdateDialog with its change log. Its button queues a DownloadManager
 * request, which the test fulfils by copying the package from the server into the request's
 * destination. It then sends the completion broadcast and checks that the install intent carries a
 * FileProvider content URI.
 */
package com.lanlenex.cnamecard.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.Button;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.view.UpdateDialog;
import com.mf.utils.AppUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** About shows the app's version and checks the stand-in for a newer release; none says so, a published one is offered, downloaded from the stand-in and handed to the installer through the FileProvider. */
@RunWith(RobolectricTestRunner.class)
public class AboutUpdateTest {

    /**
     * Steps must run in this order: the second check only sees the release posted after the first
     * check.
     */
    @Test
    public void checkForUpdateOffersTheNewerReleaseAndDownloadsIt() throws Exception {
        // as on a phone, the public Download folder lies in external storage (Robolectric keeps them apart)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ShellSupport.logInVip("13800000802");
        AboutCoolBusinessCardsActivity about = Robolectric.buildActivity(AboutCoolBusinessCardsActivity.class).setup().get();
        // The text is built from the com.mf module's BuildConfig, not the app package's.
        assertEquals("Version v" + com.mf.BuildConfig.VERSION_NAME, ((TextView) about.findViewById(R.id.app_version_tv)).getText().toString());
        about.findViewById(R.id.about_layout).performClick();
        // First check, before any release is published: the server has nothing newer.
        assertTrue(ShellSupport.waitFor(() -> "This is the latest version".equals(ShadowToast.getTextOfLatestToast())));

        // One above the installed code, so the release counts as newer; with code 5 it is 6.
        int next = AppUtils.GetVersionCode(about) + 1;
        ShellSupport.post("/__test/release", "AppType=2&Version=" + next + "&VersionText=v9.9&ChangeLog=Faster cards");
        Thread.sleep(250);
        about.findViewById(R.id.about_layout).performClick();
        assertTrue(ShellSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the ChangeLog form field unchanged.
        assertEquals("Faster cards", ((TextView) dialog.findViewById(R.id.app_update_content)).getText().toString());
        // Under Robolectric nothing is downloaded; the shadow only records the request.
        dialog.findViewById(R.id.update_btn).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) about.getSystemService(Context.DOWNLOAD_SERVICE));
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        // With next = 6 the expected URL ends in "/apk/cnamecard-6.apk".
        assertEquals(ShellSupport.SERVER.url() + "/api.service.example/apk/cnamecard-" + next + ".apk", request.getUri().toString());

        // the download manager fetches the package into the request's destination and says it is complete
        File apk = new File(request.getDestination().getPath());
        // Files.copy fails when the parent folder is missing, and also when the file already
        // exists, since no REPLACE_EXISTING option is given.
        apk.getParentFile().mkdirs();
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.copy(in, apk.toPath());
        }
        about.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Button install = dialog.findViewById(R.id.update_btn);
        // The same button is reused, and its label changes to update_install once the download
        // counts as complete.
        assertTrue(ShellSupport.waitFor(() -> about.getString(R.string.update_install).equals(install.getText().toString())));
        install.performClick();
        Intent installer = shadowOf(about).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The "external/Download" part holds only because the public Download folder was placed
        // inside external storage at the start.
        assertEquals("content://com.lanlenex.cnamecard.FileProvider/external/Download/cnamecard-" + next + ".apk", installer.getData().toString());
    }
}
