package hierarchy;

import android.content.Context;

import java.io.File;

/**
 * Where the view hierarchy's pictures are saved (the SDK's cache folder).
 */
public final class ViewHierarchyStorage {

    private ViewHierarchyStorage() {
    }

    public static File getImageDirectory(Context context) {
        File directory = new File(context.getCacheDir(), "instabug" + File.separator + "view-hierarchy-images");
        directory.mkdirs();
        return directory;
    }
}
