package app.actions;

import core.model.StoreRecord;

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
        StoreRecord storeRecord = SupportHelper.loadUser(key);
        // Only the count is replaced; the stored timestamp is kept, or 0 when no record exists for
        // the key.
        StoreRecord storeRecord2 = new StoreRecord(
                this.key,
                this.count,
                storeRecord != null ? storeRecord.timestamp : 0L);
        SupportHelper.updateUser(storeRecord2);
    }
}
