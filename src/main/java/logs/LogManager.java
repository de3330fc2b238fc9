package logs;

import android.content.Context;
import android.util.Log;

import com.instabug.library.networkv2.NetworkManager;
import com.instabug.library.networkv2.request.Request;

import java.io.File;
import java.io.IOException;

import app.logs.LogDbHelper;
import app.logs.LogRecords;
import app.sdk.AppContextHolder;
import app.settings.AppSettings;
import app.task.TaskRunner;
import core.model.LogEntry;
import core.model.LoggingSettings;
import core.settings.LoggingSettingResolver;
import logging.Logger2;

/**
 * The SDK's own logs, kept while the server asks for them (the logging settings of its features):
 * Logger2's messages from the settings' level up are recorded ({@link #record}, in instabug_logs
 * through LogDbHelper; TrimLogsTask keeps the newest), and when the network is back
 * ({@link #syncLogs}, a NetworkSyncer job) the new records go to a file (LogHelper) and each file
 * is uploaded (LogUploadTask, LogUploader) with the settings' client id and secret. An uploaded
 * file is deleted; a refused one stays for the next round.
 */
public class LogManager {

    private static LogManager instance;
    private static final ThreadLocal<Boolean> recording = new ThreadLocal<>();

    public final Context context;
    public final LogHelper helper;
    public LogUploader uploader;

    private LogManager(Context context) {
        this.context = context;
        this.helper = new LogHelper(context);
        this.uploader = new LogUploader(new NetworkManager(), helper, new Request.Callbacks<Object, Object>() {
            @Override
            public void onSucceeded(Object uploaded) {
                if (uploaded != null && !new File((String) uploaded).delete()) Logger2.w("LogManager", "could not delete " + uploaded);
            }

            @Override
            public void onFailed(Object error) {
                Logger2.w("LogManager", "SDK logs not uploaded: " + error);
            }
        }, null);
    }

    public static synchronized LogManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new LogManager(context.getApplicationContext());
        }
        return instance;
    }

    /** Logger2's message, recorded when the logging settings' level asks for it. */
    public static void record(int priority, String tag, String message) {
        if (recording.get() != null || AppSettings.getInstance() == null) return;
        recording.set(Boolean.TRUE);
        try {
            LoggingSettings settings = LoggingSettingResolver.getInstance().getLoggingSettings();
            if (settings == null || priority < settings.level) return;
            long now = System.currentTimeMillis();
            String line = new LogEntry(tag, message, now, Thread.currentThread().getName()).toString();
            if (LogDbHelper.add(new LogRecords.Entry(line, level(priority), now))) TaskRunner.execute(LogDbHelper::flush);
        } finally {
            recording.remove();
        }
    }

    /** The log level constant (EnumConverters) of an android.util.Log priority. */
    static int level(int priority) {
        switch (priority) {
            case Log.VERBOSE: return 1;
            case Log.DEBUG: return 2;
            case Log.INFO: return 3;
            case Log.ERROR: return 4;
            case Log.WARN: return 5;
            default: return 6;
        }
    }

    /** NetworkSyncer's job: the new records into a file, then every file uploaded. */
    public static void syncLogs() {
        Context context = AppContextHolder.context;
        LoggingSettings settings = LoggingSettingResolver.getInstance().getLoggingSettings();
        if (context == null || settings == null) return;
        LogManager manager = getInstance(context);
        LogDbHelper.flush();
        try {
            manager.helper.writeFile();
        } catch (IOException e) {
            Logger2.e("LogManager", "could not write the SDK logs' file", e);
        }
        File[] files = manager.helper.files();
        if (files.length > 0) {
            new LogUploadTask(manager, files, settings.clientId, settings.clientSecret, AppSettings.getInstance().getAppToken()).run();
        }
    }
}
