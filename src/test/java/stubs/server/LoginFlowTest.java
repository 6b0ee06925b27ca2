package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.After;
import org.junit.Test;

/** The stand-in server answers the login flow from its state, through plain HTTP. */
public class LoginFlowTest {

    /**
     * Started on port 0, so the system picks a free port; url() gives the base that every relative
     * path is joined to.
     */
    private final StandInServer server;
    private final HttpClient client = HttpClient.newHttpClient();

    /**
     * JUnit builds a new instance for each test method, so each test gets its own server with
     * fresh state, which stop() shuts afterwards.
     */
    public LoginFlowTest() throws Exception {
        server = StandInServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject post(String path, String form, String passportKey) throws Exception {
        // Paths that already start with http, such as the gotoAuthURL values, are sent as given.
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(path.startsWith("http") ? path : server.url() + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form));
        // A null key sends no Cookie header at all.
        if (passportKey != null) request.header("Cookie", "passport_CliendPassportKey=" + passportKey);
        return new JsonParser().parse(client.send(request.build(), HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }

    @Test
    public void registeredUserLogsInNotVipUntilMarkedVipThenSignsOnToShopAndIm() throws Exception {
        String api = "/api.service.example";
        assertTrue(post(api + "/api/v2/smsFreeApi", "cmd=addGeneralCode&Mobile=13800000001&Country=86", null).get("flag").getAsBoolean());
        String code = post("/__test/sms", "Mobile=13800000001", null).get("data").getAsString();
        // The code comes from /__test/sms; the wrong code "x" is refused first, so the later
        // success shows the server checks it.
        assertFalse(post(api + "/api/v2/registerApi?cmd=saveRegister", "Mobile=13800000001&Country=86&Password=pw1&AgainPassword=pw1&SmsVerifyCode=x", null).get("flag").getAsBoolean());
        assertTrue(post(api + "/api/v2/registerApi?cmd=saveRegister", "Mobile=13800000001&Country=86&Password=pw1&AgainPassword=pw1&SmsVerifyCode=" + code, null).get("flag").getAsBoolean());

        JsonObject wrong = post(api + "/signin?cmd=login", "PassportName=13800000001&Password=pw2", null);
        assertEquals("Wrong password", wrong.get("message").getAsString());
        assertEquals("This user does not exist", post(api + "/signin?cmd=login", "PassportName=13900000000&Password=pw1", null).get("message").getAsString());
        JsonObject login = post(api + "/signin?cmd=login", "PassportName=13800000001&Password=pw1", null);
        // Right password before setVip: the answer carries code 101, which the login after setVip
        // no longer does.
        assertEquals("101", login.get("code").getAsString());

        assertTrue(post("/__test/setVip", "Mobile=13800000001", null).get("flag").getAsBoolean());
        login = post(api + "/signin?cmd=login", "PassportName=13800000001&Password=pw1", null);
        assertTrue(login.get("flag").getAsBoolean());
        assertFalse("101".equals(login.get("code").getAsString()));

        // the single sign-on chain as LoginActivity runs it: shop, then IM, then IM user info
        String key = login.getAsJsonObject("data").get("powerKey").getAsString();
        // An unknown key fails the first step with apiAuthState -1.
        assertEquals(-1, post(api + "/api/v2/userApi", "cmd=getSSONextUrl&IndexNumber=1", "bad").getAsJsonObject("data").get("apiAuthState").getAsInt());
        // Two hops, index 1 then 2: each answers nextIndexNum as index + 1 and a gotoAuthURL whose
        // cliendPassportKey replaces key for the next call.
        for (int index = 1; index <= 2; index++) {
            JsonObject next = post(api + "/api/v2/userApi", "cmd=getSSONextUrl&IndexNumber=" + index, key).getAsJsonObject("data");
            assertEquals(index + 1, next.get("nextIndexNum").getAsInt());
            JsonObject passport = post(next.get("gotoAuthURL").getAsString() + "&IsEncrypt=0", "", null).getAsJsonObject("data");
            key = passport.get("cliendPassportKey").getAsString();
        }
        // key is now the one from the second hop, which the IM call takes as its cookie.
        JsonObject info = post("/im.service.example/api/v1/userApi?cmd=getUserInfoVo", "", key).getAsJsonObject("data");
        assertEquals("13800000001", info.get("passportName").getAsString());
        assertFalse(info.get("token").getAsString().isEmpty());
    }
}
