/*
 * Gathers unrelated static helpers: reading and updating a "user" row by uuid, recoloring a
 * TextInputLayout through reflection, finding a Toolbar child by its text, and writing tagged
 * fields into a Parcel. Each Parcel field begins with an int holding the caller's field id in the
 * low 16 bits and the payload size in the high 16. Variable-size payloads instead use 0xFFFF as
 * the size, followed by a length int that is filled in after the payload is written. As a Task
 * continuation it turns success into a Bundle and failure into an IOException, and it ignores
 * cancel callbacks.
 */
package support;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.bottomsheet.CancelListener;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;

import app.database.Database;
import app.database.DatabaseManager;
/* Left out (see README): the session-id request, the handler table and the Play services / Kotlin
   internals merged into this class need classes that are not in the tree.
import database.SessionCallback;
import handlers.Handler;
import handlers.Handler1;
import handlers.Handler2;
import handlers.Handler3;
import handlers.Handler4;
import handlers.Handler5;
import handlers.Handler6;
import handlers.Handler7;
import handlers.Handler8;
import session.SessionRequest;
*/

import app.valralin.ValraLin;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;

import logging.Logger2;

import model.UserRecord;

import org.drarolin.nca.R;

import app.sdk.AppContextHolder;

import app.settings.AppSettings;

import app.task.TaskRunner;

/* Left out (see README): s5.o2_2, the Play services interface of zza().
public class SupportHelper implements CancelListener, Continuation, s5.o2_2 {
    public static final Handler[] handlers;
*/
public class SupportHelper implements CancelListener, Continuation {
    /**
     * Two distinct instances created once when the class loads; both fields are final, so they
     * always refer to these same objects.
     */
    public static final SupportHelper defaultInstance;
    public static boolean initialized;
    public static String lastTag;
    public static final SupportHelper fallbackInstance;
    public static final int[] keylineAttrs;
    public static final int[] layoutParamsAttrs;

    static {
        /* Left out (see README): the handler table (handlers.Handler1..8 exist nowhere).
        handlers = new Handler[] { new Handler1(), new Handler2(), new Handler3(), new Handler4(), new Handler5(), new Handler6(), new Handler7(), new Handler8() };
        */
        defaultInstance = new SupportHelper();
        fallbackInstance = new SupportHelper();
        // Array positions are the indexes for reading values by position: 0 is keylines, 1 is
        // statusBarBackground.
        keylineAttrs = new int[] { R.attr.keylines, R.attr.statusBarBackground };
        // Filled in a local array and only then published to the final field. Index 0 is the
        // framework layout_gravity, and indexes 1 to 6 are the app's anchor, anchorGravity,
        // behavior, dodgeInsetEdges, insetEdge and keyline attributes.
        final int[] layoutParamsAttrs2 = new int[7];
        layoutParamsAttrs2[0] = android.R.attr.layout_gravity;
        layoutParamsAttrs2[1] = R.attr.layout_anchor;
        layoutParamsAttrs2[2] = R.attr.layout_anchorGravity;
        layoutParamsAttrs2[3] = R.attr.layout_behavior;
        layoutParamsAttrs2[4] = R.attr.layout_dodgeInsetEdges;
        layoutParamsAttrs2[5] = R.attr.layout_insetEdge;
        layoutParamsAttrs2[6] = R.attr.layout_keyline;
        layoutParamsAttrs = layoutParamsAttrs2;
    }

    /**
     * Finds the user row whose uuid matches, binding the uuid as a selection argument, and builds
     * a UserRecord from its session_count and last_seen. Returns null when no row matches or
     * reading fails. Exceptions from the query call itself occur before the try and reach the
     * caller.
     */
    public static UserRecord loadUser(final String uuid) {
        Logger2.logTrace("UserDbHelper", "retrieve ");
        final Database db = DatabaseManager.getInstance().openDatabase();
        final Cursor query = db.query("user", null, "uuid =?", new String[] { uuid }, null, null, null);
        try {
            // Only the first matching row is read; any further rows with the same uuid are
            // ignored.
            if (query != null && query.moveToFirst()) {
                // Columns are looked up by name, so the result does not depend on column order in
                // the table.
                final int sessionCountIndex = query.getColumnIndex("session_count");
                final int lastSeenIndex = query.getColumnIndex("last_seen");
                return new UserRecord(uuid, query.getInt(sessionCountIndex), query.getLong(lastSeenIndex));
            }
        }
        catch (Exception ex) {
            // After logging and reporting, control falls through the finally block to return null.
            Logger2.logError("UserDbHelper", ex.getMessage(), ex);
            ValraLin.report(ex, "Error while retrieving user");
        }
        finally {
            if (query != null) {
                query.close();
            }
            // Waits until no other thread holds the database
            synchronized (db) {
            }
        }
        return null;
    }

    /**
     * Static synchronized, so concurrent calls wait on the SupportHelper class lock and run one at
     * a time. Writes session_count and last_seen for rows matching the uuid inside a transaction,
     * leaving the uuid unchanged. Returns what db.update returned, or -1 if anything threw.
     */
    public static synchronized long updateUser(final UserRecord userRecord) {
        Logger2.logTrace("UserDbHelper", "update ");
        final Database db = DatabaseManager.getInstance().openDatabase();
        // A null userRecord throws NullPointerException here, before any transaction begins.
        final String[] where = { userRecord.uuid };
        db.beginTransaction();
        final long updateMap;
        try {
            final ContentValues contentValues = new ContentValues();
            contentValues.put("session_count", userRecord.sessionCount);
            contentValues.put("last_seen", userRecord.lastSeen);
            updateMap = db.update("user", contentValues, "uuid = ?", where);
            // Reached only if update returns normally; when it throws, the transaction ends
            // without being marked successful.
            db.setTransactionSuccessful();
        }
        catch (Exception ex) {
            Logger2.logError("UserDbHelper", ex.getMessage(), ex);
            ValraLin.report(ex, "Error while updating user");
            // Returning here still runs the finally block, so endTransaction is paired with
            // beginTransaction on this path too.
            return -1L;
        }
        finally {
            db.endTransaction();
            synchronized (db) {
            }
        }
        return updateMap;
    }

    /**
     * Recolors a TextInputLayout through reflection. It sets the private focused label color to n
     * for every state and asks the layout to refresh its label. Then, if an app context exists, it
     * sets the private error view's text color to the error color resource. A null layout does
     * nothing, and any Exception is printed and swallowed. The first two lookups use getClass(),
     * which searches only the runtime class, so on a subclass the first lookup fails and nothing
     * is changed.
     */
    public static void tintErrorText(final TextInputLayout textInputLayout, final int n) {
        if (textInputLayout != null) {
            try {
                final Field declaredField = textInputLayout.getClass().getDeclaredField("mFocusedTextColor");
                declaredField.setAccessible(true);
                // One empty state set matches every view state, so color n applies whether or not
                // the field is focused.
                declaredField.set(textInputLayout, new ColorStateList(new int[][] { new int[0] }, new int[] { n }));
                final Method declaredMethod = textInputLayout.getClass().getDeclaredMethod("updateLabelState", Boolean.TYPE);
                declaredMethod.setAccessible(true);
                // The array is cast to Object[] so it becomes the varargs list itself, passing
                // true as the single boolean argument.
                declaredMethod.invoke(textInputLayout, (Object[])new Object[] { Boolean.TRUE });
                final Context c = AppContextHolder.appContext;
                // Without an app context, the label color has already changed but the error text
                // keeps its color.
                if (c == null) {
                    return;
                }
                final int b = ContextCompat.getColor(c, R.color.ib_fr_add_comment_error);
                // A separate try, so a failure on the error text leaves the label change already
                // made in place.
                try {
                    // Looked up on TextInputLayout.class directly, so this part works even when
                    // the runtime class is a subclass.
                    final Field declaredField2 = TextInputLayout.class.getDeclaredField("mErrorView");
                    declaredField2.setAccessible(true);
                    final TextView textView = (TextView)declaredField2.get(textInputLayout);
                    final Field declaredField3 = TextView.class.getDeclaredField("mCurTextColor");
                    declaredField3.setAccessible(true);
                    // Writes the color int straight into the TextView field, bypassing
                    // setTextColor.
                    declaredField3.set(textView, b);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
    }

    /**
     * Scans only the toolbar's direct children, in index order, and returns the first TextView
     * whose text equals the given sequence. TextUtils.equals compares contents and treats two
     * nulls as equal. Returns null when nothing matches; a null toolbar throws
     * NullPointerException.
     */
    public static TextView findTextViewByText(final Toolbar toolbar, final CharSequence charSequence) {
        for (int i = 0; i < toolbar.getChildCount(); ++i) {
            final View child = toolbar.getChildAt(i);
            if (child instanceof TextView) {
                final TextView textView = (TextView)child;
                if (TextUtils.equals(textView.getText(), charSequence)) {
                    return textView;
                }
            }
        }
        return null;
    }

    /* Left out (see README): the session-id request (session.SessionRequest and database.SessionCallback exist nowhere;
       what it requests can't be told) and kotlinx.coroutines' internal completion states.
    public static void sendWithSessionId(final SessionCallback sessionCallback) {
        String s;
        // Uses the current id, then the stored one. Only when both are null or empty does it
        // generate a new one.
        if ((s = AppSettings.getInstance().getUuid()) == null || s.isEmpty()) {
            if ((s = AppSettings.getInstance().getStoredUuid()) == null || s.isEmpty()) {
                s = UUID.randomUUID().toString();
                // Saved so later calls reuse this id instead of making another.
                AppSettings.getInstance().saveUuid(s);
            }
        }
        TaskRunner.execute(new SessionRequest(s, sessionCallback));
    }

    public static final Object unwrapResult(final Object o, final ao.d continuation) {
        return (o instanceof ro.m_2) ? xi.a_2.m(((ro.m_2)o).a) : o;
    }
    */

    /* Left out (see README): kotlinx.coroutines' internal completion states (CompletedExceptionally,
       CompletedWithCancellation are internal to the library).
    public static final Object wrapResult(final Object o, final ho.l_2 transformer) {
        final Throwable exceptionOrNull = vn.f_2.a(o);
        if (exceptionOrNull == null) {
            if (transformer != null) {
                return new ro.n_2(o, transformer);
            }
        }
        else {
            return new ro.m_2(exceptionOrNull, false, 2);
        }
        return o;
    }
    */

    public static void writeBooleanObject(final Parcel parcel, final int n, final Boolean n2, final boolean b) {
        // For a null value, a zero-size header is written only when the flag asks for it, and
        // otherwise nothing is written; every writer below follows this rule. 0x40000 means a
        // 4-byte payload, so id 3 becomes 0x40003. Ids must fit in 16 bits, or they spill into the
        // size half.
        if (n2 == null) {
            if (b) {
                parcel.writeInt(n | 0x0);
            }
            return;
        }
        parcel.writeInt(n | 0x40000);
        // The boolean travels as an int: 1 for true, 0 for false.
        parcel.writeInt((int)(n2 ? 1 : 0));
    }

    public static void writeBundle(final Parcel parcel, final int n, final Bundle bundle, final boolean b) {
        if (bundle == null) {
            if (b) {
                parcel.writeInt(n | 0x0);
            }
            return;
        }
        // Bundles vary in size, so the length is patched in by finishObjectHeader once the payload
        // is written.
        final int beginObjectHeader = beginObjectHeader(parcel, n);
        parcel.writeBundle(bundle);
        finishObjectHeader(parcel, beginObjectHeader);
    }

    public static void writeFloatObject(final Parcel parcel, final int n, final Float n2, final boolean b) {
        if (n2 == null) {
            if (b) {
                parcel.writeInt(n | 0x0);
            }
            return;
        }
        // A size of 4 matches the one float written next.
        parcel.writeInt(n | 0x40000);
        parcel.writeFloat((float)n2);
    }

    public static void writeBinder(final Parcel parcel, final int n, final IBinder binder, final boolean b) {
        if (binder == null) {
            if (b) {
                parcel.writeInt(n | 0x0);
            }
            return;
        }
        final int beginObjectHeader = beginObjectHeader(parcel, n);
        parcel.writeStrongBinder(binder);
        finishObjectHeader(parcel, beginObjectHeader);
    }

    public static void writeLongObject(final Parcel parcel, final int n, final Long n2, final boolean b) {
        if (n2 == null) {
            if (b) {
                parcel.writeInt(n | 0x0);
            }
            return;
        }
        // 0x80000 marks an 8-byte payload, matching the one long written next.
        parcel.writeInt(n | 0x80000);
        parcel.writeLong((long)n2);
    }

    public static void writeParcelable(final Parcel parcel, final int n, final Parcelable parcelable, final int n2, final boolean b) {
        if (parcelable == null) {
            if (b) {
                parcel.writeInt(n | 0x0);
            }
            return;
        }
        final int beginObjectHeader = beginObjectHeader(parcel, n);
        // The caller's flags pass straight through to the object's own writeToParcel.
        parcelable.writeToParcel(parcel, n2);
        finishObjectHeader(parcel, beginObjectHeader);
    }

    public static void writeString(final Parcel parcel, final int n, final String s, final boolean b) {
        if (s == null) {
            if (b) {
                parcel.writeInt(n | 0x0);
            }
            return;
        }
        final int beginObjectHeader = beginObjectHeader(parcel, n);
        parcel.writeString(s);
        finishObjectHeader(parcel, beginObjectHeader);
    }

    public static void writeStringList(final Parcel parcel, final int n, final List list, final boolean b) {
        if (list == null) {
            if (b) {
                parcel.writeInt(n | 0x0);
            }
            return;
        }
        final int beginObjectHeader = beginObjectHeader(parcel, n);
        parcel.writeStringList(list);
        finishObjectHeader(parcel, beginObjectHeader);
    }

    /**
     * Inside one length-headed block, writes the element count, then for each element either 0 for
     * null or a length-prefixed record. The given flags reach each element's writeToParcel.
     */
    public static void writeParcelableArray(final Parcel parcel, final int id, final Parcelable[] parcelables, final int flags, final boolean writeNull) {
        if (parcelables == null) {
            if (writeNull) {
                parcel.writeInt(id | 0x0);
            }
            return;
        }
        final int beginObjectHeader = beginObjectHeader(parcel, id);
        final int length = parcelables.length;
        parcel.writeInt(length);
        for (int i = 0; i < length; ++i) {
            final Parcelable parcelable = parcelables[i];
            if (parcelable == null) {
                parcel.writeInt(0);
            }
            else {
                writeParcelableWithLength(parcel, parcelable, flags);
            }
        }
        finishObjectHeader(parcel, beginObjectHeader);
    }

    /**
     * Same layout as writeParcelableArray, but elements are always written with flags 0. A
     * non-null element that is not Parcelable throws ClassCastException.
     */
    public static void writeParcelableList(final Parcel parcel, final int id, final List list, final boolean writeNull) {
        if (list == null) {
            if (writeNull) {
                parcel.writeInt(id | 0x0);
            }
            return;
        }
        final int beginObjectHeader = beginObjectHeader(parcel, id);
        final int size = list.size();
        parcel.writeInt(size);
        for (int i = 0; i < size; ++i) {
            final Parcelable parcelable = (Parcelable) list.get(i);
            if (parcelable == null) {
                parcel.writeInt(0);
            }
            else {
                writeParcelableWithLength(parcel, parcelable, 0);
            }
        }
        finishObjectHeader(parcel, beginObjectHeader);
    }

    /**
     * Writes a header with 0xFFFF in the size half, then a 0 placeholder for the length, and
     * returns the position where the payload starts. Called at position 100, it writes ints at 100
     * and 104 and returns 108.
     */
    public static int beginObjectHeader(final Parcel parcel, final int n) {
        parcel.writeInt(n | 0xFFFF0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /**
     * n is the payload start returned by beginObjectHeader, so n - 4 is the placeholder slot. If
     * the payload from 108 ends at 128, it seeks to 104, writes 20, and returns to 128 so later
     * writes follow the payload.
     */
    public static void finishObjectHeader(final Parcel parcel, final int n) {
        final int dataPosition = parcel.dataPosition();
        parcel.setDataPosition(n - 4);
        parcel.writeInt(dataPosition - n);
        parcel.setDataPosition(dataPosition);
    }

    /**
     * Reserves an int slot, writes the object, then overwrites the slot with the payload's byte
     * length and seeks back to the end. The 1 is only a placeholder. Starting at 200 with a
     * payload from 204 to 236, the slot ends holding 32 and the position is 236.
     */
    public static void writeParcelableWithLength(final Parcel parcel, final Parcelable parcelable, final int n) {
        final int dataPosition = parcel.dataPosition();
        parcel.writeInt(1);
        final int dataPosition2 = parcel.dataPosition();
        parcelable.writeToParcel(parcel, n);
        final int dataPosition3 = parcel.dataPosition();
        parcel.setDataPosition(dataPosition);
        parcel.writeInt(dataPosition3 - dataPosition2);
        parcel.setDataPosition(dataPosition3);
    }

    /**
     * A successful task's result is returned as a Bundle, and a result of another type throws
     * ClassCastException. A failed task is logged when the Rpc tag allows debug output, then
     * raised as IOException "SERVICE_NOT_AVAILABLE" with the task's exception as its cause.
     */
    @Override
    public Object then(final Task task) throws IOException {
        if (task.isSuccessful()) {
            return (Bundle)task.getResult();
        }
        // Level 3 is Log.DEBUG.
        if (Log.isLoggable("Rpc", 3)) {
            final String value = String.valueOf(task.getException());
            // The extra 22 is the length of "Error making request: ", so the builder never needs
            // to grow.
            Log.d("Rpc", new StringBuilder(value.length() + 22).append("Error making request: ").append(value).toString());
        }
        throw new IOException("SERVICE_NOT_AVAILABLE", task.getException());
    }

    /**
     * Cancel events are ignored.
     */
    @Override
    public void onCancel() {
    }

    /* Left out (see README): the Play services zza().
    @Override
    public Object zza() {
        return (int)j5.da_2.r.zza().y();
    }
    */
}
