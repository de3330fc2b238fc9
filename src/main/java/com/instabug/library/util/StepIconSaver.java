/*
 * Renders a drawable into a bitmap and writes it as a PNG named with the start time in the cache
 * directory from AppUtils. It then gives the file's URI to the callback; any exception along the
 * way goes to onError instead. The callback runs on whichever thread runs this.
 */
package com.instabug.library.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;

import app.sdk.AppContextHolder;
import images.ImageFileSaver;
import utils2.AppUtils;

/**
 * Saves the picture of a touched icon into the user steps' folder ("step_icon_<time>.png") and
 * tells the callback its file, or the failure.
 */
public class StepIconSaver implements Runnable {
    public final long startTime;
    public final Drawable drawable;
    public final BitmapUtils.OnSaveBitmapCallback callback;

    public StepIconSaver(long startTime, Drawable drawable, BitmapUtils.OnSaveBitmapCallback callback) {
        this.startTime = startTime;
        this.drawable = drawable;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Context context = AppContextHolder.applicationContext;
            // Intrinsic size first, else its bounds, and at least 1: a drawable with no intrinsic
            // size and empty bounds gives a 1x1 bitmap.
            int width = Math.max(1, drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : drawable.getBounds().width());
            int height = Math.max(1, drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : drawable.getBounds().height());
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Drawing a mutated copy keeps setBounds from resizing the drawable on screen; with no
            // constant state, the original itself is resized.
            Drawable copy = drawable.getConstantState() != null ? drawable.getConstantState().newDrawable().mutate() : drawable;
            copy.setBounds(0, 0, width, height);
            copy.draw(new Canvas(bitmap));
            // The same startTime gives the same name, so a second save overwrites the file.
            File file = new File(AppUtils.getCacheDirectory(context), "step_icon_" + startTime + ".png");
            ImageFileSaver.save(bitmap, file);
            callback.onSuccess(Uri.fromFile(file));
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
