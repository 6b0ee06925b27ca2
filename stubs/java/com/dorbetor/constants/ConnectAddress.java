// Stand-in for the iPay88 SDK's com.dorbetor.constants.ConnectAddress (a payment SDK, not served
// here): the Base64 of a country's backend post address; the stand-in's addresses are under the
// reserved .invalid domain, since no payment server is reached.
package com.dorbetor.constants;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class ConnectAddress {
    public static String getBackendPostAddr(String country) {
        String address = "https://ipay88.invalid/" + country + "/backend";
        return Base64.encodeToString(address.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
