package repository;

import android.content.Context;

import com.instabug.library.networkv2.NetworkManager;
import com.instabug.library.networkv2.request.Request;
import com.instabug.library.networkv2.request.RequestParameter;

import app.attributes2.AttributesStore;
import app.attributes2.AttributesSyncTask;
import app.attributes2.SyncConfig;
import app.attributes2.SyncDependencies;
import app.session.UserSession;
import settings.SyncSettings;

/**
 * The current user's attributes as the server keeps them, synced when the SDK's session starts
 * (CoreEventSubscriber), at most once a debounce time: GET /user_attributes for the user's uuid,
 * with the hash of the last answer in If-Match. AttributesSyncTask asks only once the last sync is
 * older than its time to live; AttributesStore puts the answer in place of the user's synced rows.
 */
public class AttributesRepository {

    private static AttributesRepository instance;
    public final SyncConfig config;

    private AttributesRepository(Context context) {
        this.config = new SyncConfig(new NetworkManager(), new SyncSettings(context));
    }

    public static synchronized AttributesRepository getInstance(Context context) {
        if (instance == null || instance.config.settings.context != context.getApplicationContext()) {
            instance = new AttributesRepository(context.getApplicationContext());
        }
        return instance;
    }

    public void sync() {
        String uuid = UserSession.getUuid();
        Request.Builder builder = new Request.Builder()
                .endpoint("/user_attributes")
                .method("GET")
                .hasUuid(false)
                .addParameter(new RequestParameter<>("uuid", uuid));
        String hash = config.settings.context.getSharedPreferences("instabug", Context.MODE_PRIVATE).getString("key_user_attrs_hash", null);
        if (hash != null) builder.addHeader(new RequestParameter<>("If-Match", hash));
        config.debouncer.debounce(new AttributesSyncTask(config, builder.build(),
                new AttributesStore(new SyncDependencies(config, this), uuid)));
    }
}
