package app.error

import app.bottomsheet.CancelListener

/**
 * The answer "no" of a confirmation sheet that needs nothing more: the sheet closes itself.
 */
class TransportLog : CancelListener {

    override fun onCancel() {}
}
