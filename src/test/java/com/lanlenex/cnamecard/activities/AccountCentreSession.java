package com.lanlenex.cnamecard.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.mf.BuildConfig;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import stubs.server.StandInServer;

/** For the account centre tests: the stand-in server, users made on it, a login through LoginActivity, waiting for the network. */
public final class AccountCentreSession {

    private AccountCentreSession() {
    }

    /**
     * Starts the stand-in server once for the test class's JVM (before BuildConfig reads the setting). As on a
     * device, Retrofit then answers on the main thread: it picks its Android platform by the VM's name.
     */
    public static void server() throws Exception {
        System.setProperty("java.vm.name", "Dalvik");
        if (System.getProperty("cnamecard.server") == null) {
            System.setProperty("cnamecard.server", StandInServer.start(0).url());
        }
    }

    /** A form POST to the api host (path with its query), or to /__test/... when path starts with "/__test". */
    public static String post(String path, String form) throws Exception {
        String url = (path.startsWith("/__test") ? System.getProperty("cnamecard.server") : BuildConfig.SERVER_URL) + path;
        HttpRequest request = HttpRequest.newBuilder(URI.create(url)).header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form)).build();
        return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
    }

    /** The last SMS code the stand-in sent to the number. */
    public static String smsCode(String phone) throws Exception {
        return post("/__test/sms", "Mobile=" + phone).replaceAll(".*\"data\":\"([^\"]*)\".*", "$1");
    }

    /** Registers the user on the stand-in and logs the app in through LoginActivity (not VIP: it goes on to PurchaseVIP). */
    public static void logInNewUser(String phone, String password) throws Exception {
        post("/api/v2/smsFreeApi", "cmd=addGeneralCode&Mobile=" + phone + "&Country=86");
        post("/api/v2/registerApi?cmd=saveRegister", "Mobile=" + phone + "&Country=86&Password=" + password
                + "&AgainPassword=" + password + "&SmsVerifyCode=" + smsCode(phone));
        if (logIn(phone, password) == null) throw new AssertionError("login failed");
    }

    /** Logs in through LoginActivity; the screen it goes on to, or null. */
    public static Intent logIn(String phone, String password) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.login_account_tv)).setText(phone);
        ((TextView) screen.findViewById(R.id.login_pwd_tv)).setText(password);
        screen.findViewById(R.id.login_btn).performClick();
        return nextScreen(screen);
    }

    /** Runs the main looper and the network calls until the activity starts another one (null after 20 s). */
    public static Intent nextScreen(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper and the network calls until done holds; false after 20 s. */
    public static boolean waitUntil(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }
}
