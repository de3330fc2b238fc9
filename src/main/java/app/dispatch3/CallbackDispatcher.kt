/*
 * Routes callbacks from LiveData, event and refresh sources, and Play Services tasks to one
 * object, [target], whose type depends on the numeric [id]. Observer emissions go through
 * onChanged and mostly update an activity's UI, while RefreshCallback and EventListener calls both
 * go through onResult and mostly push results or loading states into LiveData held by a view model
 * or repository. then and onComplete ignore [id]: the first copies a task's outcome into a
 * TaskCompletionSource, and the second reacts to a finished task in the in-progress activity. Each
 * branch casts [target] without checking, so an id paired with the wrong target type throws
 * ClassCastException. The only state is the two constructor values.
 */
package app.dispatch3
import app.callbacks.newLoadingDialog
import com.google.gson.Gson
import util.ViewBindingUtil

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.Observer
import com.google.android.gms.tasks.TaskExecutors
import app.jobdetails2.JobDetailsViewBuilder
import app.jobs2.Response
import app.payment.model.GeneratePaymentKeyResponse
import app.signin.response.ClientDestinationItem
import app.signin.response.SignInResponse
import app.util.SingleLiveEvent
import favorites.FavoritesStore as AuthRepository
import tasks.BlockingTask
import client.ClientRepository
import com.paymob.acceptsdk.PayActivity
import towing.TowingViewModel as DataRepository
import details.DetailsViewModel
import errors.ErrorViewModel
import events.EventListener
import failures.FailureViewModel
import io.reactivex.internal.functions.Functions as ErrorHandlers
import util.ViewInflater
import loading.LoadingViewModel
import io.reactivex.android.schedulers.AndroidSchedulers as MainThreadScheduler
import network2.RequestStatus
import app.notifications2.NotificationRepository
import app.notifications.NotificationsResponse
import app.notifications.NotificationsViewModel
import app.dispatch.CallbackDispatcher as ObserverDispatcher
import app.callbacks2.CallbackDispatcher as ConsumerDispatcher
import order.model.GenerateOrderRequest as PaymentOrder
import order.model.GenerateOrderResponse
import org.drarolin.nca.DrarolinApp
import org.drarolin.nca.R
import org.drarolin.nca.clientdestinations.AddDestinationActivity
import org.drarolin.nca.more.profile.UserProfileActivity
import org.drarolin.nca.mynaqlas.ui.MyNaqlasInProgressActivity
import org.drarolin.nca.mynaqlas.ui.MyNaqlasJobListActivity
import org.drarolin.nca.mynaqlas.ui.MyNaqlasListActivity
import org.drarolin.nca.mynaqlas.ui.MyNaqlasRequestDetailsActivity
import org.drarolin.nca.mynaqlas.ui.MyNaqlasScheduledActivity
import org.drarolin.nca.notifications.NotificationsListActivity
import org.drarolin.nca.payment.DrarolinPaymentActivity
import payment.PaymentDetailsRepository
import viewmodel.OrdersViewModel as PaymentDetailsViewModel
import paymentdetails.PaymentDetailsResponse
import app.payment.model.PayPaymentRequest as PaymentRequest
import android.preference.PreferenceManager as Prefs
import repository.RequestDrarolinRepository as RequestNaqlaRepository
import app.pricing.TowingPriceResponse as DataResponse
import app.destinations.model.DestinationSaveResponse as ResultWrapper
import ratejob.RateJobResponse as ScheduleResponse
import io.reactivex.schedulers.Schedulers as IoScheduler
import signin.SignInStore
import statusmodel.StatusViewModel
import rx.operators.RequestMaxConsumer
import com.google.android.gms.tasks.TaskCompletionSource as CompletionSource
import tasks.RefreshCallback
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import toast.ToastUtils

/**
 * Routes each callback to [target]; [id] selects which handler runs.
 */
class CallbackDispatcher(
    val target: Any,
    val id: Int,
) :
    RefreshCallback, EventListener<Any?>, Observer<Any?>, Continuation<Any?, Any?>, OnCompleteListener<Any?> {

    /**
     * Runs on each LiveData emission observed with this dispatcher; value may be null, and only
     * the branches for ids 7, 10 and the payment branch check for null before using it.
     */
    override fun onChanged(value: Any?) {
        // Any id not listed here falls through to the payment branch, which casts target to
        // DrarolinPaymentActivity.
        when (this.id) {
            // The result of saving an edited client destination: on success the cached signed-in
            // session is patched so its destination list holds the new item, then the screen
            // closes.
            7 -> {
                // The rebuilt item takes the activity's current address fields and keeps the id of
                // the destination being edited, so it takes the old entry's place in the list.
                val activity = this.target as AddDestinationActivity
                val result = value as ResultWrapper?
                if (result != null) {
                    if (result.responseResult?.status == true) {
                        ToastUtils.success(activity, result.responseResult?.message).show()
                        val resultData = Intent()
                        val clientDestinationItem = ClientDestinationItem(
                            activity.addressType,
                            activity.addressCountry,
                            activity.latitude,
                            activity.addressPostalCode,
                            activity.getDestItem().id,
                            activity.longitude,
                            "",
                            ""
                        )
                        // The session is read back from the private (mode 0)
                        // "drarolin_client_shared" preferences, so the list edited below is the
                        // stored copy, which is written back under the same key afterwards.
                        val sharedPreferences = activity.getSharedPreferences("drarolin_client_shared", 0)
                        val gson = Gson()
                        val sharedPrefsSerializedSignInData =
                            sharedPreferences.getString("drarolin_client_user_data", null)
                        activity.userSession = if (sharedPrefsSerializedSignInData != null) gson.fromJson(
                            sharedPrefsSerializedSignInData,
                            SignInResponse::class.java
                        ) else null
                        val destList = activity.userSession?.responseData?.clientDestination
                        // The session and its destination list must exist here; if either is null,
                        // the !! throws NullPointerException.
                        val size = destList!!.size
                        // Position of the edited destination in the cached list, size when not found
                        var idx = 0
                        // Linear search by destination id, e.g. for cached ids [4, 9, 12]: editing
                        // 9 stops at idx 1, and editing 7 runs off the end and leaves idx 3.
                        while (true) {
                            if (idx >= size) {
                                idx = size
                                break
                            }
                            val destination = activity.userSession?.responseData?.clientDestination!![idx]
                            if (destination?.id == activity.getDestItem().id) {
                                break
                            }
                            idx++
                        }
                        // A found entry is removed and the new item inserted at the same index,
                        // keeping the list order; when nothing matches, idx equals size and the
                        // add appends. Gson builds List fields as ArrayList, which is what these
                        // casts need.
                        if (idx < size) {
                            (activity.userSession?.responseData?.clientDestination as ArrayList<ClientDestinationItem?>)
                                .removeAt(idx)
                        }
                        (activity.userSession?.responseData?.clientDestination as ArrayList<ClientDestinationItem?>)
                            .add(idx, clientDestinationItem)
                        // commit() writes synchronously, so the updated session is stored before
                        // the activity finishes.
                        activity.getSharedPreferences("drarolin_client_shared", 0).edit().putString(
                            "drarolin_client_user_data",
                            ViewInflater.gson().toJson(activity.userSession)
                        ).commit()
                        // -1 is Activity.RESULT_OK; the caller gets an empty Intent and has to
                        // reload destinations itself.
                        activity.setResult(-1, resultData)
                        activity.finish()
                        return
                    }
                    // Reached when the status is false or missing; the server's message, possibly
                    // null, is shown.
                    ToastUtils.error(activity, result.responseResult?.message).show()
                } else {
                    ToastUtils.error(activity, activity.getString(R.string.submit_error)).show()
                }
            }
            // Tracks the profile request status: a loading dialog is created while RUNNING, and
            // any other status, null included, dismisses it.
            10 -> {
                val activity = this.target as UserProfileActivity
                val status = value as RequestStatus?
                if (status == RequestStatus.RUNNING) {
                    val supportFragmentManager = activity.supportFragmentManager
                    activity.loadingDialog = supportFragmentManager.newLoadingDialog(false, "Loading Dialog")
                    if (status == RequestStatus.FAILURE) {
                        activity.dismissDialog()
                    }
                } else {
                    activity.dismissDialog()
                }
            }
            // The emitted value is ignored; each emission reloads the job list.
            15 -> {
                val activity = this.target as MyNaqlasJobListActivity
                activity.loadJobs()
            }
            // Job details: the value is cast to a non-null Response, so a null emission throws. On
            // success the data is stored on the activity, the cancel button is shown only when
            // canCancel is true, the map is requested with the activity as its callback, and the
            // views built from the data are appended to detailsLayout.
            17 -> {
                val activity = this.target as MyNaqlasRequestDetailsActivity
                val response = value as Response
                if (response.responseResult?.status == true) {
                    val responseData = response.responseData
                    if (responseData != null) {
                        activity.responseData = responseData
                        if (responseData.canCancel) {
                            activity.cancelBtn.visibility = View.VISIBLE
                        }
                        activity.itemMap.getMapAsync(activity)
                        activity.detailsLayout = activity.findViewById<View>(R.id.detailsLayout) as LinearLayout
                        val details = activity.responseData
                        val layoutInflater = activity.layoutInflater
                        // The builder's views are added in the order createViews returns them.
                        for (view in JobDetailsViewBuilder(
                            details,
                            0,
                            activity,
                            layoutInflater,
                            null,
                            activity,
                            activity
                        ).createViews()) {
                            activity.detailsLayout.addView(view)
                        }
                    } else {
                        activity.showSuccessMessage(activity, activity.getString(R.string.error_in_loading_data))
                    }
                } else {
                    activity.showSuccessMessage(activity, response.responseResult?.message)
                }
            }
            // Result of scheduling a job: success shows the server message and closes the screen,
            // and failure keeps it open with an error toast.
            18 -> {
                val activity = this.target as MyNaqlasScheduledActivity
                val response = value as ScheduleResponse
                if (response.responseResult?.status == true) {
                    ToastUtils.success(activity, response.responseResult?.message.toString()).show()
                    activity.finish()
                } else {
                    val result = response.responseResult!!
                    ToastUtils.error(activity, result.message.toString()).show()
                }
            }
            // Value unused: this branch always treats the emission as a load error. A visible list
            // only has its loading dialog hidden, otherwise the progress bar is hidden, and in
            // both cases the loading_error text is shown.
            23 -> {
                val activity = this.target as NotificationsListActivity
                if (activity.listVisible) {
                    activity.hideLoadingDialog()
                } else {
                    activity.progressBar!!.visibility = View.GONE
                }
                activity.showMessage(activity.resources.getString(R.string.loading_error), true)
            }
            else -> {
                // Payment key result: the key is stored on the activity and then either handed to
                // the SDK's PayActivity or used to generate an order through the view model's
                // payment service.
                val activity = this.target as DrarolinPaymentActivity
                val response = value as GeneratePaymentKeyResponse?
                if (response != null) {
                    activity.generatePaymentKeyResponse = response
                    // The language extra comes from the default preferences under "language_key",
                    // "en" when unset; the SDK's result returns to the activity's onActivityResult
                    // with request code 9001.
                    if (activity.useSdk) {
                        val intent = Intent(activity, PayActivity::class.java)
                        intent.putExtra("payment_key", activity.generatePaymentKeyResponse.token)
                        intent.putExtra("show_save_card", false)
                        intent.putExtra("save_card_default", false)
                        intent.putExtra("theme_color", activity.resources.getColor(R.color.colorPrimary))
                        intent.putExtra("ActionBar", false)
                        val language = Prefs.getDefaultSharedPreferences(DrarolinApp.getInstance()).getString("language_key", "en")
                        intent.putExtra("language", language!!)
                        activity.startActivityForResult(intent, 9001)
                    } else {
                        // A fresh order object is set on the activity before the request is sent.
                        // The order request runs on the io scheduler and its result is delivered
                        // on the main thread to a callbacks2 dispatcher with id 22 and the view
                        // model as target; errors go to an empty consumer, so a failed request
                        // produces no callback.
                        activity.paymentOrder = PaymentOrder()
                        val paymentKey = response.token
                        val request = PaymentRequest(paymentKey)
                        val viewModel = activity.paymentDetailsVM
                        val disposable = viewModel.paymentService.generateOrder(request)
                            .subscribeOn(IoScheduler.io())
                            .observeOn(MainThreadScheduler.mainThread())
                            .subscribe(
                                ConsumerDispatcher(viewModel, 22),
                                ErrorHandlers.emptyConsumer(),
                                ErrorHandlers.EMPTY_ACTION,
                                RequestMaxConsumer.INSTANCE
                            )
                        // Adding the subscription to the view model's disposables ties its
                        // lifetime to that container.
                        viewModel.disposables.add(disposable)
                        // The payment result is observed with an app.dispatch dispatcher (id 24)
                        // before the loading dialog appears.
                        activity.paymentDetailsVM.paymentResult.observe(activity, ObserverDispatcher(activity, 24))
                        activity.showLoadingDialog()
                    }
                } else {
                    ToastUtils.error(activity, "Error In Generate Order ").show()
                }
            }
        }
    }


    /**
     * Continuation that copies the task's outcome into the TaskCompletionSource held as target,
     * either the result or the failed task's exception, and returns null as its own result.
     */
    override fun then(task: Task<Any?>): Any? {
        val source = this.target as CompletionSource<Any?>
        val executor = TaskExecutors.MAIN_THREAD
        if (task.isSuccessful) {
            source.setResult(task.result)
        } else {
            val exception = task.exception!!
            source.setException(exception)
        }
        return null
    }

    /**
     * Listener for an authentication task in the in-progress screen: success starts tracking, and
     * failure logs a warning with the task's exception and shows a short toast.
     */
    override fun onComplete(task: Task<Any?>) {
        val activity = this.target as MyNaqlasInProgressActivity
        if (task.isSuccessful) {
            activity.startTracking()
        } else {
            Log.w("InProgressActivity", "signInWithEmail:failure", task.exception)
            Toast.makeText(activity, "Authentication failed.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Event delivery and refresh callbacks share one handler, so the same id behaves the same on
     * both paths.
     */
    override fun onEvent(event: Any?) = onResult(event)

    /**
     * Setting .value must happen on the main thread and reaches observers at once, while postValue
     * can be called from any thread and is delivered later on the main thread; branches that
     * receive network results use postValue.
     */
    override fun onResult(value: Any?) {
        when (this.id) {
            3 -> {
                val viewModel = this.target as StatusViewModel
                viewModel.loadingState.value = RequestStatus.SUCCESS
            }
            4 -> {
                val repository = this.target as AuthRepository
                (repository.loadingState as SingleLiveEvent<RequestStatus>).value = RequestStatus.SUCCESS
            }
            5 -> {
                val store = this.target as SignInStore
                store.responseLiveData.postValue(value as SignInResponse)
            }
            6 -> {
                val viewModel = this.target as LoadingViewModel
                viewModel.loadingState.value = RequestStatus.SUCCESS
            }
            // The error text is set before the FAILURE status, so an observer reacting to the
            // status already sees the new message.
            8 -> {
                val viewModel = this.target as ErrorViewModel
                val error = value as Throwable
                viewModel.errorMessage.value = ViewBindingUtil.errorMessage(error)
                viewModel.loadingState.value = RequestStatus.FAILURE
            }
            9 -> {
                val repository = this.target as ClientRepository
                repository.loadingState.value = RequestStatus.SUCCESS
            }
            11 -> {
                val viewModel = this.target as FailureViewModel
                val error = value as Throwable
                viewModel.errorMessage.value = ViewBindingUtil.errorMessage(error)
                viewModel.loadingState.value = RequestStatus.FAILURE
            }
            12 -> {
                val viewModel = this.target as DetailsViewModel
                viewModel.loadingState.value = RequestStatus.SUCCESS
            }
            13 -> {
                val repository = this.target as AuthRepository
                // A job page arrives on the io thread.
                (repository.loadingState as SingleLiveEvent<RequestStatus>).postValue(RequestStatus.SUCCESS)
            }
            16 -> {
                val activity = this.target as MyNaqlasListActivity
                // An empty query hides the clear button (unless a date filter is set) and resets
                // searchText and the list; a query already searched is not loaded again.
                val query = value as String
                if (query.isEmpty() && activity.dateFilter == null) {
                    activity.binding.searchLayout.clearButton.visibility = View.GONE
                } else {
                    activity.binding.searchLayout.clearButton.visibility = View.VISIBLE
                }
                if (query != activity.searchText) {
                    activity.searchText = query
                    activity.searchList()
                }
            }
            // Payment details, order, towing price and notification responses are posted unchanged
            // to the matching LiveData; a value of another type throws ClassCastException in the
            // cast.
            19 -> {
                val repository = this.target as PaymentDetailsRepository
                repository.responseLiveData.postValue(value as PaymentDetailsResponse)
            }
            20 -> {
                val viewModel = this.target as PaymentDetailsViewModel
                viewModel.paymentData.postValue(value as GenerateOrderResponse)
            }
            21 -> {
                val repository = this.target as DataRepository
                repository.towingDetails.postValue(value as DataResponse)
            }
            22 -> {
                val repository = this.target as NotificationRepository
                repository.responseLiveData.postValue(value as NotificationsResponse)
            }
            // Only the loading state of the view model's notifications repository changes; the
            // value is ignored.
            24 -> {
                val viewModel = this.target as NotificationsViewModel
                viewModel.notificationsRepo.loadingState.value = RequestStatus.SUCCESS
            }
            else -> {
                // Any id not listed above is treated as a request failure: the value must be a
                // Throwable, and its message and FAILURE status go to the repository.
                val repository = this.target as RequestNaqlaRepository
                val error = value as Throwable
                repository.messages.value = ViewBindingUtil.errorMessage(error)
                (repository.status as SingleLiveEvent<RequestStatus>).value = RequestStatus.FAILURE
            }
        }
    }
}
