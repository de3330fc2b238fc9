/*
 * Deletes the local file at a Uri's path. deleteFile returns false for a null Uri or path, and
 * otherwise File.delete's result. execute runs it as a background DeleteTask.
 */
package app.file;

import android.net.Uri;

import java.io.File;

import app.task.TaskRunner;

public class FileDeleter {
    public final Uri uri;

    public FileDeleter(Uri uri) {
        this.uri = uri;
    }

    public final boolean deleteFile() {
        return uri != null && uri.getPath() != null && new File(uri.getPath()).delete();
    }

    public void execute(Object o, DeleteCallback callback) {
        TaskRunner.runInBackground(new DeleteTask(this, callback));
    }
}
