/*
 * Performs a read-modify-write of one JSON array string in private preferences: it parses the
 * stored list, appends one entry {time, title, info, extra} and writes the whole list back.
 */
package com.lanlenex.cnamecard.wallet.payment.iPay88;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends one payment result to the local iPay88 payment history (preferences file
 * "ipay88_history", key "list", a JSON array) off the main thread.
 */
public class SavePayHisThread extends Thread {
    static final String PREFS = "ipay88_history";
    static final String KEY = "list";

    private final ResultPaymentObject resultObject;
    private final Context context;

    public SavePayHisThread(ResultPaymentObject resultObject, Context context) {
        this.resultObject = resultObject;
        // The application context keeps the thread from holding on to the screen that started it.
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        // Class-wide lock, so two saves running at once can't both read the old list and lose one
        // entry.
        synchronized (SavePayHisThread.class) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            try {
                // An absent key starts from an empty array. If the stored text is not a JSON
                // array, parsing throws and nothing is saved.
                JSONArray list = new JSONArray(prefs.getString(KEY, "[]"));
                ResultPaymentMessage message = resultObject.getMessage();
                JSONObject item = new JSONObject();
                item.put("time", resultObject.getTime());
                item.put("title", message.getStrResultTitle());
                item.put("info", message.getStrResultInfo());
                item.put("extra", message.getStrResultExtra());
                list.put(item);
                // commit writes synchronously, which is acceptable here because this runs on its
                // own thread.
                prefs.edit().putString(KEY, list.toString()).commit();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
