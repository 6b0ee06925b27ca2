package com.lanlenex.cnamecard.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;
import com.lanlenex.cnamecard.activities.LoginActivity;
import com.mf.BuildConfig;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/** The pay tests' shared steps: the stand-in server, a user logged in through LoginActivity, the main looper run until something shows. */
public final class PayTestSupport {

    private PayTestSupport() {
    }


    public static void startServer() throws Exception {
        if (System.getProperty("cnamecard.server") == null) {
            System.setProperty("cnamecard.server", StandInServer.start(0).url());
        }
    }

    /** POSTs a form to the api host (path "/api/...") or, for "/__test/...", to the server's test calls; the "data" of the answer. */
    public static String post(String path, String form) throws Exception {
        String url = (path.startsWith("/__test") ? System.getProperty("cnamecard.server") : BuildConfig.SERVER_URL) + path;
        HttpRequest request = HttpRequest.newBuilder(URI.create(url)).header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form)).build();
        String body = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
        return body.replaceAll("(?s).*\"data\":\"?([^\",}]*).*", "$1");
    }

    /** Registers the number and logs in on LoginActivity as a user does; the screen login opens next. */
    public static Intent logIn(String phone) throws Exception {
        post("/api/v2/smsFreeApi", "cmd=addGeneralCode&Mobile=" + phone + "&Country=86");
        String code = post("/__test/sms", "Mobile=" + phone);
        post("/api/v2/registerApi?cmd=saveRegister", "Mobile=" + phone + "&Country=86&Password=pw1&AgainPassword=pw1&RealName=Li&SmsVerifyCode=" + code);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_account_tv)).setText(phone);
        ((TextView) login.findViewById(R.id.login_pwd_tv)).setText("pw1");
        tap(login.findViewById(R.id.login_btn));
        return waitFor(login);
    }

    /** Runs the main looper and the network calls until the screen starts another, a toast shows, or 20 s pass. */
    public static Intent waitFor(Activity screen) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null || ShadowToast.getLatestToast() != null) return next;
        }
        return null;
    }

    /** Taps a button, after the window of a click throttle (RxView throttleFirst) on the real and the looper's clock, with no toast showing before. */
    public static void tap(View button) throws InterruptedException {
        Thread.sleep(350);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ShadowToast.reset();
        button.performClick();
    }

    /** Runs the main looper and the network calls for a while. */
    public static void settle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Runs the main looper until the condition holds (20 s at most). */
    public static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    /** On the wallet: recharge → the pay method → amount → confirm, as the user taps them. */
    public static void topUp(ChangeActivity screen, String method, String amount) throws Exception {
        tap(screen.findViewById(R.id.recharge));
        pick(screen, "CustomBottomDialog", method);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_view_21) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_view_21)).setText(amount);
        tap(dialog.findViewById(R.id.tv_view_88));
    }

    /** Taps the row showing the text in the bottom list dialog the screen shows under the tag. */
    public static void pick(FragmentActivity screen, String tag, String text) throws InterruptedException {
        ShadowToast.reset();
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        waitUntil(() -> dialog.getDialog() != null && click(dialog.getDialog().getWindow().getDecorView(), text, false));
        click(dialog.getDialog().getWindow().getDecorView(), text, true);
    }

    /** Clicks the nearest clickable view holding a TextView that shows the text; false when none shows it. */
    public static boolean click(View root, String text, boolean click) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            for (View view = root; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
                if (view.hasOnClickListeners()) {
                    if (click) view.performClick();
                    return true;
                }
            }
            return false;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text, click)) return true;
            }
        }
        return false;
    }
}
