/*
 * Implements CancelListener with an empty onCancel, so cancelling does nothing.
 */
package org.drarolin.nca.newnaqla.business.marine.ui

import app.bottomsheet.CancelListener

class MarineDetailsNoOpCallback:CancelListener {
    override fun onCancel() {
    }
}
