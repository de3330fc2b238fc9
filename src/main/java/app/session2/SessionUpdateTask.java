package app.session2;

import android.content.ContentValues;

import exception.callbacks.ExceptionCallback;
import app.database.Database;
import app.database.DatabaseManager;
import instabug.core.ServiceLocator;
import app.ui.compat.ExceptionHandlingWrapper;
import app.session4.SessionCursorMapper;
import app.session4.SessionStore;

/**
 * writes the final duration and termination code onto the stored session row
 */
public class SessionUpdateTask implements Runnable {
	public final SessionManager owner;
	public final String sessionId;
	public final int terminationCode;
	public final long duration;

	public SessionUpdateTask(
		SessionManager sessionManager,
		String sessionId,
		long duration,
		int terminationCode) {

		this.owner = sessionManager;
		this.sessionId = sessionId;
		this.duration = duration;
		this.terminationCode = terminationCode;
	}

	@Override
	public void run() {
		SessionStore sessionStore = owner.sessionRepository;
		String sessionId = this.sessionId;
		long duration = this.duration;
		int terminationCode = this.terminationCode;
		ExceptionHandlingWrapper exceptionHandler = ((SessionCursorMapper) sessionStore).exceptionHandler;
		Integer result = 0;
		Integer updatedRows;
		try {
			DatabaseManager databaseManager = ServiceLocator.getDatabaseManager();
			// without a database manager nothing is written and the update counts as 0 rows
			if (databaseManager != null) {
				ContentValues values = new ContentValues();
				values.put("termination_code", Integer.valueOf(terminationCode));
				values.put("duration", Long.valueOf(duration));
				Database database = databaseManager.openDatabase();
				try {
					// the sessionId field is matched against the core_session_id column
					updatedRows = database.update("apm_session_table", values, "core_session_id = ?", new String[]{sessionId});
				} finally {
					// the database stays open; only its lock is taken here
					synchronized (database) {}
				}
			} else {
				updatedRows = 0;
			}
		} catch (Exception e) {
			((ExceptionCallback) exceptionHandler.callback).onException(e);
			result.intValue();
			return;
		}
		// a null row count is treated as 0
		if (updatedRows != null) {
			result = updatedRows;
		}
		result.intValue();
	}
}
