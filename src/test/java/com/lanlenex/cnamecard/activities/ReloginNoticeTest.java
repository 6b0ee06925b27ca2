/*
 * Opening LoginActivity with the lost-login flag shows an OfflineDialog that carries the offline
 * message.
 */
package com.lanlenex.cnamecard.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.lanlenex.cnamecard.view.OfflineDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The login screen opened after an ended session tells the user to log in again. */
@RunWith(RobolectricTestRunner.class)
public class ReloginNoticeTest {

    @Test
    public void lostLoginOpensLoginWithTheOfflineNotice() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent uses the "action.login" action, limited to the app's package, and sets
        // ConfigUtil.LOSTLOGIN to true, the flag under which the login screen shows the notice.
        Intent relogin = new Intent("action.login").setPackage(app.getPackageName()).putExtra(ConfigUtil.LOSTLOGIN, true);
        Robolectric.buildActivity(LoginActivity.class, relogin).setup();
        // The cast fails the test if the latest dialog is not an OfflineDialog.
        OfflineDialog notice = (OfflineDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals(app.getString(R.string.offline_dialog_message),
                ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
    }
}
