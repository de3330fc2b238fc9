package profile

import app.api.DataService

/**
 * The data source behind ProfileViewModel's state.
 */
object ProfileSources {
    @JvmField
    val source: DataService = object : DataService {}
}
