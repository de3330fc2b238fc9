/*
 * The description lives in a plain field set through the chainable setDescription before the
 * dialog is shown. A recreated fragment loses that field, so it is saved in onSaveInstanceState
 * and read back in onCreateDialog.
 */
package org.drarolin.nca.changepassword.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import org.drarolin.nca.R

/**
 * Tells the user an operation succeeded, with the description set before it is shown.
 */
class SuccessfulOperationDialog : DialogFragment() {

    private var description: String? = null

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_DESCRIPTION, description)
    }

    fun setDescription(description: String?): SuccessfulOperationDialog {
        this.description = description
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // On first creation savedInstanceState is null and the value from setDescription stays;
        // after recreation the saved text replaces it.
        if (savedInstanceState != null) {
            description = savedInstanceState.getString(KEY_DESCRIPTION)
        }
        return AlertDialog.Builder(requireContext())
            .setMessage(description)
            .setPositiveButton(R.string.ok, null)
            .create()
    }

    private companion object {
        private const val KEY_DESCRIPTION = "description"
    }
}
