/*
 * Holds the request sent as json_data: Gson writes controller, action and parameters under the
 * keys named in @SerializedName, so renaming a Java field leaves the JSON unchanged while changing
 * an annotation value changes what the server receives.
 */
package sr;

import com.google.gson.annotations.SerializedName;

/** json_data of client/save from the company profile screen. */
public class SaveRequest {
    @SerializedName("controller")
    private String controller;
    @SerializedName("action")
    private String action;
    @SerializedName("parameters")
    private SaveRequestBody parameters;

    public String getController() {
        return controller;
    }

    public void setController(String controller) {
        this.controller = controller;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public SaveRequestBody getParameters() {
        return parameters;
    }

    public void setParameters(SaveRequestBody parameters) {
        this.parameters = parameters;
    }
}
