/*
 * Routes many unrelated callbacks through one object: each instance pairs a target with an integer
 * kind, and whichever listener interface the caller uses (onSuccess, accept, onChanged, execute or
 * then) casts target to the type that kind expects and runs that one body. The same kind number
 * means different things in different methods, so an instance only works through the interface it
 * was built for, and a wrong pairing fails with a ClassCastException at the first cast. Most
 * bodies forward a result or an error into a view model's or repository's LiveData, or open and
 * close an activity's loading UI. The change-password and towing branches also rewrite stored
 * credentials or start a payment request.
 */
package app.dispatch;
import kotlin.jvm.internal.Intrinsics;
import app.callbacks.LoadingDialogsKt;
import util.ViewBindingUtil;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Objects;

import org.drarolin.nca.DrarolinApp;
import org.drarolin.nca.R;
import org.drarolin.nca.auth.signin.ui.EmailAvailabilityActivity;
import org.drarolin.nca.auth.signin.ui.SignInActivity;
import org.drarolin.nca.auth.signup.ui.SignUpActivity;
import org.drarolin.nca.changepassword.ui.ChangePasswordActivity;
import org.drarolin.nca.mynaqlas.ui.MyNaqlasFinishedActivity;
import org.drarolin.nca.mynaqlas.ui.MyNaqlasInProgressActivity;
import org.drarolin.nca.mynaqlas.ui.MyNaqlasTowingDetailsActivity;
import org.drarolin.nca.mynaqlas.ui.RecentNaqlasActivity;
import org.drarolin.nca.newnaqla.towing.NewDrarolinTowingActivity;
import org.drarolin.nca.notifications.NotificationsDetailsActivity;
import org.drarolin.nca.payment.DrarolinPaymentActivity;
import org.drarolin.nca.requestnaqla.RequestDrarolinDetailsActivity;

import api.ApiCallback;
import api.ApiClient;
import app.auth.Credentials;
import app.bottomsheet.ConfirmBottomSheet;
import app.core2.MigrationHelper;
import app.destinations.DestinationsViewModel;
import app.destinations.model.DestinationSaveResponse;
import app.job.model.JobGroupItem;
import app.job.model.JobGroupResponse;
import app.jobs2.Response;
import app.merchant.MerchantDataCallback;
import app.merchant.MerchantRequest;
import app.model.response.NewDrarolinResponse;
import app.pricing.ResponseData2;
import app.pricing.TowingPriceResponse;
import app.profile.data.ProfileRepository;
import app.profile.model.UpdateProfileResponse;
import app.profile.ui.UserProfileViewModel;
import app.qrcode.AppUtils;
import app.repository.DestinationRepository;
import app.destinations.response.DestinationsResponse;
import app.repository2.MyDrarolinRepository;
import app.repository2.MyNaqlasJobRepository;
import app.repository2.PaymentDetailsRepository;
import app.save.SaveRepository;
import app.state.StateViewModel;
import app.towing.repository.TowingRepository;
import app.ui.binding.CarouselBinding;
import app.util.SingleLiveEvent;
import chapter.ChapterRepository;
import drarolin.changepassword.ChangePasswordActivityCloser;
import changepassword.model.ChangePasswordResponse;
import changepassword.model.ChangePasswordResult;
import util.ViewInflater;
import config.ApiConfig;
import net.sydalor.SaveResponse;
import network2.RequestStatus;
import network2.ResponseResult2;
import app.notifications.api.NotificationDetails;
import app.notifications.api.NotificationDetailsResponse;
import payment.model.PaymentMethodRequest;
import toast.ToastUtils;
import towing.PaymentCallback;
import towing2.ResponseData;
import towing2.TowingResponse;
import ratejob.RateJobResponse;
import verifyphone.VerifyPhoneResponse;
import viewmodel.DetailViewModel;

// One callback class shared by several listeners; kind selects which callback body runs on target.
public final class CallbackDispatcher2 implements SynchronizationGuard.CriticalSection, com.google.android.gms.tasks.OnSuccessListener, com.google.android.gms.tasks.SuccessContinuation, io.reactivex.functions.Consumer, Observer {
    /**
     * Chooses the branch in each callback method. A value that matches no case falls to that
     * method's default branch, so an unknown kind runs the default body and fails only if the
     * casts there do not fit.
     */
    public final int kind;
    /**
     * The object the callback acts on; its runtime type must match what the chosen kind casts it
     * to.
     */
    public final java.lang.Object target;

    /**
     * Stores both values with no checks. A null target passes here and only fails later, when a
     * branch's Intrinsics or Objects check rejects it or the branch dereferences it.
     */
    public CallbackDispatcher2(java.lang.Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Task success listener. Kind 2 passes the Boolean activation result to RemoteConfigManager;
     * every other kind treats target as SignInActivity and stores the string result as its token.
     */
    @Override
    public void onSuccess(java.lang.Object obj) {
        switch (this.kind) {
            case 2:
                ((RemoteConfigManager) this.target).onFetchActivated((Boolean) obj);
                return;
            default: {
                SignInActivity signInActivity = (SignInActivity) this.target;
                java.lang.String str = (java.lang.String) obj;
                int defaultValue = SignInActivity.defaultValue;
                // Throws if target is null, before any member of the activity is touched.
                Intrinsics.checkNotNullParameter(signInActivity, "this$0");
                // The string result must also be non-null, so a null token fails here instead of
                // being stored.
                Intrinsics.checkNotNullExpressionValue(str, "it");
                signInActivity.setToken(str);
                return;
            }
        }
    }

    /**
     * RxJava Consumer. The error kinds (6, 16, 18 and the default) take a Throwable, set its
     * message and then mark the load FAILURE. The other kinds take a response and either post it
     * or only mark SUCCESS.
     */
    @Override
    public void accept(java.lang.Object obj) {
        switch (this.kind) {
            case 4: {
                // the non-fatals' migration answers whether it is done (MigrationStateHelper's editor)
                ((SharedPreferences.Editor) this.target).putBoolean("non-fatals", (java.lang.Boolean) obj).apply();
                return;
            }
            case 6: {
                ChapterRepository chapterRepository = (ChapterRepository) this.target;
                java.lang.Throwable th = (java.lang.Throwable) obj;
                Intrinsics.checkNotNullParameter(chapterRepository, "this$0");
                // The message is set before the FAILURE state, so an observer that reacts to
                // FAILURE already sees the new text. setValue must run on the main thread.
                chapterRepository.getChapterId().setValue(ViewBindingUtil.errorMessage(th));
                chapterRepository.getLoadingState().setValue(RequestStatus.FAILURE);
                return;
            }
            case 11: {
                DestinationsViewModel destinationsViewModel = (DestinationsViewModel) this.target;
                DestinationSaveResponse destinationSaveResponse = (DestinationSaveResponse) obj;
                Intrinsics.checkNotNullParameter(destinationsViewModel, "this$0");
                // postValue rather than setValue, so this can run on any thread. Several posts
                // made before the main thread handles them collapse to the last value.
                destinationsViewModel.getSaveResult().postValue(destinationSaveResponse);
                return;
            }
            case 12: {
                DestinationRepository destinationRepository = (DestinationRepository) this.target;
                DestinationsResponse destinationsResponse = (DestinationsResponse) obj;
                Intrinsics.checkNotNullParameter(destinationRepository, "this$0");
                // The cast to DestinationsResponse still runs, so the upstream stream must emit
                // that type or this branch throws.
                destinationRepository.getLoadingState().setValue(RequestStatus.SUCCESS);
                return;
            }
            case 13: {
                SaveRepository saveViewModel = (SaveRepository) this.target;
                SaveResponse saveResponse = (SaveResponse) obj;
                Intrinsics.checkNotNullParameter(saveViewModel, "this$0");
                saveViewModel.saveResult.postValue(saveResponse);
                return;
            }
            case 14: {
                UserProfileViewModel userProfileViewModel = (UserProfileViewModel) this.target;
                UpdateProfileResponse verificationResult = (UpdateProfileResponse) obj;
                Intrinsics.checkNotNullParameter(userProfileViewModel, "this$0");
                userProfileViewModel.getVerificationState().postValue(verificationResult);
                return;
            }
            case 15: {
                ProfileRepository profileRepository = (ProfileRepository) this.target;
                VerifyPhoneResponse verifyPhoneResponse = (VerifyPhoneResponse) obj;
                Intrinsics.checkNotNullParameter(profileRepository, "this$0");
                // Only the load state changes here; the cast checks that obj is a
                // VerifyPhoneResponse.
                profileRepository.getLoadState().setValue(RequestStatus.SUCCESS);
                return;
            }
            case 16: {
                MyNaqlasJobRepository myNaqlasJobRepository = (MyNaqlasJobRepository) this.target;
                java.lang.Throwable th = (java.lang.Throwable) obj;
                Intrinsics.checkNotNullParameter(myNaqlasJobRepository, "this$0");
                // Same order as kind 6: the error text is set before FAILURE, so FAILURE observers
                // can read it.
                myNaqlasJobRepository.getErrorMessage().setValue(ViewBindingUtil.errorMessage(th));
                myNaqlasJobRepository.getLoadState().setValue(RequestStatus.FAILURE);
                return;
            }
            case 17: {
                MyDrarolinRepository myDrarolinRepository = (MyDrarolinRepository) this.target;
                JobGroupResponse jobGroupResponse = (JobGroupResponse) obj;
                Intrinsics.checkNotNullParameter(myDrarolinRepository, "this$0");
                // Like kind 12, this marks SUCCESS only; the cast checks the response type.
                myDrarolinRepository.getLoadState().setValue(RequestStatus.SUCCESS);
                return;
            }
            case 18: {
                PaymentDetailsRepository paymentDetailsRepository = (PaymentDetailsRepository) this.target;
                java.lang.Throwable th = (java.lang.Throwable) obj;
                Intrinsics.checkNotNullParameter(paymentDetailsRepository, "this$0");
                paymentDetailsRepository.getErrorMessage().setValue(ViewBindingUtil.errorMessage(th));
                paymentDetailsRepository.getLoadState().setValue(RequestStatus.FAILURE);
                return;
            }
            case 23: {
                DetailViewModel detailViewModel = (DetailViewModel) this.target;
                Response response = (Response) obj;
                Intrinsics.checkNotNullParameter(detailViewModel, "this$0");
                // Posted, not set, so it can be called from a background scheduler.
                detailViewModel.getEvents().postValue(response);
                return;
            }
            case 24: {
                StateViewModel stateViewModel = (StateViewModel) this.target;
                NewDrarolinResponse newDrarolinResponse = (NewDrarolinResponse) obj;
                Intrinsics.checkNotNullParameter(stateViewModel, "this$0");
                // getEventSource can return null if the backing property was never assigned. In
                // that case the else branch throws UninitializedPropertyAccessException naming
                // requestLiveData.
                SingleLiveEvent<NewDrarolinResponse> singleLiveEvent = stateViewModel.getEventSource();
                if (singleLiveEvent != null) {
                    singleLiveEvent.postValue(newDrarolinResponse);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("requestLiveData");
                    // The line before always throws, so throw null never runs; it only ends the
                    // branch for Java's return rules.
                    throw null;
                }
            }
            // Covers every kind not listed above, with target as TowingRepository and obj as a
            // Throwable.
            default: {
                TowingRepository towingRepository = (TowingRepository) this.target;
                java.lang.Throwable th = (java.lang.Throwable) obj;
                Intrinsics.checkNotNullParameter(towingRepository, "this$0");
                towingRepository.getErrorMessage().setValue(ViewBindingUtil.errorMessage(th));
                towingRepository.getLoadState().setValue(RequestStatus.FAILURE);
                return;
            }
        }
    }

    /* Left out: Crashlytics component internals merged here (see README).
    @Override
    public void f(k9.b_2 provider) {
        ((m8.c_2) this.target).b.set((t7.a_2) provider.get());
    }
    */

    @Override
    public void onChanged(java.lang.Object obj) {
        // LiveData observer. Kinds 7, 9, 19 and the default react to a string by closing a dialog.
        // Kinds 20, 22 and 28 react to a RequestStatus. Kinds 10, 21, 25 and 27 handle typed
        // server responses.
        switch (this.kind) {
            case 7: {
                EmailAvailabilityActivity emailAvailabilityActivity = (EmailAvailabilityActivity) this.target;
                java.lang.String str = (java.lang.String) obj;
                int defaultValue = EmailAvailabilityActivity.defaultValue;
                Intrinsics.checkNotNullParameter(emailAvailabilityActivity, "this$0");
                emailAvailabilityActivity.dismissLoadingDialog();
                return;
            }
            case 9: {
                SignUpActivity signUpActivity = (SignUpActivity) this.target;
                java.lang.String str = (java.lang.String) obj;
                int defaultValue = SignUpActivity.defaultValue;
                Intrinsics.checkNotNullParameter(signUpActivity, "this$0");
                signUpActivity.dismissLoadingDialog();
                return;
            }
            case 10: {
                ChangePasswordActivity changePasswordActivity = (ChangePasswordActivity) this.target;
                ChangePasswordResponse changePasswordResponse = (ChangePasswordResponse) obj;
                int initialValue = ChangePasswordActivity.initialValue;
                Intrinsics.checkNotNullParameter(changePasswordActivity, "this$0");
                ChangePasswordResult result = changePasswordResponse.getResponseResult();
                // Success needs a non-null result whose status equals Boolean.TRUE. A null result,
                // a null status or FALSE all take the error branch.
                if (result != null ? Intrinsics.areEqual(result.getStatus(), Boolean.TRUE) : false) {
                    // Mode 0 is Context.MODE_PRIVATE. This reads the stored credentials JSON from
                    // the same preferences file that is rewritten below.
                    SharedPreferences sharedPreferences = changePasswordActivity.getSharedPreferences("drarolin_client_shared", 0);
                    Gson gson = new Gson();
                    java.lang.String authDataJson = sharedPreferences.getString("DRAROLIN_CLIENT_AUTH_DATA_KEY", null);
                    // Null if no credentials were ever stored; checkNotNull below then throws, so
                    // this path needs a stored sign-in.
                    Credentials credentials = (Credentials) (authDataJson != null ? gson.fromJson(authDataJson, Credentials.class) : null);
                    Context applicationContext = changePasswordActivity.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                    // Android keeps one SharedPreferences instance per file name in a process, so
                    // editing through the application context changes the same data that was just
                    // read.
                    SharedPreferences.Editor edit = applicationContext.getSharedPreferences("drarolin_client_shared", 0).edit();
                    Gson outputGson = ViewInflater.createGson();
                    Intrinsics.checkNotNull(credentials);
                    java.lang.String email = credentials.getEmail();
                    // newPassword must be assigned on the activity before this response arrives,
                    // or the next lines throw.
                    java.lang.String newPassword = changePasswordActivity.newPassword;
                    if (newPassword == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("newPassword");
                        throw null;
                    }
                    // The email is kept from the old record and only the password is replaced.
                    // commit() writes synchronously, so the stored credentials are updated before
                    // the success sheet appears.
                    edit.putString("DRAROLIN_CLIENT_AUTH_DATA_KEY", outputGson.toJson(new Credentials(email, newPassword))).commit();
                    // The result was shown to be non-null above, so only its message needs a null
                    // check; a null message shows no sheet at all.
                    java.lang.String message = changePasswordResponse.getResponseResult().getMessage();
                    if (message != null) {
                        java.lang.String string = changePasswordActivity.getResources().getString(R.string.ok);
                        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.ok)");
                        ConfirmBottomSheet.Companion.newInstance(message, string, "", false, new ChangePasswordActivityCloser(changePasswordActivity), null).show(changePasswordActivity.getSupportFragmentManager(), "SUCCESS_MESSAGE");
                    }
                } else {
                    // On failure the dialog is closed first. A toast follows only when both the
                    // result and its message are non-null.
                    changePasswordActivity.dismissLoadingDialog();
                    ChangePasswordResult failure = changePasswordResponse.getResponseResult();
                    if (failure != null) {
                        java.lang.String errorMessage = failure.getMessage();
                        if (errorMessage != null) {
                            ToastUtils.error(changePasswordActivity, errorMessage).show();
                        }
                    }
                }
                return;
            }
            case 19: {
                MyNaqlasFinishedActivity myNaqlasFinishedActivity = (MyNaqlasFinishedActivity) this.target;
                java.lang.String str = (java.lang.String) obj;
                int defaultValue = MyNaqlasFinishedActivity.defaultValue;
                Intrinsics.checkNotNullParameter(myNaqlasFinishedActivity, "this$0");
                myNaqlasFinishedActivity.dismissProgress();
                return;
            }
            case 20: {
                MyNaqlasInProgressActivity myNaqlasInProgressActivity = (MyNaqlasInProgressActivity) this.target;
                RequestStatus requestStatus = (RequestStatus) obj;
                int initialValue = MyNaqlasInProgressActivity.initialValue;
                Intrinsics.checkNotNullParameter(myNaqlasInProgressActivity, "this$0");
                // Any status other than RUNNING, including SUCCESS and FAILURE, closes the sheet.
                // RUNNING creates a new loading dialog and keeps it in bottomSheetFragment, so
                // dismissBottomSheet can close it later.
                if (!Intrinsics.areEqual(requestStatus, RequestStatus.RUNNING)) {
                    myNaqlasInProgressActivity.dismissBottomSheet();
                    return;
                }
                FragmentManager supportFragmentManager = myNaqlasInProgressActivity.getSupportFragmentManager();
                myNaqlasInProgressActivity.bottomSheetFragment = LoadingDialogsKt.newLoadingDialog(supportFragmentManager, false, "Loading Dialog");
                if (Intrinsics.areEqual(requestStatus, RequestStatus.FAILURE)) {
                    myNaqlasInProgressActivity.dismissBottomSheet();
                    return;
                }
                return;
            }
            case 21: {
                MyNaqlasTowingDetailsActivity myNaqlasTowingDetailsActivity = (MyNaqlasTowingDetailsActivity) this.target;
                RateJobResponse towingDetailsResponse = (RateJobResponse) obj;
                int defaultIndex = MyNaqlasTowingDetailsActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(myNaqlasTowingDetailsActivity, "this$0");
                // A null result, or a null or false status, goes to the else branch. There,
                // checkNotNull throws if the result itself is null.
                ResponseResult2 responseResult = towingDetailsResponse.getResponseResult();
                if (responseResult != null ? Intrinsics.areEqual(responseResult.getStatus(), Boolean.TRUE) : false) {
                    // String.valueOf turns a null message into the text "null" rather than
                    // throwing. On success the screen is also finished.
                    ToastUtils.success(myNaqlasTowingDetailsActivity, String.valueOf(towingDetailsResponse.getResponseResult().getMessage())).show();
                    myNaqlasTowingDetailsActivity.finish();
                } else {
                    ResponseResult2 failedResult = towingDetailsResponse.getResponseResult();
                    Intrinsics.checkNotNull(failedResult);
                    ToastUtils.error(myNaqlasTowingDetailsActivity, String.valueOf(failedResult.getMessage())).show();
                }
                return;
            }
            case 22: {
                RecentNaqlasActivity recentNaqlasActivity = (RecentNaqlasActivity) this.target;
                RequestStatus requestStatus = (RequestStatus) obj;
                int defaultValue = RecentNaqlasActivity.defaultValue;
                Intrinsics.checkNotNullParameter(recentNaqlasActivity, "this$0");
                // RUNNING sets isLoading and appends an item whose fields are all null except the
                // three trailing flags (false, true, false). The list is then resubmitted, so the
                // extra item shows at the end.
                if (Intrinsics.areEqual(requestStatus, RequestStatus.RUNNING)) {
                    recentNaqlasActivity.isLoading = true;
                    ArrayList<JobGroupItem> items = recentNaqlasActivity.items;
                    items.add(items.size(),
                            new JobGroupItem(null, null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, false, null, true, false));
                    recentNaqlasActivity.adapter.submitList(recentNaqlasActivity.items);
                    return;
                } else if (Intrinsics.areEqual(requestStatus, RequestStatus.FAILURE)) {
                    recentNaqlasActivity.isLoading = false;
                    CarouselBinding carouselBinding = recentNaqlasActivity.binding;
                    if (carouselBinding != null) {
                        carouselBinding.motionContent.transitionToState(R.id.start_to_end);
                        recentNaqlasActivity.onLoadingFinished();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else {
                    recentNaqlasActivity.isLoading = false;
                    recentNaqlasActivity.onLoadingFinished();
                    return;
                }
            }
            case 25: {
                NewDrarolinTowingActivity newDrarolinTowingActivity = (NewDrarolinTowingActivity) this.target;
                TowingResponse towingResponse = (TowingResponse) obj;
                int defaultValue = NewDrarolinTowingActivity.defaultValue;
                Intrinsics.checkNotNullParameter(newDrarolinTowingActivity, "this$0");
                // A null response does nothing. A non-null one is kept on the activity, and its
                // result and status must both be non-null or checkNotNull throws.
                if (towingResponse != null) {
                    newDrarolinTowingActivity.towingResponse = towingResponse;
                    towing2.ResponseResult responseResult = towingResponse.getResponseResult();
                    Intrinsics.checkNotNull(responseResult);
                    java.lang.Boolean status = responseResult.getStatus();
                    Intrinsics.checkNotNull(status);
                    if (status.booleanValue()) {
                        // On a true status, a MerchantRequest bound to the activity is built,
                        // filled field by field and stored as payButton before the payment call
                        // starts.
                        MerchantRequest merchantRequest = new MerchantRequest(newDrarolinTowingActivity);
                        newDrarolinTowingActivity.payButton = merchantRequest;
                        merchantRequest.merchantId = "YOUR_MERCHANT_ID";
                        merchantRequest.merchantName = "YOUR_TERMINAL_ID";
                        TowingPriceResponse towingPriceResponse = newDrarolinTowingActivity.towingPriceResponse;
                        if (towingPriceResponse == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("towingPriceResponse");
                            throw null;
                        }
                        ResponseData2 priceData = towingPriceResponse.getResponseData();
                        java.lang.String price;
                        java.lang.String amount;
                        // The price comes from the price response fetched earlier. Grouping commas
                        // are removed, so "1,250.50" becomes "1250.50"; a missing price makes
                        // checkNotNull below throw.
                        if (priceData != null && (price = priceData.getPrice()) != null) {
                            amount = price.replace(",", "");
                        } else {
                            amount = null;
                        }
                        Intrinsics.checkNotNull(amount);
                        // Ten escaped digit characters are each replaced with ASCII 0 to 9, so
                        // Double.valueOf can parse the amount. Text that is still not numeric
                        // throws NumberFormatException here.
                        merchantRequest.amount = Double.valueOf(amount.replaceAll("\u0660", "0")
                                .replaceAll("\u0661", "1").replaceAll("\u0662", "2").replaceAll("\u0663", "3")
                                .replaceAll("\u0664", "4").replaceAll("\u0665", "5").replaceAll("\u0666", "6")
                                .replaceAll("\u0667", "7").replaceAll("\u0668", "8").replaceAll("\u0669", "9"));
                        MerchantRequest payButton = newDrarolinTowingActivity.payButton;
                        if (payButton == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("payButton");
                            throw null;
                        }
                        // paymentType is set to 1 here, and the base URL choice below is derived
                        // from it through toEnumKey.
                        payButton.paymentType = 1;
                        payButton.amountType = 818;
                        payButton.storeId = "YOUR_SECRET_KEY";
                        TowingResponse savedTowingResponse = newDrarolinTowingActivity.towingResponse;
                        if (savedTowingResponse == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("towingResponse");
                            throw null;
                        }
                        ResponseData responseData = savedTowingResponse.getResponseData();
                        // The job id from the towing response fills currency; it is null when that
                        // response has no data, and the input check below then throws.
                        payButton.currency = responseData != null ? responseData.getJobId() : null;
                        MerchantRequest request = newDrarolinTowingActivity.payButton;
                        if (request == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("payButton");
                            throw null;
                        }
                        PaymentCallback paymentCallback = new PaymentCallback(newDrarolinTowingActivity);
                        // Pick the payment gateway base URL for the request's payment type.
                        int environment = app.enums.JobAdapter.toEnumKey(request.paymentType);
                        // toEnumKey yields a key from 0 to 3 that picks the URL. Any other key
                        // leaves ApiConfig.baseUrl as it was. The field is static, so the choice
                        // outlasts this callback for all code that reads it.
                        if (environment != 0) {
                            if (environment != 1) {
                                if (environment != 2) {
                                    if (environment == 3) {
                                        ApiConfig.baseUrl = "https://upg.egyptianbanks.com/";
                                    }
                                } else {
                                    ApiConfig.baseUrl = "https://upgstaging.egyptianbanks.com:4006/";
                                }
                            } else {
                                ApiConfig.baseUrl = "https://grey.alrotia.io/";
                            }
                        } else {
                            ApiConfig.baseUrl = "https://cube.alrotia.io/";
                        }
                        // The callback is kept in a static field, so starting another request
                        // replaces it.
                        MerchantRequest.callback = paymentCallback;
                        // Validation runs only after the URL and callback are set. A missing
                        // field, or an amount of exactly 0.0, throws IllegalArgumentException out
                        // of onChanged.
                        if (request.merchantId == null || request.merchantName == null || request.storeId == null || request.currency == null || request.amount == 0.0) {
                            throw new IllegalArgumentException("add all inputs data");
                        }
                        if (request.context == null) {
                            throw new IllegalArgumentException("context cannot be null");
                        }
                        Context context = request.context;
                        // The dialog cannot be cancelled and is stored on the request, so code
                        // that holds the request can dismiss it.
                        request.progressDialog = new ProgressDialog(context);
                        request.progressDialog.setCancelable(false);
                        request.progressDialog.setMessage(request.context.getString(R.string.please_wait));
                        request.progressDialog.show();
                        PaymentMethodRequest paymentMethodRequest = new PaymentMethodRequest();
                        paymentMethodRequest.merchantId = request.merchantId;
                        paymentMethodRequest.terminalId = request.merchantName;
                        paymentMethodRequest.paymentMethod = null;
                        // One timestamp feeds both the request field and the secure hash, so the
                        // two always match; calling buildTimestamp twice could give different
                        // values.
                        java.lang.String buildTimestamp = AppUtils.buildTimestamp();
                        paymentMethodRequest.dateTimeLocalTrxn = buildTimestamp;
                        paymentMethodRequest.secureHash = MigrationHelper.generateSecureHash(request.storeId, buildTimestamp, request.merchantId, request.merchantName);
                        MerchantDataCallback merchantDataCallback = new MerchantDataCallback(request);
                        // enqueue runs the call asynchronously, and MerchantDataCallback gets the
                        // request so it can act on the reply.
                        ApiClient.getService().requestMerchantData(paymentMethodRequest).enqueue(new ApiCallback(merchantDataCallback));
                    } else {
                        // A false status shows the server's message and starts no payment.
                        newDrarolinTowingActivity.showErrorMessage(towingResponse.getResponseResult().getMessage());
                    }
                }
                return;
            }
            case 27: {
                NotificationsDetailsActivity notificationsDetailsActivity = (NotificationsDetailsActivity) this.target;
                NotificationDetailsResponse detailsResponse = (NotificationDetailsResponse) obj;
                // Throws NullPointerException on a null target, as the Intrinsics checks do in the
                // other branches.
                Objects.requireNonNull(notificationsDetailsActivity);
                if (detailsResponse != null) {
                    // A null response shows the generic loading_error toast. A false status, or a
                    // missing notification, shows the server's message instead.
                    if (detailsResponse.getResponseResult().getStatus()) {
                        if (detailsResponse.getResponseData().getNotification() != null) {
                            // The stored state is set to an empty NotificationDetails and then to
                            // the server's notification. The three text views read back the stored
                            // value.
                            notificationsDetailsActivity.setReadState(new NotificationDetails());
                            notificationsDetailsActivity.setReadState(detailsResponse.getResponseData().getNotification());
                            NotificationDetails details = notificationsDetailsActivity.getReadState();
                            notificationsDetailsActivity.titleTextView.setText(details.getTitle());
                            notificationsDetailsActivity.dateTextView.setText(notificationsDetailsActivity.getReadState().getDate());
                            notificationsDetailsActivity.descriptionTextView.setText(notificationsDetailsActivity.getReadState().getDescription());
                            return;
                        }
                        ToastUtils.error(notificationsDetailsActivity, detailsResponse.getResponseResult().getMessage()).show();
                        return;
                    }
                    ToastUtils.error(notificationsDetailsActivity, detailsResponse.getResponseResult().getMessage()).show();
                    return;
                }
                ToastUtils.error(notificationsDetailsActivity, notificationsDetailsActivity.getResources().getString(R.string.loading_error)).show();
                return;
            }
            case 28: {
                DrarolinPaymentActivity drarolinPaymentActivity = (DrarolinPaymentActivity) this.target;
                RequestStatus requestStatus = (RequestStatus) obj;
                int defaultValue = DrarolinPaymentActivity.defaultValue;
                Intrinsics.checkNotNullParameter(drarolinPaymentActivity, "this$0");
                // Same pattern as kind 20: RUNNING opens a loading dialog kept in loadingDialog,
                // and any other status closes it.
                if (!Intrinsics.areEqual(requestStatus, RequestStatus.RUNNING)) {
                    drarolinPaymentActivity.dismissLoadingDialog();
                    return;
                }
                FragmentManager supportFragmentManager = drarolinPaymentActivity.getSupportFragmentManager();
                drarolinPaymentActivity.loadingDialog = LoadingDialogsKt.newLoadingDialog(supportFragmentManager, false, "Loading Dialog");
                if (Intrinsics.areEqual(requestStatus, RequestStatus.FAILURE)) {
                    drarolinPaymentActivity.dismissLoadingDialog();
                    return;
                }
                return;
            }
            // Any string emission, whatever its content, closes the loading dialog and shows the
            // generic loading_error dialog, built with the application instance.
            default: {
                RequestDrarolinDetailsActivity requestDrarolinDetailsActivity = (RequestDrarolinDetailsActivity) this.target;
                java.lang.String str = (java.lang.String) obj;
                int defaultValue = RequestDrarolinDetailsActivity.defaultValue;
                Intrinsics.checkNotNullParameter(requestDrarolinDetailsActivity, "this$0");
                requestDrarolinDetailsActivity.dismissLoadingDialog();
                requestDrarolinDetailsActivity.showErrorDialog(DrarolinApp.getInstance(), requestDrarolinDetailsActivity.getResources().getString(R.string.loading_error));
                return;
            }
        }
    }

    /**
     * Runs inside the SynchronizationGuard: it returns the client metrics loaded from the store
     * held in target. kind is not read here.
     */
    @Override
    public java.lang.Object execute() {
        return ((ClientHealthMetricsStore) this.target).loadClientMetrics();
    }

    /**
     * Returns an already completed Task that holds the FetchResponse stored in target. The
     * previous task's result is not used, and kind is not read here.
     */
    @Override
    public com.google.android.gms.tasks.Task then(java.lang.Object obj) {
        com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse response = (com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse) this.target;
        java.lang.Object result = obj;
        int[] values = com.google.firebase.remoteconfig.internal.ConfigFetchHandler.BACKOFF_TIME_DURATIONS_IN_MINUTES;
        return com.google.android.gms.tasks.Tasks.forResult(response);
    }
}
