package com.lanlenex.cnamecard.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.wallet.WalletMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The native home (started from its manifest entry) shows the logged-in user's home data from the stand-in; its wallet button opens the wallet. */
@RunWith(RobolectricTestRunner.class)
public class NativeHomeTest {

    /** Retrofit delivers on the main thread only on Android, which it knows by this name (the JVM's is not Dalvik). */
    @BeforeClass
    public static void likeAndroid() {
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Test
    public void homeShowsTheUsersCard() throws Exception {
        ShellSupport.logInVip("13800000806");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView name = home.findViewById(R.id.user_name);
        assertTrue(ShellSupport.waitFor(() -> name.getText().length() > 0));
        assertEquals("R13800000806", name.getText().toString());
        assertEquals("VIP", ((TextView) home.findViewById(R.id.member_text)).getText().toString());
        assertEquals(home.getString(R.string.unauth_text), ((TextView) home.findViewById(R.id.auth_text_tv)).getText().toString());
        home.findViewById(R.id.wallet).performClick();
        assertEquals(WalletMainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
