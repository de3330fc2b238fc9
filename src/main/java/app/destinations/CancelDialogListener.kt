/*
 * Closes whatever sheet the activity holds in bsd, and does nothing while bsd is null.
 */
package app.destinations

import app.bottomsheet.DismissListener

import org.drarolin.nca.clientdestinations.ClientDestinationsActivity

class CancelDialogListener(private val activity: ClientDestinationsActivity) : DismissListener {
    override fun onDismiss() { activity.bsd?.dismiss() }
}
