/*
 * Inflates the gate map layout once and gathers its views into one holder. The payment hint's
 * views are packed into a PaymentHintBinding, and every lookup happens in this one pass, so
 * callers get finished fields and never search the tree themselves.
 */
package org.drarolin.nca.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.PaymentHintBinding
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.drarolin.nca.R

/** Views of layout activity_gate_in_map, the gate-in and gate-out map screens. */
class ActivityGateInMapBinding(
    @JvmField val root: View,
    @JvmField val paymentHint: PaymentHintBinding,
    @JvmField val fab: FloatingActionButton,
    @JvmField val searchFab: FloatingActionButton
) {
    companion object {
        /**
         * JvmStatic lets Java call ActivityGateInMapBinding.inflate(inflater) directly, without
         * going through Companion.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityGateInMapBinding {
            // The root is inflated with no parent, so the layout's own layout_ attributes are not
            // applied until the caller attaches root, for example with setContentView.
            val root = inflater.inflate(R.layout.activity_gate_in_map, null, false)
            val sheet = root.findViewById<ConstraintLayout>(R.id.timing_bottom_sheet)
            val calendar = root.findViewById<ConstraintLayout>(R.id.calendar_constraintLayout)
            val icon = root.findViewById<ImageView>(R.id.payment_hint_icon)
            val title = root.findViewById<TextView>(R.id.payment_hint_title)
            // PaymentHintBinding gets fourteen views from nine lookups. The sheet and icon each
            // fill two slots, and the title and calendar layout each fill three, so those slots
            // share one view object.
            val hint = PaymentHintBinding(
                sheet, title, sheet, icon, icon, calendar,
                root.findViewById(R.id.payment_hint_subtitle),
                root.findViewById(R.id.payment_hint_value),
                root.findViewById<Button>(R.id.payment_hint_action),
                calendar, title, title, calendar,
                root.findViewById(R.id.payment_hint_hint)
            )
            return ActivityGateInMapBinding(root, hint, root.findViewById(R.id.fab), root.findViewById(R.id.search_fab))
        }
    }
}
