/*
 * Collects column values for DbManager inserts and updates, storing each as a string. A value is
 * encrypted with StringCipher when crash reporting is enabled, unless the caller forces plaintext.
 * toContentValues then copies the non-null entries out.
 */
package app.database;

import android.content.ContentValues;

import java.util.HashMap;
import java.util.Map;

import app.crypto.StringCipher;
import app.sdk.CrashReportingState;
import app.sdk.SdkConfig;

public class ValuesBuilder {
    public final HashMap<String, Object> values = new HashMap<>();
    public final boolean encryptionEnabled;

    public ValuesBuilder() {
        // The mode is fixed at construction, so a builder keeps it even if the crash reporting
        // state changes later.
        encryptionEnabled = SdkConfig.getInstance().getCrashReportingState() == CrashReportingState.Status.ENABLED;
    }

    public void putLong(String key, Long value, boolean shouldForceDisableEncryption) {
        if (shouldForceDisableEncryption || !encryptionEnabled) {
            values.put(key, value == null ? null : String.valueOf(value));
        } else {
            values.put(key, value == null ? null : StringCipher.encrypt(String.valueOf(value), 2));
        }
    }


    public void putString(String key, String value, boolean shouldForceDisableEncryption) {
        if (shouldForceDisableEncryption || !encryptionEnabled) {
            values.put(key, value == null ? null : value);
        } else {
            values.put(key, StringCipher.encrypt(value, 2));
        }

    }

    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();

        for (Map.Entry<String, Object> entrySet : values.entrySet()) {
            // Entries stored as null are skipped rather than written as SQL NULL, so on update
            // such a column keeps its old value. Example: putLong("n", null, true) leaves "n" out
            // entirely.
            if (entrySet.getValue() != null) {
                final String key = entrySet.getKey();
                final String value = String.valueOf(values.get(key));
                contentValues.put(key, value);
            }
        }

        return contentValues;
    }
}
