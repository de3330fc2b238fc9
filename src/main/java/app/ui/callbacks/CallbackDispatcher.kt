/*
 * Routes callbacks from location lookups, RxJava streams, LiveData observers, activity results and
 * an annotation view into one class, with the callback body picked by the pair of target and kind
 * fixed at construction. accept and onChanged switch on kind and cast target to the matching view
 * model or activity, so a kind paired with the wrong target type fails with a ClassCastException.
 * onActivityResult, onSuccess, subscribe and f ignore kind and cast target to a single fixed type.
 * In the Rx branches, results are usually handed to a view model's LiveData, and the onChanged
 * branches turn LiveData values into screen changes, storage writes and navigation.
 */
package app.ui.callbacks
import app.callbacks.newLoadingDialog
import com.instabug.library.annotation.AnnotationLayout
import com.instabug.library.annotation.AnnotationView
import util.ViewBindingUtil
import toast.ToastUtils

import actions.ActionViewModel
import android.content.Intent
import android.location.Location
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Observer
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import app.model.AppConfigResponse
import com.google.android.gms.maps.CameraUpdateFactory
import app.destinations.model.DestinationSaveResponse as AddDestinationResponse
import details.DetailsViewModel
import app.bottomsheet.ConfirmBottomSheet as ConfirmationDialog
import app.dispatch3.CallbackDispatcher as ConsumerDispatcher
import app.dispatch.CallbackDispatcher as ObserverDispatcher
import items.ItemsViewModel
import network2.RequestStatus as NetworkState
import order.model.GenerateOrderRequest as CreateOrderRequest
import order.model.ItemsItem as OrderItemRequest
import app.payment.PaymentRequest
import order.model.OrderItem
import app.order.model.CheckPaymentOrderResponse as OrdersResponse
import org.drarolin.nca.R
import app.signin.response.ClientDestinationItem
import app.signin.response.SignInResponse as ClientUserData
import org.drarolin.nca.clientdestinations.AddDestinationActivity
import org.drarolin.nca.clientdestinations.ClientDestinationsActivity
import org.drarolin.nca.mynaqlas.ui.MyNaqlasJobListActivity
import org.drarolin.nca.mynaqlas.ui.MyNaqlasListActivity
import org.drarolin.nca.mynaqlas.ui.MyNaqlasRequestDetailsActivity
import org.drarolin.nca.mynaqlas.ui.MyNaqlasScheduledActivity
import org.drarolin.nca.newnaqla.towing.NewDrarolinTowingActivity
import org.drarolin.nca.notifications.NotificationsListActivity
import org.drarolin.nca.payment.DrarolinPaymentActivity
import org.drarolin.nca.requestnaqla.RequestDrarolinDetailsActivity
import org.drarolin.nca.splash.ui.SplashActivity
import viewmodel.OrdersViewModel as PaymentDetailsViewModel
import viewmodel.RequestViewModel
import results.ResultsViewModel
import app.model2.DrarolinDetailsInfoResponse as ScheduledJobResponse
import submission.SubmissionViewModel
import towing.TowingViewModel as TrackingViewModel
import updatedialog.CancelUpdateAction
import updatedialog.UpdateAction
import updates.UpdateViewModel
import app.jobdetails2.JobDetailsViewBuilder as DetailsRowsBuilder
import app.jobdetails2.SearchTextWatcher as EmitterTextWatcher
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer

/**
 * Shared callback object; [kind] selects which callback body runs for [target].
 */
class CallbackDispatcher(val target: Any, val kind: Int) :
    OnSuccessListener<Location>, Consumer<Any>, AnnotationView.e_2,
    Observer<Any?>, ObservableOnSubscribe<String>, ActivityResultCallback<ActivityResult> {

    /**
     * Handles the result only when it is RESULT_OK (-1). It then opens the request details screen
     * for the job that the activity's newDrarolinApiResponse describes and closes the current
     * screen. Both responseData reads use !!, so a null response body throws here.
     */
    override fun onActivityResult(result: ActivityResult) {
        val activity = target as RequestDrarolinDetailsActivity
        if (result.resultCode == -1) {
            val intent = Intent(activity, MyNaqlasRequestDetailsActivity::class.java)
            val responseData = activity.newDrarolinApiResponse.responseData
            intent.putExtra("job_group_id", responseData!!.jobGroupId)
            val responseData1 = activity.newDrarolinApiResponse.responseData
            intent.putExtra("JOB_ID", responseData1!!.jobId)
            activity.startActivity(intent)
            activity.finish()
        }
    }

    /**
     * A null location leaves the activity's current location and the map unchanged. Otherwise the
     * location is stored, turned into a LatLng and the map animates there at zoom 16.
     */
    override fun onSuccess(location: Location?) {
        val activity = target as NewDrarolinTowingActivity
        if (location != null) {
            activity.currentLocation = location
            val latitude = location.latitude
            val longitude = activity.currentLocation!!.longitude
            val latLng = LatLng(latitude, longitude)
            activity.currentLatLng = latLng
            activity.mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.0f))
        }
    }

    /**
     * Receives Rx emissions. Most kinds forward the emitted value to one LiveData field, while
     * kinds 10, 12 and the fallback ignore the value and only mark the request as successful.
     */
    override fun accept(value: Any) {
        when (kind) {
            // postValue is used for these data results because it is safe from any thread; the
            // value is then delivered to observers on the main thread.
            5 -> {
                val viewModel = target as ResultsViewModel
                viewModel.resultsData.postValue(value)
            }
            6 -> {
                val viewModel = target as DetailsViewModel
                viewModel.detailsData.postValue(value)
            }
            7 -> {
                val viewModel = target as ItemsViewModel
                viewModel.itemsData.postValue(value)
            }
            // The value must be a String search query. The activity filters its destinations by
            // the query and rebuilds its list from the filtered result.
            9 -> {
                val activity = target as ClientDestinationsActivity
                val query = value as String
                Log.d("SearchIS", "search $query")
                activity.initiateData(activity.filterDestinations(query))
            }
            // These branches assign through .value, which LiveData only allows on the main thread,
            // so the stream feeding them has to be observed there.
            10 -> {
                val viewModel = target as SubmissionViewModel
                viewModel.networkState.value = NetworkState.SUCCESS
            }
            // The value must be a Throwable. The readable message is set before the ERROR state,
            // so observers that react to ERROR can already read errorData.
            11 -> {
                val viewModel = target as UpdateViewModel
                val error = value as Throwable
                viewModel.errorData.value = ViewBindingUtil.errorMessage(error)
                viewModel.networkState.value = NetworkState.ERROR
            }
            12 -> {
                val viewModel = target as ActionViewModel
                viewModel.networkState.value = NetworkState.SUCCESS
            }
            17 -> {
                val viewModel = target as PaymentDetailsViewModel
                viewModel.orderStatus.postValue(value as OrdersResponse)
            }
            19 -> {
                val viewModel = target as TrackingViewModel
                viewModel.towingResponse.postValue(value as towing2.TowingResponse)
            }
            else -> {
                val viewModel = target as RequestViewModel
                val networkState = viewModel.primary
                networkState.value = NetworkState.SUCCESS
            }
        }
    }

    /**
     * Runs once for each subscriber. It attaches a new text watcher that holds that subscriber's
     * emitter to the search field, so the field's text changes become the observable's items.
     */
    override fun subscribe(emitter: ObservableEmitter<String>) {
        val activity = target as MyNaqlasListActivity
        activity.binding.searchBar.searchEditText.addTextChangedListener(EmitterTextWatcher(emitter))
    }

    private fun compareVersions(a: String, b: String): Int {
        val x = a.split(".").map { it.trim().toInt() }
        val y = b.split(".").map { it.trim().toInt() }
        for (i in 0 until maxOf(x.size, y.size)) {
            val c = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }

    /**
     * Applies the enabled flag to the layout's w only when w is not null; otherwise the call does
     * nothing.
     */
    override fun f(enabled: Boolean) {
        val w = (target as AnnotationLayout).w
        if (w != null) {
            w.isEnabled = enabled
        }
    }

    /**
     * Receives LiveData values for screen-level reactions. The else branch covers every kind not
     * listed and needs a SplashActivity target.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            // A null response shows the generic submit error. A response whose status is not true
            // shows the server's message instead.
            8 -> {
                val activity = target as AddDestinationActivity
                val response = value as AddDestinationResponse?
                if (response != null) {
                    if (response.responseResult?.status == true) {
                        ToastUtils.success(activity, response.responseResult?.message).show()
                        // The new destination is built from the address fields that the activity
                        // already holds, plus the id the server assigned.
                        val destinationId = response.responseData?.id
                        val intent = Intent()
                        val destination = ClientDestinationItem(
                            activity.addressType, activity.addressCountry, activity.latitude,
                            activity.addressPostalCode, destinationId, activity.longitude, "", ""
                        )
                        // The saved user session is read from private shared preferences. If
                        // nothing is stored, userData is null and the !! throws before the list
                        // update.
                        val sharedPreferences = activity.getSharedPreferences("drarolin_client_shared", 0)
                        val gson = Gson()
                        val string = sharedPreferences.getString("drarolin_client_user_data", null)
                        val userData = if (string != null) gson.fromJson(string, ClientUserData::class.java) else null
                        activity.userSession = userData!!
                        (userData?.responseData?.clientDestination as ArrayList<ClientDestinationItem?>).add(0, destination)
                        // commit writes synchronously, so the updated session is on disk before
                        // the result is returned and the screen finishes.
                        activity.getSharedPreferences("drarolin_client_shared", 0).edit()
                            .putString("drarolin_client_user_data", Gson().toJson(activity.userSession)).commit()
                        // The caller receives the destination as JSON under the "new destination"
                        // extra together with RESULT_OK (-1).
                        intent.putExtra("new destination", Gson().toJson(destination))
                        activity.setResult(-1, intent)
                        activity.finish()
                    } else {
                        ToastUtils.error(activity, response.responseResult?.message).show()
                    }
                } else {
                    ToastUtils.error(activity, activity.getString(R.string.submit_error)).show()
                }
            }
            13 -> {
                // A loading dialog is shown only for LOADING when the activity has
                // useLoadingDialog set. Every other state, including null, hides the loading
                // indicator.
                val activity = target as MyNaqlasJobListActivity
                val networkState = value as NetworkState?
                if (networkState == NetworkState.LOADING && activity.useLoadingDialog) {
                    val supportFragmentManager = activity.supportFragmentManager
                    activity.loadingDialog = supportFragmentManager.newLoadingDialog(false, "Loading Dialog")
                    if (networkState == NetworkState.ERROR) {
                        activity.hideLoading()
                    }
                } else {
                    activity.hideLoading()
                }
            }
            // This branch does not look at the value. Any change it observes clears loading and
            // shows the data-loading error.
            15 -> {
                val activity = target as MyNaqlasRequestDetailsActivity
                activity.hideLoading()
                activity.showError(activity, activity.getString(R.string.error_in_loading_data))
            }
            16 -> {
                val activity = target as MyNaqlasScheduledActivity
                val response = value as ScheduledJobResponse
                val state = response.responseResult
                // Nothing happens unless the status is true and the data is present. The data is
                // stored first because the map callback and the row builder both read
                // activity.responseData.
                if (state?.status == true && response.responseData != null) {
                    activity.responseData = response.responseData!!
                    activity.itemMap.getMapAsync(activity)
                    // The cancel button is only ever made visible here and never hidden, so a
                    // later response with canCancel false leaves it as it was.
                    if (response.responseData!!.canCancel) {
                        activity.cancelBtn.visibility = View.VISIBLE
                    }
                    val layout = activity.findViewById<LinearLayout>(R.id.detailsLayout)
                    val responseData = activity.responseData
                    val layoutInflater = activity.layoutInflater
                    // Each view from the builder is appended to detailsLayout, so running this
                    // branch again adds duplicate rows.
                    for (view in DetailsRowsBuilder(responseData, 1, activity, layoutInflater, null, null, activity).createViews()) {
                        layout.addView(view)
                    }
                }
            }
            20 -> {
                val activity = target as NotificationsListActivity
                val networkState = value as NetworkState
                // While LOADING, a visible list gets a blocking loading dialog and an empty screen
                // gets the inline progress bar. SUCCESS and ERROR undo whichever of the two fits
                // the list visibility at that moment.
                if (networkState == NetworkState.LOADING) {
                    if (networkState == NetworkState.ERROR) {
                        if (activity.listVisible) {
                            val supportFragmentManager = activity.supportFragmentManager
                            activity.loadingDialog = supportFragmentManager.newLoadingDialog(false, "Loading Dialog")
                        } else {
                            activity.progressBar!!.visibility = View.GONE
                        }
                    } else if (activity.listVisible) {
                        val supportFragmentManager = activity.supportFragmentManager
                        activity.loadingDialog = supportFragmentManager.newLoadingDialog(false, "Loading Dialog")
                    } else {
                        activity.progressBar!!.visibility = View.VISIBLE
                    }
                } else if (networkState == NetworkState.SUCCESS || networkState == NetworkState.ERROR) {
                    if (activity.listVisible) {
                        activity.hideLoadingDialog()
                    } else {
                        activity.progressBar!!.visibility = View.GONE
                    }
                }
            }
            21 -> {
                // A null response only shows an error toast and leaves the loading state as it is.
                // A non-null response always ends with hideLoading after either branch.
                val activity = target as DrarolinPaymentActivity
                val response = value as OrdersResponse?
                if (response != null) {
                    // If the server already has an order for this job, its first entry supplies
                    // the id, reference and number, and payment starts right away. A null
                    // reference or number throws through the !!.
                    if (response.count != null && response.count!! > 0 && response.orders != null && response.orders!![0] != null) {
                        val first = response.orders!![0] as OrderItem?
                        activity.orderId = (first?.id).toString()
                        val second = response.orders!![0] as OrderItem?
                        activity.orderReference = second?.reference!!
                        val third = response.orders!![0] as OrderItem?
                        activity.orderNumber = third?.number!!
                        activity.startPayment()
                    } else {
                        // With no existing order, a new one is created with a single item. Its
                        // amount equals the order total, with currency EGP and the activity's
                        // token.
                        activity.paymentRequest = PaymentRequest()
                        // Amount is sent in minor currency units
                        val itemAmount = Math.round(activity.amount * 100).toString()
                        val description = "Payment For Job Order with id " + activity.jobOrderId
                        val item = OrderItemRequest("1", itemAmount, "drarolin", description)
                        val token = activity.generateTokenResponse.token
                        val jobOrderId = activity.jobOrderId
                        val totalAmount = Math.round(activity.amount * 100).toString()
                        val items = listOf(item)
                        val order = CreateOrderRequest(totalAmount, "false", "EGP", jobOrderId, token, items)
                        val viewModel = activity.paymentDetailsVM
                        // The request runs on the io scheduler and its result comes back on the
                        // main thread to a consumer of kind 20 bound to the view model. A failure
                        // shows the same order error toast.
                        val disposable = viewModel.repository.createOrder(order).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(ConsumerDispatcher(viewModel, 20), Consumer<Throwable> { ToastUtils.error(activity, "Error In Generate Order").show() }, io.reactivex.internal.functions.Functions.EMPTY_ACTION, rx.operators.RequestMaxConsumer.INSTANCE)
                        // The subscription is stored in the view model's disposables, so its
                        // lifetime follows the view model rather than this callback.
                        viewModel.disposables.add(disposable)
                        // A new observer is added on each pass through this branch, so repeated
                        // empty responses register several observers on paymentData.
                        activity.paymentDetailsVM.paymentData.observe(activity, ObserverDispatcher(activity, 27))
                    }
                    activity.hideLoading()
                } else {
                    ToastUtils.error(activity, "Error In Generate Order").show()
                }
            }
            else -> {
                val activity = target as SplashActivity
                val config = value as AppConfigResponse
                val state = config.responseResult
                // On success the config is saved as JSON in private preferences and set on the
                // activity before the version check, so either outcome can rely on it.
                if (state?.status == true) {
                    val applicationContext = activity.applicationContext
                    applicationContext.getSharedPreferences("drarolin_client_shared", 0).edit()
                        .putString("drarolin_client_app_config", GsonBuilder().create().toJson(config)).commit()
                    activity.appConfig = config
                    val version = config.responseData?.clientMobileAppVersion
                    val latestVersion = version!!
                    if (compareVersions("5.4.1.6", latestVersion) < 0) {
                        // forceUpdate is passed to the cancel action and decides what the cancel
                        // button does. A null required-update flag throws here.
                        val forceUpdate: Boolean = config.responseData!!.isClientAppUpdateRequired!!
                        val string = activity.resources.getString(R.string.app_not_updated)
                        val string1 = activity.resources.getString(R.string.update_action_text)
                        val string2 = activity.resources.getString(R.string.cancel)
                        val dialog = ConfirmationDialog.newInstance(
                            string, string1, string2, true, UpdateAction(activity),
                            CancelUpdateAction(forceUpdate, activity)
                        )
                        // The dialog cannot be dismissed by back press or an outside tap, so the
                        // user has to choose one of its two actions.
                        dialog.isCancelable = false
                        dialog.show(activity.supportFragmentManager, "UPDATE_DIALOG")
                    } else {
                        activity.continueToApp()
                    }
                } else {
                    // A response whose status is not true only shows a toast. The app neither
                    // continues nor retries from here.
                    ToastUtils.error(activity, activity.getString(R.string.error_in_loading_data), 0).show()
                }
            }
        }
    }

}
