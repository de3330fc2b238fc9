/*
 * Writes a user record whose last-seen time is set to timestamp, keeping the session count of any
 * stored record for the key.
 */
package app.actions;

import model.UserRecord;

import support.SupportHelper;

public class StoreTimestampAction implements Action {
    public final String key;
    public final long timestamp;

    public StoreTimestampAction(String key, long timestamp) {
        this.key = key;
        this.timestamp = timestamp;
    }

    @Override
    public void run() throws Exception {
        UserRecord storeRecord = SupportHelper.loadUser(key);
        // With no stored record, the count starts at 0, so key "a" with timestamp 500 stores (a,
        // 0, 500).
        UserRecord storeRecord2 = new UserRecord(
                this.key,
                storeRecord != null ? storeRecord.sessionCount : 0,
                this.timestamp);
        SupportHelper.updateUser(storeRecord2);
    }
}
