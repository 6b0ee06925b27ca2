// Stand-in for MobPush's com.mob.pushsdk.MobPush (a vendor SDK, not served here; no push server):
// keeps the receivers and the alias (deleteAlias drops it); setAlias reports onAliasCallback (operation 0 = set, error 0)
// to each receiver on the main thread. receiveCustomMessage hands a message to the receivers as the
// push service would.
package com.mob.pushsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MobPush {
    private static final List<MobPushReceiver> receivers = new ArrayList<>();
    private static String alias;

    public static synchronized void addPushReceiver(MobPushReceiver receiver) {
        receivers.add(receiver);
    }

    public static synchronized String getAlias() {
        return alias;
    }

    public static synchronized void setAlias(final String newAlias) {
        alias = newAlias;
        final List<MobPushReceiver> targets = new ArrayList<>(receivers);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (MobPushReceiver receiver : targets) {
                    receiver.onAliasCallback(application(), newAlias, 0, 0);
                }
            }
        });
    }

    public static synchronized void deleteAlias() {
        alias = null;
    }

    public static void receiveCustomMessage(Context context, MobPushCustomMessage message) {
        List<MobPushReceiver> targets;
        synchronized (MobPush.class) {
            targets = new ArrayList<>(receivers);
        }
        for (MobPushReceiver receiver : targets) {
            receiver.onCustomMessageReceive(context, message);
        }
    }

    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
