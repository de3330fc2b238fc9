/*
 * Runs in one call: restores cached files the path filter matches, zips the cache directory's
 * files into one archive, converts that archive, then converts each unmatched file from a fresh
 * listing. The result pairs the archive's URI, null when none was written, with whether its
 * conversion succeeded. Both listings run as blocking tasks on the shared task runner, so the call
 * waits for each before going on.
 */
package app.tasks;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.session.AppConfig;
import app.task.TaskRunner;
import app.state.FeatureStateReader;
import utils2.AppUtils;
import io.NameBuilder;
import util.FileUtils;
import logging.Logger2;
import util.PathFilter;
import storage.BugEvent;
import storage.StorageLocator;

public class ZipStepsCallable implements Callable<BugEvent> {

    public final Context context;
    public final String sessionName;

    public ZipStepsCallable(Context context, String sessionName) {
        this.context = context;
        this.sessionName = sessionName;
    }

    @Override
    public BugEvent call() throws Exception {
        Context context = this.context;
        String sessionName = this.sessionName;
        Uri fileUri = null;
        boolean isZipUploaded = false;

        // Restore cached files matched by the path filter
        File cacheDir = AppUtils.getCacheDirectory(AppConfig.instance.getContext());
        ArrayList<File> cacheFiles = FileUtils.listFiles(cacheDir);
        for (File file : cacheFiles) {
            // Restoring runs before the zip listing below, so that listing sees the directory
            // after any restore.
            if (PathFilter.matches(file.getPath())) {
                FeatureStateReader.restoreFile(file.getPath());
            }
        }

        // The step-files task lists the whole cache directory, so every file there goes into the
        // archive, matched by the filter or not.
        ArrayList<File> stepFiles = TaskRunner.getInstance().runBlocking(new ReadStepFilesTask(cacheDir));

        if (stepFiles != null) {
            // Zip the step files and convert the archive
            fileUri = zipSteps(context, sessionName, stepFiles);

            // A zip that failed gives a null URI and leaves isZipUploaded false.
            if (fileUri != null && fileUri.getPath() != null) {
                isZipUploaded = FeatureStateReader.convertFile(fileUri.getPath());
            }
        }

        // Listed again after zipping, so a file added or removed meanwhile is reflected here.
        ArrayList<File> nonStepsFiles = TaskRunner.getInstance().runBlocking(new ReadOtherFilesTask(cacheDir));
        if (nonStepsFiles != null) {
            for (File file : nonStepsFiles) {
                if (!PathFilter.matches(file.getPath())) {
                    FeatureStateReader.convertFile(file.getPath());
                }
            }
        }

        return new BugEvent(fileUri, isZipUploaded);
    }

    static private Uri zipSteps(Context context, String sessionName, ArrayList<File> stepFiles) {
        String name = NameBuilder.concat("usersteps_", sessionName);
        FileOutputStream fos = null;
        // Locking on FileUtils.class keeps two zips in this process, or other code using that
        // lock, from running at the same time.
        synchronized (FileUtils.class) {
            ZipOutputStream zos = null;
            Uri fileUri = null;
            try {
                Logger2.info("DiskUtils", "zipping " + stepFiles.size() + " files ... , time in MS:" + System.currentTimeMillis());

                // With name N, the file is N, an underscore, the current millisecond count and
                // .zip, inside the storage directory.
                File zip = new File(StorageLocator.getDirectory(context) + File.separator + name + "_" + System.currentTimeMillis() + ".zip");
                fos = new FileOutputStream(zip);
                zos = new ZipOutputStream(fos);

                for (File fileIn : stepFiles) {
                    if (fileIn != null) {
                        // Entries use the bare file name, so two inputs with the same name raise a
                        // duplicate-entry ZipException, which is an IOException and ends in a null
                        // URI.
                        ZipEntry ze = new ZipEntry(fileIn.getName());
                        zos.putNextEntry(ze);
                        FileUtils.copyToStream(fileIn, zos);
                        zos.closeEntry();
                    }
                }

                Logger2.info(FileUtils.class, "zipping files have been finished successfully, path: " + zip.getPath() + ", time in MS: " + System.currentTimeMillis());
                // Set only after every entry is written, so any earlier IOException leaves it
                // null.
                fileUri = Uri.fromFile(zip);
            } catch (IOException e) {
                Logger2.error(FileUtils.class, "zipping files went wrong: " + e.getMessage() + ", time in MS: " + System.currentTimeMillis(), e);
            } finally {
                // Closing zos also closes fos and writes the archive's directory. A failure here
                // is printed, and null is returned.
                if (zos != null) {
                    try {
                        zos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        fileUri = null;
                    }
                }
            }
            return fileUri;
        }
    }
}
