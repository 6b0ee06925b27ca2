package com.lanlenex.cnamecard.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcelable;
import android.util.SparseArray;

import com.lanlenex.cnamecard.bean.ShakeBean;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCustomMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J59: a VIP login sets the push alias the server names; a "you were shaken" push reaching the home shows the shaker's card. */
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
    }
}
