package com.lanlenex.cnamecard.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/** For the app shell tests: the stand-in server, a VIP user logged in through LoginActivity, and waiting on the app's calls. */
public final class ShellSupport {

    public static final StandInServer SERVER;

    static {
        try {
            SERVER = StandInServer.start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("cnamecard.server", SERVER.url());
    }

    private ShellSupport() {
    }

    public static String post(String path, String form) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(SERVER.url() + path))
                .header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form)).build();
        return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
    }

    /** Registers a VIP user (password "pw") on the stand-in server. */
    public static void registerVip(String phone) throws Exception {
        String api = "/api.service.example";
        post(api + "/api/v2/smsFreeApi", "cmd=addGeneralCode&Mobile=" + phone + "&Country=86");
        String code = post("/__test/sms", "Mobile=" + phone).replaceAll(".*\"data\":\"([^\"]*)\".*", "$1");
        post(api + "/api/v2/registerApi?cmd=saveRegister", "Mobile=" + phone + "&Country=86&Password=pw&AgainPassword=pw&RealName=R" + phone + "&SmsVerifyCode=" + code);
        post("/__test/setVip", "Mobile=" + phone);
    }

    /** The user with this phone (password "pw") shakes on the stand-in server, as that user's phone would. */
    public static void shake(String phone) throws Exception {
        String key = post("/api.service.example/signin?cmd=login", "PassportName=" + phone + "&Password=pw").replaceAll(".*\"powerKey\":\"([^\"]*)\".*", "$1");
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(SERVER.url() + "/api.service.example/api/v2/businessCardApi?cmd=shake"))
                .header("Cookie", "passport_CliendPassportKey=" + key).build(), HttpResponse.BodyHandlers.ofString());
    }

    /** Registers a VIP user and logs in on LoginActivity; returns the intent of the screen it opens (MainWebActivity). */
    public static Intent logInVip(String phone) throws Exception {
        registerVip(phone);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_account_tv)).setText(phone);
        ((TextView) login.findViewById(R.id.login_pwd_tv)).setText("pw");
        login.findViewById(R.id.login_btn).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper (and the network calls it waits on) until the condition holds or 20 s pass. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    /**
     * The page a web screen (MainWebActivity, MallWebActivity) loaded first: its launchUrlPage. Robolectric lists
     * assets recursively ("look/index.html", not "look"), so the screens take the H5 host rather than the bundled page.
     */
    public static String pageOf(Activity web) throws Exception {
        java.lang.reflect.Field page = web.getClass().getDeclaredField("launchUrlPage");
        page.setAccessible(true);
        return (String) page.get(web);
    }

    /** Calls the web screen's JS bridge (messageHandlers) as its page would: method(message...). */
    public static void callBridge(Activity web, String method, String... message) throws Exception {
        Object bridge = shadowOf((android.webkit.WebView) web.findViewById(R.id.webview_im)).getJavascriptInterface("messageHandlers");
        Class<?>[] types = new Class<?>[message.length];
        java.util.Arrays.fill(types, String.class);
        java.lang.reflect.Method call = bridge.getClass().getDeclaredMethod(method, types);
        call.setAccessible(true);
        call.invoke(bridge, (Object[]) message);
    }

    /** The next screen the activity (or the application) starts, waiting for it; runtime permission requests are passed over. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> screen(next[0] = shadowOf(activity).getNextStartedActivity())
                || screen(next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        return screen(next[0]) ? next[0] : null;
    }

    private static boolean screen(Intent intent) {
        return intent != null && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction());
    }
}
