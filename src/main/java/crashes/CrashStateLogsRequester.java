/*
 * Builds the POST request that sends a crash's state logs to that crash's state_logs endpoint,
 * through a lazily created single instance. The crash token is placed in the path. When the crash
 * has a state, its uuid and each log item with a non-null key become request parameters.
 */
package crashes;

import com.instabug.library.model.State;
import com.instabug.library.networkv2.NetworkManager;

import java.util.ArrayList;

import org.json.JSONException;

import com.instabug.library.networkv2.request.Request;
import com.instabug.library.networkv2.request.RequestParameter;
import model.Crash;

public class CrashStateLogsRequester {
    public static CrashStateLogsRequester instance;
    public final NetworkManager networkManager = new NetworkManager();

    public static CrashStateLogsRequester getInstance() {
        if (instance == null) {
            instance = new CrashStateLogsRequester();
        }
        return instance;
    }


    public Request buildStateLogsRequest(Crash crash) throws JSONException {
        Request.Builder builder = new Request.Builder();
        String str = crash.token;
        if (str == null) {
            // A null token yields an empty path segment, giving /crashes//state_logs.
            str = "";
        }
        builder.endpoint("/crashes/:crash_token/state_logs".replaceAll(":crash_token", str));
        builder.method("POST");
        builder.hasUuid(false); // the state logs carry the SDK user's uuid, not the served library's own
        State state = crash.state;
        if (state != null) {
            builder.addParameter(new RequestParameter<>("uuid", state.getUuid()));
            ArrayList<State.StateItem> listOfProperties = state.getLogsItems();
            if (listOfProperties.size() > 0) {
                for (State.StateItem property : listOfProperties) {
                    String key = property.getKey();
                    if (key != null) {
                        Object value = property.getValue();
                        // Null values are sent as empty strings so that every non-null key still
                        // appears. Items with null keys are skipped.
                        builder.addParameter(new RequestParameter<>(key, value == null ? "" : value));
                    }
                }
            }
        }
        return new Request(builder);
    }
}
