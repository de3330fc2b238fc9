/*
 * Bottom sheet fragment that inflates the signup dialog layout and connects its positive button to
 * a SwitchClickListener built from this sheet and the value 17.
 */
package signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import app.clicks2.SwitchClickListener

import report.ReportManager

import org.drarolin.nca.R

class SignupBottomSheet(
    val signupListener: SignupListener
) : BottomSheetDialogFragment() {

    // Used by the framework when it re-creates the sheet; its only listener just closes it.
    constructor() : this(ReportManager())

    /**
     * This is the type of the signupListener constructor argument, and it has a single onSignup
     * hook.
     */
    interface SignupListener {
        fun onSignup()
    }

    companion object {
        const val INITIAL_STATE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_bottom_sheet_signup_dialog, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val positiveButton =
            view.findViewById<Button>(R.id.positiveButton)
        // The listener is set here, not in onCreateView, because the button exists only after that
        // method has inflated the layout.
        positiveButton.setOnClickListener(SwitchClickListener(this, 17));
    }
}
