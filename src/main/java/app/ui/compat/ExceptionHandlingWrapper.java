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

    public ExceptionHandlingWrapper withDefaultHandler() {
        this.target = new handler.NamedExceptionHandler("ExceptionHandler");

        return this;
    }

    public ExceptionHandlingWrapper withHandler(String name) {
        this.target = new handler.NamedExceptionHandler(name);

        return this;
    }

    /**
     * A null result and a failure both yield defaultValue. Failures are reported to target before
     * that.
     */
    public Object executeOrDefault(final tasks.Task task, Object defaultValue) {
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

    /**
     * Returns null on failure, which looks the same as a task that returned null.
     */
    public Object executeSafely(final tasks.Task task) {
        try {
            return task.execute();
        } catch (Exception exception) {
            ((exception.callbacks.ExceptionCallback)target).onFailure(exception);
        }

        return null;
    }

    /* Left out: a Play services remote settings delegate (mapsettings.SettingsDelegate and remote.RemoteCallException, Play services internals that no served library makes public; Maps is a stand-in here) (see README).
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

    /* Left out: a value provider whose classes (provider.ValueProvider, supply.ValueSource, ValueHolders) exist nowhere (see README).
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
