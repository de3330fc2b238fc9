/*
 * Routes callbacks from several libraries into app screens and data holders through one object.
 * The object is built with a target and a kind number. accept is the RxJava Consumer side and
 * writes results or errors into LiveData holders on repositories and view models. onChanged is the
 * LiveData Observer side and updates activities: loading dialogs, toasts, navigation and views.
 * onComplete (Play services Task listener) and run (BlockingTask) use the target without looking
 * at kind. Both fields are final, so one instance always drives the same target, and every effect
 * lands on that target.
 */
package app.callback3;
import app.callbacks.LoadingDialogsKt;
import util.ViewBindingUtil;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.maps.MapView;


import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import app.bottomsheet.ConfirmBottomSheet;
import app.resetpassword.ResetPasswordResponse;
import chapter.ChapterRepository;
import app.destinations.DestinationsViewModel;
import app.destinations.model.DestinationSaveResponse;
import app.jobdetails2.JobDetailsViewBuilder;
import kiosk.SavePeltaZoNumberResponse;
import app.model2.DrarolinDetailsInfoResponse;
import app.model2.JobResponseData;
import app.model2.Unit;
import app.model4.ApiResponse;
import network2.RequestStatus;
import app.notifications.JobGroupNavigator;
import adapters.NotificationsAdapter;
import app.notifications.api.NotificationDetails;
import app.notifications.api.NotificationDetailsResponse;
import app.notifications.model.NotificationItem;
import prefs.PreferencesEditor;
import prefs.PreferencesStore;
import app.pricing.ResponseResult2;
import app.pricing.ResponseData2;
import app.pricing.TowingPriceResponse;
import app.profile.model.UpdateProfileResponse;
import app.profile.model.UpdateProfileResult;
import app.profile.ui.ProfileRefreshListener;
import app.profile.ui.UserProfileViewModel;
import verifyphone.VerifyPhoneResponse;
import ratejob.RateJobResponse;
import app.repository.DestinationRepository;
import app.repository2.MyDrarolinRepository;
import app.repository2.MyNaqlasJobRepository;
import app.repository2.PaymentDetailsRepository;
import viewmodel.OrdersViewModel;
import viewmodel.RequestViewModel;
import app.response.BidResponse;
import app.save.SaveRepository;
import app.towing.repository.TowingRepository;
import towing2.TowingResponse;
import toast.ToastUtils;

import net.sydalor.SaveResponse;

import org.drarolin.nca.DrarolinApp;
import org.drarolin.nca.R;
import org.drarolin.nca.auth.emailavailability.ConfirmationActivity;
import org.drarolin.nca.auth.signin.ui.EmailAvailabilityActivity;
import org.drarolin.nca.auth.signin.ui.SignInActivity;
import org.drarolin.nca.auth.signup.ui.SignUpActivity;
import org.drarolin.nca.changepassword.ui.ChangePasswordActivity;
import org.drarolin.nca.more.profile.UserProfileActivity;
import org.drarolin.nca.mynaqlas.ui.MyNaqlasFinishedActivity;
import org.drarolin.nca.mynaqlas.ui.MyNaqlasInProgressActivity;
import org.drarolin.nca.mynaqlas.ui.MyNaqlasListActivity;
import org.drarolin.nca.mynaqlas.ui.MyNaqlasRequestDetailsActivity;
import org.drarolin.nca.mynaqlas.ui.MyNaqlasTowingDetailsActivity;
import org.drarolin.nca.newnaqla.towing.NewDrarolinTowingActivity;
import org.drarolin.nca.notifications.NotificationsDetailsActivity;
import org.drarolin.nca.notifications.NotificationsListActivity;
import org.drarolin.nca.requestnaqla.RequestDrarolinDetailsActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/* Library internals used only by the left-out methods:
import app.callback3.d;
import app.callbacks2.y;

import z3.m_2;
import z3.o;
import z3.s_2;
*/

/**
 * Shared callback implementation; {@code kind} selects which callback body runs.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class CallbackDispatcher implements OnCompleteListener, tasks.BlockingTask, io.reactivex.functions.Consumer, Observer {
    // kind picks the body that runs. apply handles 0 and treats every other value as the cursor
    // case. d handles 5, 10 to 13, 15 to 17, 23 and 24, with every other value as
    // TowingRepository. onChanged handles 6 to 9, 14, 18 to 22, 25, 27 and 28, with every other
    // value as RequestDrarolinDetailsActivity. f, onComplete and run ignore kind.
    public final int kind;
    // Cast to a different class in each branch, so it must be an instance of the class the chosen
    // kind expects. A mismatched pair fails with ClassCastException when the callback fires, not
    // when the dispatcher is built.
    public final Object target;

    // Does no checking: kind and target are only stored, and the first callback is where a bad
    // pairing or a null target shows up.
    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /* Left out: Google DataTransport CCT backend and event-store internals merged here (see README).
    @Override
    public Object apply(Object input) {
        try {
            switch (kind) {
                case 0: {
                    d backend = (d) target;
                    d.a_2 request = (d.a_2) input;
                    Objects.requireNonNull(backend);
                    ng.a_2.o("CctTransportBackend", "Making request to: %s", request.a);
                    HttpURLConnection connection = (HttpURLConnection) gc.a_2.i(request.a);
                    // The connect timeout is fixed at 30000 ms (30 s). The read timeout comes from
                    // backend.g.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(backend.g);
                    connection.setDoOutput(true);
                    // Redirects are not followed automatically. A 301, 302 or 307 therefore
                    // reaches the check below and is returned with its Location to the caller,
                    // instead of being re-posted to a new host here.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.2"));
                    // This header must stay in step with the GZIPOutputStream below. The JSON body
                    // is always sent compressed.
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.c;
                    // The API key header is sent only when the request carries a key. With none,
                    // the header is left unset.
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // Resources close in reverse order, so the gzip stream closes first and writes
                    // its trailer before the connection's output stream closes. The body is
                    // therefore complete before getResponseCode is read below.
                    try (OutputStream outputStream = connection.getOutputStream();
                         OutputStream gzipStream = new GZIPOutputStream(outputStream)) {
                        d9.a_2 encoder = backend.a;
                        o payload = request.b;
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipStream));
                        ((f9.d) encoder).a(payload, writer);
                    } catch (ConnectException | UnknownHostException e) {
                        ng.a_2.q("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new d.b_2(500, null, 0L);
                    } catch (d9.c_2 | IOException e) {
                        ng.a_2.q("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new d.b_2(400, null, 0L);
                    }
                    // The status and headers are read only after the request body has been fully
                    // written and closed.
                    int responseCode = connection.getResponseCode();
                    ng.a_2.A("CctTransportBackend", "Status Code: " + responseCode);
                    ng.a_2.A("CctTransportBackend", "Content-Type: " + connection.getHeaderField("Content-Type"));
                    ng.a_2.A("CctTransportBackend", "Content-Encoding: " + connection.getHeaderField("Content-Encoding"));

                    // Only 301, 302 and 307 count as redirects and return the Location with 0. Any
                    // other non-200 code returns that code alone. Only a 200 has its body parsed.
                    if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                        if (responseCode != 200) {
                            return new d.b_2(responseCode, null, 0L);
                        }

                        try (InputStream inputStream = connection.getInputStream();
                             InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
                            m_2 responseData = (m_2) s_2.a(new BufferedReader(new InputStreamReader(stream)));
                            return new d.b_2(responseCode, null, responseData.a);
                        }
                    } else {
                        String headerField = connection.getHeaderField("Location");
                        // A missing or malformed Location makes new URL throw
                        // MalformedURLException. That is not covered by the catches around the
                        // write, so it leaves apply through the outer catch.
                        return new d.b_2(responseCode, new URL(headerField), 0L);
                    }
                }
                // Any kind other than 0 reads the cursor into the target map. Column 0 is the long
                // key, and columns 1 and 2 are the strings of each entry. For rows (7,a,b),
                // (7,c,d) and (9,e,f), key 7 gets a set with two entries and key 9 gets one. The
                // map is filled in place and null is returned.
                default: {
                    Map result = (Map) target;
                    Cursor cursor = (Cursor) input;
                    x3.b_2 staticValue = y.v;
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        // The long id is boxed to Long for the lookup, so the map's keys must be
                        // Long. The set for a key is created on its first row and reused for every
                        // later row with that key.
                        Set eventRows = (Set) result.get(id);
                        if (eventRows == null) {
                            eventRows = new HashSet<>();
                            result.put(id, eventRows);
                        }
                        eventRows.add(new y.c_2(cursor.getString(1), cursor.getString(2), null));
                    }
                    return null;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    */

    @Override
    public void accept(Object input) {
        // Each branch casts target and input to the types its kind expects, then runs
        // Intrinsics.checkNotNullParameter on the target. A null target therefore throws before
        // any LiveData is touched. Branches that use setValue must run on the main thread, because
        // LiveData.setValue requires it. Branches that use postValue can run on any thread and
        // hand the value to the main thread later.
        switch (kind) {
            // Only the arrival of a response matters here: its content is never read, and the
            // repository's loading state just moves to SUCCESS.
            case 5: {
                ChapterRepository repository = (ChapterRepository) target;
                ResetPasswordResponse response = (ResetPasswordResponse) input;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                // setValue notifies active observers synchronously, so screens watching this state
                // see SUCCESS before accept returns.
                repository.getLoadingState().setValue(RequestStatus.SUCCESS);
                return;
            }
            // The save result itself is forwarded, so observers of getUpdateResult get the full
            // DestinationSaveResponse, not just a status.
            case 10: {
                DestinationsViewModel viewModel = (DestinationsViewModel) target;
                DestinationSaveResponse result = (DestinationSaveResponse) input;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                // postValue queues the value for the main thread. If several results are posted
                // before it runs, observers see only the last one.
                viewModel.getUpdateResult().postValue(result);
                return;
            }
            // Error path: the input is the Throwable from the stream, not a response object.
            case 11: {
                DestinationRepository repository = (DestinationRepository) target;
                Throwable throwable = (Throwable) input;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                // The message is set before the state on purpose. Both calls use synchronous
                // setValue, so an observer that reacts to FAILURE can already read the new error
                // text.
                repository.getMessage().setValue(ViewBindingUtil.errorMessage(throwable));
                repository.getLoadingState().setValue(RequestStatus.FAILURE);
                return;
            }
            // The repository's saveResult field is written directly rather than through a getter,
            // and the whole SaveResponse is passed on.
            case 12: {
                SaveRepository repository = (SaveRepository) target;
                SaveResponse response = (SaveResponse) input;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                repository.saveResult.postValue(response);
                return;
            }
            // Forwards the phone verification response into the view model's profile state for its
            // observers.
            case 13: {
                UserProfileViewModel viewModel = (UserProfileViewModel) target;
                VerifyPhoneResponse response = (VerifyPhoneResponse) input;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.getProfileState().postValue(response);
                return;
            }
            // Like kind 5, the rating response is not inspected. Any value that reaches this
            // branch counts as success for the load state.
            case 15: {
                MyNaqlasJobRepository repository = (MyNaqlasJobRepository) target;
                RateJobResponse response = (RateJobResponse) input;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                repository.getLoadState().setValue(RequestStatus.SUCCESS);
                return;
            }
            // Error branch for this repository. It keeps the same order as kind 11: the message
            // first, then FAILURE.
            case 16: {
                MyDrarolinRepository repository = (MyDrarolinRepository) target;
                Throwable throwable = (Throwable) input;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                // ViewBindingUtil.errorMessage turns the Throwable into the text shown to the
                // user.
                repository.getErrorMessage().setValue(ViewBindingUtil.errorMessage(throwable));
                repository.getLoadState().setValue(RequestStatus.FAILURE);
                return;
            }
            // The saved-number response is ignored apart from marking the load state SUCCESS.
            case 17: {
                PaymentDetailsRepository repository = (PaymentDetailsRepository) target;
                SavePeltaZoNumberResponse response = (SavePeltaZoNumberResponse) input;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                repository.getLoadState().setValue(RequestStatus.SUCCESS);
                return;
            }
            // Same response type as kind 15, but here it is forwarded to a view model rather than
            // turned into a status.
            case 23: {
                RequestViewModel viewModel = (RequestViewModel) target;
                RateJobResponse response = (RateJobResponse) input;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                MutableLiveData<RateJobResponse> liveData = viewModel.getResponseLiveData();
                // A null from getResponseLiveData throws UninitializedPropertyAccessException
                // naming ratingLiveData. The throw null that follows is never reached, because the
                // Intrinsics call always throws first.
                if (liveData != null) {
                    liveData.postValue(response);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("ratingLiveData");
                    throw null;
                }
            }
            // Forwards the response into the view model's image event LiveData. The posted value
            // is the whole response.
            case 24: {
                OrdersViewModel viewModel = (OrdersViewModel) target;
                SavePeltaZoNumberResponse response = (SavePeltaZoNumberResponse) input;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.getImageEvents().postValue(response);
                return;
            }
            // Fallback for every kind not listed above. Any unmatched kind is treated as a towing
            // success, so a wrong kind fails only through the cast below.
            default: {
                // A target that is not a TowingRepository throws ClassCastException here.
                TowingRepository repository = (TowingRepository) target;
                TowingResponse response = (TowingResponse) input;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                repository.getLoadState().setValue(RequestStatus.SUCCESS);
                return;
            }
        }
    }

    /* Left out: Crashlytics native-component internals merged here (see README).
    // target must be a y7.c_2. The value from the deferred is stored in proxy.b, replacing any
    // earlier value.
    @Override
    public void f(k9.b_2 deferred) {
        y7.c_2 proxy = (y7.c_2) target;
        Objects.requireNonNull(proxy);
        // Level 3 is Log.DEBUG, so this message is logged only when debug logging is enabled for
        // the tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        proxy.b.set((y7.a_2) deferred.get());
    }
    */

    @Override
    public void onChanged(Object input) {
        // Kept as a typed null so that the branches for kinds 14 and 21 can fall back to a null
        // Boolean or message when a result object is missing.
        Boolean bool = null;
        // Each case pairs an activity target with the LiveData value it observes. The int read
        // from a static field on the activity at the top of most branches is never used
        // afterwards.
        switch (kind) {
            // Status observer for the loading dialog. RUNNING opens a new dialog. Every other
            // status, null included, dismisses it.
            case 6: {
                EmailAvailabilityActivity activity = (EmailAvailabilityActivity) target;
                RequestStatus status = (RequestStatus) input;
                int i = EmailAvailabilityActivity.defaultValue;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (Intrinsics.areEqual(status, RequestStatus.RUNNING)) {
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    // The new dialog replaces the activity's current one through setLoadingDialog.
                    // The false argument and the tag are passed straight to
                    // LoadingDialogsKt.newLoadingDialog.
                    activity.setLoadingDialog(LoadingDialogsKt.newLoadingDialog(supportFragmentManager, false, "Loading Dialog"));
                    if (Intrinsics.areEqual(status, RequestStatus.FAILURE)) {
                        activity.dismissLoadingDialog();
                        return;
                    }
                    return;
                }
                // SUCCESS, FAILURE and null all reach this line, so any non-RUNNING update closes
                // the dialog.
                activity.dismissLoadingDialog();
                return;
            }
            // Handles the email check result. A null response means the request produced nothing
            // and gets a generic error toast. Otherwise the result's status decides between moving
            // on and showing the server message.
            case 7: {
                SignInActivity activity = (SignInActivity) target;
                ApiResponse response = (ApiResponse) input;
                int i = SignInActivity.defaultValue;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (response != null) {
                    // A result whose status is null fails the checkNotNull that follows with a
                    // NullPointerException, rather than being treated as false.
                    Boolean success = response.getResult().getStatus();
                    Intrinsics.checkNotNull(success);
                    if (success) {
                        // On success the confirmation screen opens and receives the email the
                        // activity currently holds under the extra key "email". This activity is
                        // not finished.
                        Intent intent = new Intent(activity, ConfirmationActivity.class);
                        intent.putExtra("email", activity.getEmail());
                        activity.startActivity(intent);
                        return;
                    } else {
                        String s = response.getResult().getMessage();
                        Intrinsics.checkNotNull(s);
                        // Shows the server's failure message. A null message fails the
                        // checkNotNull above before any toast appears.
                        ToastUtils.errorToast(activity, s).show();
                        return;
                    }
                }
                // Reached only when the response itself is null.
                ToastUtils.errorToast(activity, activity.getResources().getString(R.string.submit_error)).show();
                return;
            }
            // Same loading-dialog pattern as kind 6, for the sign-up screen.
            case 8: {
                SignUpActivity activity = (SignUpActivity) target;
                RequestStatus status = (RequestStatus) input;
                int i = SignUpActivity.defaultValue;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (Intrinsics.areEqual(status, RequestStatus.RUNNING)) {
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    activity.setLoadingDialog(LoadingDialogsKt.newLoadingDialog(supportFragmentManager, false, "Loading Dialog"));
                    if (Intrinsics.areEqual(status, RequestStatus.FAILURE)) {
                        activity.dismissLoadingDialog();
                        return;
                    }
                    return;
                }
                // Every status other than RUNNING closes the dialog.
                activity.dismissLoadingDialog();
                return;
            }
            // The observed string is not read. Any emission, whatever its text, just closes the
            // loading dialog.
            case 9: {
                ChangePasswordActivity activity = (ChangePasswordActivity) target;
                String message = (String) input;
                int i = ChangePasswordActivity.initialValue;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.dismissLoadingDialog();
                return;
            }
            // Profile update result. Success requires a non-null result whose success flag is
            // Boolean.TRUE. A null result or a null flag counts as failure.
            case 14: {
                UserProfileActivity activity = (UserProfileActivity) target;
                UpdateProfileResponse response = (UpdateProfileResponse) input;
                int i = UserProfileActivity.defaultValue;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Comparing with Boolean.TRUE through areEqual keeps a null flag from being
                // unboxed, so a null flag gives false instead of an exception.
                boolean equals = response.getResult() != null ? Intrinsics.areEqual(response.getResult().getSuccess(), Boolean.TRUE) : false;
                if (equals) {
                    String s = response.getResult().getMessage();
                    Intrinsics.checkNotNull(s);
                    String string = activity.getResources().getString(R.string.ok);
                    Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.ok)");
                    // On success a confirmation bottom sheet shows the server message with the OK
                    // label and a ProfileRefreshListener bound to the activity, under the fragment
                    // tag SUCCESS_MESSAGE. The success message must be non-null or checkNotNull
                    // throws first.
                    ConfirmBottomSheet.Companion.newInstance(s, string, "", false, new ProfileRefreshListener(activity), null).show(activity.getSupportFragmentManager(), "SUCCESS_MESSAGE");
                } else {
                    // On failure a toast shows the result's message, or bool when the result is
                    // missing.
                    UpdateProfileResult result = response.getResult();
                    ToastUtils.makeToast(activity, String.valueOf(result != null ? result.getMessage() : bool), 1).show();
                }
                return;
            }
            // Same status pattern as kind 6, but the dialog goes straight into the activity's
            // progressDialog field and is closed through dismissProgress.
            case 18: {
                MyNaqlasFinishedActivity activity = (MyNaqlasFinishedActivity) target;
                RequestStatus status = (RequestStatus) input;
                int i = MyNaqlasFinishedActivity.defaultValue;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (Intrinsics.areEqual(status, RequestStatus.RUNNING)) {
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    // Assigning the field drops the reference to any dialog created by an earlier
                    // RUNNING update.
                    activity.progressDialog = LoadingDialogsKt.newLoadingDialog(supportFragmentManager, false, "Loading Dialog");
                    if (Intrinsics.areEqual(status, RequestStatus.FAILURE)) {
                        activity.dismissProgress();
                        return;
                    }
                    return;
                }
                // Every status other than RUNNING goes here.
                activity.dismissProgress();
                return;
            }
            // Job details for an in-progress job. Nothing happens unless the status is TRUE and
            // data is present. Then the cancel button may be shown, the data is stored, the map is
            // requested, the driver id is picked out and detail views are built.
            case 19: {
                MyNaqlasInProgressActivity activity = (MyNaqlasInProgressActivity) target;
                DrarolinDetailsInfoResponse response = (DrarolinDetailsInfoResponse) input;
                int i = MyNaqlasInProgressActivity.initialValue;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                app.model2.ResponseResult2 status = response.getResponseResult();
                // A missing result or a status that is not exactly Boolean.TRUE gives false, and
                // the method returns at the end with no change.
                boolean success = status != null ? Intrinsics.areEqual(status.getStatus(), Boolean.TRUE) : false;
                if (success && response.getResponseData() != null) {
                    // The cancel button is only ever made visible here. If canCancel is false the
                    // button keeps whatever visibility it already has.
                    if (response.getResponseData().getCanCancel()) {
                        Button cancelBtn = activity.cancelBtn;
                        if (cancelBtn != null) {
                            // 0 is View.VISIBLE. An unset cancelBtn throws
                            // UninitializedPropertyAccessException instead.
                            cancelBtn.setVisibility(0);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("cancelBtn");
                            throw null;
                        }
                    }
                    // Stored before getMapAsync is called, so the data is already on the activity
                    // whenever the map reports ready to its callback.
                    activity.responseData = response.getResponseData();
                    MapView itemMap = activity.itemMap;
                    if (itemMap != null) {
                        // The activity itself is the map-ready callback. An unset itemMap throws
                        // below, after responseData has already been stored.
                        itemMap.getMapAsync(activity);
                        Unit unit = response.getResponseData().getUnit();
                        // The driver id becomes null when either the unit or its driver is
                        // missing, so a job with no assigned driver leaves userId null.
                        activity.userId = (unit == null || unit.getDriver() == null) ? null : unit.getDriver().getId();
                        View findViewById = activity.findViewById(R.id.detailsLayout);
                        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.detailsLayout)");
                        LinearLayout detailsLayout = (LinearLayout) findViewById;
                        activity.containerLayout = detailsLayout;
                        // The SDK check guards a call whose return value is discarded, so this
                        // block changes nothing that is visible.
                        if (Build.VERSION.SDK_INT >= 21) {
                            detailsLayout.hasNestedScrollingParent();
                        }
                        JobResponseData jobResponse = activity.responseData;
                        if (jobResponse != null) {
                            LayoutInflater layoutInflater = activity.getLayoutInflater();
                            Intrinsics.checkNotNullExpressionValue(layoutInflater, "layoutInflater");
                            // Builds the detail views from the stored data. The 2 and the two
                            // nulls are passed to JobDetailsViewBuilder as given. The activity is
                            // passed twice, in the third and last positions.
                            for (View view : new JobDetailsViewBuilder(jobResponse, 2, activity, layoutInflater, null, null, activity).createViews()) {
                                LinearLayout linearLayout = activity.containerLayout;
                                if (linearLayout != null) {
                                    // Views are appended in the order createViews returns them.
                                    // Nothing here clears the layout first, so a second successful
                                    // emission adds a second set below the first.
                                    linearLayout.addView(view);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("detailsLayout");
                                    throw null;
                                }
                            }
                            // The responseData check after this only fails if the field is still
                            // null, which cannot happen right after the assignment above.
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("responseData");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("itemMap");
                    throw null;
                }
                // Reached when the status is not TRUE or the data is null. The screen is left as
                // it was.
                return;
            }
            // Load-failure observer for the list. The emitted string is ignored.
            case 20: {
                MyNaqlasListActivity activity = (MyNaqlasListActivity) target;
                String message = (String) input;
                int i = MyNaqlasListActivity.defaultValue;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The loading flag is cleared before hideLoading, so the list can start another
                // load after this failure.
                activity.isLoading = false;
                activity.hideLoading();
                // The toast uses the application instance as its context rather than the activity.
                ToastUtils.errorToast(DrarolinApp.getInstance(), activity.getResources().getString(R.string.loading_error)).show();
                return;
            }
            // Bid submission result. On success a toast appears, the bid dialog is closed and the
            // details screen reopens for the same job. Failure and a null response both show an
            // error and close the dialog.
            case 21: {
                MyNaqlasRequestDetailsActivity activity = (MyNaqlasRequestDetailsActivity) target;
                BidResponse response = (BidResponse) input;
                int i = MyNaqlasRequestDetailsActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (response != null) {
                    // A missing responseResult makes success null, and the checkNotNull that
                    // follows then throws instead of treating it as failure.
                    Boolean success = response.getResponseResult() != null ? response.getResponseResult().getStatus() : bool;
                    Intrinsics.checkNotNull(success);
                    if (success) {
                        String s = response.getResponseResult().getMessage();
                        Intrinsics.checkNotNull(s);
                        ToastUtils.successToast(activity, s).show();
                        // dismissAllowingStateLoss does not throw if the activity has already
                        // saved its state. The dialog fragment must exist, or checkNotNull throws.
                        androidx.fragment.app.DialogFragment dialogFragment = activity.getDialogFragment();
                        Intrinsics.checkNotNull(dialogFragment);
                        dialogFragment.dismissAllowingStateLoss();
                        // Relaunches this same activity with the current job group id and job id,
                        // under the extra keys job_group_id and JOB_ID, so the details are loaded
                        // again after the bid.
                        Intent intent = new Intent(activity, MyNaqlasRequestDetailsActivity.class);
                        intent.putExtra("job_group_id", activity.getJobGroupId());
                        intent.putExtra("JOB_ID", activity.getJobId());
                        activity.startActivity(intent);
                        // finish removes the old instance, leaving only the relaunched screen on
                        // the back stack.
                        activity.finish();
                        return;
                    }
                    String s = response.getResponseResult().getMessage();
                    Intrinsics.checkNotNull(s);
                    // The server's failure message is shown through the activity's showError, and
                    // the dialog is closed afterwards in either order of outcome.
                    activity.showError(activity, s);
                    androidx.fragment.app.DialogFragment dialogFragment = activity.getDialogFragment();
                    Intrinsics.checkNotNull(dialogFragment);
                    dialogFragment.dismissAllowingStateLoss();
                    return;
                }
                // A null response has no server message, so the generic submit_error string is
                // shown instead.
                activity.showError(activity, activity.getString(R.string.submit_error));
                androidx.fragment.app.DialogFragment dialogFragment = activity.getDialogFragment();
                Intrinsics.checkNotNull(dialogFragment);
                dialogFragment.dismissAllowingStateLoss();
                return;
            }
            // The emitted string is ignored. Any emission closes the towing screen's loading
            // dialog.
            case 22: {
                MyNaqlasTowingDetailsActivity activity = (MyNaqlasTowingDetailsActivity) target;
                String message = (String) input;
                int i = MyNaqlasTowingDetailsActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.dismissLoadingDialog();
                return;
            }
            // Towing price quote. On success the cost and destination texts are filled in and the
            // cost sheet animates open. On failure the server message is shown.
            case 25: {
                NewDrarolinTowingActivity activity = (NewDrarolinTowingActivity) target;
                TowingPriceResponse response = (TowingPriceResponse) input;
                int i = NewDrarolinTowingActivity.defaultValue;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (response != null) {
                    // The response is stored before its status is checked, so towingPriceResponse also
                    // holds failed responses. A null response changes nothing.
                    activity.towingPriceResponse = response;
                    ResponseResult2 result = response.getResponseResult();
                    Intrinsics.checkNotNull(result);
                    Boolean success = result.getStatus();
                    Intrinsics.checkNotNull(success);
                    // A null status fails the checkNotNull above. A result that is present but
                    // lacks a status is not treated as failure.
                    if (success) {
                        TextView textView = activity.costValue;
                        if (textView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("costValue");
                            throw null;
                        }
                        // Formats price then currency, joined by one space. A price of 150 with
                        // currency string C gives "150 C". A missing responseData puts null in the
                        // price slot.
                        String costText = String.format(Locale.getDefault(), "%s %s", Arrays.copyOf(new Object[]{response.getResponseData() != null ? response.getResponseData().getPrice() : null, activity.getResources().getString(R.string.currency)}, 2));
                        Intrinsics.checkNotNullExpressionValue(costText, "format(locale, format, *args)");
                        textView.setText(costText);
                        TextView textView2 = activity.destinationTitle;
                        if (textView2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("destinationTitle");
                            throw null;
                        }
                        Locale locale = Locale.getDefault();
                        Object[] objArr = new Object[2];
                        objArr[0] = activity.getResources().getString(R.string.towing_destination_title);
                        ResponseData2 price = response.getResponseData();
                        objArr[1] = price != null ? price.getDestinationName() : null;
                        // Title first, then destination name, joined by one space, using the
                        // default locale as the cost line does.
                        String destinationText = String.format(locale, "%s %s", Arrays.copyOf(objArr, 2));
                        Intrinsics.checkNotNullExpressionValue(destinationText, "format(locale, format, *args)");
                        textView2.setText(destinationText);
                        MotionLayout motionLayout = activity.costBottomSheetLayout;
                        if (motionLayout != null) {
                            // transitionToEnd runs the MotionLayout to its end state. This runs
                            // only after both texts are set, so the sheet opens with the new
                            // values.
                            motionLayout.transitionToEnd();
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("costBottomSheetLayout");
                            throw null;
                        }
                    } else {
                        // On failure only the server message is shown. The cost texts and the
                        // sheet keep their earlier state.
                        activity.showError(response.getResponseResult().getMessage());
                        return;
                    }
                }
                // Reached only for a null response.
                return;
            }
            // Unlike most branches, this one skips checkNotNullParameter on the target. It closes
            // the dialog returned by getDataSource, then shows the loading error. The emitted
            // string is not used.
            case 27: {
                NotificationsDetailsActivity activity = (NotificationsDetailsActivity) target;
                String message = (String) input;
                activity.getDataSource().dismissAllowingStateLoss();
                ToastUtils.errorToast(activity, activity.getResources().getString(R.string.loading_error)).show();
                return;
            }
            // Opening a notification's details. On success with a notification, the read flag is
            // synced into both lists, the unread count in the title is lowered, and navigation
            // goes to the job group screen built from the tapped item.
            case 28: {
                NotificationsListActivity activity = (NotificationsListActivity) target;
                NotificationDetailsResponse response = (NotificationDetailsResponse) input;
                int i = NotificationsListActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A null response shows the loading error with true as the second argument to
                // showMessage.
                if (response != null) {
                    // Status true with no notification shows the server message with false. Status
                    // false shows it with true.
                    if (response.getResponseResult().getStatus()) {
                        if (response.getResponseData().getNotification() != null) {
                            NotificationDetails notification = response.getResponseData().getNotification();
                            Intrinsics.checkNotNullExpressionValue(notification, "notification");
                            ArrayList<NotificationItem> notifications = activity.notifications;
                            Intrinsics.checkNotNull(notifications);
                            // The read flag is stored as the string "1" for read and "0" for
                            // unread. selectedPosition must be a valid index, or get throws
                            // IndexOutOfBoundsException.
                            notifications.get(activity.selectedPosition).setReadStatus(notification.isNotificationRead() ? "1" : "0");
                            NotificationsAdapter adapter = activity.adapter;
                            if (adapter != null) {
                                ArrayList<NotificationItem> currentNotifications = activity.notifications;
                                Intrinsics.checkNotNull(currentNotifications);
                                NotificationItem item = currentNotifications.get(activity.selectedPosition);
                                int position = activity.selectedPosition;
                                // The adapter keeps its own item list. The same position is
                                // updated there from the activity's item, then the whole list is
                                // redrawn. A null adapter skips this step.
                                adapter.items.get(position).setReadStatus(item.getReadStatus());
                                adapter.notifyDataSetChanged();
                            }
                            // True when the notification is read ("1"). Only then is the unread
                            // count lowered.
                            if (!Intrinsics.areEqual(notification.isNotificationRead() ? "1" : "0", "0")) {
                                // The count never drops below zero: at 0 nothing changes. From 3
                                // it becomes 2, and the title reads the list title followed by "
                                // (2)".
                                int count = activity.notificationCount;
                                if (count > 0) {
                                    int newCount = count - 1;
                                    activity.notificationCount = newCount;
                                    String string = activity.getResources().getString(R.string.notifications_list_title);
                                    Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st\u2026notifications_list_title)");
                                    TextView titleView = activity.title;
                                    if (titleView != null) {
                                        titleView.setText(string + " (" + newCount + ")");
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("title");
                                        throw null;
                                    }
                                }
                            }
                            // Every field passed to the navigator is read from
                            // notificationClickItem, not from the response. Each read throws
                            // UninitializedPropertyAccessException if the item was never set, and
                            // each value must be non-null.
                            NotificationItem jobGroupItem = activity.notificationClickItem;
                            if (jobGroupItem == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("notificationClickItem");
                                throw null;
                            }
                            String jobGroupId = jobGroupItem.getJobGroupId();
                            Intrinsics.checkNotNullExpressionValue(jobGroupId, "notificationClickItem.jobGroupId");
                            NotificationItem jobIdItem = activity.notificationClickItem;
                            if (jobIdItem == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("notificationClickItem");
                                throw null;
                            }
                            String jobId = jobIdItem.getJobId();
                            Intrinsics.checkNotNullExpressionValue(jobId, "notificationClickItem.jobId");
                            NotificationItem jobCodeItem = activity.notificationClickItem;
                            if (jobCodeItem == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("notificationClickItem");
                                throw null;
                            }
                            String jobCode = jobCodeItem.getJobCode();
                            Intrinsics.checkNotNullExpressionValue(jobCode, "notificationClickItem.jobCode");
                            NotificationItem jobTypeItem = activity.notificationClickItem;
                            if (jobTypeItem == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("notificationClickItem");
                                throw null;
                            }
                            String jobTypeNamespace = jobTypeItem.getJobTypeNamespace();
                            Intrinsics.checkNotNullExpressionValue(jobTypeNamespace, "notificationClickItem.jobTypeNamespace");
                            NotificationItem jobStatusItem = activity.notificationClickItem;
                            if (jobStatusItem == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("notificationClickItem");
                                throw null;
                            }
                            String jobStatusGroupNamespace = jobStatusItem.getJobStatusGroupNamespace();
                            Intrinsics.checkNotNullExpressionValue(jobStatusGroupNamespace, "notificationClickItem.jobStatusGroupNamespace");
                            NotificationItem actionItem = activity.notificationClickItem;
                            if (actionItem == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("notificationClickItem");
                                throw null;
                            }
                            String clientAppAction = actionItem.getClientAppAction();
                            Intrinsics.checkNotNullExpressionValue(clientAppAction, "notificationClickItem.clientAppAction");
                            NotificationItem chosenTypeItem = activity.notificationClickItem;
                            if (chosenTypeItem == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("notificationClickItem");
                                throw null;
                            }
                            String chosenType = chosenTypeItem.getChosenType();
                            Intrinsics.checkNotNullExpressionValue(chosenType, "notificationClickItem.chosenType");
                            // Navigation starts after the list and title have been updated. The
                            // final false is passed to JobGroupNavigator as given.
                            new JobGroupNavigator(activity, jobGroupId, jobId, jobCode, jobTypeNamespace, jobStatusGroupNamespace, clientAppAction, chosenType, false).openJobGroupDetails();
                            return;
                        }
                        // Status true but no notification object: the server message is shown with
                        // false.
                        activity.showMessage(response.getResponseResult().getMessage(), false);
                        return;
                    }
                    // Status false: the server message is shown with true.
                    activity.showMessage(response.getResponseResult().getMessage(), true);
                    return;
                }
                // Reached only for a null response.
                activity.showMessage(activity.getResources().getString(R.string.loading_error), true);
                return;
            }
            // Any kind not listed above lands here, so the target must be a
            // RequestDrarolinDetailsActivity. This is the only status branch that checks FAILURE
            // outside the RUNNING case.
            default: {
                RequestDrarolinDetailsActivity activity = (RequestDrarolinDetailsActivity) target;
                RequestStatus status = (RequestStatus) input;
                int i = RequestDrarolinDetailsActivity.defaultValue;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // RUNNING creates the dialog and stores it straight into loadingDialog, replacing
                // any earlier reference.
                if (Intrinsics.areEqual(status, RequestStatus.RUNNING)) {
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    activity.loadingDialog = LoadingDialogsKt.newLoadingDialog(supportFragmentManager, false, "Loading Dialog");
                    return;
                } else if (Intrinsics.areEqual(status, RequestStatus.FAILURE)) {
                    activity.dismissLoadingDialog();
                    return;
                } else {
                    activity.dismissLoadingDialog();
                }
            }
        }
    }

    // Whenever the Task completes, successfully, with failure or cancelled, the scheduled future
    // in target is cancelled. With false, work already running is not interrupted, and a future
    // that has not started will not run. The task's result is not read.
    @Override
    public void onComplete(Task task) {
        ((ScheduledFuture) target).cancel(false);
    }

    // Hands out a PreferencesEditor that wraps a fresh SharedPreferences.Editor from the target
    // store. Each call gives a new editor. Changes made through it reach the file only when that
    // editor is committed or applied.
    @Override
    public Object run() {
        PreferencesStore preferences = (PreferencesStore) target;
        Intrinsics.checkNotNullParameter(preferences, "this$0");
        // edit() on SharedPreferences returns a new editor each time, so edits from separate run
        // calls do not share pending state.
        SharedPreferences.Editor editor = preferences.sharedPreferences.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "sharedPreferences.edit()");
        return new PreferencesEditor(editor);
    }

    // Rethrows any throwable without declaring it, so checked exceptions pass through apply.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so any throwable, checked or not,
        // leaves without a throws clause. The method never returns normally. Its RuntimeException
        // return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
