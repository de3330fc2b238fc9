/*
 * Forwards callbacks from several sources to one of many screens or data holders, chosen by the
 * integer kind fixed at construction. The same object can be registered as a LiveData observer, a
 * task failure listener, an EventListener and a synchronization critical section. Each entry point
 * casts target, and often value, to the types that kind implies, then acts on them. onEvent writes
 * results or failures into observable fields of view models and repositories, and onChanged drives
 * activities from observed values. onFailure and execute ignore kind and forward to a remote
 * config manager and an event store. A kind paired with the wrong target fails with a
 * ClassCastException at the first cast.
 */
package app.dispatch
import events.EventListener
import app.callbacks.newLoadingDialog
import util.ViewBindingUtil

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.perf.config.RemoteConfigManager
import de.hdodenhof.circleimageview.CircleImageView
import org.drarolin.nca.DrarolinApp
import org.drarolin.nca.R
import org.drarolin.nca.auth.resetpassword.ResetPasswordActivity
import org.drarolin.nca.auth.signup.ui.SignUpActivity
import org.drarolin.nca.mynaqlas.ui.MyNaqlasFinishedActivity
import org.drarolin.nca.mynaqlas.ui.MyNaqlasInProgressActivity
import org.drarolin.nca.mynaqlas.ui.MyNaqlasTowingDetailsActivity
import org.drarolin.nca.mynaqlas.ui.RecentNaqlasActivity
import org.drarolin.nca.newnaqla.towing.NewDrarolinTowingActivity
import org.drarolin.nca.payment.DrarolinPaymentActivity
import org.drarolin.nca.requestnaqla.RequestDrarolinDetailsActivity
import org.drarolin.nca.requestnaqla.entity.cancelinstantprice.response.CancelInstantPriceResponse
import org.drarolin.nca.requestnaqla.entity.requestnaqla.response.NewDrarolinApiResponse
import org.drarolin.nca.splash.ui.SplashActivity
import org.drarolin.nca.terms.TermsActivity
import java.util.Locale
import app.core2.MigrationHelper
import app.repository2.MyDrarolinRepository as AccountService
import app.repository2.PaymentDetailsRepository as TransactionService
import app.auth.Credentials
import app.clicks.ClickDispatcher2
import app.config.AppConfigRepository
import toast.ToastUtils
import viewmodel.OrdersViewModel as ApplyCouponRequest
import app.order.model.CheckPaymentOrderResponse as ApplyCouponResponse
import app.bottomsheet.ConfirmBottomSheet as MessageDialog
import app.driver.DrarolinDetailsResponse
import app.jobdetails2.JobDetailsViewBuilder
import util.ViewInflater as GsonFactory
import app.model.AppConfigResponse
import app.model2.DrarolinDetailsInfoResponse
import app.repository2.MyDrarolinRepository as MyDrarolinService
import network2.RequestStatus
import app.profile.data.ProfileRepository as ProfileService
import app.viewmodel.DestinationViewModel as PasswordRecoveryService
import app.resetpassword.ResetPasswordResponse as PasswordRecoveryResponse
import app.callbacks3.OpenRequestDetailsListener
import app.callbacks3.RequestDrarolinViewModel
import app.model.client.SignUpResponseData as SignUpResponse
import com.google.android.gms.tasks.OnFailureListener as FailureListener
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore as LocalStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard as SyncGuard
import app.towing.repository.TowingRepository as TowingRequest
import app.upload.UploadImageAdapter2
import app.util.JobLocations
import viewmodel.FavoritesViewModel

// One callback object serving several screens and data sources; [kind] selects which one.
class SwitchCallback(val target: Any, val kind: Int) :
    SyncGuard.CriticalSection<Any?>, FailureListener, Observer<Any?>, EventListener<Any> {

    /**
     * Failure kinds 6, 8 and 9 expect a Throwable, turn it into text through
     * ViewBindingUtil.errorMessage and set loadState to FAILURE. Kinds 10, 16, 18 and the fallback
     * only record success and never read value. Kinds 5, 7, 15 and 21 post the cast response. Any
     * kind not listed, including those that onChanged handles, reaches else and is treated as an
     * AppConfigRepository.
     */
    override fun onEvent(value: Any) {
        when (kind) {
            5 -> {
                val r = target as PasswordRecoveryService
                // The response is posted rather than assigned, so observers of
                // resetPasswordResponse receive it as a later update, not during this call.
                r.resetPasswordResponse.postValue(value as PasswordRecoveryResponse)
                return
            }
            6 -> {
                val r = target as MyDrarolinService
                val e = value as Throwable
                // errorMessage is written before loadState, so an observer that reacts to FAILURE
                // can already read the matching text.
                r.errorMessage.value = ViewBindingUtil.errorMessage(e)
                r.loadState.value = RequestStatus.FAILURE
                return
            }
            7 -> {
                val r = target as ApplyCouponRequest
                r.orderStatus.postValue(value as ApplyCouponResponse)
                return
            }
            8 -> {
                val r = target as ProfileService
                val e = value as Throwable
                // This follows the same order as kind 6: the message first, then the FAILURE state
                // that observers react to.
                r.lastError.value = ViewBindingUtil.errorMessage(e)
                r.loadState.value = RequestStatus.FAILURE
                return
            }
            9 -> {
                val r = target as AccountService
                val e = value as Throwable
                r.errorMessage.value = ViewBindingUtil.errorMessage(e)
                r.loadState.value = RequestStatus.FAILURE
                return
            }
            10 -> {
                val r = target as TransactionService
                // Only the success state is recorded; the value passed in is not read.
                r.loadState.value = RequestStatus.SUCCESS
                return
            }
            15 -> {
                val r = target as FavoritesViewModel
                // value must be a DrarolinDetailsResponse; any other type throws on this cast
                // before anything is posted.
                r.favorites.postValue(value as DrarolinDetailsResponse)
                return
            }
            16 -> {
                val r = target as UploadImageAdapter2
                r.loadState.value = RequestStatus.SUCCESS
                return
            }
            18 -> {
                val r = target as TowingRequest
                r.loadState.value = RequestStatus.SUCCESS
                return
            }
            21 -> {
                val r = target as RequestDrarolinViewModel
                r.cancelPriceResult.postValue(value as CancelInstantPriceResponse)
                return
            }
            else -> {
                // Fallback for every unmatched kind, so a kind with no branch of its own surfaces
                // here as a cast failure.
                val r = target as AppConfigRepository
                r.status.value = RequestStatus.SUCCESS
                return
            }
        }
    }

    /**
     * Kinds 3, 4, 11 to 14, 17, 19, 20 and 23 have their own branches, and every other kind is
     * treated as TermsActivity. Some branches cast value to a nullable type because an observed
     * value can be null.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            3 -> {
                val r = target as ResetPasswordActivity
                val state = value as RequestStatus?
                if (state == RequestStatus.RUNNING) {
                    val supportFragmentManager = r.supportFragmentManager
                    r.loadingDialog = supportFragmentManager.newLoadingDialog(false, "Loading Dialog")
                    if (state == RequestStatus.FAILURE) {
                        r.hideLoading()
                    }
                } else {
                    r.hideLoading()
                }
                return
            }
            4 -> {
                val r = target as SignUpActivity
                val response = value as SignUpResponse
                // On success, the sign-up response, the credentials and a logged-in flag are saved
                // as JSON before the user moves on to the next screen.
                if (response.responseResult?.status == true) {
                    val editor = r.applicationContext.getSharedPreferences("drarolin_client_shared", 0).edit()
                    val gson = GsonFactory.create()
                    // mobile is asserted non-null, so a null mobile throws here before anything is
                    // written.
                    val credentials = Credentials(r.mobile!!, r.password)
                    // Each putString is committed synchronously before the next one, so the user
                    // data is stored ahead of the auth data and the logged-in flag.
                    editor.putString("drarolin_client_user_data", gson.toJson(response)).commit()
                    editor.putString("DRAROLIN_CLIENT_AUTH_DATA_KEY", gson.toJson(credentials)).commit()
                    editor.putString("DRAROLIN_CLIENT_IS_LOGGED_KEY", gson.toJson(true)).commit()
                    // The login is logged to the app's analytics with the LOGIN_BTN tag.
                    MigrationHelper.logLogin((r.application as DrarolinApp).analytics, "LOGIN_BTN")
                    val sharedPreferences = r.getSharedPreferences("drarolin_client_shared", 0)
                    sharedPreferences.edit()
                    val configGson = GsonFactory.create()
                    // The app config is read back from the same preferences file. If none was
                    // saved, appConfig stays null and the terms check is skipped.
                    val configJson = sharedPreferences.getString("drarolin_client_app_config", null)
                    val appConfig = if (configJson != null) {
                        configGson.fromJson(configJson, AppConfigResponse::class.java)
                    } else {
                        null
                    }
                    // Users who have not accepted the terms see them first when the config asks for it
                    if (appConfig?.responseData?.checkTerms == true) {
                        // Only an explicit false sends the user to the terms screen; a null value
                        // falls through to the recent list. Both launches clear the task, so back
                        // does not return to sign-up.
                        if (response.responseData?.client?.acceptedTermsAndConditions == false) {
                            val intent = Intent(r, TermsActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            r.startActivity(intent)
                            // The return skips the RecentNaqlasActivity launch below.
                            return
                        }
                    }
                    val intent = Intent(r, RecentNaqlasActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    r.startActivity(intent)
                } else {
                    // On failure, loading is hidden first, so the activity is interactive again
                    // when the error appears.
                    r.hideLoading()
                    // A repeated_mobile error flags the activity and moves the motion layout back
                    // to progress 0, the start of its transition.
                    if (response.responseData?.errorType == "repeated_mobile") {
                        r.repeatedMobile = true
                        r.motionLayout.progress = 0.0f
                    }
                    val message = response.responseResult?.message
                    // A toast is shown only when the server sent a message.
                    if (message != null) {
                        ToastUtils.error(r, message).show()
                    }
                }
                return
            }
            11 -> {
                val r = target as MyNaqlasFinishedActivity
                val response = value as DrarolinDetailsInfoResponse
                val data = response.responseData
                // Views are added only when the status is true and data is present. Otherwise this
                // branch changes nothing.
                if (response.responseResult?.status == true && data != null) {
                    r.responseData = data
                    // responseData is assigned before getMapAsync, so it is already in place when
                    // the activity's map callback runs.
                    r.itemMap.getMapAsync(r)
                    val layout = r.findViewById<LinearLayout>(R.id.detailsLayout)
                    val layoutInflater = r.layoutInflater
                    // JobDetailsViewBuilder receives the activity in several roles, and each view
                    // it returns is appended to detailsLayout in order.
                    for (view in JobDetailsViewBuilder(r.responseData, 3, r, layoutInflater, r, null, r).createViews()) {
                        layout.addView(view)
                    }
                }
                return
            }
            12 -> {
                val r = target as MyNaqlasInProgressActivity
                // Kind 12 only hides loading; the observed value is not read.
                r.hideLoading()
                return
            }
            13 -> {
                val r = target as MyNaqlasTowingDetailsActivity
                val response = value as DrarolinDetailsInfoResponse
                if (response.responseResult?.status == true) {
                    val data = response.responseData
                    if (data != null) {
                        // responseData is stored before the map is requested and before the cards
                        // below read it back from the activity.
                        r.responseData = data
                        // The cancel button is only ever made visible here. When canCancel is
                        // false, it keeps whatever visibility it already had.
                        if (data.canCancel) {
                            r.cancelBtn.visibility = View.VISIBLE
                        }
                        r.itemMap.getMapAsync(r)
                        // The driver phone and job id are kept on the activity for later actions
                        // on this screen.
                        r.driverPhone = data.unit?.driver?.mobile
                        r.jobId = data.id
                        val layout = r.findViewById<LinearLayout>(R.id.detailsLayout)
                        // With a unit assigned, a driver and truck card is built. Without one, a
                        // driver-not-ready card is added instead.
                        if (r.responseData.unit != null) {
                            val view = r.layoutInflater.inflate(R.layout.details_item_unit_card, null, false)
                            val driverName = view.findViewById<TextView>(R.id.driverName)
                            val truckHead = view.findViewById<TextView>(R.id.truckHead)
                            val driverImage = view.findViewById<CircleImageView>(R.id.driverImage)
                            val truckImage = view.findViewById<ImageView>(R.id.truckImage)
                            val truckTailTitle = view.findViewById<TextView>(R.id.truckTailTitle)
                            val truckTail = view.findViewById<TextView>(R.id.truckTail)
                            // When the unit has no tail, both the tail title and the tail value
                            // are hidden.
                            if (r.responseData.unit!!.tail == null) {
                                truckTailTitle.visibility = View.GONE
                                truckTail.visibility = View.GONE
                            } else {
                                truckTail.text = r.responseData.unit!!.tail!!.tailPlatesNumber
                            }
                            // Glide loads the driver and truck images into their views through a
                            // request manager tied to the activity.
                            Glide.get(r).requestManagerRetriever.get(r)
                                .load(r.responseData.unit!!.driver?.profileImage).into(driverImage)
                            Glide.get(r).requestManagerRetriever.get(r)
                                .load(r.responseData.unit!!.truck?.image).into(truckImage)
                            // truck is asserted non-null, so a unit without a truck throws here.
                            truckHead.text = r.responseData.unit!!.truck!!.licenseNumber
                            val fullName = String.format(
                                Locale.getDefault(), "%s %s",
                                r.responseData.unit!!.driver?.firstName,
                                r.responseData.unit!!.driver?.lastName
                            )
                            driverName.text = fullName
                            // Clicks on the call button go to a ClickDispatcher2 built with this
                            // activity.
                            view.findViewById<FloatingActionButton>(R.id.fabCallDriver)
                                .setOnClickListener(ClickDispatcher2(r, 8))
                            layout.addView(view)
                            // The marker icon is chosen before tracking starts. The container
                            // namespace gets the marine icon; any other value, including null,
                            // gets the domestic one.
                            r.markerIcon = if (r.responseData.truckTypeGroupNamespace == "container") {
                                R.drawable.ic_tracking_marine
                            } else {
                                R.drawable.ic_tracking_domestic
                            }
                            // Tracking needs a signed-in Firebase user
                            if (r.auth!!.currentUser == null) {
                                // With no signed-in user, tracking waits on sign-in, and its
                                // completion is handed to CallbackRouter with kind 16. Otherwise
                                // tracking starts at once.
                                r.auth?.signInWithEmailAndPassword("tracking@mail.example", "PASSWORD_PLACEHOLDER")
                                    ?.addOnCompleteListener(r, CallbackRouter(r, 16) as com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.auth.AuthResult>)
                            } else {
                                r.startTracking()
                            }
                        } else {
                            layout.addView(
                                r.layoutInflater.inflate(R.layout.details_item_driver_not_ready, null, false)
                            )
                            // The first job location and its coordinates are asserted non-null; a
                            // missing one throws.
                            val latitude = JobLocations.get(r.responseData, 0)?.latitude!!.toDouble()
                            val longitude = JobLocations.get(r.responseData, 0)?.longitude!!.toDouble()
                            LatLng(latitude, longitude)
                        }
                        // jobLocation is asserted non-null. Every location is visited, but only
                        // pickups add an address card, in list order. For example, pickup,
                        // dropoff, pickup adds two cards.
                        val size = r.responseData.jobLocation!!.size
                        var i = 0
                        while (i < size) {
                            val location = JobLocations.get(r.responseData, i)
                            val view = if (location?.locationType == "pickup") {
                                r.layoutInflater.inflate(R.layout.item_towing_pickup_details, null, false)
                            } else {
                                null
                            }
                            if (view != null) {
                                val addressText = view.findViewById<TextView>(R.id.addressText)
                                addressText.text = JobLocations.get(r.responseData, i)?.address
                                layout.addView(view)
                            }
                            i++
                        }
                        val truckType = r.responseData.truckTypeName
                        // The truck type card is added only when the name is neither null nor
                        // empty.
                        if (!truckType.isNullOrEmpty()) {
                            val view = r.layoutInflater.inflate(R.layout.details_item_truck_type_business, null, false)
                            val txtTruckType = view.findViewById<TextView>(R.id.txtTruckType)
                            txtTruckType.text = r.responseData.truckTypeName
                            layout.addView(view)
                        }
                        val view: View
                        // Import, export and distribution jobs get the business time card, with a
                        // start and an end time; every other namespace gets the casual card with a
                        // start time only. For example, a three-stop export job shows the times of
                        // stop 0 and stop 2.
                        if (r.responseData.jobTypeNamespace != "import" &&
                            r.responseData.jobTypeNamespace != "export" &&
                            r.responseData.jobTypeNamespace != "distribution"
                        ) {
                            view = r.layoutInflater.inflate(R.layout.details_item_time_casual, null, false)
                            val txtStartDate = view.findViewById<TextView>(R.id.txtStartDate)
                            txtStartDate.text = JobLocations.get(r.responseData, 0)?.time
                        } else {
                            view = r.layoutInflater.inflate(R.layout.details_item_time_business, null, false)
                            val txtStartDate = view.findViewById<TextView>(R.id.txtStartDate)
                            val txtEndDate = view.findViewById<TextView>(R.id.txtEndDate)
                            txtStartDate.text = JobLocations.get(r.responseData, 0)?.time
                            // The end time comes from the last entry of jobLocation, located by
                            // its index size - 1.
                            val last = r.responseData.jobLocation!![r.responseData.jobLocation!!.size - 1]
                            txtEndDate.text = last?.time
                        }
                        layout.addView(view)
                    } else {
                        // This error toast appears when the status is true but responseData is
                        // null.
                        ToastUtils.error(r, "Error In LoadingData").show()
                    }
                }
                return
            }
            14 -> {
                val r = target as RecentNaqlasActivity
                // The loading flag is cleared and the root motion layout is set to its
                // start_to_end transition before the loading view is hidden.
                r.isLoading = false
                r.binding!!.root.setTransition(R.id.start_to_end)
                r.hideLoading()
                return
            }
            17 -> {
                val r = target as NewDrarolinTowingActivity
                val state = value as RequestStatus?
                if (state == RequestStatus.RUNNING) {
                    r.loadingAnimation.visibility = View.VISIBLE
                } else if (state == RequestStatus.FAILURE) {
                    r.hideLoading()
                } else {
                    r.hideLoading()
                }
                return
            }
            19 -> {
                val r = target as DrarolinPaymentActivity
                // Kind 19 only hides loading, whatever value is observed.
                r.hideLoading()
                return
            }
            20 -> {
                val r = target as RequestDrarolinDetailsActivity
                val response = value as NewDrarolinApiResponse?
                if (response != null) {
                    val responseResult = response.responseResult!!
                    if (responseResult.status == true) {
                        r.setStatus("Requested")
                        val totalClientPrice = response.responseData?.totalClientPrice
                        // A positive totalClientPrice means an instant price: the response is kept
                        // and the price sheet is shown with a bottom padding of 77. A price of
                        // zero or less, for example 0.0, shows the server message instead. Its OK
                        // button opens the request details for jobGroupId and jobId.
                        if (totalClientPrice!! > 0.0) {
                            r.drarolinResponse = response
                            r.hasInstantPrice = true
                            r.gartaFenComponent.showPrices(response, false)
                            r.gartaFenComponent.showSheet()
                            r.setBottomPadding(77)
                            r.gartaFenComponent.showSheet()
                        } else {
                            val message = responseResult.message
                            val jobId = response.responseData.jobId!!
                            val jobGroupId = response.responseData.jobGroupId!!
                            val okText = r.getString(R.string.ok)
                            // The dialog is shown under the SUCCESS_MESSAGE tag on the activity's
                            // fragment manager.
                            MessageDialog.newInstance(
                                message!!, okText, "", false,
                                OpenRequestDetailsListener(r, jobGroupId, jobId), null
                            ).show(r.supportFragmentManager, "SUCCESS_MESSAGE")
                        }
                    } else {
                        // The error is shown with the application instance as its context, not the
                        // activity.
                        val context = DrarolinApp.getInstance()
                        val message = responseResult.message!!
                        r.showError(context, message)
                    }
                } else {
                    r.showError(DrarolinApp.getInstance(), r.resources.getString(R.string.loading_error))
                }
                return
            }
            23 -> {
                val r = target as SplashActivity
                // Kind 23 ignores the observed value and always shows the same loading error.
                val message = r.getString(R.string.error_in_loading_data)
                r.showError(message)
                return
            }
            else -> {
                // Every kind without its own branch ends here and hides loading on the terms
                // screen.
                val r = target as TermsActivity
                r.hideLoading()
                return
            }
        }
    }

    /**
     * kind is ignored: the failure always goes to the RemoteConfigManager's onFetchFailed.
     */
    override fun onFailure(e: Exception) {
        (target as RemoteConfigManager).onFetchFailed(e)
    }

    /**
     * As a critical section, this runs cleanUp on the event store and returns its result; kind is
     * ignored.
     */
    override fun execute(): Any? {
        return (target as LocalStore).cleanUp()
    }
}
