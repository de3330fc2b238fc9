/*
 * Holds the settings store, the network manager and a debouncer with a 2-second (2000 ms) window,
 * shared by the sync task and the response handler.
 */
package app.attributes2;

import com.instabug.library.networkv2.NetworkManager;
import com.instabug.library.util.TaskDebouncer;

import java.util.concurrent.TimeUnit;

import settings.SyncSettings;

public class SyncConfig {
    public final TaskDebouncer debouncer = new TaskDebouncer(TimeUnit.SECONDS.toMillis(2L));
    public final SyncSettings settings;
    public final NetworkManager networkManager;

    public SyncConfig(
            final NetworkManager networkManager,
            final SyncSettings settings
    ) {
        this.settings = settings;
        this.networkManager = networkManager;
    }
}
