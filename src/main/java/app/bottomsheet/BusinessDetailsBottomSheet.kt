/*
 * Shows a bottom sheet with body text, a positive button and an optional negative button. The
 * texts and the ConfirmListener/CancelListener callbacks come through newInstance or the full
 * constructor and are kept only in memory. onCreateView inflates the layout, and onViewCreated
 * copies the stored values onto the views and wires the clicks. Nothing reaches the saved-state
 * Bundle, so onCreate closes any sheet the framework re-creates.
 */
package app.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.drarolin.nca.R

class BusinessDetailsBottomSheet : BottomSheetDialogFragment {

    /**
     * Assigned in onViewCreated; reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var positiveButton: Button
    private val bodyText: String?
    private val positiveText: String?
    private val negativeText: String?
    private val showNegative: Boolean
    @JvmField val onPositiveClick: ConfirmListener?
    @JvmField val onNegativeClick: CancelListener?
    companion object {
        const val DEFAULT_VALUE = 0
        const val zeroCode = 0
        // Requires a non-null body text, although the constructor itself accepts null.
        fun newInstance(
            bodyText: String,
            positiveText: String?,
            negativeText: String?,
            showNegative: Boolean,
            onPositiveClick: ConfirmListener?,
            onNegativeClick: CancelListener?,

        ): BusinessDetailsBottomSheet {
            return BusinessDetailsBottomSheet(bodyText, positiveText, negativeText, showNegative, onPositiveClick, onNegativeClick)

        }
    }

    constructor(
        bodyText: String?,
        positiveText: String?,
        negativeText: String?,
        showNegative: Boolean,
        onPositiveClick: ConfirmListener?,
        onNegativeClick: CancelListener?

    ) {
        this.bodyText = bodyText
        this.positiveText = positiveText
        this.negativeText = negativeText
        this.showNegative = showNegative
        this.onPositiveClick = onPositiveClick
        this.onNegativeClick = onNegativeClick

    }

    // Used by the framework when it re-creates the fragment; texts and callbacks are not available then.
    constructor() : this(null, null, null, false, null, null)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A re-created sheet has lost its texts and callbacks, so it is closed.
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_fragment_business_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val negativeButton = view.findViewById<Button>(R.id.negativeButton)
        positiveButton = view.findViewById(R.id.positiveButton)
        val bodyTextView: TextView = view.findViewById(R.id.bodyText)

        // INVISIBLE rather than GONE keeps the hidden button's space in the layout.
        if (!showNegative) {
            negativeButton.visibility = View.INVISIBLE
        } else {
            negativeButton.text = negativeText
            // Without a cancel callback a tap just closes the sheet. With one, the tap only calls
            // onCancel, and the sheet stays open unless that callback closes it.
            if (onNegativeClick == null) {
                negativeButton.setOnClickListener({ dismiss() })
            } else {
                negativeButton.setOnClickListener({ onNegativeClick?.onCancel() })
            }
        }
        bodyTextView.text = bodyText

        positiveButton.text = positiveText
        // The confirm callback runs first and the sheet is dismissed after it, so the callback
        // runs while the sheet is still showing.
        positiveButton.setOnClickListener {
            onPositiveClick?.onConfirm()
            dismiss()

        }

    }
}
