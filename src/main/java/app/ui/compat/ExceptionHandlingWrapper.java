package app.ui.compat;

import android.database.sqlite.SQLiteDatabase;
import android.os.RemoteException;

/* Left out: imports of the left-out code below (see README).
import supply.ValueHolders;
import supply.ValueSource;

import provider.ValueProvider;
*/

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

public class ExceptionHandlingWrapper implements migration.Migration {
    /**
     * Its role depends on the constructor or builder used. Each method casts it to the type it
     * needs, so a mismatched target throws ClassCastException.
     */
    public Object target;

    /* Left out: the APM database executor (its exception handler and tasks, issue of the APM) (see README).
    public ExceptionHandlingWrapper withDefaultHandler() {
        this.target = new handler.NamedExceptionHandler("ExceptionHandler");

        return this;
    }

    public ExceptionHandlingWrapper withHandler(String name) {
        this.target = new handler.NamedExceptionHandler(name);

        return this;
    }

    */
    /**
     * A null result and a failure both yield defaultValue. Failures are reported to target before
     * that.
     */
    /* Left out: the APM database executor (its exception handler and tasks, issue of the APM) (see README).
    public Object executeOrDefault(final task.Task task, Object defaultValue) {
        try {
            final Object executionResult = task.execute();

            return executionResult != null
                ? executionResult
                : defaultValue;
        } catch (Exception exception) {
            ((exception.callbacks.ExceptionCallback)target).onFailure(exception);
        }

        return defaultValue;
    }

    */
    /**
     * Returns null on failure, which looks the same as a task that returned null.
     */
    /* Left out: the APM database executor (its exception handler and tasks, issue of the APM) (see README).
    public Object executeSafely(final task.Task task) {
        try {
            return task.execute();
        } catch (Exception exception) {
            ((exception.callbacks.ExceptionCallback)target).onFailure(exception);
        }

        return null;
    }
    */

    /* Left out: the map settings delegate and the value provider (Maps and library internals) (see README).
    public void setEnabled(boolean enabled) {
        try {
            ((mapsettings.SettingsDelegate)target).setEnabled(enabled);
        } catch (RemoteException remoteException) {
            // Wraps the checked RemoteException in an unchecked one so callers need not declare
            // it.
            throw new remote.RemoteCallException(remoteException);
        }
    }

    public void setMuted(boolean muted) {
        try {
            ((mapsettings.SettingsDelegate)target).setMuted(muted);
        } catch (RemoteException remoteException) {
            throw new remote.RemoteCallException(remoteException);
        }
    }

    public void setLoggingEnabled(boolean enabled) {
        try {
            ((mapsettings.SettingsDelegate)target).setLoggingEnabled(enabled);
        } catch (RemoteException remoteException) {
            throw new remote.RemoteCallException(remoteException);
        }
    }

    public void setVerboseMode(boolean enabled) {
        try {
            ((mapsettings.SettingsDelegate)target).setVerboseMode(enabled);
        } catch (RemoteException remoteException) {
            throw new remote.RemoteCallException(remoteException);
        }
    }

    public void setSilentMode(boolean enabled) {
        try {
            ((mapsettings.SettingsDelegate)target).setSilentMode(enabled);
        } catch (RemoteException remoteException) {
            throw new remote.RemoteCallException(remoteException);
        }
    }

    public void setDebugEnabled(boolean enabled) {
        try {
            ((mapsettings.SettingsDelegate)target).setDebugEnabled(enabled);
        } catch (RemoteException remoteException) {
            throw new remote.RemoteCallException(remoteException);
        }
    }

    public void setTrackingEnabled(boolean enabled) {
        try {
            ((mapsettings.SettingsDelegate)target).setTrackingEnabled(enabled);
        } catch (RemoteException remoteException) {
            throw new remote.RemoteCallException(remoteException);
        }
    }
    */

    /* Left out: the value provider (a library internal) (see README).
    @Override
    public Object provideValue() {
        // The target must be castable to both ValueProvider and ValueSource.
        return ValueHolders.wrap(((ValueSource)(ValueProvider)target).read());
    }
    */



    public ExceptionHandlingWrapper(Object target) {
        this.target = target;
    }

    /**
     * kind 4 leaves target null, 7 gives a Registry and 5 a concurrent set. Any other value gives
     * an ArrayDeque.
     */
    /* Left out: the registry and handler kinds of the APM database executor (see README).
    public ExceptionHandlingWrapper(int kind) {
        switch (kind) {
            case 4: {
                break;
            }
            case 7:{
                this.target = new registry.Registry();

                break;
            }
            case 5: {
                // The set is backed by ConcurrentHashMap, so it allows concurrent access and
                // rejects null elements.
                this.target = Collections.newSetFromMap(new ConcurrentHashMap<>());

                break;
            }
            default: {
                this.target = new ArrayDeque<>();
            }
        }
    }
    */


    @Override
    public void migrate(SQLiteDatabase db) {
        // Requires target to be a Migration array; any other target fails here.
        migration.Migration[] actions = (migration.Migration[])this.target;
        int count = actions.length;
        // An empty array falls back to ReminderMigration(1), so the database still receives
        // one action.
        if (count == 0) {
            (new migration.ReminderMigration(1)).migrate(db);
        } else {
            // Actions run in array order, and an exception from one stops the rest.
            for(int index = 0; index < count; ++index) {
                migration.Migration action = actions[index];
                action.migrate(db);
            }
        }
    }


}
