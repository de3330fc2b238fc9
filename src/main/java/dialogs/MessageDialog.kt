/*
 * Builds a vertical dialog layout in code with a title, a message and an OK button. The caller
 * sets the texts and decides whether to show the button.
 */
package dialogs

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A plain message dialog: title, message and an OK button that calls [listener] and closes it.
 */
class MessageDialog(context: Context) : Dialog(context) {

    fun interface OnOkListener {
        fun onOk()
    }

    @JvmField val titleText = TextView(context)
    @JvmField val messageText = TextView(context)
    @JvmField val okBtn = Button(context)
    @JvmField var listener: OnOkListener? = null

    init {
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(pad, pad, pad, pad)
        titleText.textSize = 18f
        root.addView(titleText)
        root.addView(messageText)
        // The button stays hidden and unlabeled until a caller sets its text and visibility.
        okBtn.visibility = View.GONE
        okBtn.setOnClickListener {
            // listener runs before dismiss. It is read at click time, so it can be set after
            // construction.
            listener?.onOk()
            dismiss()
        }
        root.addView(okBtn)
        setContentView(root)
    }
}
