/*
 * Implements ConfirmClickListener with an empty onConfirmClick, so confirming does nothing.
 */
package org.drarolin.nca.newnaqla.business.marine.ui

import app.bottomsheet.ConfirmClickListener

class MarineDetailsNoOpListener:ConfirmClickListener {
    override fun onConfirmClick() {
    }
}
