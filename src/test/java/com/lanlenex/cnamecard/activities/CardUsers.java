package com.lanlenex.cnamecard.activities;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.lanlenex.cnamecard.R;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import stubs.server.StandInServer;
import stubs.server.Store;

/** For the card viewing tests: the stand-in server, VIP users with a card each, logged in through LoginActivity. */
public final class CardUsers {

    private static StandInServer server;

    private CardUsers() {
    }

    public static synchronized StandInServer server() throws Exception {
        if (server == null) {
            // as on a device: Retrofit then answers on the main thread, as the screens expect
            System.setProperty("java.vm.name", "Dalvik");
            server = StandInServer.start(0);
            System.setProperty("cnamecard.server", server.url());
            System.setProperty("cnamecard.chat", server.chatUrl());
        }
        return server;
    }

    private static String post(String path, String form) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(server.url() + path))
                .header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form)).build();
        return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
    }

    /** Registers a VIP user (password "pw") and gives the user a card with this name. */
    public static Map<String, Object> userWithCard(String mobile, String realName) throws Exception {
        String api = "/api.service.example";
        post(api + "/api/v2/smsFreeApi", "cmd=addGeneralCode&Mobile=" + mobile + "&Country=86");
        String code = post("/__test/sms", "Mobile=" + mobile).replaceAll(".*\"data\":\"([^\"]*)\".*", "$1");
        post(api + "/api/v2/registerApi?cmd=saveRegister", "Mobile=" + mobile + "&Country=86&Password=pw&AgainPassword=pw&RealName="
                + realName.replace(' ', '+') + "&SmsVerifyCode=" + code);
        post("/__test/setVip", "Mobile=" + mobile);
        Store.User user = server.store.user(mobile);
        return server.store.addCard(user, Map.of("realName", realName, "companyName", realName + " Ltd",
                "position", "Manager", "mobile", mobile, "headImageUrl", ""));
    }

    /** A call of another user (signed in on the api host, as that user's own app would be). */
    public static String apiAs(String mobile, String pathAndQuery) throws Exception {
        String login = post("/api.service.example/signin?cmd=login", "PassportName=" + mobile + "&Password=pw");
        String key = login.replaceAll(".*\"powerKey\":\"([^\"]*)\".*", "$1");
        HttpRequest request = HttpRequest.newBuilder(URI.create(server.url() + "/api.service.example" + pathAndQuery))
                .header("Cookie", "passport_CliendPassportKey=" + key).build();
        return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
    }

    /** The profile the main page loads after login (indexApi getMain), with this card as the user's default. */
    public static void profile(Map<String, Object> card) {
        com.mf.data.SharedH5Data.instance().setUserProfile(new com.google.gson.Gson().fromJson(new com.google.gson.Gson().toJson(
                Map.of("businessCard", card, "realName", card.get("realName"))), com.mf.protocol.main.MainPageData.class));
    }

    /** A call of another user on the IM host, after the single sign-on that user's app makes. */
    public static String imAs(String mobile, String pathAndQuery) throws Exception {
        String login = post("/api.service.example/signin?cmd=login", "PassportName=" + mobile + "&Password=pw");
        String key = login.replaceAll(".*\"powerKey\":\"([^\"]*)\".*", "$1");
        for (int index = 1; index <= 2; index++) {
            HttpRequest next = HttpRequest.newBuilder(URI.create(server.url() + "/api.service.example/api/v2/userApi?cmd=getSSONextUrl&IndexNumber=" + index))
                    .header("Cookie", "passport_CliendPassportKey=" + key).build();
            String url = HttpClient.newHttpClient().send(next, HttpResponse.BodyHandlers.ofString()).body().replaceAll(".*\"gotoAuthURL\":\"([^\"]*)\".*", "$1");
            key = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofString()).body()
                    .replaceAll(".*\"cliendPassportKey\":\"([^\"]*)\".*", "$1");
        }
        HttpRequest request = HttpRequest.newBuilder(URI.create(server.url() + "/im.service.example" + pathAndQuery))
                .header("Cookie", "passport_CliendPassportKey=" + key).build();
        return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
    }

    /** Logs the user in as a user does, on LoginActivity. */
    public static void logIn(String mobile) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.login_account_tv)).setText(mobile);
        ((TextView) screen.findViewById(R.id.login_pwd_tv)).setText("pw");
        screen.findViewById(R.id.login_btn).performClick();
        waitFor(() -> shadowOf(screen).getNextStartedActivity() != null);
    }

    /** Runs the main looper and the network calls until the condition holds (20 s at most). */
    public static boolean waitFor(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    public static long id(Map<String, Object> card) {
        return ((Number) card.get("autoID")).longValue();
    }
}
