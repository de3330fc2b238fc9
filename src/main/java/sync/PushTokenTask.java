/*
 * Posts the device push token and the user's uuid as parameters to /push_token on the calling
 * thread, using a fresh NetworkManager for each run. On success it sets the
 * ibc_is_push_notification_token_sent preference to true. On failure it only logs a warning and
 * leaves the preference untouched.
 */
package sync;

import com.instabug.library.networkv2.NetworkManager;
import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.networkv2.request.Request;
import com.instabug.library.networkv2.request.RequestParameter;

import app.session.UserSession;
import app.settings.PreferencesManager;
import app.state.FeatureStateReader;
import logging.Logger2;

/**
 * Sends the device's push token (FeatureStateReader.getPushToken) to the vendor's server for the
 * user; once the server has it, ibc_is_push_notification_token_sent is set so it is sent once.
 */
public class PushTokenTask implements Runnable {
    public final PushTokenRegistry registry;

    public PushTokenTask(PushTokenRegistry registry) {
        this.registry = registry;
    }

    @Override
    public void run() {
        Request.Builder builder = new Request.Builder().endpoint("/push_token").method("POST")
                .addParameter(new RequestParameter<>("push_token", FeatureStateReader.getPushToken()))
                .addParameter(new RequestParameter<>("user_uuid", UserSession.getUuid()));
        new NetworkManager().doRequestOnSameThread(1, builder.build(), new Request.Callbacks<RequestResponse, Throwable>() {
            @Override
            public void onSucceeded(RequestResponse response) {
                PreferencesManager preferences = PreferencesManager.getInstance();
                // If PreferencesManager has no instance yet, the flag is not written even though
                // the server accepted the token, so the token may be sent again later.
                if (preferences != null) preferences.prefs.edit().putBoolean("ibc_is_push_notification_token_sent", true).apply();
            }

            @Override
            public void onFailed(Throwable error) {
                Logger2.w("PushTokenTask", "push token not sent: " + error.getMessage());
            }
        });
    }
}
