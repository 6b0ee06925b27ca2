/*
 * Supports the mall tests with a server started when the class loads, whose url is published in
 * the cnamecard.server property, and with helpers around it. post sends a form with an optional
 * passport cookie and parses the JSON answer. account and applyForShop build users and shop
 * applications from post, and logIn plants a key in the app's cookie jar so that the app's own
 * shop calls go out as that user. waitFor, row and clickInDialog drive the Robolectric UI: they
 * wait on the main looper, bring a list row into existence and tap a dialog's text.
 */
package com.lanlenex.cnamecard.mall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlenex.cnamecard.utils.ConfigUtil;
import com.mf.data.SharedH5Data;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import org.robolectric.shadows.ShadowDialog;
import stubs.server.StandInServer;

/** The mall tests' setup: the stand-in server, users logged in to the shop, test calls, waiting for answers. */
final class MallTestSupport {

    /**
     * One server for every test in the JVM that uses this class; its url() is the base of every
     * post below.
     */
    static final StandInServer SERVER;

    static {
        try {
            SERVER = StandInServer.start(0);
        } catch (Exception e) {
            // Wrapped because a static initialiser cannot throw checked exceptions; the class then
            // fails to initialise, and each later use of it fails as well.
            throw new IllegalStateException(e);
        }
        // Set after the server is up, so code that reads cnamecard.server sees this server;
        // MallSession, if it loads later, finds the property set and reuses the url instead of
        // starting its own.
        System.setProperty("cnamecard.server", SERVER.url());
    }

    private MallTestSupport() {
    }

    /**
     * path is appended to the server url, so it must start with a slash.
     */
    static JsonObject post(String path, String form, String key) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(SERVER.url() + path))
                .header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form));
        // A null key sends no Cookie header at all, which is how account's calls go out.
        if (key != null) request.header("Cookie", "passport_CliendPassportKey=" + key);
        // The answer must be a JSON object; any other body makes getAsJsonObject throw.
        return new JsonParser().parse(HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }

    /** Registers the user and returns a session key, as the login's shop sign-on leaves it. */
    static String account(String mobile) throws Exception {
        String api = "/api.service.example";
        // Asks for a code by SMS, reads it back from the test endpoint, registers with it and the
        // password pw, then signs in and returns the signin's powerKey.
        post(api + "/api/v2/smsFreeApi", "cmd=addGeneralCode&Mobile=" + mobile + "&Country=86", null);
        String code = post("/__test/sms", "Mobile=" + mobile, null).get("data").getAsString();
        post(api + "/api/v2/registerApi?cmd=saveRegister", "Mobile=" + mobile + "&Country=86&Password=pw&AgainPassword=pw&SmsVerifyCode=" + code, null);
        return post(api + "/signin?cmd=login", "PassportName=" + mobile + "&Password=pw", null).getAsJsonObject("data").get("powerKey").getAsString();
    }

    /** A shop application as the form sends it once its five pictures are uploaded. */
    static JsonObject applyForShop(String key, String company) throws Exception {
        // The contact and bank fields are fixed, and only the company name varies; it goes into
        // the form as given, so spaces in it must already be encoded as +.
        StringBuilder form = new StringBuilder("CompanyName=" + company + "&ContactMobile=13912345678&ContactRealName=Han&AreaID=3&CountryID=208"
                + "&ContactAddress=2+Market+Road&BankAccountName=Han&BankAccounts=6222000011112222&BankName=Bank+of+China");
        // Each of the five pictures is given as an uploaded path, for example
        // BusinessLicense=/userfiles/BusinessLicense.png.
        for (String picture : new String[]{"HeaderPictureUrl", "BusinessLicense", "LicenseURL", "ContactIDCard", "ContactIDCardBack"}) {
            form.append('&').append(picture).append("=/userfiles/").append(picture).append(".png");
        }
        // The application goes out with the applicant's key as its cookie.
        return post("/shop.service.example/api/v2/merchantApi?cmd=saveAdd", form.toString(), key);
    }

    /** The app's shop calls go out as this user. */
    static void logIn(String key) {
        SharedH5Data.instance().getCookieJar().saveFromResponse(HttpUrl.parse(ConfigUtil.HOSTURLSHOP), Collections.singletonList(
                new Cookie.Builder().domain("127.0.0.1").path("/").name("passport_CliendPassportKey").value(key).build()));
    }

    /**
     * Works like MallSession.until, except that each round idles 100 ms of looper time and a
     * timeout throws, naming the latest toast in the message.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) return;
        }
        throw new AssertionError("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The row at this position of the list, scrolled into view. */
    static View row(android.support.v7.widget.RecyclerView list, int position) throws InterruptedException {
        // Asks for the position first, so that the layout pass below or the next idle binds that
        // row.
        list.scrollToPosition(position);
        // A height of 0 means the list was never laid out and would create no view holders.
        if (list.getHeight() == 0) {
            // a list on a page the pager has not laid out yet: lay it out at a phone's size
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        // The holder exists only once the adapter has bound that position after layout.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the view showing this text in the latest showing dialog that has it. */
    static void clickInDialog(String text) {
        // Every dialog shown so far, oldest first; scanning from the end tries the newest first.
        java.util.List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            // Dismissed dialogs are skipped; a showing one is searched from its window's decor
            // view.
            View view = dialogs.get(i).isShowing() ? find(dialogs.get(i).getWindow().getDecorView(), text) : null;
            if (view != null) {
                view.performClick();
                return;
            }
        }
        // No showing dialog holds the text, so the test fails here rather than tapping nothing.
        throw new AssertionError("no " + text + " in a dialog");
    }

    static View find(View view, String text) {
        // contentEquals compares the shown CharSequence, styled or not, with the text; the first
        // match in depth-first child order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
