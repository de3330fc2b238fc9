/*
 * Stand-in for the bug-reporting SDK vendor's server (it can't be had here): an in-process HTTP
 * server on this machine that keeps what the SDK sends in memory (VendorStore) and answers its
 * fetches from that state. Vendor.start() sets the System property drarolin.sdk.url, which the
 * SDK's network manager (stubs/com/instabug/library/networkv2/NetworkManager) puts in place of the
 * scheme and host of every SDK request, the code's absolute hosts included.
 *
 * A request's area is the first path segment after the SDK's "/api/sdk/v3" prefix (or after "/"
 * without it): "/api/sdk/v3/analytics" -> area "analytics", "/sdklogs/upload" -> "sdklogs",
 * "/api/sdk/v3/application_categories" -> "application_categories". Each area is one class,
 * looked up by name: area "application_categories" -> vendor.ApplicationCategoriesHandler, with
 * public static Vendor.Answer handle(VendorStore store, Call call). An unknown area answers 404.
 */
package vendor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Vendor {
    /** The System property the SDK's network manager reads its server from. */
    public static final String URL_PROPERTY = "drarolin.sdk.url";
    private static final String PREFIX = "/api/sdk/v3/";

    /** A handler's answer: the HTTP status, the JSON body and any headers of its own. */
    public static final class Answer {
        public final int code;
        public final JsonElement body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Answer(int code, JsonElement body) {
            this.code = code;
            this.body = body;
        }

        public static Answer ok(JsonElement body) {
            return new Answer(200, body);
        }
    }

    public final VendorStore store = new VendorStore();
    private final HttpServer server;

    private Vendor(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on 127.0.0.1 (a free port) and points the SDK at it. */
    public static Vendor start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        Vendor vendor = new Vendor(server);
        server.createContext("/", vendor::handle);
        server.start();
        System.setProperty(URL_PROPERTY, vendor.baseUrl());
        return vendor;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(URL_PROPERTY);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith(PREFIX)) path = path.substring(PREFIX.length() - 1);
            List<String> segments = new ArrayList<>(Arrays.asList(path.replaceAll("^/+", "").split("/")));
            String area = segments.remove(0);
            Map<String, String> headers = new LinkedHashMap<>();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k, v.isEmpty() ? "" : v.get(0)));
            byte[] body = exchange.getRequestBody().readAllBytes();
            JsonObject json = new JsonObject();
            Map<String, byte[]> files = new LinkedHashMap<>();
            String type = headers.getOrDefault("Content-type", "");
            if (type.startsWith("multipart/form-data")) {
                Multipart.parse(body, type.substring(type.indexOf("boundary=") + 9), json, files);
            } else if (body.length > 0) {
                JsonElement parsed = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (parsed.isJsonObject()) json = parsed.getAsJsonObject();
            }
            answer = call(area, new Call(exchange.getRequestMethod(), segments, query(exchange.getRequestURI().getRawQuery()), headers, json, files));
        } catch (NoSuchMethodException e) {
            answer = new Answer(404, error(e.getMessage()));
        } catch (RuntimeException e) {
            answer = new Answer(400, error(String.valueOf(e)));
        }
        // a text answer (a stored file's content) is sent as it is
        String text = answer.body == null ? "" : answer.body.isJsonPrimitive() ? answer.body.getAsString() : answer.body.toString();
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        answer.headers.forEach(exchange.getResponseHeaders()::add);
        exchange.sendResponseHeaders(answer.code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs one call of an area against the store; also usable without HTTP. */
    public synchronized Answer call(String area, Call call) throws NoSuchMethodException {
        StringBuilder name = new StringBuilder("vendor.");
        for (String word : area.split("[_-]")) {
            if (!word.isEmpty()) name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        Method method;
        try {
            method = Class.forName(name.append("Handler").toString()).getMethod("handle", VendorStore.class, Call.class);
        } catch (ClassNotFoundException e) {
            throw new NoSuchMethodException("unknown area " + area);
        }
        try {
            return (Answer) method.invoke(null, store, call);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            throw new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }
}
