/*
 * Decides whether an attached file fits a megabyte limit, taking its size from the file system for
 * file URIs and from the content resolver's SIZE column otherwise; size answers -1 whenever the
 * size is unknown, which isWithinSizeLimit rejects.
 */
package app.files;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;

import app.sdk.AppContextHolder;
import logging.Logger2;

/**
 * Checks a file the app attaches: whether it is no larger than a limit in megabytes. A file
 * whose size can't be read does not pass.
 */
public final class UriValidator {

    private UriValidator() {
    }

    public static boolean isWithinSizeLimit(Uri uri, double limitInMegabytes) {
        long size = size(uri);
        if (size < 0) {
            Logger2.warn("UriValidator", "can't read the size of " + uri);
            return false;
        }
        // Megabytes become bytes by 1024*1024; e.g. 2.5 MB allows up to 2621440 bytes.
        boolean within = size <= limitInMegabytes * 1024 * 1024;
        if (!within) Logger2.warn("UriValidator", "file " + uri + " is over " + limitInMegabytes + " MB");
        return within;
    }

    private static long size(Uri uri) {
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            File file = new File(uri.getPath());
            return file.isFile() ? file.length() : -1;
        }
        Context context = AppContextHolder.context;
        if (context == null) return -1;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            // Only the first row counts; an empty cursor or null SIZE falls through to -1.
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) return cursor.getLong(0);
        } catch (RuntimeException e) {
            Logger2.error("UriValidator", "size query failed", e);
        }
        return -1;
    }
}
