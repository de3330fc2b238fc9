package app.gesture;

import android.net.Uri;

import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.atomic.AtomicReferenceArray;

import invocation.GestureType;

/**
 * The gestures that invoke the SDK and their handlers. {@link #registerGestures} keeps the
 * gestures and makes one handler each; the first is the current handler (the one Instabug.show
 * runs). {@link #refresh} and {@link #reset} make the handlers again (after a change of the
 * settings or the primary colour).
 */
public class GestureRegistry {

    private static GestureRegistry instance;

    public final GestureSettingsStore settingsStore;
    public final GestureSettingsStore.Settings settings;

    public volatile GestureType[] gestureTypes;
    public volatile AtomicReferenceArray<GestureHandler> handlers;
    public AtomicReference<GestureHandler> currentHandler = new AtomicReference<>();
    public AtomicReference<Uri> lastInvocation = new AtomicReference<>();

    private GestureRegistry() {
        settingsStore = new GestureSettingsStore();
        settings = settingsStore.settings;
    }

    public static synchronized GestureRegistry getInstance() {
        if (instance == null) instance = new GestureRegistry();
        return instance;
    }

    public GestureType[] getGestureTypes() {
        return gestureTypes;
    }

    public synchronized void registerGestures(GestureType... types) {
        gestureTypes = types;
        refresh();
    }

    public synchronized void refresh() {
        GestureType[] types = gestureTypes;
        if (types == null) return;
        AtomicReferenceArray<GestureHandler> made = new AtomicReferenceArray<>(types.length);
        for (int i = 0; i < types.length; i++) {
            if (types[i] != GestureType.NONE) made.set(i, createHandler(types[i]));
        }
        handlers = made;
        GestureHandler first = null;
        for (int i = 0; i < made.length() && first == null; i++) first = made.get(i);
        currentHandler.set(first);
    }

    public synchronized void reset() {
        handlers = null;
        currentHandler.set(null);
        refresh();
    }

    /** The handler of one gesture: the shake's and the two-finger swipe's detectors. */
    protected GestureHandler createHandler(GestureType type) {
        switch (type) {
            case SHAKE:
                return new ShakeHandler();
            case TWO_FINGER_SWIPE_LEFT:
                return new screenrecording.fab.MotionGestureHandler();
            default:
                return new GestureInvoker(type);
        }
    }
}
