/*
 * Stand-in for the device's screen capture (MediaProjection and the video encoder are a device's):
 * while it runs it records the app's screen in front as a small video file, a picture of the
 * screen every half second written as a motion-JPEG stream, and tells the recording its states.
 */
package com.instabug.library.internal.video;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.session.AppConfig;
import logging.Logger2;
import recording.RecordingController;
import recording.StateEvent;
import valueevents.ValueEvent;

import org.drarolin.nca.R;

/**
 * onStartCommand opens the file and starts the frame loop, recordFrame reposts itself on the main
 * handler, and onDestroy stops the loop, closes the file and reports the outcome.
 */
public class ScreenRecordingService extends Service {

    /**
     * On the main looper because views are drawn there; onDestroy clears it to end the loop.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public File video;
    /**
     * Null while not recording; a start opens a file only when this is null.
     */
    public OutputStream out;
    /**
     * Counts frames written; zero at destroy means the recording is reported as state 4.
     */
    public int frames;

    /** The intent that starts a recording (the screen capture's permission result and whether it is a video). */
    public static Intent a(Context context, int resultCode, Intent permissionData, boolean isVideo) {
        Intent intent = new Intent(context, ScreenRecordingService.class);
        intent.putExtra("result_code", resultCode);
        intent.putExtra("permission_data", permissionData);
        intent.putExtra("is_video", isVideo);
        return intent;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // From API 26 a notification needs a channel; running in the foreground shows it while
        // recording.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notifications = getSystemService(NotificationManager.class);
            notifications.createNotificationChannel(new NotificationChannel("screen_recording", getString(R.string.instabug_str_record_video), NotificationManager.IMPORTANCE_LOW));
            startForeground(4242, new Notification.Builder(this, "screen_recording")
                    .setSmallIcon(android.R.drawable.presence_video_online)
                    .setContentTitle(getString(R.string.instabug_str_video_recording_hint)).build());
        }
        // A repeated start while recording keeps the current file and loop.
        if (out == null) {
            // A path such as cache/instabug/video_<millis>.mjpeg, with the start time keeping
            // names apart.
            video = new File(getCacheDir(), "instabug" + File.separator + "video_" + System.currentTimeMillis() + ".mjpeg");
            try {
                video.getParentFile().mkdirs();
                out = new FileOutputStream(video);
                // Posts state 2 with the file's URI before the first frame is queued.
                RecordingController.states.post(new StateEvent(2, Uri.fromFile(video)));
                handler.post(this::recordFrame);
            } catch (IOException e) {
                Logger2.error("ScreenRecordingService", "video not started", e);
                // If the file cannot be created or opened, state 4 is posted with no URI and the
                // service stops.
                RecordingController.states.post(new StateEvent(4, null));
                stopSelf();
            }
        }
        // If the system kills the service, it is not restarted.
        return START_NOT_STICKY;
    }

    public void recordFrame() {
        Activity screen = AppConfig.instance.getTargetActivity();
        View decorView = screen == null ? null : screen.getWindow().getDecorView();
        // The frame is skipped when there is no target screen or its window is not laid out yet;
        // the loop still goes on.
        if (out != null && decorView != null && decorView.getWidth() > 1 && decorView.getHeight() > 1) {
            // Half size: a 1080x2340 window gives a 540x1170 frame, and the 0.5 scale fits the
            // whole view onto it.
            Bitmap frame = Bitmap.createBitmap(decorView.getWidth() / 2, decorView.getHeight() / 2, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(frame);
            canvas.scale(0.5f, 0.5f);
            decorView.draw(canvas);
            // Each frame is appended as a quality-60 JPEG; the concatenated images make the
            // motion-JPEG file.
            frame.compress(Bitmap.CompressFormat.JPEG, 60, out);
            frame.recycle();
            RecordingController.values.post(new ValueEvent("frames", ++frames));
        }
        // Reposted every time, so frames keep coming every 500ms until onDestroy removes the
        // callbacks.
        handler.postDelayed(this::recordFrame, 500);
    }

    @Override
    public void onDestroy() {
        // Pending frames are dropped before the stream closes, so none is written to a closed
        // stream.
        handler.removeCallbacksAndMessages(null);
        try {
            if (out != null) out.close();
            RecordingController.states.post(frames > 0 ? new StateEvent(0, Uri.fromFile(video)) : new StateEvent(4, null));
        } catch (IOException e) {
            Logger2.error("ScreenRecordingService", "video not finished", e);
            RecordingController.states.post(new StateEvent(4, null));
        }
        // Cleared so that a later start opens a new file.
        out = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
