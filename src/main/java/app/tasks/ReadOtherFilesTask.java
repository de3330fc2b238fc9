/*
 * Lists the files of the directory given at construction when a blocking task runner calls run.
 */
package app.tasks;

import java.io.File;

import tasks.BlockingTask;
import util.FileUtils;

public class ReadOtherFilesTask implements BlockingTask {

    public final File file;

    public ReadOtherFilesTask(File cacheDir) {
        file = cacheDir;
    }

    @Override
    public Object run() throws Exception {
        return FileUtils.listFiles(file);
    }
}
