/*
 * Starts a session only if none is current. On the owner's executor and under APMPlugin.lock, it
 * inserts a stored session built from the given sink and publishes it as the owner's current
 * session. It then fetches the stored session for that id and passes both to every listener in the
 * SDK config set. When a session already exists, nothing is inserted and no listener is called. An
 * exception thrown while submitting the work goes to the wrapper's callback.
 */
package app.session2;

import com.instabug.apm.APMPlugin;

import exception.callbacks.ExceptionCallback;
import logging.Logger2;
import model.StartupConfig;
import instabug.core.ServiceLocator;
import app.ui.compat.ExceptionHandlingWrapper;
import app.session3.ReportSink;
import app.session4.FetchSessionOperation;
import app.session4.InsertApmSessionCallable;
import app.session4.SessionCursorMapper;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

public class SessionStartTask implements Runnable {
	public final SessionManager owner;

	public final ReportSink session;

	public SessionStartTask(
		SessionManager owner, ReportSink session
	) {
		this.owner = owner;
		this.session = session;
	}

	@Override
	public void run() {
		ExceptionHandlingWrapper core = owner.core;
		Objects.requireNonNull(core);
		try {
			owner.executor.execute(new Runnable() {
				@Override
				public void run() {
					// Holding the shared lock across the null check and the insert keeps two start
					// tasks from both seeing no session and inserting twice.
					synchronized (APMPlugin.lock) {
						StartupConfig current = owner.getCurrentSession();

						if (current == null) {
							SessionCursorMapper store = (SessionCursorMapper) owner.sessionRepository;
							current = (StartupConfig) store.exceptionHandler.executeSafely(
								new InsertApmSessionCallable(store, session));
							synchronized (owner) {
								owner.currentSession = current;
							}

							// Re-reading through the owner's monitor means that if the insert
							// produced null, no fetch happens and no listener is notified.
							current = owner.getCurrentSession();
							if (current != null) {
								final StartupConfig lastSession = (StartupConfig) store.exceptionHandler
									.executeSafely(new FetchSessionOperation(store, current.sessionId));

								// The config target must be a Set of SessionListener instances,
								// because each element is cast and a wrong element type throws.
								for (Object item : Collections.unmodifiableCollection(
									(Set<?>) ServiceLocator.getSdkConfig().target)) {
									SessionListener listener = (SessionListener) item;
									listener.onNewSessionStarted(
										current,
										lastSession
									);
								}
							}
						} else {
							// a session is already running
							Objects.requireNonNull(owner.logger);
							Object result = kotlin.Unit.INSTANCE;
						}
					}
				}
			});
		} catch (Exception e) {
			((ExceptionCallback) core.target).onFailure(e);
		}
	}
}
