/*
 * Logs a cancel event for the current request type, then closes the location screen once the user
 * confirms.
 */
package app.callbacks3

import app.bottomsheet.ConfirmListener

import org.drarolin.nca.DrarolinApp
import org.drarolin.nca.requestnaqla.RequestDrarolinLocationActivity

internal class CancelLocationListener(val activity: RequestDrarolinLocationActivity) : ConfirmListener {
    override fun onConfirm() {
        val requestType = RequestState.requestType
        // Only "home" and "distribution" map to an event prefix. For any other type nothing is
        // logged, but the screen still closes.
        val eventName = when (requestType) {
            "home" -> "Personal "
            "distribution" -> "Domestic "
            else -> null
        }
        if (eventName != null)
            DrarolinApp.getInstance().logEvent(eventName + "Canceled")
        activity.finish()

    }
}
