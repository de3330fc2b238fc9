/*
 * Removes the RecordStore entry for the given key and type when run; both are fixed at
 * construction.
 */
package app.actions;

import support.RecordStore;

public class RemoveRecordAction implements Action {

    public final String key;
    public final int type;

    public RemoveRecordAction(String key, int type) {
        this.key = key;
        this.type = type;
    }

    @Override
    public void run() {
        RecordStore.remove(key, type);
    }
}
