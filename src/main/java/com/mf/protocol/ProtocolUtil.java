/*
 * Turns URL strings from the server into absolute ones: text starting with http passes through
 * unchanged, text wrapped in double quotes is unwrapped and resolved again, and anything else gets
 * a BuildConfig base prepended, the API base in getFullServerUrl and the shop base in
 * getFullServerUrlForMall. A null input gives an empty string, never null.
 */
package com.mf.protocol;

import android.util.Log;

public class ProtocolUtil {
    private static final String TAG = "ProtocolUtil";

    /**
     * The http check is case-sensitive and also matches https.
     */
    public static final String getFullServerUrl(String url) {
        String new_url = "";
        if (url == null) {
            new_url = "";
        } else if (url.startsWith("http")) {
            Log.e(TAG, "with http!!!");
            new_url = url;

        } else {
            if (url.startsWith("\"") && url.endsWith("\"")) {
                // strip the surrounding quotes and resolve again
                Log.e(TAG, "with '");
                // Removes one quote from each end, so the quoted text "/a.png" becomes /a.png
                // before the recursive call; nested quotes are peeled one layer per call.
                url = url.substring(1);
                url = url.substring(0, url.length() - 1);
                new_url = getFullServerUrl(url);
            } else {
                // Plain concatenation adds no slash, so whether a separator appears depends on the
                // base ending with one or url starting with one.
                new_url = com.mf.BuildConfig.API_CARDAPP_URL + url;
            }

        }

        return new_url;
    }



    public static final String getFullServerUrlForMall(String url) {
        String new_url = "";
        if (url == null) {
            new_url = "";
        } else if (url.startsWith("http")) {
            Log.e(TAG, "with http!!!");
            new_url = url;

        } else {
            if (url.startsWith("\"") && url.endsWith("\"")) {
                // strip the surrounding quotes and resolve again
                Log.e(TAG, "with '");
                url = url.substring(1);
                url = url.substring(0, url.length() - 1);
                new_url = getFullServerUrlForMall(url);
            } else {
                // Same rule as getFullServerUrl, with the shop base instead of the API base.
                new_url = com.mf.BuildConfig.SHOP_CARDAPP_URL + url;

            }

        }

        return new_url;
    }
}
