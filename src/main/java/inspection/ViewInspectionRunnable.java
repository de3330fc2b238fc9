/*
 * Packs the saved pictures of a captured view tree into one zip beside the image folder, points
 * each view's icon at its picture's entry name, attaches the zip to the tree's bug report and then
 * calls the callback, also when zipping fails with an IOException.
 */
package inspection;

import android.app.Activity;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.bugreport.model.BugReport;
import app.core2.NorveVel;
import app.core2.ViewHierarchy;
import core.model.CrashAttachment;
import hierarchy.ViewHierarchyStorage;
import kotlin.jvm.functions.Function0;
import logging.Logger2;

/**
 * Once every picture of a screen's view hierarchy is saved (type 1): names each view's picture in
 * the tree ("icon"), zips the pictures as the report's view hierarchy attachment, then runs the
 * follow-up.
 */
public class ViewInspectionRunnable implements Runnable {
    public final ViewHierarchy viewHierarchy;
    public final Activity activity;
    public final Function0<?> callback;
    public final int type;

    public ViewInspectionRunnable(ViewHierarchy viewHierarchy, Activity activity, Function0<?> callback, int type) {
        this.viewHierarchy = viewHierarchy;
        this.activity = activity;
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void run() {
        // The zip goes in the image folder's parent and is named with the current millisecond
        // time, so successive runs get different names.
        File zip = new File(ViewHierarchyStorage.getImageDirectory(activity.getApplicationContext()).getParentFile(), "view_hierarchy_" + System.currentTimeMillis() + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (ViewHierarchy view : NorveVel.flatten(viewHierarchy)) {
                // Views without a saved picture are skipped and keep their icon.
                if (view.imageUri == null || view.imageUri.getPath() == null) continue;
                File image = new File(view.imageUri.getPath());
                // The icon becomes the bare file name, which is also the zip entry name; two
                // pictures with the same name make ZipOutputStream throw on the duplicate entry.
                view.icon = image.getName();
                out.putNextEntry(new ZipEntry(image.getName()));
                out.write(Files.readAllBytes(image.toPath()));
                out.closeEntry();
                image.delete();
            }
        } catch (IOException e) {
            Logger2.error("ViewInspectionRunnable", "view hierarchy pictures not zipped", e);
            // The partial zip is deleted and nulled, so no attachment is added.
            zip.delete();
            zip = null;
        }
        BugReport bug = viewHierarchy.report;
        if (bug != null && zip != null) bug.addAttachment(Uri.fromFile(zip), CrashAttachment.Type.VIEW_HIERARCHY, false);
        callback.invoke();
    }
}
