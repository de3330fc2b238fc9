/*
 * Lists the cache directory and hands each file the path filter does not match to the
 * feature-state reader for conversion, in one synchronous pass on whatever thread runs it.
 */
package app.tasks;

import java.io.File;
import java.util.ArrayList;

import app.session.AppConfig;
import app.state.FeatureStateReader;
import utils2.AppUtils;
import util.FileUtils;
import util.PathFilter;

public class CleanUpOldFilesRunnable implements Runnable {

    @Override
    public void run() {
        File cacheDir = AppUtils.getCacheDirectory(AppConfig.instance.getContext());
        ArrayList<File> cacheFiles = FileUtils.listFiles(cacheDir);
        for (File file : cacheFiles) {
            if (!PathFilter.matches(file.getPath())) {
                FeatureStateReader.convertFile(file.getPath());
            }
        }
    }
}
