/*
 * Writes a user record whose session count is set to count, keeping the lastSeen time of any
 * stored record for the key.
 */
package app.actions;

import model.UserRecord;

import support.SupportHelper;

public class StoreRecordAction implements Action {
    public final String key;
    public final int count;

    public StoreRecordAction(String key, int count) {
        this.key = key;
        this.count = count;
    }

    @Override
    public void run() throws Exception {
        UserRecord storeRecord = SupportHelper.loadUser(key);
        // With no stored record, lastSeen starts at 0, so key "a" with count 3 stores (a, 3, 0).
        UserRecord storeRecord2 = new UserRecord(
                this.key,
                this.count,
                storeRecord != null ? storeRecord.lastSeen : 0L);
        SupportHelper.updateUser(storeRecord2);
    }
}
