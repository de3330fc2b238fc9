/*
 * Traces the show call, passes null to the gesture registry's current handler if one is set, then
 * replaces lastInvocation with a fresh empty reference.
 */
package app.sdk;

import app.api.Task;
import app.gesture.GestureHandler;
import app.gesture.GestureRegistry;
import logging.Logger2;
import app.trace.ApiTracer;

import java.util.concurrent.atomic.AtomicReference;

public class ShowTask implements Task {

    @Override
    public void run() {
        ApiTracer.getInstance().trace("Instabug.show");

        GestureRegistry registry = GestureRegistry.getInstance();
        AtomicReference<GestureHandler> handlerRef = registry.currentHandler;
        if (handlerRef != null && handlerRef.get() != null) {
            registry.currentHandler.get().handle(null);
        }
        // This runs whether or not a handler was found.
        registry.lastInvocation = new AtomicReference<>(null);

        Logger2.info("Instabug", "show");
    }
}
