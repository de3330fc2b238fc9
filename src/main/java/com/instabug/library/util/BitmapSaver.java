package com.instabug.library.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;

import app.task.TaskRunner;
import images.ImageFileSaver;
import logging.Logger2;

/**
 * Writes a picture to its file off the main thread, then tells the caller on the main thread.
 */
public final class BitmapSaver {

    private BitmapSaver() {
    }

    /** Told on the main thread once the picture is written (or could not be). */
    public interface Callback {
        void onSaved();
    }

    public static void save(Bitmap bitmap, File file, Callback callback) {
        TaskRunner.runInBackground(() -> {
            try {
                ImageFileSaver.save(bitmap, file);
            } catch (IOException e) {
                Logger2.error("BitmapSaver", "picture not saved: " + file, e);
            }
            TaskRunner.runOnMainThread(callback::onSaved);
        });
    }
}
