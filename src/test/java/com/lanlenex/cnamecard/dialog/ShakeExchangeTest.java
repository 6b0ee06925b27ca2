/*
 * Runs the home screen's shake exchange under Robolectric against the test server in ShellSupport.
 * An accelerometer is added to the shadow sensor manager and fed readings by hand. A lone shake
 * must reach the server but open no dialog. After the other user shakes on the server, this user's
 * next shake must open ShakeViewDialog with exactly one card. Swiping that card through the
 * dialog's private ItemTouchHelper callback must record one swap request on the server, from this
 * user's card to the other's.
 */
package com.lanlenex.cnamecard.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.MainWebActivity;
import com.lanlenex.cnamecard.activities.ShellSupport;
import com.lanlenex.cnamecard.utils.ShakeTools;
import com.mf.data.SharedH5Data;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.SensorEventBuilder;

/** A lone shake finds nobody; two users shaking at the same time see each other's card, and a swipe sends the exchange request. */
@RunWith(RobolectricTestRunner.class)
public class ShakeExchangeTest {

    @Test
    public void shakeShowsTheOtherShakersCardAndSwipeAsksToExchange() throws Exception {
        String other = "13800000811";
        // Registers the other phone on the server so it has a passport ID and can shake later
        // through ShellSupport.shake.
        ShellSupport.registerVip(other);
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The shadow sensor manager starts with no accelerometer, so one is added here, before the
        // home screen is built.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager).addSensor(accelerometer);
        // Gives the shake sound's resource URI media info (500 ms long), so ShadowMediaPlayer can
        // play it when a shake fires.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.lanlenex.cnamecard/" + R.raw.shake_sound),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        MainWebActivity home = Robolectric.buildActivity(MainWebActivity.class, ShellSupport.logInVip("13800000812")).setup().get();
        // The home screen loads the profile asynchronously, and the shake checks below assume the
        // logged-in user is known.
        assertTrue(ShellSupport.waitFor(() -> SharedH5Data.instance().getUserProfile() != null));
        // Passport IDs are how the server keys recorded shakes, and how the swap request names its
        // source and target cards.
        int otherId = ShellSupport.SERVER.store.user(other).passportID, myId = ShellSupport.SERVER.store.user("13800000812").passportID;

        ShadowSensorManager sensors = shadowOf(sensorManager);
        // A resting reading with gravity only, then 150 ms later a jump of 2000 on x, makes one
        // shake.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{0, 0, 9.8f}).build());
        // alone: nobody else shook, so no cards come and the home waits for the next shake
        Thread.sleep(150);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{2000, 0, 9.8f}).build());
        // The lone shake is over once the server has this user's shake and ShakeTools no longer
        // reports one in progress.
        assertTrue(ShellSupport.waitFor(() -> ShellSupport.SERVER.shell.shakes.containsKey(myId) && !ShakeTools.Companion.getInstance().isShake()));
        assertNull(home.getSupportFragmentManager().findFragmentByTag("ShakeViewDialog"));

        // The other user's shake is placed on the server first, so it is pending when this user's
        // shake arrives.
        ShellSupport.shake(other);
        // The sensor was last left at x=2000 by the lone shake, so here the jump is the drop back
        // to rest 150 ms later.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{2000, 0, 9.8f}).build());
        Thread.sleep(150);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{0, 0, 9.8f}).build());
        assertTrue(ShellSupport.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("ShakeViewDialog") != null));
        ShakeViewDialog dialog = (ShakeViewDialog) home.getSupportFragmentManager().findFragmentByTag("ShakeViewDialog");
        RecyclerView cards = dialog.mRecyclerView;
        // Waits only for rows to be laid out; the count is checked on the adapter, not on the
        // children.
        ShellSupport.waitFor(() -> cards.getChildCount() > 0);
        assertEquals(1, cards.getAdapter().getItemCount());

        // cardCallback is private, so reflection fetches it and calls onSwiped directly with a
        // LEFT swipe on the first row, instead of a touch gesture.
        Field callback = ShakeViewDialog.class.getDeclaredField("cardCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(dialog)).onSwiped(cards.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        List<Map<String, Object>> requests = ShellSupport.SERVER.cardViewing.swaps;
        assertTrue(ShellSupport.waitFor(() -> !requests.isEmpty()));
        // Joins both IDs into one string, so a failure shows the source and the target at once,
        // e.g. "myId>otherId".
        assertEquals(myId + ">" + otherId, requests.get(0).get("sourceCardID") + ">" + requests.get(0).get("targetCardID"));
    }
}
