package storage;

/**
 * The lock of the feature-request table's writes: code that opens, changes and ends a transaction
 * on it synchronizes on this class.
 */
public final class DatabaseLock {
    private DatabaseLock() {
    }
}
