package iv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.drarolin.nca.R

/**
 * Asks why a request is cancelled: the title, one check box per reason and an OK button that hands
 * the names of the checked reasons to the listener (null when none is checked) and closes.
 */
class CancelReasonDialog(
    private val title: String,
    private val reasons: ArrayList<ReasonItem>,
    private val listener: ReasonSelectionListener
) : BottomSheetDialogFragment() {

    interface ReasonSelectionListener {
        fun onReasonsSelected(list: ArrayList<String>?)
    }

    // Used by the framework when it re-creates the dialog; its reasons and listener are not available then.
    constructor() : this("", ArrayList(), object : ReasonSelectionListener {
        override fun onReasonsSelected(list: ArrayList<String>?) {}
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A re-created dialog has lost its reasons and listener, so it is closed.
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = (16 * resources.displayMetrics.density).toInt()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(padding, padding, padding, padding)

        val titleView = TextView(context)
        titleView.text = title
        root.addView(titleView)

        for (reason in reasons) {
            val box = CheckBox(context)
            box.text = reason.name
            box.isChecked = reason.selected
            box.setOnCheckedChangeListener { _, checked -> reason.selected = checked }
            root.addView(box)
        }

        val okButton = Button(context)
        okButton.text = getString(R.string.ok)
        okButton.setOnClickListener {
            val chosen = ArrayList(reasons.filter { it.selected }.map { it.name })
            listener.onReasonsSelected(if (chosen.isEmpty()) null else chosen)
            dismissAllowingStateLoss()
        }
        root.addView(okButton)
        return root
    }
}
