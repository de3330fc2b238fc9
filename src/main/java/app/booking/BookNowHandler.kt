/*
 * Routes a "book now" tap to one of three booking flows after checking the signed-in client's
 * verification flags. bookNow logs an analytics event, then checks the flags for the chosen flow
 * in a fixed order. The first flag equal to false opens a confirm sheet through confirmThenStart,
 * which leads to the profile or company screen where it can be fixed. When every checked flag
 * passes, the booking screen's intent goes to the injected IntentLauncher with a request-type tag
 * instead of being started directly.
 */
package app.booking

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.bottomsheet.ConfirmBottomSheet
import app.bottomsheet.ConfirmClickListener
import app.core2.MigrationHelper
import session.SessionHolder
import org.drarolin.nca.DrarolinApp
import org.drarolin.nca.R
import org.drarolin.nca.more.companyprofile.CompanyProfileActivity
import org.drarolin.nca.more.profile.UserProfileActivity
import org.drarolin.nca.newnaqla.business.DrarolinTypeActivity
import org.drarolin.nca.newnaqla.towing.NewDrarolinTowingActivity
import org.drarolin.nca.requestnaqla.RequestDrarolinLocationActivity

/**
 * The activity supplies resources, the fragment manager and the application used for analytics;
 * navigator receives intents only after verification passes.
 */
class BookNowHandler(
    private val activity: AppCompatActivity,
    private val navigator: IntentLauncher,
) {

    /**
     * Single-method callback that lets callers decide how a booking intent is started; requestType
     * is "towing", "BUSINESS" or "home" in this class.
     */
    fun interface IntentLauncher {
        fun launch(intent: Intent, requestType: String)
    }

    /**
     * Shows a confirm sheet labelled OK and Cancel; its confirm callback starts the intent
     * directly with startActivity, bypassing navigator.
     */
    fun confirmThenStart(intent: Intent, message: String) {
        val positiveBtn = activity.resources.getString(R.string.ok)
        val negativeBtn = activity.resources.getString(R.string.cancel)
        val dialog = ConfirmBottomSheet.newInstance(
            message,
            positiveBtn,
            negativeBtn,
            true,
            object : ConfirmClickListener {
                override fun onConfirmClick() {
                    activity.startActivity(intent)
                }
            },
            null,
        )
        dialog.show(activity.supportFragmentManager, "showErrorDialog")
    }

    fun bookNow(clickedPosition: Int) {
        val verification = SessionHolder.signInResponse.responseData?.client?.clientVerification
        // Any null along the session chain throws NullPointerException here, before the position
        // is examined, so even an unmatched position fails when verification data is absent.
        val verificationBit = verification!!
        // Positions outside 0 to 2 do nothing: they log no analytics and start no navigation.
        when (clickedPosition) {
            0 -> {
                // Analytics are logged before the checks, so a tap that verification blocks is
                // still counted.
                MigrationHelper.logSelectContent((activity.application as DrarolinApp).analytics, "TOWING_BOOK_NOW_CLICK")
                // Comparing with == false means only an explicit false blocks the flow; towing
                // checks the phone flag alone.
                if (verificationBit.phone == false) {
                    val intent = Intent(activity, UserProfileActivity::class.java)
                    val message = activity.resources.getString(R.string.please_confirm_your_mobile_number)
                    confirmThenStart(intent, message)
                } else {
                    val intent = Intent(activity, NewDrarolinTowingActivity::class.java)
                    navigator.launch(intent, "towing")
                }
            }
            1 -> {
                MigrationHelper.logSelectContent((activity.application as DrarolinApp).analytics, "BUSINESS_BOOK_NOW_CLICK")
                // The checks run top to bottom and only the first failing one prompts. For
                // example, phone true with email false and taxCard false shows the email message
                // and never reaches the tax card check.
                when {
                    verificationBit.phone == false -> {
                        val intent = Intent(activity, UserProfileActivity::class.java)
                        val message = activity.resources.getString(R.string.please_confirm_your_mobile_number)
                        confirmThenStart(intent, message)
                    }
                    verificationBit.email == false -> {
                        val intent = Intent(activity, UserProfileActivity::class.java)
                        val message = activity.resources.getString(R.string.confirm_email_msg)
                        confirmThenStart(intent, message)
                    }
                    // All three company checks send the user to CompanyProfileActivity, each with
                    // a different message.
                    verificationBit.companyProfile == false -> {
                        val intent = Intent(activity, CompanyProfileActivity::class.java)
                        val message = activity.resources.getString(R.string.complete_company_profile_message)
                        confirmThenStart(intent, message)
                    }
                    verificationBit.companyRegister == false -> {
                        val intent = Intent(activity, CompanyProfileActivity::class.java)
                        val message = activity.resources.getString(R.string.confirm_commercial_registry_msg)
                        confirmThenStart(intent, message)
                    }
                    verificationBit.taxCard == false -> {
                        val intent = Intent(activity, CompanyProfileActivity::class.java)
                        val message = activity.resources.getString(R.string.confirm_tax_card_msg)
                        confirmThenStart(intent, message)
                    }
                    else -> {
                        val intent = Intent(activity, DrarolinTypeActivity::class.java)
                        navigator.launch(intent, "BUSINESS")
                    }
                }
            }
            2 -> {
                MigrationHelper.logSelectContent((activity.application as DrarolinApp).analytics, "CASUAL_BOOK_NOW_CLICK")
                DrarolinApp.getInstance().logEvent("Personal new drarolin")
                when {
                    verificationBit.phone == false -> {
                        val intent = Intent(activity, UserProfileActivity::class.java)
                        val message = activity.resources.getString(R.string.please_confirm_your_mobile_number)
                        confirmThenStart(intent, message)
                    }
                    verificationBit.email == false -> {
                        val intent = Intent(activity, UserProfileActivity::class.java)
                        val message = activity.resources.getString(R.string.confirm_email_msg)
                        confirmThenStart(intent, message)
                    }
                    else -> {
                        val intent = Intent(activity, RequestDrarolinLocationActivity::class.java)
                        // The location screen opens for a pick-up point with request type "home",
                        // which matches the tag passed to navigator.
                        intent.putExtra("LOCATION_TYPE_EXTRA", LocationTypePicker.PICK_UP_LOCATION)
                        intent.putExtra("REQUEST_TYPE_EXTRA", "home")
                        navigator.launch(intent, "home")
                    }
                }
            }
        }
    }
}
