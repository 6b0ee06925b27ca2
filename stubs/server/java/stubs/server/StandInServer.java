/*
 * Stand-in for the app's servers (the api, shop, im, reg and mobile hosts of com.mf.BuildConfig);
 * not the real service. A plain HTTP server on this machine that keeps its state in memory (Store)
 * and answers each call the app makes from that state, in the envelope of shared/design/api.md:
 * {"code", "flag", "message", "msgEmpty", "data", "dataVar"}.
 * The host setting (-Dcnamecard.server=http://127.0.0.1:PORT) sends every host here with the host
 * name as the first path segment: /api.service.example/signin?cmd=login is the api host's /signin.
 * Calls are routed by the host's role (api, shop, im, reg, mobile), the path and the cmd parameter.
 * The chat WebSocket (Chat) listens on a second local port, the setting cnamecard.chat.
 * Test-only control calls live under /__test/ (role "test"); nothing else marks a user VIP or paid.
 * Run alone: java -cp target/classes:<gson jar> stubs.server.StandInServer [port]
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StandInServer {

    /** One call's answer: an envelope from answer()/ok()/fail(), or data for ok(data). */
    public interface Handler {
        Object answer(Call call);
    }

    /** Thrown by a handler to end the call with this envelope (e.g. a lost session). */
    public static class Failure extends RuntimeException {
        final Envelope envelope;

        public Failure(Envelope envelope) {
            super(String.valueOf(envelope.get("message")));
            this.envelope = envelope;
        }
    }

    public final Store store = new Store();
    final Chat chat;
    final Mall mall;
    final Orders orders;
    final Merchant merchant;
    public final Shell shell;
    final Wallet wallet;
    final AccountCentre accountCentre;
    final Media media;
    public final Diary diary;
    final Cards cards;
    /** Card viewing state: collects, blacklists, exchange requests, messages, reports. */
    public final CardViewing cardViewing;
    private String chatUrl;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer http;

    public StandInServer() {
        Accounts.register(this);
        chat = Chat.register(this);
        accountCentre = AccountCentre.register(this);
        RedBags.register(this);
        Moments.register(this);
        cards = Cards.register(this);
        ScannedCards.register(this);
        mall = Mall.register(this);
        orders = Orders.register(this);
        merchant = Merchant.register(this, orders);
        shell = Shell.register(this);
        wallet = Wallet.register(this);
        media = Media.register(this);
        CardEditing.register(this);
        diary = Diary.register(this);
        cardViewing = CardViewing.register(this);
    }

    /** Starts on 127.0.0.1 at the given port (0: a free one). */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::serve);
        server.http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        server.http.start();
        try {
            server.chatUrl = server.chat.startSocket();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        if (System.getProperty("cnamecard.chat") == null) System.setProperty("cnamecard.chat", server.chatUrl);
        return server;
    }

    public void stop() {
        http.stop(0);
        try {
            chat.stopSocket();
        } catch (InterruptedException ignored) {
        }
    }

    /** The value for the setting cnamecard.chat: the chat WebSocket, on a port of its own. */
    public String chatUrl() {
        return chatUrl;
    }

    /** The value for the setting cnamecard.server. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** role: api, shop, im, reg, mobile or test; cmd "" for a call that carries none. */
    public void on(String role, String path, String cmd, Handler handler) {
        routes.put(role + " " + path + " " + cmd, handler);
    }

    /** The handler of a route, for a call that another path answers alike. */
    Handler route(String role, String path, String cmd) {
        return routes.get(role + " " + path + " " + cmd);
    }

    /** The answer's envelope. */
    public static final class Envelope extends LinkedHashMap<String, Object> {
    }

    public static Envelope answer(boolean flag, String code, String message, Object data) {
        Envelope envelope = new Envelope();
        envelope.put("code", code);
        envelope.put("flag", flag);
        envelope.put("message", message);
        envelope.put("msgEmpty", message.isEmpty());
        envelope.put("data", data);
        envelope.put("dataVar", "");
        return envelope;
    }

    public static Envelope ok(Object data) {
        return answer(true, "", "", data);
    }

    public static Envelope fail(String message) {
        return answer(false, "", message, null);
    }

    /** The role of a host name: its first label, except api.shop.example, which is the shop. */
    static String role(String host) {
        if (host.equals("__test")) return "test";
        if (host.equals("api.shop.example")) return "shop";
        return host.contains(".") ? host.substring(0, host.indexOf('.')) : "";
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Envelope envelope;
        String line = exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawPath();
        try {
            Call call = new Call(this, exchange);
            line += " cmd=" + call.cmd;
            byte[] file = media.files.get(call.path);
            if (file != null && exchange.getRequestMethod().equals("GET")) {
                exchange.sendResponseHeaders(200, file.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(file);
                }
                return;
            }
            Handler handler = routes.get(call.role + " " + call.path + " " + call.cmd);
            if (handler == null) handler = routes.get(call.role + " " + call.path + " ");
            if (handler == null) {
                status = 404;
                envelope = fail("The stand-in server does not serve " + call.role + " " + call.path + " cmd=" + call.cmd);
            } else {
                Object result = handler.answer(call);
                if (result instanceof byte[]) {
                    send(exchange, 200, call.path.endsWith(".jpg") ? "image/jpeg"
                            : call.path.endsWith(".html") ? "text/html;charset=utf-8" : "application/octet-stream", (byte[]) result);
                    return;
                }
                envelope = result instanceof Envelope ? (Envelope) result : ok(result);
            }
        } catch (Failure failure) {
            envelope = failure.envelope;
        } catch (RuntimeException e) {
            status = 500;
            envelope = fail(String.valueOf(e));
            e.printStackTrace();
        }
        System.out.println("[stand-in server] " + line + " -> " + status + " flag=" + envelope.get("flag")
                + (Boolean.TRUE.equals(envelope.get("flag")) ? "" : " " + envelope.get("message")));
        send(exchange, status, "application/json;charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    /** Answers with these bytes; a handler that returns a byte[] serves a file (an image, a download). */
    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request: host name and role from the first path segment, query and form parameters, cookies. */
    public static final class Call {
        public final StandInServer server;
        public final String host;
        public final String role;
        public final String path;
        public final String cmd;
        /** This server as the app reaches it, e.g. http://127.0.0.1:PORT. */
        public final String base;
        private final Map<String, String> params = new HashMap<>();
        private final Map<String, String> cookies = new HashMap<>();
        /** The file parts of a multipart body: part name to file name and content, in the order sent. */
        public final Map<String, Map.Entry<String, byte[]>> files = new LinkedHashMap<>();

        Call(StandInServer server, HttpExchange exchange) throws IOException {
            this.server = server;
            String rawPath = exchange.getRequestURI().getRawPath();
            int slash = rawPath.indexOf('/', 1);
            host = slash < 0 ? rawPath.substring(1) : rawPath.substring(1, slash);
            role = role(host);
            path = slash < 0 ? "/" : rawPath.substring(slash);
            parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } else if (type != null && type.startsWith("multipart/form-data")) {
                multipart(exchange.getRequestBody().readAllBytes(), type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            }
            for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", java.util.List.of())) {
                for (String pair : header.split(";")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
            cmd = param("cmd");
            base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        }

        private void parse(String pairs) {
            if (pairs == null || pairs.isEmpty()) return;
            for (String pair : pairs.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        /** Splits a multipart body: text parts join the parameters, file parts go to files. */
        private void multipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!name.find()) continue;
                String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (file.find()) {
                    files.put(name.group(1), Map.entry(file.group(1), content.getBytes(StandardCharsets.ISO_8859_1)));
                } else {
                    params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        /** A parameter's value, "" when absent. */
        public String param(String name) {
            return params.getOrDefault(name, "");
        }

        /** A cookie's value, null when absent. */
        public String cookie(String name) {
            return cookies.get(name);
        }

        /** The logged-in user of the passport cookie; a lost session (apiAuthState -1) otherwise. */
        public Store.User user() {
            Store.User user = server.store.session(cookies.get("passport_CliendPassportKey"));
            if (user == null) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("apiAuthState", -1);
                data.put("apiAuthContent", "Please log in again");
                throw new Failure(answer(false, "", "Please log in again", data));
            }
            return user;
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server: " + server.url() + "  (start the app with -Dcnamecard.server=" + server.url()
                + " -Dcnamecard.chat=" + server.chatUrl() + ")");
    }
}
