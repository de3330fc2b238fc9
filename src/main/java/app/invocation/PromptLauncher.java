package app.invocation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.IOException;

import app.core.SdkCoreEvent;
import app.gesture.GestureRegistry;
import app.sdk.AppContextHolder;
import app.sdk.InternalActivity;
import app.session.AppConfig;
import app.task.TaskRunner;
import events.EventListener;
import images.ImageFileSaver;
import logging.Logger2;

/**
 * Answers the core event "invocation"/"invoked" (a gesture or Instabug.show): takes a screenshot
 * of the app's screen in front, unless the gesture brought one, and opens the invocation prompt
 * over that screen. Nothing opens while one of the SDK's own screens is in front.
 */
public class PromptLauncher implements EventListener<Object> {

    @Override
    public void onEvent(Object event) {
        SdkCoreEvent coreEvent = (SdkCoreEvent) event;
        if (!"invocation".equals(coreEvent.type) || !"invoked".equals(coreEvent.value)) return;
        Uri screenshotUri = GestureRegistry.getInstance().lastInvocation.get();
        TaskRunner.runOnMainThread(() -> {
            Activity activity = AppConfig.instance.getTargetActivity();
            if (activity == null || AppConfig.instance.getCurrentActivity() instanceof InternalActivity || !AppContextHolder.isEnabled()) {
                Logger2.debug("PromptLauncher", "no app screen to invoke the SDK on");
                return;
            }
            new DialogLaunchTask(activity, null, screenshotUri != null ? screenshotUri : captureScreenshot(activity), null).run();
        });
    }

    /** The screen's picture as a PNG file in the cache folder, or null when it can't be drawn. */
    public static Uri captureScreenshot(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        if (decorView.getWidth() <= 0 || decorView.getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
        decorView.draw(new Canvas(bitmap));
        File file = new File(activity.getCacheDir(), "instabug" + File.separator + "screenshot_" + System.currentTimeMillis() + ".png");
        try {
            ImageFileSaver.save(bitmap, file);
            return Uri.fromFile(file);
        } catch (IOException e) {
            Logger2.error("PromptLauncher", "screenshot not saved", e);
            return null;
        } finally {
            bitmap.recycle();
        }
    }
}
