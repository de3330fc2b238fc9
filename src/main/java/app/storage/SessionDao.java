/*
 * Storage contract that persists bug reports, stores typed values by key, deletes by session id,
 * and has an explicit open and close lifecycle.
 */
package app.storage;

import android.content.Context;

import java.util.List;

import app.bugreport.model.BugReport;

public interface SessionDao<T> {

    long insert(BugReport session);

    void put(String key, T value);

    void delete(String sessionId);

    void open();

    void close();

    List<BugReport> loadAll(Context context);
}
