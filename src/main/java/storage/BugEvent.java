package storage;

import android.net.Uri;

/**
 * The user steps zipped for a report: the archive and whether it is kept encrypted.
 */
public class BugEvent {
    public final Uri uri;
    public final boolean encrypted;

    public BugEvent(Uri uri, boolean encrypted) {
        this.uri = uri;
        this.encrypted = encrypted;
    }
}
