/*
 * Replacement server (not part of the app): stands in for the app's backend, its ad server and the
 * game-hall files, on 127.0.0.1. It keeps users, codes, tokens and gold in memory and reads its
 * data from plain files under stubs/server/data; every answer is computed from the request and
 * that state. The app reaches it through the system property server.url.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReplacementServer {
    /** Answer of an endpoint, or a refusal with the envelope's code and message. */
    public interface Endpoint {
        Object answer(Request request) throws Refusal;
    }

    /** An answer sent as its own JSON, without the envelope (the ad server's replies). */
    public static class Raw {
        final Object body;

        public Raw(Object body) {
            this.body = body;
        }
    }

    /** A web page, sent as text/html. */
    public static class Html {
        final String body;

        public Html(String body) {
            this.body = body;
        }
    }

    public static class Refusal extends Exception {
        final int code;

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its path, headers, form fields or JSON body, and the user of its token. */
    public static class Request {
        public final String path;
        public final Map<String, String> form = new LinkedHashMap<>();
        public final JsonElement json;
        final Map<String, List<String>> headers;
        final ReplacementServer server;

        Request(ReplacementServer server, String path, Map<String, List<String>> headers, String query, String body,
                String contentType) {
            this.server = server;
            this.path = path;
            this.headers = headers;
            parseForm(query, form);
            JsonElement parsed = null;
            if (contentType != null && contentType.contains("json") && !body.isEmpty()) {
                parsed = JsonParser.parseString(body);
            } else {
                parseForm(body, form);
            }
            this.json = parsed;
        }

        public String field(String name) {
            return form.get(name);
        }

        public String required(String name) throws Refusal {
            String value = form.get(name);
            if (value == null || value.isEmpty()) throw new Refusal(422, "缺少参数 " + name);
            return value;
        }

        public int number(String name, int fallback) {
            try {
                return Integer.parseInt(form.get(name));
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        public String header(String name) {
            List<String> values = headers.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        /** The user whose token the Authorization header carries, else a 401 refusal. */
        public Users.User user() throws Refusal {
            return server.users.byAuthorization(header("Authorization"));
        }
    }

    public final Gson gson = new Gson();
    public final Path data;
    public final Users users;
    public final Wallet wallet;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final HttpServer http;

    public ReplacementServer(int port) throws IOException {
        data = Paths.get(System.getProperty("server.data", "stubs/server/data")).toAbsolutePath();
        users = new Users();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        users.register(this);
        Other other = new Other(this);
        other.register();
        new Weather(this, other).register();
        new Almanac(this, other).register();
        new News(this, other).register();
        new Ads(this).register();
        new Pages(this).register();
        Challenge challenge = new Challenge(this);
        challenge.register();
        new Games(this).register();
        Rewards rewards = new Rewards(this, challenge);
        rewards.register();
        new Home(this, rewards, other).register();
        new Promo(this).register();
        (wallet = new Wallet(this)).register();
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public ReplacementServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL for the server.url setting, e.g. http://127.0.0.1:8080 */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String readData(String name) throws IOException {
        return new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            Endpoint endpoint = endpoints.get(path.startsWith("/") ? path.substring(1) : path);
            if (endpoint == null) {
                send(exchange, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            Request request = new Request(this, path, exchange.getRequestHeaders(),
                    exchange.getRequestURI().getRawQuery(), body,
                    exchange.getRequestHeaders().getFirst("Content-Type"));
            Map<String, Object> envelope = new LinkedHashMap<>();
            try {
                Object answer = endpoint.answer(request);
                if (answer instanceof byte[]) {
                    sendBytes(exchange, (byte[]) answer);
                    return;
                }
                if (answer instanceof Html) {
                    send(exchange, 200, "text/html; charset=utf-8",
                            ((Html) answer).body.getBytes(StandardCharsets.UTF_8));
                    return;
                }
                if (answer instanceof Raw) {
                    send(exchange, 200, "application/json; charset=utf-8",
                            gson.toJson(((Raw) answer).body).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                envelope.put("code", 200);
                envelope.put("message", "ok");
                envelope.put("data", answer);
            } catch (Refusal refusal) {
                envelope.put("code", refusal.code);
                envelope.put("message", refusal.getMessage());
                envelope.put("data", null);
            }
            send(exchange, 200, "application/json; charset=utf-8",
                    gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Bytes as a file host sends them: the part that "Range: bytes=from-[to]" asks for, as 206 with
     *  its Content-Range (whence a downloader such as FileDownloader learns the total), else all. */
    private static void sendBytes(HttpExchange exchange, byte[] body) throws IOException {
        Matcher range = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Range")));
        if (!range.matches()) {
            send(exchange, 200, "application/octet-stream", body);
            return;
        }
        int from = Integer.parseInt(range.group(1));
        int to = range.group(2).isEmpty() ? body.length - 1 : Math.min(Integer.parseInt(range.group(2)), body.length - 1);
        exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
        send(exchange, 206, "application/octet-stream", Arrays.copyOfRange(body, from, to + 1));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Runs alone: java stubserver.ReplacementServer [port] */
    public static void main(String[] args) throws IOException {
        ReplacementServer server = new ReplacementServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println("[server] listening on " + server.url());
    }
}
