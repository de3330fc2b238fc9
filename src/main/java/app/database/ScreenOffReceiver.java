package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashSet;
import java.util.Set;

import app.core2.MigrationHelper;

/**
 * The SDK database's open helper (the name DbManager gives it). It creates every SDK table
 * ({@link #TABLES}, then the bugs and non-fatal tables through DatabaseMaintenanceTask) and
 * upgrades an older database through MigrationHelper.
 */
public class ScreenOffReceiver extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "sdk_database";
    public static final int DATABASE_VERSION = 34;

    // The tables to which the first commit's upgrade steps add columns, as they stood before.
    static final String SESSION_TABLE = "CREATE TABLE IF NOT EXISTS session_table ( session_id TEXT, started_at INTEGER, duration INTEGER, user_events TEXT, user_attributes TEXT, user_events_keys TEXT, user_attributes_keys TEXT, user_email TEXT, uuid TEXT, user_name TEXT, os TEXT, app_token TEXT, device TEXT, sdk_version TEXT, app_version TEXT, crash_reporting_enabled INTEGER, users_page_enabled INTEGER, sync_status INTEGER";
    static final String SURVEYS_TABLE = "CREATE TABLE IF NOT EXISTS surveys_table ( survey_id INTEGER PRIMARY KEY,survey_type INTEGER,in_app_rating INTEGER DEFAULT 0 ,survey_title TEXT,survey_token TEXT,conditions_operator TEXT,answered INTEGER,dismissed_at INTEGER,shown_at INTEGER,isCancelled INTEGER,attemptCount INTEGER,eventIndex INTEGER,shouldShowAgain INTEGER,paused INTEGER,sessionCounter INTEGER,questions TEXT,thanks_list TEXT,targetAudiences TEXT,customAttributes TEXT,userEvents TEXT,surveyState TEXT,surveyTargeting TEXT,surveyTriggerEvent TEXT,isLocalized BOOLEAN,currentLocale TEXT,supportedLocales TEXT";
    static final String APM_NETWORK_LOG_COLUMNS = "url TEXT,method TEXT,start_time INTEGER,duration INTEGER,request_headers TEXT,request_body TEXT,request_body_size INTEGER,request_content_type TEXT,response_code INTEGER,response_headers TEXT,response_body TEXT,response_body_size INTEGER,response_content_type TEXT,error_message TEXT,graph_ql_error TEXT";
    static final String APM_NETWORK_LOG = "CREATE TABLE IF NOT EXISTS apm_network_log ( log_id INTEGER PRIMARY KEY AUTOINCREMENT,session_id TEXT," + APM_NETWORK_LOG_COLUMNS;
    static final String DANGLING_APM_NETWORK_LOG = "CREATE TABLE IF NOT EXISTS dangling_apm_network_log ( log_id INTEGER PRIMARY KEY AUTOINCREMENT," + APM_NETWORK_LOG_COLUMNS;
    static final String APM_NETWORK_LOG_LATER_COLUMNS = ",graph_ql_query_name TEXT,server_side_error_message TEXT,client_side_error_code INTEGER DEFAULT 0,grpc_method_name TEXT )";

    /**
     * The SDK's tables, each as it stands at DATABASE_VERSION. Those of the first commit's SQL
     * (sessions, surveys, ANRs, network logs, APM trace attributes and UI loading) are copied from
     * it; the others carry the columns their stores write and read. The session table also has
     * the v2_session_sent column that the served SessionMapper writes.
     */
    public static final String[] TABLES = {
            SESSION_TABLE + ", production_usage TEXT DEFAULT \"\", stitched_session_lead INTEGER, v2_session_sent INTEGER DEFAULT 0 )",
            SURVEYS_TABLE + ",isDismissible BOOLEAN DEFAULT 1)",
            "CREATE TABLE IF NOT EXISTS anrs_table ( anr_id TEXT, anr_main_thread_data TEXT, anr_rest_of_threads_data TEXT, anr_upload_state INTEGER, temporary_server_token TEXT, state TEXT, long_message TEXT DEFAULT \"\")",
            "CREATE TABLE IF NOT EXISTS network_logs (_id INTEGER PRIMARY KEY,url TEXT,request TEXT,method TEXT,response TEXT,status INTEGER,headers TEXT,response_headers TEXT,date TEXT,response_time INTEGER )",
            "CREATE TABLE IF NOT EXISTS crashes_table ( id TEXT PRIMARY KEY,temporary_server_token TEXT,crash_message TEXT,crash_state TEXT,state TEXT,handled INTEGER )",
            "CREATE TABLE IF NOT EXISTS attachments ( _id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,local_path TEXT,url TEXT,type TEXT,report_id TEXT )",
            "CREATE TABLE IF NOT EXISTS instabug_logs ( _id INTEGER PRIMARY KEY AUTOINCREMENT,log_message TEXT,log_level TEXT,log_date TEXT )",
            "CREATE TABLE IF NOT EXISTS sdk_event ( event_key TEXT PRIMARY KEY,event_count INTEGER )",
            "CREATE TABLE IF NOT EXISTS sdk_api ( _id INTEGER PRIMARY KEY AUTOINCREMENT,api_name TEXT,parameters TEXT,timestamp INTEGER )",
            "CREATE TABLE IF NOT EXISTS experiments_table ( _id INTEGER PRIMARY KEY AUTOINCREMENT,experiment TEXT UNIQUE )",
            "CREATE TABLE IF NOT EXISTS user ( uuid TEXT PRIMARY KEY,session_count INTEGER,last_seen INTEGER )",
            "CREATE TABLE IF NOT EXISTS user_attributes_table ( _id INTEGER PRIMARY KEY AUTOINCREMENT,key TEXT,value TEXT,uuid TEXT,is_anonymous INTEGER,type INTEGER, UNIQUE (key, uuid) )",
            "CREATE TABLE IF NOT EXISTS announcement_table ( announcement_id INTEGER PRIMARY KEY,announcement_type INTEGER,announcement_title TEXT,conditions_operator TEXT,answered INTEGER,dismissed_at INTEGER,shown_at INTEGER,isCancelled INTEGER,eventIndex INTEGER,isAlreadyShown INTEGER,paused INTEGER,targetAudiences TEXT,announcement TEXT,announceAssetsStatus INTEGER,supportedLocales TEXT,isLocalized BOOLEAN,currentLocale TEXT )",
            "CREATE TABLE IF NOT EXISTS announcement_assets_table ( asset_id INTEGER,announcement_item_id INTEGER,asset_path TEXT, PRIMARY KEY (asset_id, announcement_item_id) )",
            "CREATE TABLE IF NOT EXISTS user_interactions ( action_on_id INTEGER,uuid TEXT,action_type INTEGER,answered INTEGER,isCancelled INTEGER,isAlreadyShown INTEGER,shown_at INTEGER,dismissed_at INTEGER,eventIndex INTEGER, PRIMARY KEY (action_on_id, uuid, action_type) )",
            "CREATE TABLE IF NOT EXISTS feature_requests_table ( _id INTEGER PRIMARY KEY,title TEXT,description TEXT,status INTEGER,status_string TEXT,creator_name TEXT,created_at INTEGER,votes_count INTEGER,comments_count INTEGER,voted INTEGER,vote_state INTEGER )",
            "CREATE TABLE IF NOT EXISTS apm_session_table ( session_id INTEGER PRIMARY KEY AUTOINCREMENT,core_session_id TEXT,os TEXT,app_version TEXT,uuid TEXT,duration INTEGER DEFAULT 0,started_at INTEGER,termination_code INTEGER DEFAULT -1,sync_status INTEGER DEFAULT 0 )",
            "CREATE TABLE IF NOT EXISTS execution_traces ( trace_id INTEGER PRIMARY KEY,name TEXT,start_time INTEGER,duration INTEGER DEFAULT -1,session_id TEXT )",
            "CREATE TABLE IF NOT EXISTS dangling_execution_traces ( trace_id INTEGER PRIMARY KEY,name TEXT,start_time INTEGER,duration INTEGER DEFAULT -1 )",
            APM_NETWORK_LOG + APM_NETWORK_LOG_LATER_COLUMNS,
            DANGLING_APM_NETWORK_LOG + APM_NETWORK_LOG_LATER_COLUMNS,
            "CREATE TABLE IF NOT EXISTS apm_network_traces_attributes ( attribute_id INTEGER PRIMARY KEY AUTOINCREMENT,trace_id INTEGER,attribute_key TEXT,attribute_value TEXT,CONSTRAINT trace_id FOREIGN KEY (trace_id) REFERENCES apm_network_log(log_id) ON DELETE CASCADE )",
            "CREATE TABLE IF NOT EXISTS dangling_apm_network_traces_attributes ( attribute_id INTEGER PRIMARY KEY AUTOINCREMENT,trace_id INTEGER,attribute_key TEXT,attribute_value TEXT,CONSTRAINT trace_id FOREIGN KEY (trace_id) REFERENCES dangling_apm_network_log(log_id) ON DELETE CASCADE )",
            "CREATE TABLE IF NOT EXISTS apm_ui_traces ( id INTEGER PRIMARY KEY AUTOINCREMENT,session_id TEXT,name TEXT,start_time INTEGER,duration INTEGER )",
            "CREATE TABLE IF NOT EXISTS apm_ui_loading ( id INTEGER PRIMARY KEY AUTOINCREMENT,ui_trace_id INTEGER UNIQUE ,duration_micro INTEGER,start_timestamp INTEGER,type TEXT, FOREIGN KEY (ui_trace_id) REFERENCES apm_ui_traces(id) ON DELETE CASCADE )",
            "CREATE TABLE IF NOT EXISTS apm_ui_loading_stages ( id INTEGER PRIMARY KEY AUTOINCREMENT,ui_loading_metric_id INTEGER,stage TEXT,duration INTEGER, FOREIGN KEY (ui_loading_metric_id) REFERENCES apm_ui_loading(id) ON DELETE CASCADE )",
            // The APM's execution trace attributes, app launches and per-session values.
            "CREATE TABLE IF NOT EXISTS execution_traces_attributes ( trace_id INTEGER,attribute_key TEXT,attribute_value TEXT, PRIMARY KEY (trace_id, attribute_key) )",
            "CREATE TABLE IF NOT EXISTS apm_app_launch ( id INTEGER PRIMARY KEY AUTOINCREMENT,session_id TEXT,type TEXT,screen_name TEXT,start_time INTEGER,duration INTEGER,extras TEXT )",
            "CREATE TABLE IF NOT EXISTS apm_session_meta ( session_id TEXT,name TEXT,value INTEGER, PRIMARY KEY (session_id, name) )"
    };

    public ScreenOffReceiver(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        // The schema's ON DELETE CASCADE clauses need foreign keys on.
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        create(db);
    }

    /** Runs the first commit's upgrade path to this version (12, 14, 15 and 17 to 33; others start anew). */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        MigrationHelper.migrateV33(db, oldVersion, newVersion);
    }

    /** Creates every table in an empty database (version 0 to the maintenance task). */
    public static void create(SQLiteDatabase db) {
        createTables(db);
        new DatabaseMaintenanceTask(db, 0).run();
    }

    /** Creates the tables of {@link #TABLES} that the database lacks. */
    public static void createTables(SQLiteDatabase db) {
        for (String table : TABLES) {
            db.execSQL(table);
        }
    }

    /**
     * The upgrade steps whose SQL the first commit doesn't hold: the tables the database lacks,
     * those that later steps add columns to in the form the steps expect.
     */
    public static void createMissingTables(SQLiteDatabase db) {
        db.execSQL(SESSION_TABLE + " )");
        db.execSQL(SURVEYS_TABLE + ")");
        db.execSQL(APM_NETWORK_LOG + " )");
        db.execSQL(DANGLING_APM_NETWORK_LOG + " )");
        createTables(db);
    }

    /**
     * Adds to each table of the database the columns that the current schema (made by
     * {@link #create} in memory) has and the table lacks; a table the database lacks stays so.
     */
    public static void addMissingColumns(SQLiteDatabase db) {
        SQLiteDatabase schema = SQLiteDatabase.create(null);
        create(schema);
        try (Cursor tables = schema.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name NOT IN (?, ?)",
                new String[]{"table", "android_metadata", "sqlite_sequence"})) {
            while (tables.moveToNext()) {
                String table = tables.getString(0);
                Set<String> present = new HashSet<>();
                try (Cursor columns = db.rawQuery("SELECT name FROM pragma_table_info(?)", new String[]{table})) {
                    while (columns.moveToNext()) present.add(columns.getString(0));
                }
                if (present.isEmpty()) continue;
                try (Cursor columns = schema.rawQuery("SELECT name, type, dflt_value FROM pragma_table_info(?)", new String[]{table})) {
                    while (columns.moveToNext()) {
                        if (present.contains(columns.getString(0))) continue;
                        db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + columns.getString(0) + " " + columns.getString(1)
                                + (columns.isNull(2) ? "" : " DEFAULT " + columns.getString(2)));
                    }
                }
            }
        } finally {
            schema.close();
        }
    }
}
