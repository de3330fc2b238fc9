package app.core;

/* The imports of the left-out SDK code; the kept code's imports follow.
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.api.PaymentService;

import session.SessionStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import logging.Logger2;


import config.ConfigHolder;
import config.ConfigProvider;
import config.ItemFactory;

import status.StatusListener;

import network2.ApiClient;

import result.ResultCall;
import io.reactivex.Flowable;
import app.model2.DrarolinDetailsInfoResponse;
import ratejob.RateJobResponse;
*/
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import app.api.PaymentService;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import logging.Logger2;
import config.ItemFactory;
import status.StatusListener;
import network2.ApiClient;
import io.reactivex.Flowable;
import app.model2.DrarolinDetailsInfoResponse;
import ratejob.RateJobResponse;

/**
 * Carries no state, so the three shared instances created at class load differ only by identity.
 */
public class AppHelper implements StatusListener, PaymentService, ItemFactory {
    public static final AppHelper primary = new AppHelper();

    public static final AppHelper secondary = new AppHelper();

    public static final AppHelper tertiary = new AppHelper();

    public AppHelper() {
    }

    /**
     * Root detection.
     *
     * @return true if root detected, else false
     */
    public static boolean isDeviceRooted()
    {
        // Stays false unless a check succeeds. Each check runs only when the one before found
        // nothing, so the cheap checks come before spawning a process.
        boolean rv = false;
        //---------------------------------
        // Test #1 : check if "test-keys" in build tags
        //---------------------------------
        boolean buildTags = android.os.Build.TAGS != null  && android.os.Build.TAGS.contains("test-keys");
        if (!buildTags)
        {
            //---------------------------------
            // Test #2 : check if file package
            //---------------------------------
            boolean fileExists = false;
            // exists() can throw, for example a SecurityException. Any exception counts as the
            // file being absent.
            try
            {
                fileExists = new File("/system/app/Superuser.apk").exists();
            }
            catch (Exception ignored)
            {
            }
            if (!fileExists)
            {
                //---------------------------------
                // Test #3 : check if we can exec "which su"
                //---------------------------------
                boolean suCommand = false;
                List<String> logs = new ArrayList<>();
                Process process = null;
                try
                {
                    // If which is missing at this absolute path, exec throws, process stays null,
                    // and this check reports not rooted.
                    process = Runtime.getRuntime().exec(new String[] {
                            "/system/xbin/which", "su"
                    });
                }
                catch (Exception e)
                {
                    // "which" could not be run: treated as not rooted
                }
                if (process != null)
                {
                    // Only standard output is read, up to end of stream. Anything written to
                    // standard error is ignored.
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(
                                    process.getInputStream(),
                                    Charset.forName("UTF-8")));
                    try
                    {
                        String line;
                        while ((line = in.readLine()) != null)
                        {
                            Logger2.debug(AppHelper.class, "SHELL --> Line received: " + line);
                            logs.add(line);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        // Destroy and close sit in finally so the child process and its stream are
                        // released even when reading fails.
                        process.destroy();
                        try
                        {
                            in.close();
                        }catch (IOException ioe)
                        {
                            ioe.printStackTrace();
                        }
                    }

                    Logger2.debug(AppHelper.class, "SHELL --> Full response was: " + logs);
                    // Any output line counts as su found. For example, one line "/system/xbin/su"
                    // gives true, and no output gives false.
                    suCommand = logs.size() != 0;
                }

                rv = suCommand;
            }
            else
            {
                rv = true;
            }
        }
        else
        {
            rv = true;
        }
        return rv;
    }

    @Override
    public Flowable<DrarolinDetailsInfoResponse> fetchBill(String billNumber) {
        ApiClient client = ApiClient.INSTANCE;
        return client.getService().fetchHistory(billNumber);
    }
    /* Left out: the bank-gateway bill calls and SDK session-store read merged into this class; they need classes that are not in the tree (see README).

    @Override
    public ResultCall fetchDetail(String billNumber) {
        ApiClient client = ApiClient.INSTANCE;
        return ApiClient.restApi.getBillDetail(billNumber);
    }

    @Override
    public ResultCall fetchSummary(String billNumber) {
        ApiClient client = ApiClient.INSTANCE;
        return ApiClient.restApi.getBillSummary(billNumber);
    }
    */

    @Override
    public Flowable<RateJobResponse> fetchReceipt(String transId) {
        ApiClient client = ApiClient.INSTANCE;
        return client.getService().fetchCities(transId);
    }

    @Override
    public Flowable<RateJobResponse> fetchPaymentStatus(String transId) {
        ApiClient client = ApiClient.INSTANCE;
        return client.getService().fetchCities(transId);
    }

    @Override
    public void migrateSessionTable(SQLiteDatabase db) {

        // IF NOT EXISTS keeps a leftover temp table and its rows. The copy below then appends to
        // them.
        db.execSQL("CREATE TABLE IF NOT EXISTS session_table_temp ( session_id TEXT," +
                "started_at INTEGER," +
                "duration INTEGER," +
                "user_events TEXT," +
                "user_attributes TEXT," +
                "user_events_keys TEXT," +
                "user_attributes_keys TEXT," +
                "user_email TEXT," +
                "uuid TEXT," +
                "user_name TEXT," +
                "os TEXT," +
                "app_token TEXT," +
                "device TEXT," +
                "sdk_version TEXT," +
                "app_version TEXT," +
                "crash_reporting_enabled INTEGER," +
                "users_page_enabled INTEGER," +
                "sync_status INTEGER" +
                " )");
        // INSERT ... SELECT maps columns by position. This list must match the CREATE list in
        // count and order, or values land in the wrong columns. Columns not listed here are
        // dropped from session_table.
        db.execSQL("INSERT INTO session_table_temp SELECT " +
                "session_id," +
                "started_at," +
                "duration," +
                "user_events," +
                "user_attributes," +
                "user_events_keys," +
                "user_attributes_keys," +
                "user_email," +
                "uuid," +
                "user_name," +
                "os," +
                "app_token," +
                "device," +
                "sdk_version," +
                "app_version," +
                "crash_reporting_enabled," +
                "users_page_enabled," +
                "sync_status" +
                " FROM session_table");
        db.execSQL("DROP TABLE IF EXISTS session_table");
        db.execSQL("ALTER TABLE session_table_temp RENAME TO session_table");
    }
    /* Left out: the bank-gateway bill calls and SDK session-store read merged into this class; they need classes that are not in the tree (see README).

    @Override
    public Object loadSessionData() {
        ConfigHolder holder = ConfigProvider.holder;
        return SessionStore.instance.get().value();
    }
    */

    // The views are accepted but not kept.
    public AppHelper(ConstraintLayout rootLayout, ConstraintLayout contentLayout, Button button,
            FloatingActionButton firstFab, FloatingActionButton secondFab, ConstraintLayout bottomLayout,
            EditText editText, RecyclerView recyclerView, TextView textView) {
    }
}
