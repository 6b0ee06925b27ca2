/*
 * Starts one StandInServer for the JVM in a static initializer and publishes its two URLs as
 * system properties, so touching any member of this class sets them first. post sends a blocking
 * form POST, with an optional session cookie, and parses the answer as a JSON object. account
 * chains calls to it: request an SMS code, read it back from the test endpoint, register, log in
 * for a powerKey, follow two single sign-on hops that each swap the key for a new one, then fetch
 * the IM user info and attach the last key as "imKey". logIn takes that object and writes
 * preferences, loads the user database and fills the shared cookie jar, so the app starts out
 * logged in.
 */
package com.lanlenex.cnamecard;

import android.preference.PreferenceManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.mf.MarketApplication;
import com.mf.data.SharedH5Data;

import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Collections;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import stubs.server.StandInServer;

/** The stand-in server of a test class (each runs in its own JVM), and users registered and logged in on it. */
public final class TestAccounts {

    /**
     * Assigned once in the static block, so every test in the JVM shares this server and whatever
     * its store already holds.
     */
    public static final StandInServer SERVER;

    static {
        try {
            SERVER = StandInServer.start(0);
        } catch (Exception e) {
            // Thrown from a static initializer, this reaches callers as
            // ExceptionInInitializerError, and the class stays unusable for the rest of the JVM.
            throw new IllegalStateException(e);
        }
        // Set only after the server is up, so its real URLs are what app code reading these
        // properties gets.
        System.setProperty("cnamecard.server", SERVER.url());
        System.setProperty("cnamecard.chat", SERVER.chatUrl());
    }

    /**
     * One client serves every post call; the JDK client can send several requests at once.
     */
    private static final HttpClient HTTP = HttpClient.newHttpClient();

    private TestAccounts() {
    }

    /** A form POST to the stand-in (a path on it, or a full URL), with the session key as cookie when given. */
    public static JsonObject post(String path, String form, String key) throws Exception {
        // A path beginning with "http" is used whole, as with the gotoAuthURL values in account;
        // "/__test/sms" becomes SERVER.url() + "/__test/sms".
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(path.startsWith("http") ? path : SERVER.url() + path))
                .header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form));
        // A null key sends no cookie; the cookie name is the one logIn puts into the app's cookie
        // jar.
        if (key != null) request.header("Cookie", "passport_CliendPassportKey=" + key);
        // The call blocks until the answer arrives; a body that is not a JSON object makes
        // getAsJsonObject throw.
        return new JsonParser().parse(HTTP.send(request.build(), HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }

    /** Registers and logs a user in as LoginActivity does; the IM session key goes in as "imKey". */
    public static JsonObject account(String mobile) throws Exception {
        String api = "/api.service.example";
        // The answer is ignored; this only makes the server issue a code for the number.
        post(api + "/api/v2/smsFreeApi", "cmd=addGeneralCode&Mobile=" + mobile + "&Country=86", null);
        // Must follow the previous call, since the code is read back from the "data" field only
        // after it has been issued.
        String code = post("/__test/sms", "Mobile=" + mobile, null).get("data").getAsString();
        // The answer is ignored, so a failed registration shows up only at the login below, when
        // "data" or "powerKey" is missing.
        post(api + "/api/v2/registerApi?cmd=saveRegister", "Mobile=" + mobile + "&Country=86&Password=pw&AgainPassword=pw&SmsVerifyCode=" + code, null);
        String key = post(api + "/signin?cmd=login", "PassportName=" + mobile + "&Password=pw", null).getAsJsonObject("data").get("powerKey").getAsString();
        // Two hops, IndexNumber 1 then 2, each carrying the key from the step before.
        for (int index = 1; index <= 2; index++) {
            JsonObject next = post(api + "/api/v2/userApi", "cmd=getSSONextUrl&IndexNumber=" + index, key).getAsJsonObject("data");
            // The appended "&IsEncrypt=0" assumes gotoAuthURL already has a query; the returned
            // cliendPassportKey replaces key for the next hop.
            key = post(next.get("gotoAuthURL").getAsString() + "&IsEncrypt=0", "", null).getAsJsonObject("data").get("cliendPassportKey").getAsString();
        }
        // Only the key left after both hops is used for the IM host.
        JsonObject info = post("/im.service.example/api/v1/userApi?cmd=getUserInfoVo", "", key).getAsJsonObject("data");
        // Added to the answer so logIn can read it back as "imKey".
        info.addProperty("imKey", key);
        return info;
    }

    /** Logs the app in as LoginActivity leaves it: chat ids, keys, session cookie, user database. */
    public static void logIn(JsonObject me, String mobile) {
        // Used both as the chat passport id and as the device id below.
        int myId = me.get("passportID").getAsInt();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("is_login", true).putInt(ConfigUtil.PASSPORTID_CHAT, myId)
                .putString(ConfigUtil.PASSPORTNAME_CHAT, mobile).putString(ConfigUtil.POWERKEY_CHAT, me.get("imKey").getAsString())
                .putString(ConfigUtil.DEVICEBLOCKCHAIN, mobile).putInt(ConfigUtil.DEVICEID, myId)
                .putString("systemPublicKey", me.get("systemPublicKey").getAsString())
                .putString("userPrivateKey", me.get("userPrivateKey").getAsString())
                .putString("cookie_im", "pid=" + myId).commit();
        ((MarketApplication) RuntimeEnvironment.getApplication()).loadUserDB();
        SharedH5Data.instance().getCookieJar().saveFromResponse(HttpUrl.parse(ConfigUtil.HOSTURLCHATE), Collections.singletonList(
                new Cookie.Builder().domain("127.0.0.1").path("/").name("passport_CliendPassportKey").value(me.get("imKey").getAsString()).build()));
    }
}
