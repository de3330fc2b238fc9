/*
 * Routes callbacks from LiveData, RxJava, a text-search Observable and a Google Play Services task
 * into the screen, repository or view model passed as target. One class implements all four
 * callback interfaces, and the constructor's kind picks the branch that runs in accept and
 * onChanged. Each branch casts target and the payload to the types it expects, so a kind paired
 * with the wrong target throws ClassCastException. Error branches write a message and then post
 * FAILURE, while success branches push the payload into a LiveData or update the screen. subscribe
 * and onComplete ignore kind.
 */
package app.dispatch
import app.callbacks.newLoadingDialog
import util.ViewBindingUtil

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import org.drarolin.nca.DrarolinApp
import org.drarolin.nca.R
import org.drarolin.nca.auth.resetpassword.ResetPasswordActivity
import org.drarolin.nca.auth.signin.ui.SignInActivity
import org.drarolin.nca.clientdestinations.AddDestinationActivity
import org.drarolin.nca.clientdestinations.ClientDestinationsActivity
import org.drarolin.nca.mynaqlas.ui.MyNaqlasListActivity
import org.drarolin.nca.mynaqlas.ui.MyNaqlasRequestDetailsActivity
import org.drarolin.nca.mynaqlas.ui.MyNaqlasScheduledActivity
import org.drarolin.nca.mynaqlas.ui.MyNaqlasTowingDetailsActivity
import app.job.model.JobGroupItem
import app.job.model.JobGroupResponse
import org.drarolin.nca.newnaqla.business.DrarolinTypeActivity
import org.drarolin.nca.newnaqla.towing.NewDrarolinTowingActivity
import org.drarolin.nca.payment.DrarolinPaymentActivity
import org.drarolin.nca.requestnaqla.RequestDrarolinDetailsActivity
import org.drarolin.nca.requestnaqla.entity.requestnaqla.response.NewDrarolinApiResponse

import app.bottomsheet.ConfirmBottomSheet
import app.model.AppConfigResponse
import app.config.ui.AppConfigViewModel
import app.destinations.SearchTextWatcher
import app.email.EmailCheckRepository
import app.ui.callbacks.CallbackDispatcher as CallbackHandler
import app.jobdetails2.ListScrollListener
import app.model.token.GenerateTokenResponse
import repository.RequestDrarolinRepository
import network2.RequestStatus
import app.bottomsheet.ConfirmClickListener
import app.notifications.NotificationsStateViewModel
import app.notifications.NotificationsResponse as ResponseResult2
import app.payment3.CheckPaymentOrderRequest
import app.profile.data.ProfileRepository
import app.repository2.MyNaqlasJobDetailRepository
import app.resetpassword.ResetPasswordResponse
import app.response.BidResponse
import app.submit.SubmitViewModel
import app.submit.model.SubmitResponse
import toast.ToastUtils
import app.ui.callbacks.model.CallbackViewModel as CallbackDispatcher
import app.ui.callbacks.model.CallbackResponse
import viewmodel.OrdersViewModel


// Shared callback implementation; [kind] selects which callback body runs for [target].
class CallbackRouter(private val target: Any?, private val kind: Int) :
    Observer<Any?>, io.reactivex.functions.Consumer<Any?>,
    io.reactivex.ObservableOnSubscribe<String>, com.google.android.gms.tasks.OnCompleteListener<Any?> {

    /**
     * Kinds 5, 0xB, 0xC and 0x17 receive a Throwable, and the other kinds receive a response
     * object. Any kind not listed, 0x9 for example, falls to the else branch, which expects an
     * AppConfigViewModel and an AppConfigResponse.
     */
    override fun accept(p: Any?) {
        when (kind) {
            5 -> {
                val r = target as EmailCheckRepository
                val it = p as Throwable
                // The message goes through setValue, which must run on the main thread, and
                // observers get it at once. The FAILURE status below is posted and arrives later,
                // so observers of the status find the message already set.
                r.message.value = ViewBindingUtil.errorMessage(it)
                r.loadingState.postValue(RequestStatus.FAILURE)
                return
            }

            0x7 -> {
                val r = target as CallbackDispatcher
                val a = p as CallbackResponse
                // setValue needs the main thread, so the Rx chain feeding this kind has to observe
                // on the main thread.
                r.response.setValue(a)
                return
            }

            0xA -> {
                val r = target as SubmitViewModel
                val b = p as SubmitResponse
                // Only the SUCCESS status is published. The response object is not forwarded to
                // any LiveData.
                r.status.postValue(RequestStatus.SUCCESS)
                return
            }

            0xB -> {
                val r = target as ProfileRepository
                val it = p as Throwable
                // This follows the same error pattern as kind 5: the message is set immediately
                // and the FAILURE status is posted afterwards.
                r.lastError.value = ViewBindingUtil.errorMessage(it)
                r.loadState.postValue(RequestStatus.FAILURE)
                return
            }

            0xC -> {
                val r = target as MyNaqlasJobDetailRepository
                val it = p as Throwable
                r.errorMessage.value = ViewBindingUtil.errorMessage(it)
                r.loadState.postValue(RequestStatus.FAILURE)
                return
            }

            0x11 -> {
                val r = target as OrdersViewModel
                val b = p as GenerateTokenResponse
                // The token response is pushed into detailEvents synchronously, so this must run
                // on the main thread.
                r.detailEvents.setValue(b)
                return
            }

            0x14 -> {
                val r = target as NotificationsStateViewModel
                val c = p as ResponseResult2
                // The notifications response reaches observers of notificationsLiveData as soon as
                // this call returns.
                r.notificationsLiveData.setValue(c)
                return
            }


            0x17 -> {
                val r = target as RequestDrarolinRepository
                val it = p as Throwable
                // This is the error path for RequestDrarolinRepository. It writes the message and
                // then posts FAILURE, in the same order as the other repository error kinds.
                r.messages.value = ViewBindingUtil.errorMessage(it)
                r.status.postValue(RequestStatus.FAILURE)
                return
            }


            else -> {
                val r = target as AppConfigViewModel
                val a = p as AppConfigResponse
                // This is the fallback kind. It stores the app configuration for observers of
                // config.
                r.config.setValue(a)
                return
            }
        }
    }

    /**
     * Turns edits to the search field into an Observable<String>. Each subscription attaches its
     * own SearchTextWatcher, which holds that subscriber's emitter.
     */
    override fun subscribe(emitter: io.reactivex.ObservableEmitter<String>) {
        val r = target as ClientDestinationsActivity
        r.searchEditText.addTextChangedListener(SearchTextWatcher(emitter))
    }

    /**
     * Any kind not listed here falls to the else branch, which handles a request-details response
     * for RequestDrarolinDetailsActivity.
     */
    override fun onChanged(o: Any?) {
        when (kind) {
            4 -> {
                val r = target as ResetPasswordActivity
                val c = o as ResetPasswordResponse
                // Success requires a non-null responseResult whose status is exactly true. A null
                // status counts as failure.
                if (c.responseResult != null && c.responseResult!!.status == true) {
                    ToastUtils.success(r, c.responseResult!!.message.toString(), 0, true).show()
                    val intent =
                        Intent(r, SignInActivity::class.java)
                    // The email comes from responseData and can be null, in which case the sign-in
                    // screen receives a null extra.
                    intent.putExtra("email", c.responseData?.email)
                    r.startActivity(intent)
                } else {
                    // Loading is hidden only on this failure path. The success path leaves it to
                    // the activity being replaced.
                    r.hideLoading()
                    c.responseResult?.message?.let {
                        ToastUtils.error(r, it)
                            .show()
                    }
                }
                return
            }

            6 -> {
                val r = target as SignInActivity
                val s = o as String
                // dismissAllowingStateLoss lets the dialog close even after the activity state is
                // saved, where a plain dismiss would throw. The incoming string is not shown; a
                // fixed submit_error text is used instead.
                r.loadingDialog.dismissAllowingStateLoss()
                ToastUtils.error(r, r.resources.getString(R.string.submit_error)).show()
                return
            }

            0x8 -> {
                val r = target as AddDestinationActivity
                val s = o as String
                // loadingDialog is nullable, and the !! throws NullPointerException if no dialog
                // was opened before this callback.
                r.loadingDialog!!.dismissAllowingStateLoss()
                ToastUtils.error(r, r.resources.getString(R.string.submit_error)).show()
                return
            }

            0xD -> { // MyNaqlasListActivity
                val r = target as MyNaqlasListActivity
                // A null response is ignored. responseResult and status are force-unwrapped, so a
                // response missing them throws.
                val d = o as JobGroupResponse?
                if (d != null) {
                    if (d.responseResult!!.status!!) {
                        // Non-empty page: append it, clear isLoading, resubmit the whole list, and
                        // replace the scroll listener.
                        if (d.responseData!!.jobGroup != null && d.responseData!!.jobGroup!!.size > 0) {
                            // hasNext comes from the page just received, which tells the scroll
                            // listener whether another page exists.
                            r.hasNext = d.responseData!!.hasNext!!
                            // Pages accumulate in jobsList. For example, 10 items already loaded
                            // plus a page of 5 gives a 15-item list submitted below.
                            r.jobsList.addAll(d.responseData!!.jobGroup as ArrayList<JobGroupItem>)
                            r.isLoading = false
                            r.adapter.submitList(r.jobsList)
                            val recyclerView: RecyclerView = r.binding.recyclerView
                            val layoutManager = recyclerView.layoutManager
                            // Clearing first keeps exactly one ListScrollListener on the list.
                            // Otherwise each loaded page would stack another listener.
                            recyclerView.clearOnScrollListeners()
                            recyclerView.addOnScrollListener(
                                ListScrollListener(
                                    r,
                                    layoutManager!!
                                )
                            )
                        } else {
                            r.hasNext = d.responseData!!.hasNext!!
                            // An empty page still updates hasNext, and it shows the no-jobs
                            // message instead of touching the list.
                            ToastUtils.error(r, r.resources.getString(R.string.you_have_no_jobs))
                                .show()
                        }
                        // The title is the current tab's title followed by the count. For example,
                        // "Active" with count 3 shows "Active (3)". It is skipped when count is
                        // null.
                        d.responseData!!.count?.let { count ->
                            r.binding.toolbar.title.text = r.tabTitles[r.currentTab] + " (" + count + ")"
                        }
                    }
                }
                return
            }

            0xE -> {
                val r = target as MyNaqlasRequestDetailsActivity
                val loadState = o as RequestStatus?
                if (loadState == RequestStatus.RUNNING) {
                    val supportFragmentManager = r.supportFragmentManager
                    r.loadingDialog = supportFragmentManager.newLoadingDialog(false, "Loading Dialog")
                } else if (loadState == RequestStatus.FAILURE) {
                    r.hideLoading()
                    r.showMessage(
                        r as Context,
                        r.getString(R.string.error_in_loading_data)
                    )
                } else {
                    r.hideLoading()
                }
                return
            }

            0xF -> {
                val r = target as MyNaqlasScheduledActivity
                val job = o as String
                // The job string is not used; this kind only hides the loading indicator.
                r.hideLoading()
                return
            }

            0x12 -> {
                val r = target as DrarolinTypeActivity
                val s = o as String
                r.dismissLoadingDialog()
                // The toast is built on the application instance rather than the activity.
                ToastUtils.error(DrarolinApp.getInstance(), r.resources.getString(R.string.loading_error))
                    .show()
                return
            }

            0x13 -> {
                val r = target as NewDrarolinTowingActivity
                val b: BidResponse? = o as BidResponse?
                if (b != null) {
                    // status is force-unwrapped, so a null status throws. When it is true, the
                    // server message appears in a ConfirmBottomSheet tagged SUCCESS_MESSAGE with a
                    // single OK button.
                    if (b.responseResult?.status!!) {
                        ConfirmBottomSheet.newInstance(
                            b.responseResult!!.message!!,
                            r.resources.getString(R.string.ok),
                            "",
                            false,
                            towing.TowingDetailsNavigator(r),
                            null
                        ).show(r.supportFragmentManager, "SUCCESS_MESSAGE")
                    } else {
                        r.showError(b.responseResult!!.message!!)
                    }
                } else {
                    // A null bid response shows the generic submit error.
                    r.showError(r.resources.getString(R.string.submit_error))
                }
                return
            }

            0x15 -> {
                val r = target as DrarolinPaymentActivity
                val t = o as GenerateTokenResponse?
                if (t != null) {
                    // The token is kept on the activity. It is then sent to checkPaymentOrder with
                    // merchantOrderId, the request runs on the io scheduler, and the result comes
                    // back on the main thread.
                    r.tokenResponse = t
                    val a = r.paymentDetailsVM
                    val p = CheckPaymentOrderRequest(t.token)
                    val token = r.merchantOrderId
                    // The result goes to a CallbackHandler with kind 17 on the view model, and
                    // errors show loading_error. The subscription is kept in the view model's
                    // disposables.
                    a.repository.checkPaymentOrder(p, token)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(
                            CallbackHandler(a, 17),
                            io.reactivex.functions.Consumer<Throwable> {
                                ToastUtils.error(r, r.resources.getString(R.string.loading_error)).show()
                            },
                            io.reactivex.internal.functions.Functions.EMPTY_ACTION,
                            rx.operators.RequestMaxConsumer.INSTANCE
                        ).also { a.disposables.add(it) }

                    // Each non-null token emission replaces the orderStatus observer.
                    r.paymentDetailsVM.orderStatus.removeObservers(r)
                    // The new observer is a CallbackHandler with kind 21 bound to this activity.
                    r.paymentDetailsVM.orderStatus.observe(r, CallbackHandler(r, 21))
                    // Loading is hidden as soon as the check request has been started, not when it
                    // completes.
                    r.hideLoading()
                } else {
                    // With no token, only an error toast appears, and loading is not hidden here.
                    ToastUtils.error(r, "Error In Generate Order ").show()
                }
                return
            }

            else -> {
                val r = target as RequestDrarolinDetailsActivity
                val order = o as NewDrarolinApiResponse?
                if (order != null) {
                    // Success needs status exactly true. Otherwise the message is force-unwrapped,
                    // so a failure without a message throws.
                    if (order.responseResult!!.status == true) {
                        // On success the screen is marked "Requested" and the returned order's
                        // prices are shown.
                        r.updateStatus("Requested")
                        r.gartaFenComponent.showPrices(order, true)
                    } else {
                        var errMsg: String = order.responseResult!!.message!!
                        r.showError(DrarolinApp.getInstance(), errMsg)
                    }
                } else {
                    // A null response shows the generic loading error through the application
                    // instance.
                    r.showError(DrarolinApp.getInstance(), r.resources.getString(R.string.loading_error))
                }
                return
            }
        }
    }

    /**
     * Handles a Play Services task regardless of kind. Success calls onSignInSuccess; failure logs
     * the task exception and shows a short toast.
     */
    override fun onComplete(task: com.google.android.gms.tasks.Task<Any?>) {
        val r = target as MyNaqlasTowingDetailsActivity
        if (task.isSuccessful) {
            r.onSignInSuccess()
        } else {
            Log.w("InProgressActivity", "signInWithEmail:failure", task.exception)
            Toast.makeText(r, "Authentication failed.", Toast.LENGTH_SHORT).show()
        }
    }
}
