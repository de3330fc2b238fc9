package util;

import java.io.File;

/**
 * The user steps' own files (their step logs and pictures), named "step...".
 */
public final class PathFilter {

    private PathFilter() {
    }

    public static boolean matches(String path) {
        return path != null && new File(path).getName().startsWith("step");
    }
}
