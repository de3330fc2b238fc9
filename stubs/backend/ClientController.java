/*
 * Backend stand-in (see Backend): the "client" operations, on the Store's "client" table, for the
 * client the request's jwtToken was handed out to. save with accepted_terms_and_conditions records
 * the acceptance of the terms; the profile operations are in ClientProfileActions.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class ClientController {

    /** {accepted_terms_and_conditions} (terms), else the profile data ClientProfileActions saves. */
    public JsonObject save(Store store, JsonObject request) {
        JsonObject parameters = AuthenticationController.parameters(request);
        if (!parameters.has("accepted_terms_and_conditions")) {
            return ClientProfileActions.save(store, request);
        }
        JsonObject client = client(store, request);
        if (client == null) {
            return AuthenticationController.answer(false, "Please sign in again", null);
        }
        client.addProperty("accepted_terms_and_conditions", parameters.get("accepted_terms_and_conditions").getAsBoolean());
        JsonObject shown = client.deepCopy();
        shown.remove("password");
        JsonObject data = new JsonObject();
        data.add("client", shown);
        return AuthenticationController.answer(true, "Saved", data);
    }

    public JsonObject details(Store store, JsonObject request) {
        return ClientProfileActions.details(store, request);
    }

    public JsonObject sendMobileVerification(Store store, JsonObject request) {
        return ClientProfileActions.sendMobileVerification(store, request);
    }

    public JsonObject confirmMobileVerification(Store store, JsonObject request) {
        return ClientProfileActions.confirmMobileVerification(store, request);
    }

    public JsonObject changePassword(Store store, JsonObject request) {
        return ClientProfileActions.changePassword(store, request);
    }

    /** The signed-in client: the token is the request's "jwtToken" (the app's header) or its parameters'. */
    static JsonObject client(Store store, JsonObject request) {
        JsonElement token = request.get("jwtToken");
        if (token == null || token.isJsonNull()) token = AuthenticationController.parameters(request).get("jwtToken");
        return token == null || token.isJsonNull() ? null : store.clientForToken(token.getAsString());
    }
}
