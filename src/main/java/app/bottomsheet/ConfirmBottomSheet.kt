/*
 * Shows a confirmation bottom sheet whose body text, button labels, negative-button visibility and
 * ConfirmClickListener/DismissListener callbacks are handed in through the constructor and kept
 * only in memory. onCreateView inflates fragment_bottom_sheet_dialog, and onViewCreated copies
 * those values onto the views and wires both buttons. Since nothing is saved to the Bundle,
 * onCreate closes any sheet the framework re-creates.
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

class ConfirmBottomSheet : BottomSheetDialogFragment {

    /**
     * Set in onViewCreated; touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var positiveButton: Button
    private val bodyText: String?
    private val positiveText: String?
    private val negativeText: String?
    private val showNegative: Boolean
    /**
     * Public so callers can read the callbacks; each may be null, and onViewCreated picks a
     * fallback per button.
     */
    val onPositiveClick: ConfirmClickListener?
    val onNegativeClick: DismissListener?
    companion object {
        // The body text must be non-null here, even though the constructor allows null.
        fun newInstance(
            bodyText: String,
            positiveText: String?,
            negativeText: String?,
            showNegative: Boolean,
            onPositiveClick: ConfirmClickListener?,
            onNegativeClick: DismissListener?

        ): ConfirmBottomSheet {
            return ConfirmBottomSheet(bodyText, positiveText, negativeText, showNegative, onPositiveClick, onNegativeClick)

        }
    }

    constructor(
        bodyText: String?,
        positiveText: String?,
        negativeText: String?,
        showNegative: Boolean,
        onPositiveClick: ConfirmClickListener?,
        onNegativeClick: DismissListener?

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
        return inflater.inflate(R.layout.fragment_bottom_sheet_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val negativeButton = view.findViewById<Button>(R.id.negativeButton)
        positiveButton = view.findViewById(R.id.positiveButton)
        val bodyTextView: TextView = view.findViewById(R.id.bodyText)

        // INVISIBLE keeps the button's space in the layout.
        if (!showNegative) {
            negativeButton.visibility = View.INVISIBLE
        } else {
            negativeButton.text = negativeText
            // With no DismissListener a tap just closes the sheet. Otherwise only onDismiss runs,
            // and the sheet stays open unless the listener closes it.
            if (onNegativeClick == null) {
                negativeButton.setOnClickListener({ dismiss() })
            } else {
                negativeButton.setOnClickListener({ onNegativeClick?.onDismiss() })
            }
        }
        bodyTextView.text = bodyText

        positiveButton.text = positiveText
        // Here the sheet is dismissed before onConfirmClick runs, the reverse of
        // BusinessDetailsBottomSheet, so the callback runs after the dismissal has begun.
        positiveButton.setOnClickListener {
            dismiss()
            onPositiveClick?.onConfirmClick()
        }

    }
}
