/*
 * Implements ConfirmClickListener with a confirm handler that does nothing.
 */
package org.drarolin.nca.requestnaqla

import app.bottomsheet.ConfirmClickListener

class EmptyCallback : ConfirmClickListener {
    override fun onConfirmClick() = Unit
}
