/*
 * Stand-in for firebase-installations' component registrar (not served here): makes the
 * FirebaseInstallations stand-in the FirebaseInstallationsApi that Firebase Messaging requires.
 */
package com.google.firebase.installations;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;

import java.util.Collections;
import java.util.List;

public final class FirebaseInstallationsRegistrar implements ComponentRegistrar {
    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(
                Component.builder(FirebaseInstallationsApi.class)
                        .factory(container -> new FirebaseInstallations())
                        .build());
    }
}
