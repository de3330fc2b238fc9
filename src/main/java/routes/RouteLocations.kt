package routes

import com.google.android.gms.maps.model.LatLng
import directions.Route

/** Where the route starts: the origin of its first step. */
fun Route.toLatLng(): LatLng = steps()[0].points()[0].origin.toLatLng()
