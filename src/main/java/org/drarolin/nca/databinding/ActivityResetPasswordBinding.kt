/*
 * Inflates the reset-password layout and returns both password inputs, each paired with its
 * TextInputLayout, plus the submit button. Keeping each pair lets callers read text from the edit
 * field and show messages on the surrounding layout.
 */
package org.drarolin.nca.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.drarolin.nca.R

/** Views of layout activity_reset_password. */
class ActivityResetPasswordBinding(
    @JvmField val root: View,
    @JvmField val newPasswordInputLayout: TextInputLayout,
    @JvmField val newPasswordEt: TextInputEditText,
    @JvmField val reTypeNewPasswordInputLayout: TextInputLayout,
    @JvmField val reTypeNewPasswordEt: TextInputEditText,
    @JvmField val resetPasswordBtn: Button
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityResetPasswordBinding {
            // Inflated without a parent, so the caller must attach root before the views show.
            val root = inflater.inflate(R.layout.activity_reset_password, null, false)
            return ActivityResetPasswordBinding(
                root,
                root.findViewById(R.id.newPasswordInputLayout),
                root.findViewById(R.id.newPasswordEt),
                root.findViewById(R.id.reTypeNewPasswordInputLayout),
                root.findViewById(R.id.reTypeNewPasswordEt),
                root.findViewById(R.id.resetPasswordBtn)
            )
        }
    }
}
