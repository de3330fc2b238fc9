/*
 * Keeps the in-memory current session and ends it when asked. endSession builds a copy of the
 * current session with the elapsed time in microseconds and the given termination code. It clears
 * currentSession under this object's monitor, then hands the stored update to the executor. The
 * same monitor guards getCurrentSession and the assignment made in SessionStartTask, so a cleared
 * session lets a later start task insert a new one. Any exception raised while ending is passed to
 * the wrapper's callback rather than thrown.
 */
package app.session2;

import exception.callbacks.ExceptionCallback;
import app.prefs.Clock;
import logging.Logger2;
import model.StartupConfig;
import instabug.core.ServiceLocator;
import app.ui.compat.ExceptionHandlingWrapper;
import app.session4.SessionCursorMapper;
import app.session4.SessionStore;
import app.session4.UpdateSessionOperation;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class SessionManager implements ReportSession {
	public final SessionStore sessionRepository;
	public final Logger2 logger;
	public final Executor executor;
	public final ExceptionHandlingWrapper core;

	public volatile StartupConfig currentSession;
	public final Clock sessionConfig;

	public Runnable scheduledTask;

	public SessionManager(
		Clock clock,
		SessionStore sessionStore,
		ExceptionHandlingWrapper core, Logger2 logger
	) {
		this.sessionConfig = clock;
		this.sessionRepository = sessionStore;
		this.core = core;
		this.logger = logger;

		// The executor comes from the service locator rather than the constructor, so the store
		// update in endSession runs wherever that executor runs it.
		executor = ServiceLocator.getSyncExecutor();
	}

	public synchronized StartupConfig getCurrentSession() {
		return currentSession;
	}

	public void endSession(int terminationCode) {
		Objects.requireNonNull(core);
		try {
			scheduledTask = null;
			final StartupConfig current = getCurrentSession();
			if (current != null) {
				long currentTime = System.nanoTime();
				// Elapsed time is now minus startNanoTime; for example a start of 1,000,000 ns and
				// a current reading of 3,500,000 ns give 2,500,000 ns, which converts to 2,500 µs.
				long duration = current.startNanoTime;
				long timeMicroS = TimeUnit.NANOSECONDS.toMicros(
					currentTime - duration);
				final StartupConfig ended = new StartupConfig(
					current.sessionId,
					current.coreSessionId,
					current.os,
					current.appVersion,
					current.uuid,
					timeMicroS,
					current.startTimestampMicros,
					current.startNanoTime,
					terminationCode
				);

				// Clearing under the monitor makes readers of getCurrentSession see null before
				// the update is queued, so a start task can begin a fresh session.
				synchronized (SessionManager.this) {
					currentSession = null;
				}
				// If the update operation fails, executeOrDefault yields 0 instead of propagating
				// the failure.
				executor.execute(new Runnable() {
					@Override
					public void run() {
						SessionCursorMapper store = (SessionCursorMapper) sessionRepository;
						((Integer) store.exceptionHandler.executeOrDefault(
							new UpdateSessionOperation(store, ended), 0)).intValue();
					}
				});
				logger.log("Ending session #" + current.sessionId);
			} else {
				// no session is running, so there is nothing to end
				Objects.requireNonNull(logger);
				Object result = kotlin.Unit.INSTANCE;
			}
		} catch (Exception e) {
			((ExceptionCallback) core.target).onFailure(e);
		}
	}

}
