/*
 * Saves a bitmap as a PNG at the given path, creating the parent folder first and turning each
 * failure into an IOException.
 */
package images;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap to a PNG file (its folder made if missing).
 */
public final class ImageFileSaver {

    private ImageFileSaver() {
    }

    public static void save(Bitmap bitmap, File file) throws IOException {
        File folder = file.getParentFile();
        if (folder != null && !folder.exists() && !folder.mkdirs()) throw new IOException("can't make " + folder);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 is ignored; a false return from compress is
            // reported as an IOException.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) throw new IOException("can't write " + file);
        }
    }
}
