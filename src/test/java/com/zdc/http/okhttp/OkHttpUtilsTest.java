/*
 * Before each test, starts a JDK HttpServer on a free loopback port. Its /echo context answers
 * JSON with flag true, code "0" and a message made of the method and the raw query, or the body
 * when there is no query. Each request gets a fresh recorder(), which appends to the shared events
 * list from all four ResultCallback hooks and asserts that the response and error hooks run on the
 * main looper. awaitEvents idles that looper so posted callbacks can run.
 */
package com.zdc.http.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mf.bean.BaseResponse;
import com.sun.net.httpserver.HttpServer;
import com.zdc.http.okhttp.callback.ResultCallback;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Real HTTP through OkHttpUtils: parameters go out, JSON comes back as the bean, callbacks on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilsTest {
    private HttpServer server;
    private String base;
    private final List<String> events = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // For example, GET /echo?cmd=login gives the message "GET cmd=login", and a POST with
            // the form body cmd=login gives "POST cmd=login".
            String answer = "{\"flag\":true,\"code\":\"0\",\"message\":\"" + exchange.getRequestMethod() + " " + (query != null ? query : body) + "\"}";
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // HttpServer matches contexts by path prefix, so /echo/fail reaches this handler too
            // and gets status 500 with the same body.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().endsWith("fail") ? 500 : 200, bytes.length);
            // Closing the response body stream ends the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    private ResultCallback<BaseResponse> recorder() {
        return new ResultCallback<BaseResponse>() {
            @Override
            public void onPreExecute(Request request, int id) {
                events.add("pre");
            }

            @Override
            public void onResponse(BaseResponse response, int id) {
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                events.add(response.isFlag() + " " + response.getMessage());
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                events.add("error");
            }

            @Override
            public void onPostExecute(int id) {
                events.add("post");
            }
        };
    }

    /**
     * Polls every 20 ms for up to 20 s, idling the main looper on each pass so callbacks posted
     * there run on this thread. It returns quietly on timeout; the following assertEquals then
     * shows which events did arrive.
     */
    private void awaitEvents(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (events.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void getSendsQueryPostSendsFormAndTheAnswerArrivesAsTheBean() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "login");
        // Waiting for three events before the POST keeps the GET's events ahead of the POST's in
        // the list.
        OkHttpUtils.get().url(base + "/echo").params(params).tag("t").build().execute(recorder());
        awaitEvents(3);
        OkHttpUtils.post().url(base + "/echo").params(params).build().execute(recorder());
        awaitEvents(6);
        assertEquals("[pre, true GET cmd=login, post, pre, true POST cmd=login, post]", events.toString());
    }

    @Test
    public void aServerErrorEndsInOnErrorAndStillInOnPostExecute() throws Exception {
        // The 500 status must reach onError, and onPostExecute must still follow it.
        OkHttpUtils.get().url(base + "/echo/fail").build().execute(recorder());
        awaitEvents(3);
        assertEquals("[pre, error, post]", events.toString());
    }
}
