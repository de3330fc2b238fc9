package app.session2;

import app.session.SessionProvider;

/** The APM sessions' manager as ServiceLocator keeps it. */
public interface SessionLifecycle extends SessionProvider {
}
