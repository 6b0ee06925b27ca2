package com.lanlenex.cnamecard.mall;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.LoginActivity;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;

/** The native mall's tests: a stand-in server, its users and products, and a shopper logged in through LoginActivity. */
final class MallSession {

    static final String SERVER;

    static {
        try {
            if (System.getProperty("cnamecard.server") == null) System.setProperty("cnamecard.server", StandInServer.start(0).url());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        SERVER = System.getProperty("cnamecard.server");
    }

    private MallSession() {
    }

    static JsonObject post(String path, String form) throws Exception {
        return post(path, form, "");
    }

    /** A call with the session cookie of the given passport key. */
    static JsonObject post(String path, String form, String key) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(path.startsWith("http") ? path : SERVER + path))
                .header("Content-Type", "application/x-www-form-urlencoded").header("Cookie", "passport_CliendPassportKey=" + key)
                .POST(HttpRequest.BodyPublishers.ofString(form)).build();
        return new JsonParser().parse(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }

    /** Another user's shop session, signed on as LoginActivity does: /signin, then the shop's sign-on step. */
    static String shopKey(String mobile) throws Exception {
        String key = post("/api.service.example/signin?cmd=login", "PassportName=" + mobile + "&Password=pw")
                .getAsJsonObject("data").get("powerKey").getAsString();
        String url = post("/api.service.example/api/v2/userApi", "cmd=getSSONextUrl&IndexNumber=1", key)
                .getAsJsonObject("data").get("gotoAuthURL").getAsString();
        return post(url, "").getAsJsonObject("data").get("cliendPassportKey").getAsString();
    }

    /** Registers a user with password "pw". */
    static void register(String mobile) throws Exception {
        post("/api.service.example/api/v2/smsFreeApi", "cmd=addGeneralCode&Country=86&Mobile=" + mobile);
        String code = post("/__test/sms", "Mobile=" + mobile).get("data").getAsString();
        post("/api.service.example/api/v2/registerApi?cmd=saveRegister", "Country=86&Password=pw&AgainPassword=pw&RealName=User" + mobile
                + "&Mobile=" + mobile + "&SmsVerifyCode=" + code);
    }

    /** The merchant's shop puts a product on sale; returns its id. */
    static int product(String merchant, String form) throws Exception {
        return post("/__test/mall/product", "Merchant=" + merchant + "&" + form).getAsJsonObject("data").get("productID").getAsInt();
    }

    /** Registers the shopper and logs in on LoginActivity, which signs on to the shop host too. */
    static void logIn(String mobile) throws Exception {
        register(mobile);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_account_tv)).setText(mobile);
        ((TextView) login.findViewById(R.id.login_pwd_tv)).setText("pw");
        login.findViewById(R.id.login_btn).performClick();
        assertNotNull("the login ends on a next screen", next(login));
    }

    /** Clicks the view and lets the main looper run, as a user's separate taps would (ButterKnife ignores a second click in the same frame). */
    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper and the network calls until the condition holds (or 20 s pass). */
    static boolean until(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    /** The next screen the activity starts, waiting for its calls. */
    static Intent next(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        ShadowLooper.idleMainLooper();
        return next[0];
    }
}
