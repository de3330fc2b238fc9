package app.tracking

import java.util.Objects
import l8.a_2
import l8.d
import l8.f_2
import m7.e_2
import q8.h_2
import q8.j_2
import q8.q0_2
import q8.t_2
import q8.u_2
import s4.o
import t8.k_2
import t8.l_2
import y8.n_2
import y8.s_2

/**
 * Listens for child events on trackingPoints/driverId/jobID under the fixed URL, ordered by key
 * with one point kept. Construction throws if the URL does not match the configured database.
 */
class OnlineDriverTracker(
    driverId: String,
    jobID: String,
    childEventListener: a_2,
) {
    /**
     * Kept so closeDB can rebuild the registration key with the same listener.
     */
    private val childEventListener: a_2 = childEventListener
    private val secondary: e_2
    private val onlineDriverDatabaseReference: d

    init {
        //secondary firebase app
        secondary = e_2.e("secondary")

        //online drivers trackers firebase database
        val onlineDriversFirebaseDatabase: f_2 = f_2.b(secondary)
        onlineDriversFirebaseDatabase.a()

        val url = k_2.c("https://vehicle-tracking.example/") //online driver url

        Objects.requireNonNull(url.a)
        // Any other URL goes to the else branch, which throws, so no tracker is created.
        if (url.a.a.equals(onlineDriversFirebaseDatabase.c.a.a)) {
            val repo = onlineDriversFirebaseDatabase.c
            val rootPath = url.b
            if (rootPath.isEmpty()) {
                l_2.b("trackingPoints")
            } else {
                l_2.a("trackingPoints")
            }
            val trackingPointsPath = rootPath.f(j_2("trackingPoints"))
            if (trackingPointsPath.isEmpty()) {
                l_2.b(driverId)
            } else {
                l_2.a(driverId)
            }
            val driverPath = trackingPointsPath.f(j_2(driverId))
            // For the reference path, driverId and jobID are used as given.
            onlineDriverDatabaseReference = d(repo, driverPath).a(jobID)
            // Must follow the assignment above, because openDb reads
            // onlineDriverDatabaseReference.
            openDb()

            // order the points by key
            if (onlineDriverDatabaseReference.d) {
                throw IllegalArgumentException("You can't combine multiple orderBy calls!")
            }
            val params = onlineDriverDatabaseReference.c
            val keyIndex = y8.j_2.q
            val orderedParams = params.a()
            orderedParams.g = keyIndex
            if (orderedParams.i()) {
                val startNode: n_2 = orderedParams.e()
                if (!o.a(orderedParams.d(), y8.b_2.r) || startNode !is s_2) {
                    throw IllegalArgumentException("You must use startAt(String value), startAfter(String value), endAt(String value), endBefore(String value) or equalTo(String value) in combination with orderByKey(). Other type of values or using the version with 2 parameters is not supported")
                }
            }
            if (orderedParams.g()) {
                val endNode: n_2 = orderedParams.c()
                if (!orderedParams.b().equals(y8.b_2.s) || endNode !is s_2) {
                    throw IllegalArgumentException("You must use startAt(String value), startAfter(String value), endAt(String value), endBefore(String value) or equalTo(String value) in combination with orderByKey(). Other type of values or using the version with 2 parameters is not supported")
                }
            }
            val queryRepo = onlineDriverDatabaseReference.a
            val queryPath = onlineDriverDatabaseReference.b
            k_2.b(
                !orderedParams.i() || !orderedParams.g() || !orderedParams.h() || (orderedParams.h() && orderedParams.b != 0),
                "Validation of queries failed."
            )

            // keep only the last point
            if (orderedParams.h()) {
                throw IllegalArgumentException("Can't call limitToLast on query with previously set limit!")
            }
            val limitedParams = orderedParams.a()
            limitedParams.a = 1
            limitedParams.b = 2
            val query = l8.l_2(queryRepo, queryPath, limitedParams, true)
            val querySpec = v8.k_2(queryPath, limitedParams)

            // register the child listener on the limited query
            val registration = q8.a_2(queryRepo, childEventListener, querySpec)
            val zombieManager = q0_2.b
            synchronized(zombieManager.a) {
                // A registration is listed under its own key, and is added again on each call with
                // an equal key.
                var registrations: MutableList<h_2>? = zombieManager.a[registration]
                if (registrations == null) {
                    registrations = ArrayList()
                    zombieManager.a[registration] = registrations
                }
                registrations.add(registration)
                // A registration is also listed under a key built from the default spec for its
                // path. A lookup built without these query params can still find it.
                if (!registration.f.c()) {
                    val defaultSpec = v8.k_2.a(registration.f.a)
                    val defaultRegistration = q8.a_2(registration.d, registration.e, defaultSpec)
                    var defaultRegistrations: MutableList<h_2>? = zombieManager.a[defaultRegistration]
                    if (defaultRegistrations == null) {
                        defaultRegistrations = ArrayList()
                        zombieManager.a[defaultRegistration] = defaultRegistrations
                    }
                    defaultRegistrations.add(registration)
                }
                registration.c = true
                k_2.b(!registration.g(), "")
                // registration.b must still be null here, so each registration is bound to
                // zombieManager once.
                k_2.b(registration.b == null, "")
                registration.b = zombieManager
            }
            queryRepo.l(l8.k_2(query, registration))
        } else {
            // On this path the reference is built only to fill the error message.
            onlineDriversFirebaseDatabase.a()
            val repo = onlineDriversFirebaseDatabase.c
            val rootPath = j_2.t
            throw l8.c_2(
                "Invalid URL (https://vehicle-tracking.example/) passed to getReference().  URL was expected to match configured Database URL: " + d(
                    repo,
                    rootPath
                ).toString()
            )
        }
    }

    private fun openDb() {
        //opening online db
        val db: f_2 = this.onlineDriverDatabaseReference.a.p
        db.a()
        val repo = db.c
        repo.l(u_2(repo))
    }

    /**
     * Call only on a constructed tracker. It removes what init registered for childEventListener,
     * then runs the closing step on the database that openDb used.
     */
    fun closeDB() {
        //closing online db
        val query: l8.l_2 = onlineDriverDatabaseReference
        val listener = childEventListener
        Objects.requireNonNull(query)
        Objects.requireNonNull(listener, "listener must not be null")
        val registration = q8.a_2(query.a, listener, v8.k_2(query.b, query.c))
        val zombieManager = q0_2.b
        synchronized(zombieManager.a) {
            val registrations: List<h_2>? = zombieManager.a[registration]
            // With no list or an empty one, nothing is removed here, but the steps after this
            // block still run.
            if (registrations != null && !registrations.isEmpty()) {
                if (registration.f.c()) {
                    // remove each distinct registration once, newest first
                    val seen = HashSet<Any?>()
                    var size = registrations.size
                    while (--size >= 0) {
                        val eventRegistration = registrations[size]
                        if (!seen.contains(eventRegistration.e())) {
                            seen.add(eventRegistration.e())
                            eventRegistration.i()
                        }
                    }
                } else {
                    // For a non-default spec, only the first listed registration is removed.
                    registrations[0].i()
                }
            }
        }
        query.a.l(l8.j_2(query, registration))
        val db = this.onlineDriverDatabaseReference.a.p
        db.a()
        val repo = db.c
        repo.l(t_2(repo))
    }

    companion object {
        private const val ONLINE_DRIVERS = "online_drivers"
    }

}
