/*
 * Asks the server when the running app version was first seen and stores that timestamp in shared
 * preferences. fetch takes the context from the app context holder and passes it to
 * requestFirstSeen. requestFirstSeen compares the saved app version with the running one and, if
 * they differ and no request is in flight, starts the shared request with callbacks. The
 * isFetching flag is shared between that check and the callbacks: a stored result saves the
 * version so later checks match, while parse, missing-key, null-body and network failures clear
 * the flag so a later call can retry.
 */
package app.firstseen;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.AppVersionUtils;
import logging.Logger2;
import app.sdk.AppContextHolder;
import app.settings.AppSettings;
import app.settings.PreferencesManager;
import com.instabug.library.networkv2.request.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstSeenRequestFetcher {

    private static final String TAG = "FirstSeenRequestFetcher";
    /**
     * Set before the request starts and cleared only on the failure paths, so after a success this
     * object sends no second request.
     */
    public boolean isFetching;
    public static FirstSeenRequestFetcher instance;

    /**
     * Any exception from the check or from starting the request is logged here with its message,
     * or a fixed text when the message is null; a null context sends nothing.
     */
    public void fetch() {

        try {
            Context context = AppContextHolder.context;
            if(context != null) {
                requestFirstSeen(context);
            }

        } catch (Exception e) {
            String errMsg = "json exception while fetching first_seen request.";
            if(e.getMessage() != null){
                errMsg = e.getMessage();
            }
            Logger2.error(TAG, errMsg, e);
        }
    }

    /**
     * Synchronized so that checking and setting isFetching happen under this instance's lock.
     */
    public synchronized void requestFirstSeen(Context context) throws JSONException {
        boolean isValid = false;

        // check if saved version is different from current version
        if (!isFetching && (AppSettings.get().getAppVersion() == null
                || !AppVersionUtils.getAppVersion(context).equals(AppSettings.get().getAppVersion()))) {
            // Clearing the saved version keeps the null test true until a success saves it again.
            // Example: saved "1.2", running "1.3" clears it and sends; saved "1.3", running "1.3"
            // does nothing.
            AppSettings.get().setAppVersion(null);
            isValid = true;
        }

        if (isValid) {
            isFetching = true;
            // One request object is created lazily and reused by every later fetch.
            if (FirstSeenRequest.instance == null) {
                FirstSeenRequest.instance = new FirstSeenRequest();
            }
            FirstSeenRequest.instance.execute(context, new Request.Callbacks() {
                @Override
                public void onSucceeded(Object o) {
                    JSONObject responseBody = (JSONObject) o;
                    if (responseBody != null) {
                        if (responseBody.has("first_seen")) {
                            try {
                                long first_seen = responseBody.getLong("first_seen");
                                // A value of -1 stores nothing and saves no version, yet leaves
                                // isFetching true.
                                if (first_seen != -1) {
                                    if (PreferencesManager.getInstance() != null) {
                                        PreferencesManager preferencesManager = PreferencesManager.getInstance();
                                        SharedPreferences.Editor editor = preferencesManager.editor;
                                        if (editor != null) {
                                            editor.putLong("instabug_app_version_first_seen", first_seen);
                                            preferencesManager.editor.apply();
                                        }
                                    }
                                    //save app_version
                                    AppSettings.get().setAppVersion(AppVersionUtils.getAppVersion(context));
                                }
                            } catch (Exception e) {
                                // Clearing the flag lets a later call retry.
                                isFetching = false;
                                Logger2.warn(TAG, "Something went wrong while parsing first_seen responsebody: " + responseBody.toString());
                            }

                        } else {
                            isFetching = false;
                            Logger2.warn(TAG, "first_seen response doesn't has a key first_seen" + "body: " + responseBody.toString());
                        }

                    } else {
                        isFetching = false;
                        Logger2.warn(TAG, "first_seen response is null");
                    }
                }

                @Override
                public void onFailed(Object o) {
                    // Assumes the failure payload is a Throwable or null.
                    Throwable t = (Throwable) o;
                    isFetching = false;
                    if (t == null) {
                        Logger2.warn(TAG, "first_seen throwable is null");
                    } else {
                        String errMsg = "first_seen error msg is null";
                        if (t.getMessage() != null) {
                            errMsg = t.getMessage();
                        }
                        Logger2.error(TAG, errMsg, t);
                    }
                }
            });
        }
    }
}
