/*
 * Routes callbacks from many screens and data sources through one object: `target` is the receiver
 * and `kind` picks which handler applies. `onResult`, `onChanged` and `onEvent` switch on `kind`
 * and cast `target` and the delivered value to the types that branch expects. A kind with no
 * branch falls to that method's `else`. `onRefresh` and `then` ignore `kind` and always cast
 * `target` to one fixed type. Each instance must therefore be created with a target and kind that
 * fit the callback it is registered for, or the casts throw `ClassCastException`. The handlers
 * mostly toggle loading dialogs, show toasts, write status or error values into the target, or
 * start the next activity.
 */
package app.callbacks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.location.Location
import android.util.Log
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolylineOptions
import com.google.gson.Gson
import events.EventListener
import app.auth.Credentials
import app.core2.MigrationHelper
import app.client.model.DetailsResponse
import app.datasource.LoadingDataSource
import app.email.EmailCheckRepository
import app.jobs2.Response
import app.notifications.JobGroupNavigator
import app.profile.data.ProfileRepository
import app.repository2.MyNaqlasJobDetailRepository
import app.repository2.PaymentDetailsRepository
import app.response.BidResponse
import app.signin.response.SignInResponse
import app.towing.repository.TowingRepository
import viewmodel.OrdersViewModel
import app.config.AppConfigRepository
import util.ViewBindingUtil
import com.google.android.gms.maps.CameraUpdateFactory
import network2.RequestStatus
import net.sydalor.SaveResponse
import org.drarolin.nca.DrarolinApp
import org.drarolin.nca.R
import org.drarolin.nca.auth.resetpassword.ResetPasswordActivity
import org.drarolin.nca.auth.signin.ui.EmailAvailabilityActivity
import org.drarolin.nca.auth.signin.ui.SignInActivity
import org.drarolin.nca.clientdestinations.AddDestinationActivity
import org.drarolin.nca.mynaqlas.ui.MyNaqlasFinishedActivity
import org.drarolin.nca.mynaqlas.ui.MyNaqlasListActivity
import org.drarolin.nca.mynaqlas.ui.MyNaqlasRequestDetailsActivity
import org.drarolin.nca.mynaqlas.ui.MyNaqlasScheduledActivity
import org.drarolin.nca.mynaqlas.ui.RecentNaqlasActivity
import app.job.model.JobGroupItem
import app.job.model.JobGroupResponse
import org.drarolin.nca.newnaqla.business.DrarolinTypeActivity
import org.drarolin.nca.newnaqla.business.marine.ui.DestinationMapActivity
import org.drarolin.nca.newnaqla.towing.NewDrarolinTowingActivity
import org.drarolin.nca.payment.DrarolinPaymentActivity
import org.drarolin.nca.requestnaqla.RequestDrarolinDetailsActivity
import org.drarolin.nca.requestnaqla.entity.cancelinstantprice.response.CancelInstantPriceResponse
import org.drarolin.nca.requestnaqla.entity.newnaqlaconfig.response.NewDrarolinConfigResponse
import org.drarolin.nca.splash.ui.SplashActivity
import org.drarolin.nca.terms.TermsActivity
import androidx.lifecycle.Observer
import com.google.android.gms.tasks.Continuation
import tasks.RefreshCallback
import com.google.android.gms.tasks.Task
import toast.ToastUtils
import utils2.AppUtils
import util.ViewInflater
import session.SessionHolder
import notification.NotificationData
import ratejob.RateJobResponse
import app.signin.EmailAvailabilityResponse
import repository.RequestDrarolinRepository as RequestNaqlaRepository
import orders.OrdersRepository

/**
 * Shared callback for several screens and data sources; [kind] selects which handler runs.
 */
class ActivityCallback(val target : Any,         val kind: Int
) :
    RefreshCallback,
    Observer<Any?>,
    EventListener<Any?>,
    Continuation<Any?, Boolean>,SwipeRefreshLayout.OnRefreshListener {
    /**
     * Pull-to-refresh handler. `stopRefreshing` runs right after `loadJobs` returns, so the
     * spinner is hidden without waiting on anything `loadJobs` may start.
     */
    override fun onRefresh(){val activity = target as MyNaqlasListActivity
        activity.loadJobs()
        activity.stopRefreshing()
    }
    /**
     * Kind 4 only checks that the value is a String and otherwise does nothing. Every other kind
     * treats the value as a device location for the destination map screen.
     */
    override fun onResult(o: Any?) {
        when (kind) {
            // the delivered value is not used
            4 -> o as String

            else -> { with(target as DestinationMapActivity) {
                // A null location returns early and keeps the previous `currentLocation`
                // unchanged.
                val location = o as Location?
                location ?: return
                currentLocation = location
                // While the map is not ready, the activity is passed as the map-ready callback and
                // the location is only stored in `currentLocation`. No camera move happens on this
                // call.
                if (map == null) {
                    mapView?.getMapAsync(this)
                } else {
                    // Both coordinates come from the same fix, because `currentLocation` was
                    // assigned this location just above. For that reason the `!!` cannot meet null
                    // here.
                    val latLng = LatLng(location.latitude, currentLocation!!.longitude)
                    map!!.run {
                        // The first move recentres at the current zoom. The second recentres again
                        // and sets zoom 16, so the final camera state is the zoomed one.
                        moveCamera(CameraUpdateFactory.newLatLng(latLng))
                        moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
                        // The polyline holds a single point, the current position.
                        val polylineOptions = PolylineOptions().apply {
                            add(latLng)
                        }
                        // Clearing first removes every earlier overlay, so only the newest
                        // one-point polyline stays on the map.
                        clear()
                        addPolyline(polylineOptions)
                    }
                }
            }
            }
        }
    }

    /**
     * Handles observed value changes; any kind not listed below is treated as the terms screen's
     * save result.
     */
    override fun onChanged(o: Any?) {
        when (kind) {
            // The delivered message is read but not used. Any emission counts as a completed
            // reset.
            2 -> with(target as ResetPasswordActivity) {
                val message = o as String?
                onResetComplete()
            }
            // Only RUNNING and SUCCESS have branches. RUNNING creates a new loading dialog and
            // SUCCESS dismisses it; any other status leaves the dialog as it is.
            5 -> with(target as SignInActivity) {
                val status = o as RequestStatus
                when (status) {
                    RequestStatus.RUNNING -> {
                        if (status == RequestStatus.FAILURE) {
                            loadingDialog.dismiss()
                        } else {
                            loadingDialog = supportFragmentManager.newLoadingDialog(false, "Loading Dialog")
                        }
                    }
                    RequestStatus.SUCCESS -> {
                        loadingDialog.dismiss()
                    }
                }
            }
            // RUNNING opens the dialog and every other status dismisses it through `!!`. A RUNNING
            // emission must therefore have assigned `loadingDialog` before any other status
            // arrives.
            6 -> with(target as AddDestinationActivity) {
                val status = o as RequestStatus
                when (status) {
                    RequestStatus.RUNNING -> {
                        loadingDialog = supportFragmentManager.newLoadingDialog(false, "Loading Dialog")
                    }
                    RequestStatus.FAILURE -> {
                        loadingDialog!!.dismiss()
                    }
                    RequestStatus.SUCCESS -> {
                        loadingDialog!!.dismiss()
                    }
                    else -> {
                        loadingDialog!!.dismiss()
                    }
                }
            }
            // A true status shows the server message as success and closes the screen. False or
            // null status shows it as an error and keeps the screen open. Both paths read the
            // message with `!!`, so `responseResult` must be present.
            11 -> with(target as MyNaqlasFinishedActivity) {
                val resp = o as RateJobResponse
                if (resp.responseResult?.status == true) {
                    ToastUtils
                        .showSuccess(
                            this,
                            resp.responseResult!!.message.toString()
                        ).show()
                    finish()
                } else {
                    ToastUtils
                        .showError(
                            this,
                            resp.responseResult!!.message.toString()
                        ).show()
                }
            }
            // Same rating flow as kind 11, for the request details screen: success finishes,
            // anything else only shows the error toast, and `responseResult` must be non-null.
            13 -> with(target as MyNaqlasRequestDetailsActivity) {
                val result = o as RateJobResponse
                if (result.responseResult?.status == true) {
                    ToastUtils
                        .showSuccess(
                            this,
                            result.responseResult!!.message.toString()
                        ).show()
                    finish()
                } else {
                    ToastUtils
                        .showError(
                            this,
                            result.responseResult!!.message.toString()
                        ).show()
                }
            }
            // RUNNING assigns a fresh `detailsDialog`. FAILURE, SUCCESS and null all end in
            // `dismissDetailsDialog`.
            14 -> with(target as MyNaqlasScheduledActivity) {
                val status = o as RequestStatus?
                when (status) {
                    RequestStatus.RUNNING -> {
                        detailsDialog = supportFragmentManager.newLoadingDialog(false, "Loading Dialog")
                        if (status == RequestStatus.FAILURE) {
                            dismissDetailsDialog()
                        }
                    }
                    RequestStatus.FAILURE -> {
                        dismissDetailsDialog()
                    }
                    else -> {
                        dismissDetailsDialog()
                    }
                }
            }
            // Receives one page of job groups. A null response, a false status, or a null or empty
            // list switches to the empty state and returns before `items` is touched.
            15 -> with(target as RecentNaqlasActivity) {
                val result: JobGroupResponse? = o as JobGroupResponse?
                if (result == null
                    || !result.responseResult!!.status!!
                    || (result.responseData!!.jobGroup == null
                            || result.responseData!!.jobGroup!!
                        .size <= 0)
                ) {
                    binding!!.motionContent.transitionToState(R.id.start_to_end)
                    showEmptyView()
                    return
                }
                // Appends the page to the existing items, so earlier pages stay in the list.
                items.addAll(result.responseData!!.jobGroup as ArrayList<JobGroupItem>)
                // After the real items a placeholder row is added whose fields are all null except
                // the last two booleans (false, true). Example: 10 fetched items on an empty list
                // give 11 entries, the placeholder at index 10.
                items.add(
                    items.size,
                    JobGroupItem(null, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null,
                        false, true)
                )
                // `isLoading` is cleared only on this non-empty path; the empty path above returns
                // without changing it.
                adapter.submitList(items)
                isLoading = false
                adapter.notifyItemInserted(items.size)
                // A zero-pixel scroll leaves the position unchanged, and `invalidate` asks the
                // list to redraw.
                binding!!.list.scrollBy(0, 0)
                binding!!.list.invalidate()
            }
            // RUNNING opens the loading dialog. FAILURE, SUCCESS and null all go through
            // `dismissLoadingDialog`.
            17 -> with(target as DrarolinTypeActivity) {
                val status = o as RequestStatus?
                when (status) {
                    RequestStatus.RUNNING -> {
                        loadingDialog = supportFragmentManager.newLoadingDialog(false, "Loading Dialog")
                    }
                    RequestStatus.FAILURE -> {
                        dismissLoadingDialog()
                    }
                    else -> {
                        dismissLoadingDialog()
                    }
                }
            }
            // The value is ignored: any emission hides loading and shows the generic loading
            // error.
            20 -> with(target as NewDrarolinTowingActivity) {
                hideLoading()
                showError(resources.getString(R.string.loading_error))
            }
            // Bid submission result. On success the dialog is dismissed, RESULT_OK is returned
            // with an empty Intent, and the screen finishes. On failure or a null response the
            // dialog is dismissed and the screen stays open. `status!!` requires a non-null status
            // whenever `responseResult` exists.
            22 -> with(target as DrarolinPaymentActivity) {
                val result = o as BidResponse?
                if (result != null) {
                    if (result.responseResult?.status!!) {
                        ToastUtils.showSuccess(
                            this,
                            result.responseResult!!.message!!
                        ).show()
                        loadingDialogFragment.dismiss()
                        setResult(Activity.RESULT_OK, Intent())
                        finish()
                    } else {
                        ToastUtils.showError(this, result.responseResult!!.message!!)
                            .show()
                        loadingDialogFragment.dismiss()
                    }
                } else {
                    ToastUtils.showError(this, resources.getString(R.string.submit_error)).show()
                    loadingDialogFragment.dismiss()
                }
            }
            // A true status shows a confirmation and closes the screen. A false status shows the
            // server message, and a null response shows the generic loading error. Both errors go
            // through the application instance as context.
            23 -> with(target as RequestDrarolinDetailsActivity) {
                val response = o as CancelInstantPriceResponse?
                if (response != null) {
                    if (response.responseResult!!.status == true) {
                        showMessage("Instant Price Canceled")
                        finish()
                    } else {
                        showErrorMessage(
                            DrarolinApp.getInstance(),
                            response.responseResult!!.message!!
                        )
                    }
                } else {
                    showErrorMessage(
                        DrarolinApp.getInstance(),
                        resources.getString(R.string.loading_error)
                    )
                }
            }
            // Sign-in result on the splash screen. Success saves the session, optionally diverts
            // to the terms screen, then opens either a notification's job details or the recent
            // list. Failure opens the email availability screen.
            26 -> with(target as SplashActivity) {
                    val s = o as SignInResponse
                    val result = s.responseResult
                    if (result?.status == true) {
                        val context = applicationContext
                        val sharedPreferences =
                            context.getSharedPreferences(
                                "drarolin_client_shared",
                                Context.MODE_PRIVATE
                            )
                        val editor: SharedPreferences.Editor = sharedPreferences.edit()
                        val gson = ViewInflater.gson()
                        // The in-memory session is set before the preferences are written, so it
                        // is already available to whatever screen starts next.
                        SessionHolder.signInResponse = s
                        // The activity's `email` and `password` must be non-null here or `!!`
                        // throws. They are saved as JSON next to the sign-in response.
                        val credentials = Credentials(email!!, password!!)
                        // Each `putString` is followed by its own `commit`, so the three entries
                        // are written synchronously one after another. The logged-in flag is
                        // stored as the JSON text of `true`.
                        editor.putString(
                            "drarolin_client_user_data",
                            gson.toJson(s)
                        ).commit()
                        editor.putString(
                            "DRAROLIN_CLIENT_AUTH_DATA_KEY",
                            gson.toJson(credentials)
                        ).commit()
                        editor.putString(
                            "DRAROLIN_CLIENT_IS_LOGGED_KEY",
                            gson.toJson(true)
                        ).commit()

                        MigrationHelper
                            .logLogin((application as DrarolinApp).analytics,"LOGIN_BTN"
                            )

                        // Terms are checked only when the app config asks for it. A client counts
                        // as needing the terms screen only when `acceptedTermsAndConditions` is
                        // exactly false, not null.
                        val response =appConfigCache.responseData
                        if (response?.checkTerms == true) {
                            // show terms and condition activity
                            if (s.responseData?.client?.acceptedTermsAndConditions == false) {
                                // The terms screen replaces the whole task, and the return skips
                                // all navigation below.
                                val intent = Intent(this, TermsActivity::class.java)
                                intent.flags =
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                                startActivity(intent)
                                return
                            }
                        }
                       // `intent` here is the activity's launch Intent, not the local one above.
                       // Extras with a `data` string are parsed as a notification and open the
                       // matching job group details.
                       if(intent.extras != null){
                           if(intent.extras != null && intent.extras?.getString("data") !=null){
                               val gson = Gson()
                               data =
                                   gson.fromJson(
                                       intent.extras?.getString("data"),
                                       NotificationData::class.java
                                   )
                               with(
                                   data.payload
                               ) {
                                   JobGroupNavigator(
                                       target as SplashActivity,
                                       jobGroupId,
                                       jobId,
                                       jobCode,
                                       jobTypeNamespace,
                                       jobStatusGroupNamespace,
                                       clientAppAction,
                                       chosenType,
                                       true
                                   )
                                       .openJobGroupDetails()
                                   finish()
                               }
                           }
                           else
                           {
                               // Extras without `data` start the recent list normally and finish
                               // the splash screen.
                               startActivity( Intent(this, RecentNaqlasActivity::class.java))
                               finish()
                           }
                       }
                        else{
                       // Without extras the recent list starts in a new, cleared task, which
                       // removes the splash screen without a `finish` call.
                       val i=    Intent(this, RecentNaqlasActivity::class.java)
                           i.flags =
                               Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                               startActivity(i)
                       }
                    } else {
                        //here user not logged in.
                        val intent = Intent(this, EmailAvailabilityActivity::class.java)
                        startActivity(intent)
                        finish()
                    }
            }
            else -> with(target as TermsActivity) {
                // Terms acceptance result. On success the user goes to the recent list in a fresh
                // task. On failure the message is shown, and a null message appears as the text
                // "null" because of `toString` on a nullable value.
                val resp: SaveResponse = o as SaveResponse
                if (resp.responseResult?.status == true) {
                    val context = applicationContext
                    val sharedPreferences =
                        context.getSharedPreferences(
                            "drarolin_client_shared",
                            Context.MODE_PRIVATE
                        )
                    sharedPreferences.edit()
                    val gson = ViewInflater.gson()
                    // Reads the stored sign-in JSON back, giving null when nothing was saved.
                    val signInResponse =
                        sharedPreferences.getString("drarolin_client_user_data", null)
                            ?.let {
                                gson.fromJson(it, SignInResponse::class.java)
                            }
                    val intent = Intent(this, RecentNaqlasActivity::class.java)
                    intent.flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                    finish()
                } else {
                    ToastUtils.showToast(
                        this, resp.responseResult?.message.toString(),
                        1
                    ).show()
                }
            }
        }
    }

    /**
     * Handles events from repositories and data sources. Kinds 3, 8, 9 and 24 only mark success
     * and do not use the payload, while 7 and 16 forward the payload with `postValue`.
     */
    override fun onEvent(o: Any?) {
        when (kind) {
            3 -> with(target as EmailCheckRepository) {
                val result = o as EmailAvailabilityResponse
                loadingState.value = RequestStatus.SUCCESS
            }
            7 -> with(target as OrdersRepository) {
                val response = o as DetailsResponse
                events.postValue(response)
            }
            8 -> with(target as ProfileRepository) {
                val response = o as DetailsResponse
                loadState.value = RequestStatus.SUCCESS
            }
            9 -> with(target as MyNaqlasJobDetailRepository) {
                val response = o as Response
                loadState.value = RequestStatus.SUCCESS
            }
            10 -> with(target as PaymentDetailsRepository) {
                // In each error branch the message is set before the state becomes FAILURE, so an
                // observer reacting to FAILURE already finds the message in place.
                val it = o as Throwable
                errorMessage.value = ViewBindingUtil.errorMessage(it)
                loadState.value = RequestStatus.FAILURE
            }
            16 -> with(target as OrdersViewModel) {
                val response = o as BidResponse
                listEvents.postValue(response)
            }
            19 -> with(target as LoadingDataSource) {
                val it = o as Throwable
                error.value = ViewBindingUtil.errorMessage(it)
                state.value = RequestStatus.FAILURE
            }
            21 -> with(target as TowingRepository) {
                val it = o as Throwable
                errorMessage.value = ViewBindingUtil.errorMessage(it)
                loadState.value = RequestStatus.FAILURE
            }
            24 -> with(target as RequestNaqlaRepository) {
                val response = o as NewDrarolinConfigResponse
                status.value = RequestStatus.SUCCESS
            }
            else -> with(target as AppConfigRepository) {
                val it = o as Throwable
                message.value = ViewBindingUtil.errorMessage(it)
                status.value = RequestStatus.FAILURE
            }
        }
    }

    /**
     * Continuation on a report upload task. Its Boolean result becomes the result of the chained
     * task.
     */
    override fun then(task: Task<Any?>) = (target as CrashlyticsController).run {
        if (task.isSuccessful) {
            val report = task.result as CrashReport
            // The report file is deleted once it is enqueued. Failing to delete only logs a
            // warning and still yields true.
            AppUtils.crashlyticsLogger.logDebug("Crashlytics report successfully enqueued to DataTransport: ${report.id}")
            val file = report.file
            if (file.delete()) {
                AppUtils.crashlyticsLogger.logDebug("Deleted report file: ${file.path}")
            } else {
                AppUtils.crashlyticsLogger.logWarning("Crashlytics could not delete report file: ${file.path}")
            }
            true
        } else {
            // A failed task logs the task's exception and yields false, and the report file is
            // left in place.
            Log.w(
                "FirebaseCrashlytics",
                "Crashlytics report could not be enqueued to DataTransport",
                task.exception
            )
            false
        }
    }


}
