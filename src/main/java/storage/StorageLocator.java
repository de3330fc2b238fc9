package storage;

import android.content.Context;

import java.io.File;

/**
 * The SDK's folders: its root in the app's cache (the user steps' folder is under it), and the
 * folder of the files it attaches to reports.
 */
public final class StorageLocator {

    private StorageLocator() {
    }

    public static String getRootPath(Context context) {
        return context.getCacheDir().getAbsolutePath() + File.separator + "instabug";
    }

    public static File getDirectory(Context context) {
        File directory = new File(getRootPath(context), "attachments");
        directory.mkdirs();
        return directory;
    }
}
