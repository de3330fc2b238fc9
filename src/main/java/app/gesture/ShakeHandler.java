/*
 * Detects a shake by listening to the accelerometer while a screen of the app is resumed, and
 * calls handle once the total acceleration, measured in multiples of gravity, goes past a
 * threshold. Each instance subscribes to activity states when it is built. On the first state
 * event after the registry's handlers no longer include it, the instance stops its sensor listener
 * and drops its subscription, so handlers that a refresh replaces retire on their own.
 */
package app.gesture;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import eventbus.ActivityStateEvents;
import invocation.GestureType;
import io.reactivex.disposables.Disposable;

import app.sdk.AppContextHolder;
import app.session.ActivityState;

/**
 * The shake: listens to the accelerometer while a screen of the app is in front, and invokes the
 * SDK when the acceleration exceeds 2.7 g (at most once a second).
 */
public class ShakeHandler extends GestureInvoker implements SensorEventListener {

    /**
     * This is compared with the magnitude of the three axes divided by GRAVITY_EARTH; a phone
     * lying still reads about 1, so only a sharp shake passes it.
     */
    public static final float THRESHOLD_GRAVITY = 2.7f;
    /**
     * Wall-clock time of the last accepted shake; it starts at 0, so the first shake always clears
     * the one-second gap.
     */
    public long lastShake;
    public Disposable activityStates;

    public ShakeHandler() {
        super(GestureType.SHAKE);
        activityStates = ActivityStateEvents.getEventBus().subscribe(this::onActivityState);
    }

    /** Listens while a screen is resumed; a handler the registry has replaced stops for good. */
    public void onActivityState(ActivityState state) {
        // This is checked first so that a replaced handler never registers again, even on a
        // RESUMED event.
        if (!isRegistered()) {
            listen(false);
            activityStates.dispose();
        } else if (state == ActivityState.RESUMED) {
            listen(true);
        } else if (state == ActivityState.PAUSED) {
            listen(false);
        }
    }

    public boolean isRegistered() {
        java.util.concurrent.atomic.AtomicReferenceArray<GestureHandler> handlers = GestureRegistry.getInstance().handlers;
        // The comparison is by identity, so a new ShakeHandler made by refresh does not count as
        // this one; a null array, as after reset, means not registered.
        for (int i = 0; handlers != null && i < handlers.length(); i++) {
            if (handlers.get(i) == this) return true;
        }
        return false;
    }

    public void listen(boolean on) {
        Context context = AppContextHolder.applicationContext;
        SensorManager sensors = context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensors == null) return;
        // Unregistering first means repeated RESUMED events leave a single registration, and
        // turning off needs only this step.
        sensors.unregisterListener(this);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Without an accelerometer nothing is registered and shakes never fire.
        if (on && accelerometer != null) sensors.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0] / SensorManager.GRAVITY_EARTH;
        float y = event.values[1] / SensorManager.GRAVITY_EARTH;
        float z = event.values[2] / SensorManager.GRAVITY_EARTH;
        long now = System.currentTimeMillis();
        // Example: a reading of (0, 9.8, 25) m/s² gives about (0, 1, 2.55) g, a magnitude of about
        // 2.74, which is over 2.7; it counts only if more than 1000 ms have passed since the last
        // shake.
        if (Math.sqrt(x * x + y * y + z * z) > THRESHOLD_GRAVITY && now - lastShake > 1000) {
            lastShake = now;
            // A shake brings no screenshot, so the registry's last invocation is set to null.
            handle(null);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
