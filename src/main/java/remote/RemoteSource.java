package remote;

/**
 * Told the outcome of fetching what a sync needs: the user's id, or why it failed.
 */
public interface RemoteSource {
    void onSurveysLoaded(Object survey);

    void onSurveysError(Object error);
}
