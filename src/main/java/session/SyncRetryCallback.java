/*
 * Adds connectivity-aware retries to a session batch upload callback. Success goes straight to the
 * delegate. On failure it checks the active network through the manager's context; if a network is
 * connected and retries remain, it resends the same batch with a new callback holding one fewer
 * retry. Otherwise the delegate receives the throwable.
 */
package session;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.instabug.library.model.session.SessionMapper;
import com.instabug.library.model.session.SessionsBatchDTO;
import com.instabug.library.networkv2.RequestResponse;

import logging.Logger2;

import com.instabug.library.networkv2.request.Request;

public class SyncRetryCallback implements Request.Callbacks {

    public final SessionsSyncManager manager;
    public final Request.Callbacks delegate;
    public final int retriesLeft;
    public final SessionsBatchDTO batch;

    public SyncRetryCallback(SessionsSyncManager manager,
                             Request.Callbacks delegate,
                             int retriesLeft,
                             SessionsBatchDTO batch) {

        this.manager = manager;
        this.delegate = delegate;
        this.retriesLeft = retriesLeft;
        this.batch = batch;
    }

    @Override
    public void onSucceeded(Object object) {
        // Casts the result to RequestResponse, so a success object of any other type throws
        // ClassCastException here.
        delegate.onSucceeded((RequestResponse) object);
    }

    @Override
    public void onFailed(Object object) {

        Throwable throwable = (Throwable) object;

        boolean isConnected;
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) ((Context) manager.connectionHelper.context).getSystemService("connectivity");
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
            } else {
                isConnected = false;
            }
        } catch (SecurityException e) {
            Logger2.logWarning("NetworkUtils",
                    "Could not read network state. To enable please add the following line in your AndroidManifest.xml <uses-permission android:name=\"android.permission.ACCESS_NETWORK_STATE\"/>\n"
                            + e.getMessage());
            isConnected = false;
        } catch (Exception e) {
            Logger2.logError("NetworkUtils", "Something went wrong while checking network state", e);
            isConnected = false;
        }

        // Starting from the 3 that SessionsSyncRunnable passes, retriesLeft steps 3, 2, 1, 0: at
        // most three resends after the first attempt, four sends in all.
        boolean retry = isConnected && retriesLeft > 0;

        if (retry) {

            // resend the batch with one retry less
            final Request request = SessionMapper.toRequest(SessionMapper.toJson(batch));
            // Each resend builds a fresh request from the batch JSON and runs it on the current
            // thread, so the retry chain runs inside this call.
            manager.networkManager.doRequestOnSameThread(1, request,
                    new SyncRetryCallback(manager, delegate, retriesLeft - 1, batch));
            return;
        }

        // else notify error
        delegate.onFailed(throwable);
    }
}
