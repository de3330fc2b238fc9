package app.gesture;

import android.net.Uri;

import app.core.SdkCoreEvent;
import app.error.TransportLog;
import invocation.GestureType;

/**
 * The invocation of one registered gesture: records it as the registry's last invocation and
 * posts the core event "invocation"/"invoked" (the prompt answers it).
 */
public class GestureInvoker implements GestureHandler {

    public final GestureType type;

    public GestureInvoker(GestureType type) {
        this.type = type;
    }

    @Override
    public void handle(Uri screenshotUri) {
        GestureRegistry.getInstance().lastInvocation.set(screenshotUri);
        TransportLog.post(new SdkCoreEvent("invocation", "invoked"));
    }
}
