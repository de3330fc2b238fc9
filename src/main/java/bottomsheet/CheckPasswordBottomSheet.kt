package bottomsheet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import app.bottomsheet.TextSubmitListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.JsonParser
import org.drarolin.nca.R

/**
 * Asks for the current password before a password change. A text that differs from the stored
 * sign-in password is refused; otherwise it goes to the listener and the sheet closes.
 */
class CheckPasswordBottomSheet(private val listener: TextSubmitListener?) : BottomSheetDialogFragment() {

    // Used by the framework when it re-creates the sheet; the listener is not available then.
    constructor() : this(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A re-created sheet has lost its listener, so it is closed.
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_bottom_sheet_check_password, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val passwordField: EditText = view.findViewById(R.id.passwordEt)
        view.findViewById<Button>(R.id.negativeButton).setOnClickListener { dismiss() }
        view.findViewById<Button>(R.id.positiveButton).setOnClickListener {
            val entered = passwordField.text.toString()
            if (entered.isEmpty() || entered != storedPassword(entered)) {
                passwordField.error = getString(R.string.wrong_current_password)
                return@setOnClickListener
            }
            dismiss()
            listener?.onTextSubmitted(entered)
        }
    }

    /** The password saved at sign-in, or [fallback] when none is stored. */
    private fun storedPassword(fallback: String): String {
        val json = requireContext().getSharedPreferences("drarolin_client_shared", Context.MODE_PRIVATE)
            .getString("DRAROLIN_CLIENT_AUTH_DATA_KEY", null) ?: return fallback
        val password = JsonParser.parseString(json).asJsonObject.get("password")
        return if (password == null || password.isJsonNull) fallback else password.asString
    }
}
