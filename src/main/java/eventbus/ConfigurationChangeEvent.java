package eventbus;

import android.content.res.Configuration;

/**
 * The app's configuration changed (a rotation, for example), as the SDK's overlays follow it.
 */
public class ConfigurationChangeEvent {

    private static final EventBus<ConfigurationChangeEvent> bus = new EventBus<>();

    public final Configuration newConfiguration;

    public ConfigurationChangeEvent(Configuration newConfiguration) {
        this.newConfiguration = newConfiguration;
    }

    public static EventBus<ConfigurationChangeEvent> getEventBus() {
        return bus;
    }
}
