package util;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * The files of a folder and copying a file into a stream.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** The folder's files (not its folders); none for a missing folder. */
    public static ArrayList<File> listFiles(File directory) {
        ArrayList<File> files = new ArrayList<>();
        File[] all = directory == null ? null : directory.listFiles();
        for (int i = 0; all != null && i < all.length; i++) {
            if (all[i].isFile()) files.add(all[i]);
        }
        return files;
    }

    public static void copyToStream(File file, OutputStream out) throws IOException {
        Files.copy(file.toPath(), out);
    }
}
