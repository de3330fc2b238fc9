/*
 * Backend stand-in (see Backend): the "authentication" operations of the app's accounts, on the
 * Store's "client" table (rows keep the app's client fields plus "password"): signIn, checkEmail,
 * signUp, forgotPassword (keeps the reset token and the mail with its link in "passwordreset" and
 * "mail") and setPasswordWithToken.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

public final class AuthenticationController {

    /** {email (or the mobile a sign-up stored), password, android_app_version, ...}. */
    public JsonObject signIn(Store store, JsonObject request) {
        JsonObject parameters = parameters(request);
        String login = string(parameters, "email");
        JsonObject client = findClient(store, login);
        if (client == null || !string(client, "password").equals(string(parameters, "password"))) {
            return answer(false, "Wrong e-mail or password", null);
        }
        if ("1".equals(string(client, "is_blocked"))) {
            return answer(false, "Your account is blocked", null);
        }
        JsonObject config = AppController.config(store);
        String version = string(parameters, "android_app_version");
        if (config.get("is_client_app_update_required").getAsBoolean()
                && !version.isEmpty() && newer(string(config, "client_mobile_app_version"), version)) {
            return answer(false, "Please update to the latest app version", null);
        }
        return signedIn(store, client, "Signed in");
    }

    /**
     * {email}: code "5" no account, "2" blocked (message), "3" not confirmed yet, "4" a password
     * reset is pending, "1" an account to sign in to.
     */
    public JsonObject checkEmail(Store store, JsonObject request) {
        String email = string(parameters(request), "email");
        JsonObject client = findClient(store, email);
        JsonObject data = new JsonObject();
        if (client == null) {
            data.addProperty("code", "5");
        } else if ("1".equals(string(client, "is_blocked"))) {
            data.addProperty("code", "2");
            data.addProperty("message", "Your account is blocked");
        } else if ("0".equals(string(client, "confirmed"))) {
            data.addProperty("code", "3");
        } else if (resetFor(store, string(client, "email")) != null) {
            data.addProperty("code", "4");
        } else {
            data.addProperty("code", "1");
        }
        return answer(true, "", data);
    }

    /** {email, mobile, password}: a new client, signed in; a mobile already used is refused. */
    public JsonObject signUp(Store store, JsonObject request) {
        JsonObject parameters = parameters(request);
        String email = string(parameters, "email");
        String mobile = string(parameters, "mobile");
        if (email.isEmpty() || mobile.isEmpty() || string(parameters, "password").isEmpty()) {
            return answer(false, "E-mail, mobile and password are required", null);
        }
        if (findClient(store, email) != null) {
            return answer(false, "This e-mail already has an account", null);
        }
        for (JsonObject row : store.table("client").values()) {
            if (mobile.equals(string(row, "mobile"))) {
                JsonObject data = new JsonObject();
                data.addProperty("errorType", "repeated_mobile");
                return answer(false, "This mobile number is already registered", data);
            }
        }
        String id = String.valueOf(store.nextId());
        JsonObject client = new JsonObject();
        client.addProperty("id", id);
        client.addProperty("email", email);
        client.addProperty("mobile", mobile);
        client.addProperty("password", string(parameters, "password"));
        client.addProperty("name", "");
        client.addProperty("confirmed", "1");
        client.addProperty("is_blocked", "0");
        client.addProperty("accepted_terms_and_conditions", false);
        JsonObject verification = new JsonObject();
        verification.addProperty("email", true);
        verification.addProperty("phone", false);
        verification.addProperty("company_profile", false);
        verification.addProperty("company_register", false);
        verification.addProperty("tax_card", false);
        client.add("client_verification", verification);
        store.table("client").put(id, client);
        return signedIn(store, client, "Account created");
    }

    /** {email}: keeps a reset token and "mails" the link that opens the reset screen. */
    public JsonObject forgotPassword(Store store, JsonObject request) {
        String email = string(parameters(request), "email");
        JsonObject client = findClient(store, email);
        if (client == null) {
            return answer(false, "No account has this e-mail", null);
        }
        String token = UUID.randomUUID().toString();
        JsonObject reset = new JsonObject();
        reset.addProperty("token", token);
        reset.addProperty("email", string(client, "email"));
        store.table("passwordreset").put(token, reset);
        JsonObject mail = new JsonObject();
        mail.addProperty("to", string(client, "email"));
        mail.addProperty("link", "https://app-backend.example/reset-password?code=" + token);
        store.table("mail").put(String.valueOf(store.nextId()), mail);
        return answer(true, "Check your mail for the link to reset your password", null);
    }

    /** {password, token}: the new password for the account the token was mailed to. */
    public JsonObject setPasswordWithToken(Store store, JsonObject request) {
        JsonObject parameters = parameters(request);
        JsonObject reset = store.table("passwordreset").get(string(parameters, "token"));
        if (reset == null) {
            return answer(false, "This link is not valid any more", null);
        }
        String password = string(parameters, "password");
        if (password.isEmpty()) {
            return answer(false, "The password is required", null);
        }
        JsonObject client = findClient(store, string(reset, "email"));
        client.addProperty("password", password);
        store.table("passwordreset").remove(string(reset, "token"));
        JsonObject data = new JsonObject();
        data.addProperty("email", string(client, "email"));
        return answer(true, "Your password has been changed", data);
    }

    /** The sign-in answer for a client: a new token, the client without its password, its places. */
    private static JsonObject signedIn(Store store, JsonObject client, String message) {
        JsonObject data = new JsonObject();
        data.addProperty("jwtToken", store.newToken(string(client, "id")));
        data.addProperty("userType", "client");
        data.addProperty("serverTime", String.valueOf(System.currentTimeMillis() / 1000));
        JsonObject shown = client.deepCopy();
        shown.remove("password");
        data.add("client", shown);
        JsonArray destinations = new JsonArray();
        for (JsonObject row : store.table("clientdestination").values()) {
            JsonElement owner = row.get("client_id");
            if (owner == null || owner.isJsonNull() || owner.getAsString().equals(string(client, "id"))) {
                destinations.add(row.deepCopy());
            }
        }
        data.add("client_destination", destinations);
        data.add("TruckTypeGroup", JoblevelController.truckTypeGroups(store));
        int unread = 0;
        for (JsonObject row : store.table("notification").values()) {
            if (string(row, "client_id").equals(string(client, "id")) && "0".equals(string(row, "read_status"))) unread++;
        }
        data.addProperty("message_not_read", String.valueOf(unread));
        return answer(true, message, data);
    }

    /** The client whose e-mail (case ignored) or mobile is this login, or null. */
    static JsonObject findClient(Store store, String login) {
        for (JsonObject row : store.table("client").values()) {
            if (login.equalsIgnoreCase(string(row, "email")) || login.equals(string(row, "mobile"))) {
                return row;
            }
        }
        return null;
    }

    private static JsonObject resetFor(Store store, String email) {
        for (Map.Entry<String, JsonObject> entry : store.table("passwordreset").entrySet()) {
            if (email.equals(string(entry.getValue(), "email"))) return entry.getValue();
        }
        return null;
    }

    /** Whether dotted version a is newer than b ("5.4.2.0" than "5.4.1.6"). */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    /** The request's parameters, under whichever name its request class sends them. */
    static JsonObject parameters(JsonObject request) {
        for (String name : new String[]{"parameters", "params", "body", "data"}) {
            JsonElement value = request.get(name);
            if (value != null && value.isJsonObject()) return value.getAsJsonObject();
        }
        return new JsonObject();
    }

    /** A field as text, "" when absent or null. */
    static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The app's answer envelope: response_result {status, message} and response_data. */
    static JsonObject answer(boolean status, String message, JsonObject data) {
        JsonObject result = new JsonObject();
        result.addProperty("status", status);
        result.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("response_result", result);
        if (data != null) answer.add("response_data", data);
        return answer;
    }
}
