package common;

import app.sdk.AppContextHolder;
import app.storage.BugsDao;

/**
 * The bug reports' move from the plain store of former SDK versions to the encrypted one (when
 * the SDK's version changes): needed while the plain store holds any.
 */
public class MigrationHelper {

    public final BugsDao plainDao;
    public final BugsDao encryptedDao;

    public MigrationHelper(BugsDao plainDao, BugsDao encryptedDao) {
        this.plainDao = plainDao;
        this.encryptedDao = encryptedDao;
    }

    public boolean needsMigration() {
        return BugsDao.hasDatabase(AppContextHolder.context) && !plainDao.loadAll(null).isEmpty();
    }
}
