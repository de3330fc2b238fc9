package app.tracking

import com.google.firebase.FirebaseApp
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query

/**
 * Listens for child events on trackingPoints/driverId/jobID under the fixed URL, ordered by key
 * with one point kept. Construction throws if the URL does not match the configured database.
 */
class OnlineDriverTracker(
    driverId: String,
    jobID: String,
    childEventListener: ChildEventListener,
) {
    /**
     * Kept so closeDB can remove the same listener.
     */
    private val childEventListener: ChildEventListener = childEventListener
    private val secondary: FirebaseApp
    private val onlineDriverDatabaseReference: DatabaseReference
    private val onlineDriversFirebaseDatabase: FirebaseDatabase
    private val query: Query

    init {
        //secondary firebase app
        secondary = FirebaseApp.getInstance("secondary")

        //online drivers trackers firebase database
        onlineDriversFirebaseDatabase = FirebaseDatabase.getInstance(secondary)

        // Any other URL than the configured database's throws, so no tracker is created.
        onlineDriverDatabaseReference = onlineDriversFirebaseDatabase
            .getReferenceFromUrl("https://vehicle-tracking.example/") //online driver url
            .child("trackingPoints").child(driverId).child(jobID)
        // Must follow the assignment above, because openDb reads
        // onlineDriverDatabaseReference.
        openDb()

        // order the points by key, keep only the last point, and listen to its children
        query = onlineDriverDatabaseReference.orderByKey().limitToLast(1)
        query.addChildEventListener(childEventListener)
    }

    private fun openDb() {
        //opening online db
        onlineDriversFirebaseDatabase.goOnline()
    }

    /**
     * Call only on a constructed tracker. It removes the listener init registered, then takes
     * the database that openDb opened offline.
     */
    fun closeDB() {
        //closing online db
        query.removeEventListener(childEventListener)
        onlineDriversFirebaseDatabase.goOffline()
    }

    companion object {
        private const val ONLINE_DRIVERS = "online_drivers"
    }

}
