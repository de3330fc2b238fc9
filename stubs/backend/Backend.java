/*
 * Stand-in for the app's backend (it can't be had here): an in-process HTTP server on this
 * machine that answers the `client_mobile_v2` calls. Every call is a form POST with one field,
 * json_data = {"controller", "action", "parameters"}; the operation is looked up by reflection:
 * controller "jobgroup" -> class backend.JobgroupController, action "details" -> its public
 * method JsonObject details(Store store, JsonObject request). The answers come from the
 * in-memory Store.
 */
package backend;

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

public final class Backend {
    /** The System property network2.ApiClient reads its base URL from. */
    public static final String URL_PROPERTY = "drarolin.api.url";

    /** Field names the app's request classes use for the controller and the action. */
    private static final String[] CONTROLLER_FIELDS = {"controller", "category", "service", "userType", "type", "module", "target", "model", "source"};
    private static final String[] ACTION_FIELDS = {"action", "method", "view"};

    public final Store store = new Store();
    private final HttpServer server;

    private Backend(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on 127.0.0.1 (a free port) and points the app at it. */
    public static Backend start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        Backend backend = new Backend(server);
        server.createContext("/", backend::handle);
        server.start();
        System.setProperty(URL_PROPERTY, backend.baseUrl());
        return backend;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(URL_PROPERTY);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement answer;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject request = JsonParser.parseString(formField(body, "json_data")).getAsJsonObject();
            // the app sends the sign-in token as a header (network2.AuthInterceptor)
            String token = exchange.getRequestHeaders().getFirst("jwtToken");
            if (token != null && !token.isEmpty() && !request.has("jwtToken")) {
                request.addProperty("jwtToken", token);
            }
            answer = call(request);
        } catch (NoSuchMethodException | IllegalArgumentException e) {
            status = 404;
            answer = error(e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            answer = error(String.valueOf(e));
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs one operation against the store; also usable without HTTP. */
    public synchronized JsonElement call(JsonObject request) throws NoSuchMethodException {
        String controller = firstString(request, CONTROLLER_FIELDS);
        String action = firstString(request, ACTION_FIELDS);
        if (controller == null || action == null) {
            throw new IllegalArgumentException("no controller or action in " + request);
        }
        Class<?> type;
        try {
            type = Class.forName("backend." + Character.toUpperCase(controller.charAt(0)) + controller.substring(1) + "Controller");
        } catch (ClassNotFoundException e) {
            throw new NoSuchMethodException("unknown controller " + controller);
        }
        Method method;
        try {
            method = type.getMethod(action, Store.class, JsonObject.class);
        } catch (NoSuchMethodException e) {
            // an action that is a Java keyword ("new") is written with a trailing underscore
            method = type.getMethod(action + "_", Store.class, JsonObject.class);
        }
        try {
            Object target = java.lang.reflect.Modifier.isStatic(method.getModifiers()) ? null : type.getDeclaredConstructor().newInstance();
            return (JsonElement) method.invoke(target, store, request);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String firstString(JsonObject request, String[] fields) {
        for (String field : fields) {
            JsonElement value = request.get(field);
            if (value != null && value.isJsonPrimitive()) return value.getAsString();
        }
        return null;
    }

    private static String formField(String body, String name) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        throw new IllegalArgumentException("no form field " + name);
    }

    private static JsonObject error(String message) {
        JsonObject result = new JsonObject();
        result.addProperty("status", false);
        result.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("response_result", result);
        return answer;
    }
}
