/*
 * Callback that receives a newly started session together with the stored previous session.
 */
package app.session2;

import app.session3.ReportSink;

public interface SessionListener {
	void onNewSessionStarted(
		ReportSink session, ReportSink lastSession);
}
