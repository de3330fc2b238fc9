/*
 * When the user confirms, either opens a reason dialog for cancelling the price or just closes the
 * screen. The reasons come from the app config saved as JSON in shared preferences.
 */
package app.callbacks3

import android.content.Context

import com.google.gson.Gson

import app.model.AppConfigResponse

import app.bottomsheet.ConfirmListener

import iv.CancelReasonDialog
import iv.ReasonItem

import java.util.ArrayList

import org.drarolin.nca.R
import org.drarolin.nca.requestnaqla.RequestDrarolinDetailsActivity

internal class CancelRequestActionListener(val activity: RequestDrarolinDetailsActivity) : ConfirmListener {
    override fun onConfirm() {
        // Only cancellable requests get the reason dialog. Otherwise the screen shows "Canceled"
        // and finishes.
        if (activity.isCancellable) {
            val preferences = activity.getSharedPreferences("drarolin_client_shared", Context.MODE_PRIVATE)
            val gson = Gson()

            var appConfigResponse : AppConfigResponse? = null
            // This requires the config to have been saved under this key. If it is absent,
            // appConfigResponse stays null and the !! chain below throws.
            val appConfigJson = preferences.getString("drarolin_client_app_config", null)
            if (appConfigJson != null)
                appConfigResponse = gson.fromJson(appConfigJson, AppConfigResponse::class.java)

            val reasonsList = ArrayList<ReasonItem>()
            // Every refuse reason needs a non-null name and an id that parses as an integer. Each
            // one is added unselected.
            appConfigResponse!!.responseData!!.instantPriceRefuseReason!!.forEach {
                reasonsList.add(ReasonItem(it!!.name!!,
                        Integer.parseInt(it.id!!),
                    false))
            }
            // The "other" item takes the current list size as its id. For example, with three
            // configured reasons it gets id 3.
            reasonsList.add(ReasonItem(activity.getString(R.string.other_text), reasonsList.size, false))

            val cancelReasonDialog = CancelReasonDialog(activity.getString(R.string.please_choose_a_reason_for_cancellation),
                reasonsList, CancelPriceReasonListener(activity))
            cancelReasonDialog.show(activity.supportFragmentManager, "CANCEL_PRICE_REASON")

        }else {
            activity.showMessage("Canceled")
            activity.finish()
        }

    }
}
