package app.callbacks

import androidx.fragment.app.FragmentManager
import app.bottomsheet.LoadingDialogFragment

/**
 * Shows a new loading dialog on this fragment manager under [tag] and returns it, so the screen
 * can dismiss it when the request ends.
 */
fun FragmentManager.newLoadingDialog(cancelable: Boolean, tag: String): LoadingDialogFragment {
    val dialog = LoadingDialogFragment()
    dialog.isCancelable = cancelable
    dialog.show(this, tag)
    return dialog
}
