package app.database;

import java.util.List;

import app.crypto.StringCipher;
import app.sdk.CrashReportingState;
import app.sdk.SdkConfig;

/**
 * Holds a query argument value and whether it is raw. Non-raw values are masked
 * when crash reporting is enabled.
 */
public class QueryFilter {

    public final String value;
    public final boolean raw;
    public final boolean encrypted;

    /**
     * encrypted is fixed here from the crash reporting state at construction, so later state
     * changes do not affect existing filters.
     */
    public QueryFilter(String value, boolean raw) {
        this.value = value;
        this.raw = raw;

        SdkConfig sdkConfig = SdkConfig.getInstance();
        this.encrypted = sdkConfig.getCrashReportingState() == CrashReportingState.Status.ENABLED;
    }

    /**
     * @return the whereArgs as an array of strings, masked where needed
     */
    public static String[] toArgs(List<QueryFilter> whereArgs) {

        // A null list gives an empty argument array.
        if (whereArgs == null) {
            return new String[]{};
        }

        String[] args = new String[whereArgs.size()];

        for (int i = 0; i < whereArgs.size(); i++) {
            // Null entries leave a null slot at the same index, so positions still match the
            // placeholders.
            if (whereArgs.get(i) != null) {
                QueryFilter queryFilter = whereArgs.get(i);

                args[i] = queryFilter.raw || !queryFilter.encrypted
                        ? queryFilter.value
                        : StringCipher.encrypt(queryFilter.value, 2);
            }
        }

        return args;
    }
}
