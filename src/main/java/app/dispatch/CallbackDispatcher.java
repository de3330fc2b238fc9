package app.dispatch;
import kotlin.jvm.internal.Intrinsics;
import app.callbacks.LoadingDialogsKt;
import util.ViewBindingUtil;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;

/*
import g5.d2_2;
*/

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.drarolin.nca.R;
import org.drarolin.nca.auth.signin.ui.SignInActivity;
import org.drarolin.nca.more.companyprofile.CompanyProfileActivity;
import org.drarolin.nca.more.profile.UserProfileActivity;
import org.drarolin.nca.mynaqlas.ui.MyNaqlasRequestDetailsActivity;
import org.drarolin.nca.mynaqlas.ui.RecentNaqlasActivity;
import org.drarolin.nca.newnaqla.business.marine.ui.MarineDetailsActivity;
import org.drarolin.nca.notifications.NotificationsListActivity;
import org.drarolin.nca.payment.DrarolinPaymentActivity;
import org.drarolin.nca.splash.ui.SplashActivity;

/* Library internals used only by the left-out methods:
import q8.l0_2;

import r9.p0_2;

import app.dispatch.s_2;
import i4.b_2;
*/
import tasks.BlockingTask;
import app.clicks.ActionHolder;
import featurerequest.details.FeatureDetailsFragment;
import featurerequest.details.FeatureDetailsPresenter;
import featurerequest.details.FeatureDetailsView;
import feedback.FeatureRequestStore;
import model.Feature;
import network.FeedbackManager;
import ui.BasePresenter;
import app.bottomsheet.ConfirmBottomSheet;
import app.bottomsheet.PhoneVerifyBottomSheet;
import ratejob.RateJobResponse;
import app.repository.DestinationRepository;
import kiosk.SavePeltaZoNumberResponse;
import app.repository2.MyNaqlasJobRepository;
import network2.RequestStatus;
import app.notifications2.NotificationRepository;
import payment.PeltaZoHandler;
import app.model.payment.Data;
import app.model.payment.PeltaZoResponse;
import prefs.PreferencesEditor;
import app.profile.ui.OtpConfirmListener;
import app.profile.ui.ProfileEditListener;
import repository.RequestDrarolinRepository;
import viewmodel.OrdersViewModel;
import viewmodel.RequestViewModel;
import auth.signup.SignUpRepository;
import toast.ToastUtils;
import app.towing.repository.TowingRepository;
import app.util.SingleLiveEvent;
import verifyphone.ResponseResult2;
import verifyphone.VerifyPhoneResponse;

/**
 * One class serves many callback interfaces. Methods that switch on kind pick a branch by it, and
 * target must be the type that branch casts to, or the call fails with ClassCastException.
 */
public final class CallbackDispatcher implements ActionHolder.ActionCallback, BlockingTask, androidx.lifecycle.Observer, io.reactivex.functions.Consumer {

    /**
     * Values used: accept handles 11, 12, 15, 18, 19, 21 and 23; onChanged handles 10, 13, 14, 16, 17,
     * 20, 22, 24 and 27; then handles 2 and 4. Any other value takes each method's default branch.
     */
    public final int kind;
    public final Object target;

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAction() {
        FeatureDetailsFragment fragment = (FeatureDetailsFragment) this.target;
        // needsRefresh is set before the null checks, so it becomes true even when presenter or feature is
        // missing and nothing else changes.
        fragment.needsRefresh = true;
        BasePresenter presenter = fragment.presenter;
        if (presenter == null) {
            return;
        }
        Feature feature = fragment.feature;
        if (feature == null) {
            return;
        }
        // Once feature is non-null, presenter must be a FeatureDetailsPresenter.
        FeatureDetailsPresenter detailsPresenter = (FeatureDetailsPresenter) presenter;

        // This is a toggle. voted flips, votes moves one step with it, and voteState becomes 4 when
        // turning off or 3 when turning on. For example, voted true with votes 5 becomes voted false,
        // votes 4, voteState 4.
        if (feature.voted) {
            feature.voted = false;
            feature.votes--;
            feature.voteState = 4;
            // A JSONException is only printed, so the presenter refresh and the FeedbackManager update
            // still run after a failed write.
            try {
                FeatureRequestStore.update(feature);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            detailsPresenter.refreshTimeline();
            FeedbackManager.getInstance().onFeatureChanged(feature);
        } else {
            feature.voted = true;
            feature.votes++;
            feature.voteState = 3;

            try {
                FeatureRequestStore.update(feature);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            detailsPresenter.refreshTimeline();
            FeedbackManager.getInstance().onFeatureChanged(feature);
        }

        // With no view attached, the toggled state is kept and only the redraw is skipped.
        FeatureDetailsView view = detailsPresenter.view;
        if (view != null) {
            view.refreshFeature(feature);
        }
    }

    /* Left out: Firebase task internals merged here (see README).
    @Override
    public void b(Object o) {
        // target must be both an l0_2.a_2 and a q8.e_2, and o must be a u7.o.
        q8.e_2 view = (q8.e_2) ((l0_2.a_2) this.target);
        view.a(((u7.o) o).a);
        return;

    }
    */

    @Override
    public void accept(Object t) {
        // In the failure branches t is a Throwable. Branches 15, 21 and 23 ignore t and only set
        // the load state to SUCCESS.
        switch (this.kind) {
            case 11: {
                SignUpRepository repository = (SignUpRepository) target;
                Throwable it = (Throwable) t;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                repository.getMessageLiveData().setValue(ViewBindingUtil.errorMessage(it));
                androidx.lifecycle.MutableLiveData progress = repository.getProgressLiveData();
                progress.setValue(RequestStatus.FAILURE);
                return;
            }
            case 12: {
                DestinationRepository repository = (DestinationRepository) target;
                Throwable it = (Throwable) t;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                repository.getMessage().setValue(ViewBindingUtil.errorMessage(it));
                androidx.lifecycle.MutableLiveData loading = repository.getLoadingState();
                loading.setValue(RequestStatus.FAILURE);
                return;
            }
            case 15: {
                MyNaqlasJobRepository repository = (MyNaqlasJobRepository) target;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                androidx.lifecycle.MutableLiveData loadState = repository.getLoadState();
                loadState.setValue(RequestStatus.SUCCESS);
                return;
            }
            case 18: {
                RequestViewModel viewModel = (RequestViewModel) target;
                RateJobResponse response = (RateJobResponse) t;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                androidx.lifecycle.MutableLiveData<RateJobResponse> cancelLiveData = viewModel.cancelLiveData;
                // A null cancelLiveData ends in a throw, so the response is never dropped without
                // notice.
                if (cancelLiveData == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cancelLiveData");
                    throw null;
                }
                cancelLiveData.postValue(response);
                return;
            }
            case 19: {
                OrdersViewModel ordersViewModel = (OrdersViewModel) target;
                SavePeltaZoNumberResponse response = (SavePeltaZoNumberResponse) t;
                Intrinsics.checkNotNullParameter(ordersViewModel, "this$0");
                ordersViewModel.getVideoEvents().postValue(response);
                return;
            }
            case 21: {
                TowingRepository repository = (TowingRepository) target;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                androidx.lifecycle.MutableLiveData loadState = repository.getLoadState();
                loadState.setValue(RequestStatus.SUCCESS);
                return;
            }
            case 23: {
                NotificationRepository repository = (NotificationRepository) target;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                androidx.lifecycle.MutableLiveData loadingState = repository.getLoadingState();
                loadingState.setValue(RequestStatus.SUCCESS);
                return;
            }
            default: {
                RequestDrarolinRepository repository = (RequestDrarolinRepository) target;
                Throwable it = (Throwable) t;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                ((SingleLiveEvent) repository.messages).setValue(ViewBindingUtil.errorMessage(it));
                androidx.lifecycle.MutableLiveData state = (SingleLiveEvent) repository.status;
                state.setValue(RequestStatus.FAILURE);
                return;
            }
        }
    }


    /* Left out: time-picker, DataTransport and Crashlytics analytics-connector internals merged here (see README).
    @Override

    public boolean e(int i) {
        // The candidate time keeps w.q and w.s from the picker and takes i as its middle field.
        // The result is the negation of H0 for that candidate with argument 1.
        com.wdullaer.materialdatetimepicker.time.g_2 time = new com.wdullaer.materialdatetimepicker.time.g_2(
                ((RadialPickerLayout) target).w.q, i, ((RadialPickerLayout) target).w.s);
        return !((com.wdullaer.materialdatetimepicker.time.f_2) ((RadialPickerLayout) target).t).H0(time, 1);
    }

    @Override
    public Object execute() {
        ((s_2) target).i.k();
        return null;
    }


    @Override
    public void f(k9.b_2 provider) {
        x7.c_2 crashlytics = (x7.c_2) target;
        Objects.requireNonNull(crashlytics);
        ge.a_2 logger = ge.a_2.E;
        logger.A("AnalyticsConnector now available.");
        q7.a_2 analyticsConnector = (q7.a_2) provider.get();
        d2_2 eventLogger = new d2_2(analyticsConnector);
        x7.d analyticsListener = new x7.d();
        // The "clx" origin is tried first, and "crash" only when that returns null. If the
        // fallback succeeds, a warning asks for an SDK update.
        q7.a_2.a_3 handle = analyticsConnector.c("clx", analyticsListener);
        if (handle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }
            handle = analyticsConnector.c("crash", analyticsListener);
            if (handle != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
        }
        if (handle != null) {
            logger.A("Registered Firebase Analytics listener.");
            z7.d breadcrumbReceiver = new z7.d();
            // The blocking logger wraps eventLogger with a bound of 500 milliseconds.
            z7.c_2 blockingLogger = new z7.c_2(eventLogger, 500, TimeUnit.MILLISECONDS);
            // Under the crashlytics lock, the handlers already in d are added to the receiver
            // before it is published. The listener fields and crashlytics.b and c are then swapped
            // together for other code that synchronizes on the same object.
            synchronized (crashlytics) {
                for (a8.a_2 handler : crashlytics.d) {
                    breadcrumbReceiver.a(handler);
                }
                analyticsListener.b = breadcrumbReceiver;
                analyticsListener.a = blockingLogger;
                crashlytics.c = breadcrumbReceiver;
                crashlytics.b = blockingLogger;
            }
            return;
        }
        // Reached only when both origins return null. No fields are changed.
        logger.s0("Could not register Firebase Analytics listener; a listener is already registered.");
    }
    */


    @Override

    public void onChanged(Object obj) {
        switch (this.kind) {
            case 10: {
                SignInActivity activity = (SignInActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.handleMessage();
                break;
            }
            case 13: {
                CompanyProfileActivity activity = (CompanyProfileActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.dismissDialog();
                break;
            }
            case 14: {
                UserProfileActivity activity = (UserProfileActivity) target;
                VerifyPhoneResponse verifyPhoneResponse = (VerifyPhoneResponse) obj;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ResponseResult2 responseResult = verifyPhoneResponse.getResponseResult();
                // The verify sheet opens only when the status equals true. A missing result, or a
                // false or null status, shows a toast instead. A null result or message gives the
                // literal text "null" through String.valueOf.
                if (responseResult == null ? false : Intrinsics.areEqual(responseResult.getStatus(), true)) {
                    String str = activity.phoneNumber;
                    // phoneNumber must be set before a successful verification arrives.
                    Intrinsics.checkNotNull(str);
                    new PhoneVerifyBottomSheet(str, new OtpConfirmListener(activity), null, new ProfileEditListener(activity)).show(activity.getSupportFragmentManager(), "VERIFY_DIALOG");
                } else {
                    ResponseResult2 responseResult2 = verifyPhoneResponse.getResponseResult();
                    ToastUtils.makeToast(activity, String.valueOf(responseResult2 == null ? null : responseResult2.getMessage()), 1).show();
                }
                break;
            }
            case 16: {
                MyNaqlasRequestDetailsActivity activity = (MyNaqlasRequestDetailsActivity) target;
                RequestStatus requestState = (RequestStatus) obj;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // LOADING opens the dialog and keeps it in dialogFragment. FAILED dismisses it and
                // shows the loading error. Every other state only dismisses.
                if (Intrinsics.areEqual(requestState, RequestStatus.RUNNING)) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    activity.setDialogFragment(LoadingDialogsKt.newLoadingDialog(fragmentManager, false, "Loading Dialog"));
                } else if (Intrinsics.areEqual(requestState, RequestStatus.FAILURE)) {
                    activity.dismissDialog();
                    activity.showSuccessMessage(activity, activity.getString(R.string.error_in_loading_data));
                } else {
                    activity.dismissDialog();
                }
                break;
            }
            case 17: {
                RecentNaqlasActivity activity = (RecentNaqlasActivity) target;
                RequestStatus requestState = (RequestStatus) obj;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // FAILED and every other non-LOADING state both just hide the dialog.
                if (Intrinsics.areEqual(requestState, RequestStatus.RUNNING)) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    activity.loadingDialog = LoadingDialogsKt.newLoadingDialog(fragmentManager, false, "Loading Dialog");
                } else if (Intrinsics.areEqual(requestState, RequestStatus.FAILURE)) {
                    activity.hideLoadingDialog();
                } else {
                    activity.hideLoadingDialog();
                }
                break;
            }
            case 20: {
                MarineDetailsActivity activity = (MarineDetailsActivity) target;
                RequestStatus requestState = (RequestStatus) obj;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (Intrinsics.areEqual(requestState, RequestStatus.RUNNING)) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    activity.loadingDialog = LoadingDialogsKt.newLoadingDialog(fragmentManager, false, "Loading Dialog");
                } else if (Intrinsics.areEqual(requestState, RequestStatus.FAILURE)) {
                    androidx.fragment.app.DialogFragment loadingDialog = activity.loadingDialog;
                    if (loadingDialog == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                        throw null;
                    }
                    loadingDialog.dismissAllowingStateLoss();
                    activity.showMessage(activity, activity.getResources().getString(R.string.submit_error));
                } else if (Intrinsics.areEqual(requestState, RequestStatus.SUCCESS)) {
                    androidx.fragment.app.DialogFragment loadingDialog = activity.loadingDialog;
                    if (loadingDialog != null) {
                        loadingDialog.dismissAllowingStateLoss();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                        throw null;
                    }
                }
                break;
            }
            case 22: {
                NotificationsListActivity activity = (NotificationsListActivity) target;
                RequestStatus requestState = (RequestStatus) obj;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Any state other than LOADING hides the dialog.
                if (Intrinsics.areEqual(requestState, RequestStatus.RUNNING)) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    activity.loadingDialog = LoadingDialogsKt.newLoadingDialog(fragmentManager, false, "Loading Dialog");
                    if (Intrinsics.areEqual(requestState, RequestStatus.FAILURE)) {
                        activity.hideLoadingDialog();
                    }
                } else {
                    activity.hideLoadingDialog();
                }
                break;
            }
            case 27: {
                // The order created for the payment (ui.callbacks case 21, create path): like the
                // reuse path there, its id becomes the activity's order and the payment starts.
                DrarolinPaymentActivity activity = (DrarolinPaymentActivity) target;
                order.model.GenerateOrderResponse response = (order.model.GenerateOrderResponse) obj;
                if (response != null && response.getId() != null) {
                    activity.setOrderId(String.valueOf(response.getId()));
                    activity.startPayment();
                } else {
                    ToastUtils.error(activity, "Error In Generate Order").show();
                }
                return;
            }
            case 24: {
                DrarolinPaymentActivity activity = (DrarolinPaymentActivity) target;
                PeltaZoResponse peltaZoResponse = (PeltaZoResponse) obj;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A null response only shows a toast, and peltaZoResponse keeps its earlier
                // value.
                if (peltaZoResponse != null) {
                    activity.peltaZoResponse = peltaZoResponse;
                    Object[] args = new Object[2];
                    args[0] = activity.getString(R.string.your_reference_payment_number);
                    PeltaZoResponse savedResponse = activity.peltaZoResponse;
                    if (savedResponse == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("peltaZoResponse");
                        throw null;
                    }
                    Data data = savedResponse.getData();
                    // data must be non-null in a non-null response.
                    Intrinsics.checkNotNull(data);
                    Integer billReference = data.getBillReference();
                    // A null billReference leaves args[1] null, which %s prints as "null". With
                    // label "Ref" and reference 123 the text is "Ref:\n123".
                    args[1] = billReference != null ? billReference.toString() : null;
                    String format = String.format("%s:\n%s", Arrays.copyOf(args, 2));
                    Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                    PeltaZoHandler clickHandler = new PeltaZoHandler(activity);
                    String string = activity.getResources().getString(R.string.proceed);
                    Intrinsics.checkNotNullExpressionValue(string, "context.resources.getString(R.string.proceed)");
                    ConfirmBottomSheet.Companion.newInstance(format, string, "", false, clickHandler, null).show(activity.getSupportFragmentManager(), "SUCCESS_MESSAGE");
                } else {
                    ToastUtils.makeToast(activity, "Error In Generate Reference code ").show();
                }
                break;
            }
            default: {
                // Any kind not listed lands here. obj is ignored, and the splash screen always
                // shows the loading error.
                SplashActivity activity = (SplashActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String string = activity.getString(R.string.error_in_loading_data);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.error_in_loading_data)");
                activity.showError(string);
                break;
            }
        }
    }

    /* Left out: Firebase Messaging internals merged here (see README).
    @Override

    public void onComplete(w5.l_2 task) {
        ((p0_2.a_2) target).a();
    }
    */

    @Override
    public Object run() {
        // The editor is committed synchronously, and the boolean result is returned boxed.
        return ((PreferencesEditor) target).editor.commit();
    }

    /* Left out: Firebase task, instance-id and Remote Config internals merged here (see README).
    @Override
    public Object then(w5.l_2 task) throws Exception {
        switch (this.kind) {
            case 2:
                // The task outcome is forwarded to the completion source: the result on success,
                // otherwise the exception, which must be non-null.
                w5.m_2 completionSource = (w5.m_2) target;
                if (task.q()) {
                    completionSource.b(task.m());
                    return null;
                }
                Exception exception = task.l();
                Objects.requireNonNull(exception);
                completionSource.a(exception);
                return null;
            case 4:
                Objects.requireNonNull((r9.s_2) target);
                // Keys are checked in order: registration_id, then unregistered, then error. An
                // error of "RST" becomes INSTANCE_ID_RESET, and any other error text becomes the
                // message. Missing extras, or none of the keys, give SERVICE_NOT_AVAILABLE.
                Bundle extras = (Bundle) task.n(IOException.class);
                if (extras == null) {
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                } else if (extras.getString("registration_id") != null) {
                    return extras.getString("registration_id");
                } else {
                    if (extras.getString("unregistered") != null) {
                        return extras.getString("unregistered");
                    }
                    String string = extras.getString("error");
                    if ("RST".equals(string)) {
                        throw new IOException("INSTANCE_ID_RESET");
                    } else if (string != null) {
                        throw new IOException(string);
                    } else {
                        Log.w("FirebaseMessaging", "Unexpected response: " + extras, new Throwable());
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                }
            default:
                ha.c_2 remoteConfig = (ha.c_2) target;
                Objects.requireNonNull(remoteConfig);
                boolean z = false;
                // Returns true exactly when the task succeeded. The in-memory cache entry is
                // replaced and the stored file deleted, each under its own lock, before the
                // experiments are handled.
                if (task.q()) {
                    ia.d cache = remoteConfig.c;
                    synchronized (cache) {
                        cache.c = w5.o.e(null);
                    }
                    ia.h_2 storage = cache.b;
                    synchronized (storage) {
                        storage.a.deleteFile(storage.b);
                    }
                    if (task.m() != null) {
                        JSONArray experiments = ((ia.e_2) task.m()).d;
                        if (remoteConfig.a != null) {
                            // Parse or update failures for the experiments are logged and
                            // swallowed, so the result stays true.
                            try {
                                List<Map<String, String>> experimentList = ha.c_2.b(experiments);
                                remoteConfig.a.c(experimentList);
                            } catch (JSONException e) {
                                Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e);
                            } catch (n7.a_2 e2) {
                                Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e2);
                            }
                        }
                    } else {
                        // A null result is only logged, and the method still returns true.
                        Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
                    }
                    z = true;
                }
                return z;
        }
    }
    */
}
