package com.lanlenex.cnamecard;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlenex.cnamecard.activities.LoginActivity;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import stubs.server.StandInServer;

/** For the card editing and media tests: the stand-in server, a VIP user logged in through LoginActivity, waiting on the app's calls, a tap on a list row. */
public final class MediaSupport {

    public static final StandInServer SERVER;

    /** As on a device, Retrofit answers on the main thread: it picks its Android platform by the VM's name. */
    static {
        System.setProperty("java.vm.name", "Dalvik");
        try {
            SERVER = StandInServer.start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("cnamecard.server", SERVER.url());
    }

    private MediaSupport() {
    }

    /** Call from @BeforeClass: before the application (and Retrofit, BuildConfig) starts. */
    public static StandInServer server() {
        return SERVER;
    }

    public static String post(String path, String form) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(SERVER.url() + path))
                .header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form)).build();
        return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
    }

    /** Registers a VIP user (password "pw") and logs in on LoginActivity, as the app's start does. */
    public static void logInVip(String phone) throws Exception {
        String api = "/api.service.example";
        post(api + "/api/v2/smsFreeApi", "cmd=addGeneralCode&Mobile=" + phone + "&Country=86");
        String code = post("/__test/sms", "Mobile=" + phone).replaceAll(".*\"data\":\"([^\"]*)\".*", "$1");
        post(api + "/api/v2/registerApi?cmd=saveRegister", "Mobile=" + phone + "&Country=86&Password=pw&AgainPassword=pw&RealName=R" + phone + "&SmsVerifyCode=" + code);
        post("/__test/setVip", "Mobile=" + phone);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_account_tv)).setText(phone);
        ((TextView) login.findViewById(R.id.login_pwd_tv)).setText("pw");
        login.findViewById(R.id.login_btn).performClick();
        if (!waitFor(() -> shadowOf(login).getNextStartedActivity() != null)) throw new IllegalStateException("login did not finish");
    }

    /** Runs the main looper (and the network calls it waits on) until the condition holds or 20 s pass. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    /** Clicks the shown view with the text under the root (a dialog's or a screen's window). */
    public static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return root.performClick();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** A finger's tap on the row at the position, as a RecyclerView's touch listeners see it. */
    public static void tap(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
