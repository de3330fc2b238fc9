package app.factory;

import app.providers.BaseProviderFactory;
import app.session.ReportSession;

public class ProviderFactory extends BaseProviderFactory {

    /**
     * Every call builds a new ReportSession, so no two callers get the same instance.
     */
    @Override
    public ReportSession createAdapter() {
        return new ReportSession();
    }
}
