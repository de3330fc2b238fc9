package storage;

import android.content.Context;

import java.io.File;

/**
 * Where the SDK keeps its files: its attachments in "sdk_attachments" under the application's
 * files folder.
 */
public final class StorageLocator {

    private StorageLocator() {
    }

    /** The attachments folder, made if missing; null when it can't be. */
    public static File getAttachmentsDirectory(Context context) {
        File directory = new File(context.getFilesDir(), "sdk_attachments");
        return directory.isDirectory() || directory.mkdirs() ? directory : null;
    }

    /** Deletes what the folder holds; the folder stays. */
    public static void clearDirectory(File directory) {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                clearDirectory(file);
            }
            file.delete();
        }
    }
}
