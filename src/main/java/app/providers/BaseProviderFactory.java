package app.providers;

import app.session.ReportSession;

/** Makes the SDK's user-steps session (app.factory.ProviderFactory). */
public abstract class BaseProviderFactory {

    public abstract ReportSession createAdapter();
}
