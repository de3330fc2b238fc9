package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.TypedValue;
import android.view.View;

/* Left out: imports of the left-out code below (see README).
import common.ConfigFlags;
import common.EmptyIterator;
import common.EmptyIterable;
*/

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.drarolin.nca.R;

/* Left out: imports of the left-out code below (see README).
import instabug.core.ServiceLocator;
import internal.ConfigHolder;
import internal.ConfigProvider;
import internal.ItemFactory;
import lookup.RemoteLookup;
*/
/* Left out: imports of the left-out code below (see README).
import metrics.TimingEvent;
*/
import migration.Migration;
/* Left out: imports of the left-out code below (see README).
import network.ApiClient;
import remote.RemoteCall;
import app.session2.SessionListener;
import timing.TimingEventFactory;
*/

public class SessionDbHelper implements Migration {
  /* Left out: the empty iterator and iterable of a collections library (see README).
  public static final Iterator emptyIterator = new EmptyIterator();
  public static final Iterable emptyIterable = new EmptyIterable();
  */

  /* Left out: the Maps view's attributes (the Maps library is replaced by a stand-in; see README).
  public static final int[] mapAttributes = {
    R.attr.ambientEnabled,
    R.attr.backgroundColor,
    R.attr.cameraBearing,
    R.attr.cameraMaxZoomPreference,
    R.attr.cameraMinZoomPreference,
    R.attr.cameraTargetLat,
    R.attr.cameraTargetLng,
    R.attr.cameraTilt,
    R.attr.cameraZoom,
    R.attr.latLngBoundsNorthEastLatitude,
    R.attr.latLngBoundsNorthEastLongitude,
    R.attr.latLngBoundsSouthWestLatitude,
    R.attr.latLngBoundsSouthWestLongitude,
    R.attr.liteMode,
    R.attr.mapId,
    R.attr.mapType,
    R.attr.uiCompass,
    R.attr.uiMapToolbar,
    R.attr.uiRotateGestures,
    R.attr.uiScrollGestures,
    R.attr.uiScrollGesturesDuringRotateOrZoom,
    R.attr.uiTiltGestures,
    R.attr.uiZoomControls,
    R.attr.uiZoomGestures,
    R.attr.useViewLifecycle,
    R.attr.zOrderOnTop
  };
  */

  public static final SessionDbHelper instanceOne = new SessionDbHelper();
  public static final SessionDbHelper instanceTwo = new SessionDbHelper();

  public static final int[] indicatorAttributes = {
    R.attr.ci_animator,
    R.attr.ci_animator_reverse,
    R.attr.ci_drawable,
    R.attr.ci_drawable_unselected,
    R.attr.ci_gravity,
    R.attr.ci_height,
    R.attr.ci_margin,
    R.attr.ci_orientation,
    R.attr.ci_width
  };

  /** Hides the given views and returns their previous visibility keyed by view. */
  public static HashMap hideViews(Activity activity, int[] viewsToHide) {
    // A null activity or id array returns an empty map. Ids with no matching view are skipped.
    HashMap viewStateMap = new HashMap<View, Integer>();
    if (activity != null && viewsToHide != null) {
      for (int i = 0; i < viewsToHide.length; i++) {
        View view = activity.findViewById(viewsToHide[i]);
        if (view != null) {
          viewStateMap.put(view, view.getVisibility());
          view.setVisibility(View.GONE);
        }
      }
    }
    return viewStateMap;
  }

  /* Left out: the APM sessions' observer registry (see README).
  public static void registerObserver(SessionListener obs) {
    ((Set) ServiceLocator.getSdkConfig().observers).add(obs);
  }
  */

  public static final int dpToPx(Context context, int dp) {
    Resources r = context.getResources();
    // The int cast truncates. 3 dp at density 1.5 gives 4.5, which is returned as 4.
    return (int)
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, (float) dp, r.getDisplayMetrics());
  }

  /* Left out: the remote lookups, the APM timing event and a shape path (library internals and the APM) (see README).
  @Override
  public RemoteCall resolveHandle(String handle) {
    ApiClient apiClient = ApiClient.INSTANCE;
    return ApiClient.service.fetchByHandle(handle);
  }

  @Override
  public RemoteCall resolveRef(String ref) {
    ApiClient apiClient = ApiClient.INSTANCE;
    return ApiClient.service.fetchByRef(ref);
  }

  @Override
  public TimingEvent buildTimingEvent(long start, long[] results) {
    // Only an array of exactly 11 timestamps is accepted. Any other length returns null.
    if (results.length == 11) {
      TimingEvent acVisibilityEvent = new TimingEvent();
      acVisibilityEvent.startTime = start;
      // Each value is a nanosecond difference truncated to microseconds, so 2,500,000 ns becomes
      // 2500.
      acVisibilityEvent.duration = TimeUnit.NANOSECONDS.toMicros(getCreateDuration(results));
      Long onCreateMus =
          TimeUnit.NANOSECONDS.toMicros(getSessionDuration(results));
      Map attrs = acVisibilityEvent.attributes;
      // If the attributes map is null, each put is skipped and the event still carries its
      // duration.
      if (attrs != null) attrs.put("ac_on_c_mus", onCreateMus);
      Long onStartMus = TimeUnit.NANOSECONDS.toMicros(getStartDuration(results));
      Map attrs0 = acVisibilityEvent.attributes;
      if (attrs0 != null) attrs0.put("ac_on_st_mus", onStartMus);
      Long onResumeMus =
          TimeUnit.NANOSECONDS.toMicros(getResumeDuration(results));
      Map attrs1 = acVisibilityEvent.attributes;
      if (attrs1 != null) attrs1.put("ac_on_r_mus", onResumeMus);
      // esl_mus is added only when slot 10 holds a nonzero timestamp.
      if (hasEsl(results)) {
        Long eslMus =
            TimeUnit.NANOSECONDS.toMicros(getEslDuration(results));
        Map attrs2 = acVisibilityEvent.attributes;
        if (attrs2 != null) attrs2.put("esl_mus", eslMus);
      }
      return acVisibilityEvent;
    }
    return null;
  }

  public void drawLine(float length, float radius, float scale, EdgePath p) {
    p.lineTo(length, 0);
  }
  */

  public void createSessionTable(SQLiteDatabase db, String tableName) {
    db.execSQL(
        "CREATE TABLE IF NOT EXISTS "
            + tableName
            + " ( "
            + "session_id"
            + " TEXT, "
            + "started_at"
            + " INTEGER, "
            + "duration"
            + " INTEGER, "
            + "user_events"
            + " TEXT, "
            + "user_attributes"
            + " TEXT, "
            + "user_events_keys"
            + " TEXT, "
            + "user_attributes_keys"
            + " TEXT, "
            + "user_email"
            + " TEXT, "
            + "uuid"
            + " TEXT, "
            + "user_name"
            + " TEXT, "
            + "os"
            + " TEXT, "
            + "app_token"
            + " TEXT, "
            + "device"
            + " TEXT, "
            + "sdk_version"
            + " TEXT, "
            + "app_version"
            + " TEXT, "
            + "crash_reporting_enabled"
            + " INTEGER, "
            + "users_page_enabled"
            + " INTEGER, "
            + "sync_status"
            + " INTEGER, "
            + "production_usage"
            + " TEXT DEFAULT \"\", "
            + "stitched_session_lead"
            + " INTEGER )");
  }

  public void copyColumns(
      SQLiteDatabase db, String tableName, String destination, String columns) {
    // The same list names both the target and the selected columns, so values line up by position.
    db.execSQL(
        "INSERT INTO " + destination + "(" + columns + ") SELECT " + columns + " FROM " + tableName);
  }

  /** Rebuilds session_table with the production_usage column if it is missing. */
  @Override
  public void migrate(SQLiteDatabase db) {
    try {
      // hasColumn also returns false when the query fails, for example with no table. The copy
      // then throws and the catch recreates the table.
      if (!hasColumn(db, "session_table", "production_usage")) {
        createSessionTable(db, "session_table_temp");

        // production_usage is left out because the old table lacks it. Copied rows get its
        // empty-string default.
        String columns =
            "session_id,started_at,duration,user_events,user_attributes,user_events_keys,user_attributes_keys,user_email,uuid,user_name,os,app_token,device,sdk_version,app_version,crash_reporting_enabled,users_page_enabled,sync_status,stitched_session_lead";
        copyColumns(db, "session_table", "session_table_temp", columns);

        // The old table is dropped only after the copy has succeeded, so its rows survive in the
        // renamed table.
        db.execSQL("DROP TABLE IF EXISTS session_table");
        db.execSQL("ALTER TABLE session_table_temp RENAME TO session_table");
      }
    } catch (Exception e) {
      // Any failure during the rebuild discards all session rows and leaves an empty
      // session_table.
      db.execSQL("DROP TABLE IF EXISTS session_table");
      createSessionTable(db, "session_table");
    }
  }

  public long getSessionDuration(long[] results) {
    return results[2] - results[0];
  }

  public long getEslDuration(long[] results) {
    // This is 0 unless slot 10 is later than slot 8, and an unset slot 10 of 0 is never later.
    return hasEslPhase(results) ? results[10] - results[8] : 0L;
  }

  public long getResumeDuration(long[] results) {
    return results[8] - results[6];
  }

  public long getStartDuration(long[] results) {
    return results[5] - results[3];
  }

  public long getCreateDuration(long[] results) {
    // The span ends at slot 10 when it is set and later than slot 8, otherwise at slot 8. With
    // slot 0 = 100, slot 8 = 900 and slot 10 = 1200, the result is 1100.
    return hasEsl(results) && hasEslPhase(results)
        ? results[10] - results[0]
        : results[8] - results[0];
  }

  public boolean hasEsl(long[] results) {
    return results[10] != 0L;
  }

  public boolean hasEslPhase(long[] results) {
    return results[10] > results[8];
  }

  public boolean hasColumn(SQLiteDatabase db, String tableName, String columnName) {
    boolean bool = false;
    Cursor cursor = null;
    try {
      // Reads only the column layout, no rows
      cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", new String[0]);
      // getColumnIndex returns -1 for a name the cursor does not have.
      if (cursor.getColumnIndex(columnName) != -1) {
        return true;
      } else {
        return false;
      }
    } catch (Exception Exp) {
      return bool;
    } finally {
      // The cursor is closed on every path, including the early returns above.
      if (null != cursor) {
        cursor.close();
      }
    }
  }

  /* Left out: a setting of the internal config holder (see README).
  @Override
  public Object readSetting() {
    ConfigHolder instance = ConfigProvider.holder;
    return (int) ConfigFlags.DEFAULT.current().getValue();
  }
  */
}
