package strategy

import android.database.sqlite.SQLiteDatabase
import app.core2.MigrationHelper
import app.driver.DrarolinDetailsResponse
import io.reactivex.Flowable
import migration.Migration
import network2.ApiClient

/**
 * The SDK database's upgrade step 30 -> 31, whose SQL MigrationHelper.migrateV30 holds (the
 * stitched-session column, the APM UI loading tables and network log columns).
 * [source] is the source of a job group's jobs: job/list posted as json_data.
 */
class Strategy : Migration {

    override fun migrate(db: SQLiteDatabase) {
        MigrationHelper.migrateV30(db, 30, 31)
    }

    companion object {
        @JvmField
        val source: (String) -> Flowable<DrarolinDetailsResponse> = { json -> ApiClient.service.fetchContacts(json) }
    }
}
