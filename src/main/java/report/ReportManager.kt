package report

import signup.SignupBottomSheet

/**
 * Listener of the sign-up info sheet; confirming it only closes the sheet.
 */
class ReportManager : SignupBottomSheet.SignupListener {
    override fun onSignup() {
    }
}
