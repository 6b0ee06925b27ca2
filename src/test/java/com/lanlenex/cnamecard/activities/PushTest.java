package com.lanlenex.cnamecard.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcelable;
import android.util.SparseArray;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.personalcenter.PersonalCenterMainActivity;
import com.lanlenex.cnamecard.bean.ShakeBean;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCustomMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A VIP login sets the push alias the server names, and a second user in the same app who is not VIP yet does not keep it; a "you were shaken" push reaching the home shows the shaker's card. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void shakenPushShowsTheShakersCard() throws Exception {
        String other = "13800000821";
        ShellSupport.registerVip(other);
        MainWebActivity home = Robolectric.buildActivity(MainWebActivity.class, ShellSupport.logInVip("13800000822")).setup().get();
        assertEquals("user" + ShellSupport.SERVER.store.user("13800000822").passportID, MobPush.getAlias());

        ShellSupport.shake(other);
        int otherCard = ShellSupport.SERVER.store.user(other).passportID;
        MobPush.receiveCustomMessage(home, new MobPushCustomMessage("{\"typeValue\":1,\"cardID\":\"" + otherCard + "\"}"));
        assertTrue(ShellSupport.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("ShakeViewDialog") != null));
        SparseArray<Parcelable> cards = home.getSupportFragmentManager().findFragmentByTag("ShakeViewDialog").getArguments().getSparseParcelableArray("LIST");
        assertEquals(1, cards.size());
        assertEquals(otherCard, ((ShakeBean.DataBean) cards.get(0)).getAutoID());

        // the user logs out and the other, not VIP yet (as a new user, who goes on to PurchaseVIP), logs in in the same app: no alias is left set
        PersonalCenterMainActivity centre = Robolectric.buildActivity(PersonalCenterMainActivity.class).setup().get();
        centre.findViewById(R.id.submit_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.app_dialog_button2).performClick();
        assertTrue(ShellSupport.waitFor(centre::isFinishing));
        ShellSupport.post("/__test/setVip", "Mobile=" + other + "&Vip=false");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_account_tv)).setText(other);
        ((TextView) login.findViewById(R.id.login_pwd_tv)).setText("pw");
        login.findViewById(R.id.login_btn).performClick();
        assertTrue(MobPush.getAlias(), ShellSupport.waitFor(() -> MobPush.getAlias() == null));
    }
}
