/*
 * Callbacks a location picker invokes, each keyed by request code, some also by location type.
 */
package app.booking

interface LocationActions {
    fun selectSavedLocation(requestCode: Int, locationType: String)
    fun deleteLocation(requestCode: Int)
    fun selectLocationOnMap(requestCode: Int, locationType: String)
    fun editLocation(requestCode: Int)
}
