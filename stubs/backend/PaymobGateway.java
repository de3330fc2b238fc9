/*
 * Stand-in for the card gateway behind network2.SandboxClient (Paymob's accept API: auth tokens,
 * orders, payment keys, payments). A payment gateway is a billing service that can't be had here:
 * this is an in-process HTTP server on 127.0.0.1 keeping tokens, orders and payment keys in
 * memory; start() points SandboxClient at it through the drarolin.paymob.url setting. Every
 * payment stays unpaid (kiosk payments get a bill reference and stay pending) unless a test's own
 * call sets setPaid(true).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.UUID;

public final class PaymobGateway {
    /** The System property network2.SandboxClient reads its base URL from. */
    public static final String URL_PROPERTY = "drarolin.paymob.url";

    private final HttpServer server;
    private final Map<String, String> authTokens = new HashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, JsonObject> paymentKeys = new HashMap<>();
    private long lastId;
    private volatile boolean paid;

    private PaymobGateway(HttpServer server) {
        this.server = server;
    }

    public static PaymobGateway start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        PaymobGateway gateway = new PaymobGateway(server);
        server.createContext("/", gateway::handle);
        server.start();
        System.setProperty(URL_PROPERTY, gateway.baseUrl());
        return gateway;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(URL_PROPERTY);
    }

    /** For a test's own call only: whether payments made from now on are paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/api/", "");
        int status = 200;
        JsonObject answer;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            String method = exchange.getRequestMethod();
            if (method.equals("POST") && path.equals("auth/tokens")) {
                answer = authToken(request);
            } else if (method.equals("POST") && path.equals("ecommerce/orders")) {
                answer = createOrder(request);
            } else if (method.equals("GET") && path.equals("ecommerce/orders")) {
                answer = findOrders(exchange.getRequestHeaders().getFirst("Authorization"), query(exchange, "merchant_order_id"));
            } else if (method.equals("POST") && path.equals("acceptance/payment_keys")) {
                answer = paymentKey(request);
            } else if (method.equals("POST") && path.equals("acceptance/payments/pay")) {
                answer = pay(request);
            } else {
                status = 404;
                answer = detail("Not found");
            }
        } catch (SecurityException e) {
            status = 401;
            answer = detail(e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            answer = detail(String.valueOf(e.getMessage()));
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) return null;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject detail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("detail", message);
        return answer;
    }

    private synchronized void checkToken(String token) {
        if (token == null || !authTokens.containsKey(token)) throw new SecurityException("Invalid auth token");
    }

    private synchronized JsonObject authToken(JsonObject request) {
        String apiKey = string(request, "api_key");
        // Any non-empty api_key gets a token in this stub, unlike Paymob, which refuses an API key
        // it does not know.
        if (apiKey == null || apiKey.isEmpty()) throw new SecurityException("api_key is required");
        String token = UUID.randomUUID().toString();
        authTokens.put(token, apiKey);
        JsonObject answer = new JsonObject();
        answer.addProperty("token", token);
        return answer;
    }

    private synchronized JsonObject createOrder(JsonObject request) {
        checkToken(string(request, "auth_token"));
        String merchantOrderId = string(request, "merchant_order_id");
        for (JsonObject order : orders.values()) {
            if (merchantOrderId != null && merchantOrderId.equals(string(order, "merchant_order_id"))) {
                throw new IllegalArgumentException("duplicate merchant_order_id");
            }
        }
        JsonObject order = new JsonObject();
        long id = ++lastId;
        order.addProperty("id", id);
        order.addProperty("merchant_order_id", merchantOrderId);
        order.addProperty("reference", merchantOrderId);
        order.addProperty("number", String.valueOf(id));
        order.addProperty("amount_cents", Integer.parseInt(string(request, "amount_cents")));
        order.addProperty("currency", string(request, "currency"));
        order.addProperty("delivery_needed", string(request, "delivery_needed"));
        order.addProperty("created_at", java.time.Instant.now().toString());
        order.addProperty("paid_amount_cents", 0);
        order.add("items", request.has("items") ? request.get("items") : new JsonArray());
        orders.put(String.valueOf(id), order);
        return order;
    }

    private synchronized JsonObject findOrders(String token, String merchantOrderId) {
        checkToken(token);
        JsonArray results = new JsonArray();
        for (JsonObject order : orders.values()) {
            if (merchantOrderId == null || merchantOrderId.equals(string(order, "merchant_order_id"))) results.add(order);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("count", results.size());
        answer.add("results", results);
        return answer;
    }

    /**
     * The request's billing_data is neither read nor checked here, and the key never expires,
     * whereas Paymob requires billing_data for a payment key and gives the key an expiration.
     */
    private synchronized JsonObject paymentKey(JsonObject request) {
        checkToken(string(request, "auth_token"));
        JsonObject order = orders.get(string(request, "order_id"));
        if (order == null) throw new IllegalArgumentException("Unknown order_id");
        String key = UUID.randomUUID().toString();
        JsonObject payment = new JsonObject();
        payment.addProperty("order_id", order.get("id").getAsLong());
        payment.addProperty("amount_cents", string(request, "amount_cents"));
        payment.addProperty("integration_id", string(request, "integration_id"));
        paymentKeys.put(key, payment);
        JsonObject answer = new JsonObject();
        answer.addProperty("token", key);
        return answer;
    }

    /** A kiosk (AGGREGATOR) payment: a bill reference to pay at a kiosk; pending until paid. */
    private synchronized JsonObject pay(JsonObject request) {
        // The request's source (identifier and subtype) is ignored, so every payment is answered
        // as a kiosk payment with a bill reference, whereas Paymob's pay call acts on that
        // subtype, for example a wallet or a kiosk.
        JsonObject payment = paymentKeys.get(string(request, "payment_token"));
        if (payment == null) throw new SecurityException("Invalid payment_token");
        long id = ++lastId;
        JsonObject data = new JsonObject();
        data.addProperty("bill_reference", id);
        data.addProperty("amount", payment.get("amount_cents").getAsString());
        data.addProperty("txn_response_code", paid ? "APPROVED" : "PENDING");
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        answer.addProperty("pending", !paid);
        answer.addProperty("success", paid);
        answer.addProperty("order", payment.get("order_id").getAsLong());
        answer.add("data", data);
        if (paid) {
            JsonObject order = orders.get(payment.get("order_id").getAsString());
            order.addProperty("paid_amount_cents", order.get("amount_cents").getAsInt());
        }
        return answer;
    }
}
