package app.anr;

/**
 * What the ANR detector saw: its message and the main thread's and the other threads' stacks (as
 * JSON), as the anrs_table keeps them.
 */
public class AnrInfo {

    public final String message;
    public final String mainThreadData;
    public final String restOfThreadsData;

    public AnrInfo(String message, String mainThreadData, String restOfThreadsData) {
        this.message = message;
        this.mainThreadData = mainThreadData;
        this.restOfThreadsData = restOfThreadsData;
    }
}
