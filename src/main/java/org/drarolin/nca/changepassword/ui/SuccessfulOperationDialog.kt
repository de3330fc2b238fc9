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

    fun setDescription(description: String?): SuccessfulOperationDialog {
        this.description = description
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(description)
            .setPositiveButton(R.string.ok, null)
            .create()
}
