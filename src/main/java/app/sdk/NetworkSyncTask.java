/*
 * Runnable that asks NetworkSyncer to sync for the given context only when NetworkManager reports
 * the device online; an offline run does nothing and does not retry.
 */
package app.sdk;

import android.content.Context;

import com.instabug.library.networkv2.NetworkManager;

public class NetworkSyncTask implements Runnable {

    public final Context context;

    public NetworkSyncTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (NetworkManager.isOnline(context)) {
            NetworkSyncer.getInstance().sync(context);
        }
    }
}
