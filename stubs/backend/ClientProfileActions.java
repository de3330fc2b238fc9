/*
 * Backend stand-in (see Backend): the client's own profile operations, called by ClientController:
 * details (profile and company data), save (new password, company data, commercial-register and
 * tax-card images), and confirming the mobile number with an SMS code. No SMS is sent: the code is
 * kept in the "mobileverification" table, where a test or the start can read it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

import static backend.AuthenticationController.answer;
import static backend.AuthenticationController.parameters;
import static backend.AuthenticationController.string;

public final class ClientProfileActions {
    /** Attachment types of the company papers the app uploads. */
    static final String COMMERCIAL_REGISTER = "27";
    static final String TAX_CARD = "28";

    private static final Random RANDOM = new Random();

    private ClientProfileActions() {
    }

    /** The signed-in client's profile ("status", "data.client") and company ("result.data"). */
    public static JsonObject details(Store store, JsonObject request) {
        JsonObject client = ClientController.client(store, request);
        if (client == null) return refused("Please sign in again");
        JsonObject verification = verification(client);

        JsonObject profile = new JsonObject();
        profile.addProperty("name", string(client, "name"));
        profile.addProperty("email", string(client, "email"));
        profile.addProperty("mobile", string(client, "mobile"));
        JsonObject mobileVerified = new JsonObject();
        mobileVerified.addProperty("mobile_verified", flag(verification, "phone"));
        mobileVerified.addProperty("tax_verified", flag(verification, "tax_card"));
        mobileVerified.addProperty("register_verified", flag(verification, "company_register"));
        profile.add("verification", mobileVerified);
        JsonObject data = new JsonObject();
        data.add("client", profile);

        JsonObject company = company(client);
        JsonObject companyData = new JsonObject();
        profile.add("company", companyData);
        companyData.addProperty("name_ar", string(company, "name_ar"));
        companyData.addProperty("name_en", string(company, "name_en"));
        companyData.addProperty("mobile", string(company, "mobile"));
        companyData.addProperty("address", string(company, "address"));
        companyData.addProperty("register_corporate", flag(verification, "company_register") ? 1 : 0);
        companyData.addProperty("taxable_corporate", flag(verification, "tax_card") ? 1 : 0);
        JsonObject result = new JsonObject();
        result.add("data", companyData);

        JsonObject answer = answer(true, "", data);
        answer.add("status", status(true, ""));
        answer.add("data", data);
        answer.add("result", result);
        return answer;
    }

    /** Saves what the parameters carry: "password", the company "item", or company paper "params". */
    public static JsonObject save(Store store, JsonObject request) {
        JsonObject client = ClientController.client(store, request);
        if (client == null) return refused("Please sign in again");
        JsonObject parameters = parameters(request);
        if (parameters.has("password")) {
            return setPassword(client, string(parameters, "password"));
        }
        JsonObject verification = verification(client);
        if (parameters.has("item") && parameters.get("item").isJsonObject()) {
            JsonObject item = parameters.getAsJsonObject("item");
            for (String field : new String[]{"name_ar", "name_en", "mobile", "address"}) {
                if (string(item, field).isEmpty()) return refused("Please fill in all the company fields");
            }
            JsonObject company = company(client);
            for (String field : new String[]{"name_ar", "name_en", "mobile", "address"}) {
                company.addProperty(field, string(item, field));
            }
            verification.addProperty("company_profile", true);
            return saved("Company profile saved");
        }
        JsonElement params = parameters.get("params");
        if (params != null && params.isJsonArray() && params.getAsJsonArray().size() > 0) {
            JsonArray files = client.has("files") && client.get("files").isJsonArray() ? client.getAsJsonArray("files") : new JsonArray();
            for (JsonElement element : params.getAsJsonArray()) {
                JsonObject param = element.getAsJsonObject();
                String type = string(param, "type");
                if (string(param, "base64").isEmpty() || !(COMMERCIAL_REGISTER.equals(type) || TAX_CARD.equals(type))) {
                    return refused("The image could not be read");
                }
                JsonObject file = new JsonObject();
                file.addProperty("type", type);
                file.addProperty("base64", string(param, "base64"));
                files.add(file);
                verification.addProperty(COMMERCIAL_REGISTER.equals(type) ? "company_register" : "tax_card", true);
            }
            client.add("files", files);
            return saved("Uploaded");
        }
        return refused("Nothing to save");
    }

    /** Keeps a new SMS code for the mobile number in the parameters. */
    public static JsonObject sendMobileVerification(Store store, JsonObject request) {
        JsonObject client = ClientController.client(store, request);
        if (client == null) return refused("Please sign in again");
        String mobile = string(parameters(request), "mobile");
        if (mobile.isEmpty()) mobile = string(request, "mobile");
        if (!mobile.matches("(0|\\+20|0020)\\d{10}")) return refused("Please enter a valid mobile number");
        JsonObject pending = new JsonObject();
        pending.addProperty("client_id", string(client, "id"));
        pending.addProperty("mobile", mobile);
        pending.addProperty("code", String.format("%04d", RANDOM.nextInt(10000)));
        store.table("mobileverification").put(string(client, "id"), pending);
        return answer(true, "A code has been sent to " + mobile, null);
    }

    /** A matching code makes the pending number the client's confirmed mobile. */
    public static JsonObject confirmMobileVerification(Store store, JsonObject request) {
        JsonObject client = ClientController.client(store, request);
        if (client == null) return updateResult(false, "Please sign in again");
        JsonObject pending = store.table("mobileverification").get(string(client, "id"));
        String code = string(parameters(request), "code");
        if (pending == null || !string(pending, "code").equals(code)) {
            return updateResult(false, "The code is not correct");
        }
        store.table("mobileverification").remove(string(client, "id"));
        client.addProperty("mobile", string(pending, "mobile"));
        verification(client).addProperty("phone", true);
        return updateResult(true, "Your mobile number is confirmed");
    }

    public static JsonObject changePassword(Store store, JsonObject request) {
        JsonObject client = ClientController.client(store, request);
        if (client == null) return refused("Please sign in again");
        return setPassword(client, string(parameters(request), "password"));
    }

    private static JsonObject setPassword(JsonObject client, String password) {
        if (password.isEmpty()) return refused("Please enter the new password");
        if (password.equals(string(client, "password"))) return refused("The new password is the current one");
        client.addProperty("password", password);
        return saved("Your password has been changed");
    }

    private static JsonObject verification(JsonObject client) {
        if (!client.has("client_verification") || !client.get("client_verification").isJsonObject()) {
            client.add("client_verification", new JsonObject());
        }
        return client.getAsJsonObject("client_verification");
    }

    private static JsonObject company(JsonObject client) {
        if (!client.has("client_company") || !client.get("client_company").isJsonObject()) {
            client.add("client_company", new JsonObject());
        }
        return client.getAsJsonObject("client_company");
    }

    private static boolean flag(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    private static JsonObject status(boolean success, String message) {
        JsonObject status = new JsonObject();
        status.addProperty("success", success);
        status.addProperty("message", message);
        return status;
    }

    /** A success in both answer forms the app reads: response_result and result.messages.success. */
    private static JsonObject saved(String message) {
        JsonObject answer = answer(true, message, null);
        answer.add("result", messages("success", message));
        return answer;
    }

    private static JsonObject refused(String message) {
        JsonObject answer = answer(false, message, null);
        answer.add("status", status(false, message));
        answer.add("result", messages("error", message));
        return answer;
    }

    private static JsonObject messages(String kind, String message) {
        JsonArray texts = new JsonArray();
        texts.add(message);
        JsonObject messages = new JsonObject();
        messages.add(kind, texts);
        JsonObject result = new JsonObject();
        result.add("messages", messages);
        return result;
    }

    private static JsonObject updateResult(boolean success, String message) {
        JsonObject answer = new JsonObject();
        answer.add("result", status(success, message));
        return answer;
    }
}
