/*
 * Runs one of several click behaviours chosen by the action code, with target cast to the type
 * each branch expects, alongside ActionClickListener but for a different set of screens and the
 * positive side of ConfirmBottomSheet. Branches hide the keyboard, request or use the contacts
 * permission, close a search view, show cancel confirmation sheets, report the chosen payment
 * method, page a pager forward, and return selected commodities as an activity result. A target of
 * the wrong type throws ClassCastException at click time.
 */
package app.clicks3

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.elsatix.ElsaTixBottomSheet
import app.bottomsheet.BusinessDetailsBottomSheet
import app.bottomsheet.ConfirmBottomSheet
import app.error.TransportLog
import app.jobdetails2.RequestDetailsCancelListener
import app.jobdetails2.ScheduledCancelListener
import app.location.details.JobListAdapter
import app.payment2.PaymentMethodController
import app.support2.AppHelper
import client.locations.ClientLocationsSheet
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog as f_2
import org.drarolin.nca.R
import org.drarolin.nca.auth.signin.ui.EmailAvailabilityActivity
import org.drarolin.nca.changepassword.ui.ChangePasswordActivity
import org.drarolin.nca.clientdestinations.AddDestinationActivity
import org.drarolin.nca.clientdestinations.ClientDestinationsActivity
import org.drarolin.nca.mynaqlas.ui.MyNaqlasListActivity
import org.drarolin.nca.mynaqlas.ui.MyNaqlasRequestDetailsActivity
import org.drarolin.nca.mynaqlas.ui.MyNaqlasScheduledActivity
import org.drarolin.nca.newnaqla.business.marine.ui.GateOutMapActivity
import org.drarolin.nca.notifications.NotificationsListActivity
import org.drarolin.nca.requestnaqla.components.shipment.ShipmentActivity
import org.drarolin.nca.requestnaqla.entity.Commodity
import utils2.AppUtils

/**
 * action is a val, so each instance always runs the same branch.
 */
class MultiActionClickListener(val target: Any?, val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // setCurrentItemShowing is private in the served picker (4.2.3): reached by reflection
                f_2::class.java.getDeclaredMethod("setCurrentItemShowing", Int::class.java, Boolean::class.java, Boolean::class.java, Boolean::class.java).apply { isAccessible = true }.invoke(target as f_2, 2, true, false, true)
                // This is the same reflective call as action 0 in ActionClickListener, except that
                // it passes index 2.
                target.tryVibrate()
            }
            1 -> {
                // When a view holds focus, the keyboard is hidden through that view's window
                // token; when none does, the window's soft input mode is set to always hidden
                // instead.
                val currentFocusedView = (target as EmailAvailabilityActivity).currentFocus
                if (null != currentFocusedView) {
                    val imm =
                        target.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(currentFocusedView.windowToken, 0)
                } else {
                    target.window
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                }
            }

            // The clicked view is handed on to the activity's handler.
            2 -> (target as ChangePasswordActivity).onConfirmChangePasswordClick(
                view
            )
            // The contact picker opens only once READ_CONTACTS is granted. Otherwise it is
            // requested, and the answer arrives under readContactsRequestCode.
            3 -> if (ContextCompat.checkSelfPermission(
                    target as AddDestinationActivity,
                    Manifest.permission.READ_CONTACTS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // The activity is passed as both arguments of openContactPicker.
                AppUtils.openContactPicker(target, target)
            } else {
                // Permission isn't granted
                ActivityCompat.requestPermissions(
                    target,
                    arrayOf(
                        Manifest.permission.READ_CONTACTS,

                    ),
                    AddDestinationActivity.readContactsRequestCode
                )
            }
            // Closes the search: the icon and divider come back, the search view hides, the query
            // is cleared, and the list is loaded again through checkConnectivityAndLoad.
            4 -> {
                (target as ClientDestinationsActivity).search_img.visibility = View.VISIBLE
                target.searchView.visibility = View.GONE
                target.divider.visibility = View.VISIBLE
                target.searchEditText.text.clear()
                target.checkConnectivityAndLoad()
            }
            5 -> (target as Activity).finish()
            // Setting progress to 0 puts the MotionLayout straight back at its start state, with
            // no animated transition, unlike transitionToEnd in ActionClickListener.
            6 -> (target as MotionLayout).progress = 0.0f
            7 -> (target as MyNaqlasListActivity).refreshList()
            8 -> {
                val cancelMsg = (target as MyNaqlasRequestDetailsActivity).getString(R.string.are_you_sure_you_want_to_cancel)
                val yes = (target as MyNaqlasRequestDetailsActivity).resources.getString(R.string.yes)
                val no = (target as MyNaqlasRequestDetailsActivity).resources.getString(R.string.no)
                // The yes/no sheet is wired to RequestDetailsCancelListener; branch 9 builds the
                // same sheet for scheduled items, with ScheduledCancelListener and a TransportLog
                // where this one passes AppHelper.
                val cancelDrarolinBottomSheet = BusinessDetailsBottomSheet.newInstance(
                    cancelMsg,
                    yes,
                    no,
                    true,
                    RequestDetailsCancelListener(target),
                    AppHelper()
                )
                // Both cancel sheets share the fragment tag SUCCESS_MESSAGE.
                cancelDrarolinBottomSheet.show(
                    (target as MyNaqlasRequestDetailsActivity).supportFragmentManager,
                    "SUCCESS_MESSAGE"
                )
            }
            9 -> {
                val cancelScheduledMsg = (target as MyNaqlasScheduledActivity).getString(R.string.are_you_sure_you_want_to_cancel)
                val yes1 = (target as MyNaqlasScheduledActivity).resources.getString(R.string.yes)
                val no1 = (target as MyNaqlasScheduledActivity).resources.getString(R.string.no)
                val cancelFutureDrarolinBottomSheet = BusinessDetailsBottomSheet.newInstance(
                    cancelScheduledMsg,
                    yes1,
                    no1,
                    true,
                    ScheduledCancelListener(target),
                    TransportLog()
                )
                cancelFutureDrarolinBottomSheet.show(
                    (target as MyNaqlasScheduledActivity).supportFragmentManager,
                    "SUCCESS_MESSAGE"
                )
            }
            10 -> {
                val intent = Intent((target as JobListAdapter).activity, MyNaqlasListActivity::class.java)
                target.activity.startActivity(intent)
            }
            11 -> GateOutMapActivity.onBackButtonClick(
                target as GateOutMapActivity, view)
            12 -> (target as NotificationsListActivity).onBackPressed()
            // Acts only when some method is selected, and aman wins over card: card=true,
            // aman=false passes 1, while aman=true passes 2 whatever cardSelected is. With neither
            // selected the click does nothing.
            13 -> if ((target as PaymentMethodController).cardSelected || target.amanSelected) {
                var payment = 1
                if (target.amanSelected) {
                    payment = 2
                }
                target.listener.onMethodSelected(payment)
            }
            // Moves the pager forward one page with smooth scrolling unless it already shows index
            // truckTypes.size - 1, e.g. with 3 truck types a click on page 2 does nothing.
            14 -> if ((target as ElsaTixBottomSheet).advancedImagesPager.currentItem != target.truckTypes.size - 1) (target.advancedImagesPager.setCurrentItem(
                target.advancedImagesPager.currentItem + 1, true
            ))
            15 -> (target as ClientLocationsSheet).sheetListener.openSearchView()
            16 -> {
                (target as ShipmentActivity).selectedCommodityTags = ArrayList()
                // A missing adapter is treated as having no tags, so the result then carries an
                // empty list.
                val tagList = target.shipmentTypeTagsAdapter?.tags ?: ArrayList()
                // The tags are copied into a new ArrayList, so the result holds its own list
                // rather than the adapter's.
                val selectedCommodities = if (tagList.size > 0) {
                    val selectedCommodities = ArrayList<Commodity>()
                    for (commodity in tagList) {
                        selectedCommodities.add(commodity)
                    }
                    selectedCommodities
                } else {
                    ArrayList<Commodity>()
                }
                target.selectedCommodityTags = selectedCommodities
                val intent = Intent()
                // The list goes back to the caller with RESULT_OK under the key commodityMap, and
                // the activity then finishes.
                intent.putExtra("commodityMap", target.selectedCommodityTags)
                target.setResult(Activity.RESULT_OK, intent)
                target.finish()
            }
            else -> {
                (target as ConfirmBottomSheet).onPositiveClick?.onConfirmClick()
                // This is the fallback for unmatched codes: the positive callback runs only if
                // set, and the sheet is dismissed in every case.
                target.dismiss()
            }
        }
    }
}
