/*
 * Stand-in for firebase-installations (not served here): the installation id and auth token
 * Firebase Messaging asks for, kept for this run of the app; nothing is sent anywhere.
 */
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.installations.internal.FidListener;
import com.google.firebase.installations.internal.FidListenerHandle;

import java.util.UUID;

public final class FirebaseInstallations implements FirebaseInstallationsApi {
    private String id = UUID.randomUUID().toString();

    @Override
    public synchronized Task<String> getId() {
        return Tasks.forResult(id);
    }

    @Override
    public Task<InstallationTokenResult> getToken(boolean forceRefresh) {
        long now = System.currentTimeMillis() / 1000;
        return Tasks.forResult(InstallationTokenResult.builder()
                .setToken(UUID.randomUUID().toString())
                .setTokenCreationTimestamp(now)
                .setTokenExpirationTimestamp(now + 3600)
                .build());
    }

    @Override
    public synchronized Task<Void> delete() {
        id = UUID.randomUUID().toString();
        return Tasks.forResult(null);
    }

    @Override
    public FidListenerHandle registerFidListener(FidListener listener) {
        return () -> { };
    }
}
