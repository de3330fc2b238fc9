/*
 * Shows a plain dialog holding a pink-tinted indeterminate progress bar. onCreateView inflates the
 * card layout, builds a CustomLoadingBinding from it and tints the bar. onCreateDialog removes the
 * title bar, and onDestroyView drops the binding so it is not kept past the view.
 */
package app.bottomsheet

import android.app.Dialog
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ProgressBar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import layouts.CustomLoadingBinding
import org.drarolin.nca.R
import util.ViewBindingUtil

class LoadingDialogFragment : DialogFragment() {
    private var binding: CustomLoadingBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = layoutInflater.inflate(R.layout.fragment_custom_loading, null, false)
        // The bar is looked up by hand; if the layout lacks it, creation fails with a
        // NullPointerException that names the missing id.
        val progressBar = ViewBindingUtil.findChildViewById(view, R.id.progressBar3) as ProgressBar?
        if (progressBar == null) {
            val resourceName = view.resources.getResourceName(R.id.progressBar3)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The cast requires the layout's root to be a CardView; any other root throws
        // ClassCastException.
        val root = view as CardView
        binding = CustomLoadingBinding(root, progressBar, 6)
        (binding!!.progressBar3 as ProgressBar).indeterminateDrawable.setColorFilter(
            ContextCompat.getColor(requireActivity(), R.color.color_pink),
            PorterDuff.Mode.SRC_IN
        )
        return root
    }

    companion object {
        /** A new loading dialog; [message] is not shown by the layout. */
        @JvmStatic
        fun instance(message: String): LoadingDialogFragment = LoadingDialogFragment()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // requestFeature must run before the dialog's content is set, which DialogFragment does
        // only after this method returns.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }
}
