/*
 * A remote data source for session batches that holds a NetworkManager for sending requests and a
 * ChatAdapter built from the Context; SyncRetryCallback uses the adapter's context to check
 * connectivity.
 */
package session;

import android.content.Context;

import com.instabug.library.model.session.SessionsBatchDTO;
import com.instabug.library.networkv2.NetworkManager;

import eg.RemoteDataSource;

import l1.ChatAdapter;

public class SessionsSyncManager extends RemoteDataSource<SessionsBatchDTO, Void> {

    public static SessionsSyncManager instance;
    public final ChatAdapter connectionHelper;
    public final NetworkManager networkManager = new NetworkManager();

    public SessionsSyncManager(Context context) {

        connectionHelper = new ChatAdapter(context);
    }
}
