/*
 * Dispatches a view click to one of fifteen behaviours, chosen by an integer action id fixed when
 * the listener is built, each working on a single target object passed in with it. Each branch
 * casts the target to the one type that branch expects, so pairing an action with the wrong kind
 * of target fails with a ClassCastException when clicked. Most branches call straight into the
 * target (finish, dismiss, open a screen or picker), while a few validate input first. Those few
 * read shared state: the RequestState job locations, the app config saved in shared preferences,
 * or the towing view model whose LiveData carries the server reply back to the activity.
 */
package app.clicks4;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.jobdetails2.FilterSelectionListener;
import app.jobdetails2.JobDetailsViewBuilder;

import app.util.DateUtils;
import app.util.TimeDifference;

import app.dispatch.CallbackDispatcher2;

import app.signin.response.Client;
import app.signin.response.ResponseData;
import app.signin.response.SignInResponse;

import app.towing.TowingJobRequest;
import app.towing.TowingParameters;

import app.model.AppConfigResponse;

import app.bottomsheet.PhoneVerifyBottomSheet;
import app.bottomsheet.StringListBottomSheet;

import app.drarolin.ui.RequestItemAdapter;

import app.callbacks3.RequestState;

import app.ui.callbacks.CallbackDispatcher;

import client.locations.PickupFormView;

import utils2.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.drarolin.nca.DrarolinApp;
import org.drarolin.nca.R;
import org.drarolin.nca.auth.emailavailability.ConfirmationActivity;
import org.drarolin.nca.clientdestinations.AddDestinationActivity;
import org.drarolin.nca.more.MoreActivity;
import org.drarolin.nca.more.profile.UserProfileActivity;
import org.drarolin.nca.mynaqlas.ui.MyNaqlasFinishedActivity;
import org.drarolin.nca.mynaqlas.ui.MyNaqlasListActivity;
import org.drarolin.nca.mynaqlas.ui.RecentNaqlasActivity;
import org.drarolin.nca.newnaqla.business.marine.ui.DestinationMapActivity;
import org.drarolin.nca.newnaqla.towing.NewDrarolinTowingActivity;
import org.drarolin.nca.requestnaqla.RequestDrarolinDetailsActivity;
import org.drarolin.nca.requestnaqla.components.loadtype.LoadTypeActivity;
import org.drarolin.nca.requestnaqla.entity.requestnaqla.request.JobLocationItem;

import kotlin.text.StringsKt;

import slider.TruckSelectionSheet;

import towing.TowingViewModel;

import toast.ToastUtils;

/**
 * One shared click listener whose behaviour is picked by a numeric action code, so a single class
 * can serve screens, adapters, views and bottom sheets; the mapping from code to target type lives
 * only in the switch below.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; values 0 to 13 have their own branches and any other
     * value falls to the phone-verify sheet branch.
     */
    public final int action;
    /**
     * Receiver of the click; its runtime type must match the type the chosen action casts it to,
     * and it must be non-null because every branch checks it with checkNotNullParameter.
     */
    public final Object target;

    /**
     * Stores both values as given; nothing is checked until a click arrives, so a mismatched
     * target type only shows up then.
     */
    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    /**
     * Each branch returns right after acting, so exactly one behaviour runs per click; where a
     * lateinit view or field is still null, the Kotlin intrinsic throws
     * UninitializedPropertyAccessException with that property's name instead of continuing.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int locationState;
        int action = this.action;
        // Starts true and is only cleared in action 1 when the address text is null or empty.
        boolean hasAddress = true;
        // The action id selects which click behaviour runs on the target.
        switch (action) {
            case 0:
                // Action 0 launches whatever launcher intent the package manager returns for the
                // com.google.android.gm package.
                ConfirmationActivity confirmationActivity = (ConfirmationActivity) this.target;
                int confirmationRequestCode = ConfirmationActivity.requestCode;
                Intrinsics.checkNotNullParameter(confirmationActivity, "this$0");
                confirmationActivity.startActivity(confirmationActivity.getPackageManager().getLaunchIntentForPackage("com.google.android.gm"));
                return;
            case 1:
                // Action 1 validates and shows a new destination: it copies the address text view
                // into addressCountry and the favourite field into addressType, then requires a
                // non-empty name and a non-empty address before switching the view.
                AddDestinationActivity addDestinationActivity = (AddDestinationActivity) this.target;
                int destinationZeroCode = AddDestinationActivity.zeroCode;
                Intrinsics.checkNotNullParameter(addDestinationActivity, "this$0");
                TextView textView = addDestinationActivity.addressTv;
                if (textView != null) {
                    addDestinationActivity.addressCountry = textView.getText().toString();
                    EditText editText = addDestinationActivity.favoriteEt;
                    if (editText != null) {
                        addDestinationActivity.addressType = editText.getText().toString();
                        StringBuilder sb = new StringBuilder();
                        sb.append("");
                        EditText detailsEditText = addDestinationActivity.addressAdditionalDetailsEt;
                        if (detailsEditText != null) {
                            sb.append(StringsKt.trim((CharSequence) detailsEditText.getText().toString()).toString());
                            // The postal code field gets the additional-details text after it
                            // passes through trim.
                            addDestinationActivity.addressPostalCode = sb.toString();
                            // The name check runs before the address check, so when both are empty
                            // only the name error toast appears.
                            String addressName = addDestinationActivity.addressType;
                            if (addressName == null || TextUtils.isEmpty(addressName)) {
                                ToastUtils.makeToast(addDestinationActivity, addDestinationActivity.getResources().getString(R.string.add_dest_name_error)).show();
                                return;
                            }
                            String addressText = addDestinationActivity.addressCountry;
                            if (addressText == null || addressText.length() == 0) {
                                hasAddress = false;
                            }
                            // Passes when the address text is non-empty; for example address "Main
                            // St" with name "Home" switches to the location-info state and fills
                            // the favourite card with "Home" and the description card with "Main
                            // St".
                            if (!(!hasAddress) || !TextUtils.isEmpty(addDestinationActivity.addressCountry)) {
                                locationState = addDestinationActivity.stateLocationInfo;
                                // The view state switches before the card texts are set, so a
                                // missing card view throws only after the state has already
                                // changed.
                                addDestinationActivity.switchViewState(locationState);
                                TextView favCardTextView = addDestinationActivity.addressFavCardTv;
                                if (favCardTextView != null) {
                                    favCardTextView.setText(addDestinationActivity.addressType);
                                    TextView descCardTextView = addDestinationActivity.addressDescCardTv;
                                    if (descCardTextView != null) {
                                        descCardTextView.setText(addDestinationActivity.addressCountry);
                                        return;
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("addressDescCard_tv");
                                        throw null;
                                    }
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("addressFavCard_tv");
                                throw null;
                            }
                            ToastUtils.makeToast(addDestinationActivity, addDestinationActivity.getResources().getString(R.string.add_dest_description_error)).show();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("addressAditionalDetails_et");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("favorite_et");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("address_tv");
                throw null;
            case 2:
                // Action 2 opens the user profile screen on top of the More screen.
                MoreActivity moreActivity = (MoreActivity) this.target;
                int moreRequestCode = MoreActivity.requestCode;
                Intrinsics.checkNotNullParameter(moreActivity, "this$0");
                moreActivity.startActivity(new Intent(moreActivity, UserProfileActivity.class));
                return;
            case 3:
                // Action 3 forwards a decline to the builder's callbacks; the callbacks must have
                // been set, otherwise checkNotNull throws a NullPointerException.
                JobDetailsViewBuilder jobDetailsViewBuilder = (JobDetailsViewBuilder) this.target;
                Intrinsics.checkNotNullParameter(jobDetailsViewBuilder, "this$0");
                JobDetailsViewBuilder.Callbacks callbacks = jobDetailsViewBuilder.getCallbacks();
                Intrinsics.checkNotNull(callbacks);
                callbacks.onDecline();
                return;
            case 4:
                // Action 4 closes the finished-jobs screen.
                MyNaqlasFinishedActivity myNaqlasFinishedActivity = (MyNaqlasFinishedActivity) this.target;
                int finishedDefaultValue = MyNaqlasFinishedActivity.defaultValue;
                Intrinsics.checkNotNullParameter(myNaqlasFinishedActivity, "this$0");
                myNaqlasFinishedActivity.finish();
                return;
            case 5:
                // Action 5 opens a type filter built from the activity's drarolinTypes list and
                // the choose_drarolin_type title string.
                MyNaqlasListActivity myNaqlasListActivity = (MyNaqlasListActivity) this.target;
                int listRequestCode = MyNaqlasListActivity.requestCode;
                Intrinsics.checkNotNullParameter(myNaqlasListActivity, "this$0");
                String string = myNaqlasListActivity.getResources().getString(R.string.choose_drarolin_type);
                Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.choose_drarolin_type)");
                // The type list is shown in a bottom sheet tagged "DRAROLIN_TYPE_DIALOG", and the
                // pick goes to FilterSelectionListener on the same activity.
                new StringListBottomSheet(string, (ArrayList) myNaqlasListActivity.drarolinTypes, new FilterSelectionListener(myNaqlasListActivity)).show(myNaqlasListActivity.getSupportFragmentManager(), "DRAROLIN_TYPE_DIALOG");
                return;
            case 6:
                // Action 6 logs a "Show all naqlas" analytics event before opening the full list
                // screen, so the event is recorded even if the launch fails.
                RecentNaqlasActivity recentNaqlasActivity = (RecentNaqlasActivity) this.target;
                int recentRequestCode = RecentNaqlasActivity.requestCode;
                Intrinsics.checkNotNullParameter(recentNaqlasActivity, "this$0");
                DrarolinApp.getInstance().logEvent("Show all naqlas");
                recentNaqlasActivity.startActivity(new Intent(recentNaqlasActivity, MyNaqlasListActivity.class));
                return;
            case 7:
                // Action 7 opens the contact picker when READ_CONTACTS is already granted
                // (checkSelfPermission returns 0, PERMISSION_GRANTED); otherwise it asks for the
                // permission using the activity's permissionRequestCode, and the picker is not
                // opened on this click.
                DestinationMapActivity destinationMapActivity = (DestinationMapActivity) this.target;
                int mapRequestCode = DestinationMapActivity.requestCode;
                Intrinsics.checkNotNullParameter(destinationMapActivity, "this$0");
                if (androidx.core.content.ContextCompat.checkSelfPermission(destinationMapActivity, "android.permission.READ_CONTACTS") == 0) {
                    AppUtils.openContactPicker(destinationMapActivity, destinationMapActivity);
                    return;
                }
                // The rationale flag is read twice around the first request; a request is sent
                // when it is false and again when it is true on the second read.
                if (!androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(destinationMapActivity, "android.permission.READ_CONTACTS")) {
                    androidx.core.app.ActivityCompat.requestPermissions(destinationMapActivity, new String[]{"android.permission.READ_CONTACTS"}, destinationMapActivity.permissionRequestCode);
                }
                if (!androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(destinationMapActivity, "android.permission.READ_CONTACTS")) {
                    return;
                }
                androidx.core.app.ActivityCompat.requestPermissions(destinationMapActivity, new String[]{"android.permission.READ_CONTACTS"}, destinationMapActivity.permissionRequestCode);
                return;
            case 8:
                // Action 8 builds and sends a new towing job: it updates the loading text, resets
                // the cost sheet's motion to progress 0, fills a TowingJobRequest from the
                // selected map point, the street text and the signed-in client, then posts it
                // through the towing view model.
                final NewDrarolinTowingActivity newDrarolinTowingActivity = (NewDrarolinTowingActivity) this.target;
                int towingRequestCode = NewDrarolinTowingActivity.requestCode;
                Intrinsics.checkNotNullParameter(newDrarolinTowingActivity, "this$0");
                TextView loadingTextView = newDrarolinTowingActivity.loadingText;
                if (loadingTextView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingText");
                    throw null;
                }
                loadingTextView.setText(newDrarolinTowingActivity.getResources().getString(R.string.generate_request));
                MotionLayout motionLayout = newDrarolinTowingActivity.costBottomSheetLayout;
                if (motionLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("costBottomSheetLayout");
                    throw null;
                }
                motionLayout.setProgress(0.0f);
                final TowingJobRequest towingJobRequest = new TowingJobRequest();
                // Action "newTowingJob" on controller "job", with the towing flag "1", are the
                // fixed values sent with every request from this branch.
                towingJobRequest.setAction("newTowingJob");
                towingJobRequest.setController("job");
                TowingParameters towingParameters = new TowingParameters();
                towingParameters.setTowing("1");
                LatLng latLng = newDrarolinTowingActivity.selectedLatLng;
                if (latLng == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("selectedLatLng");
                    throw null;
                }
                // Coordinates are sent as decimal strings, for example latitude 24.7136 becomes
                // "24.7136".
                towingParameters.setLatitude(String.valueOf(latLng.latitude));
                LatLng selectedLocation = newDrarolinTowingActivity.selectedLatLng;
                if (selectedLocation == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("selectedLatLng");
                    throw null;
                }
                towingParameters.setLongitude(String.valueOf(selectedLocation.longitude));
                TextView streetTextView = newDrarolinTowingActivity.streetNameAddressEt2;
                if (streetTextView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("streetNameAddressEt2");
                    throw null;
                }
                towingParameters.setAddress(streetTextView.getText().toString());
                SignInResponse signInResponse = newDrarolinTowingActivity.userData;
                if (signInResponse == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userData");
                    throw null;
                }
                ResponseData responseData = signInResponse.getResponseData();
                Client client;
                String mobile = null;
                // Contact name and number come from the signed-in client; if the response data or
                // client is missing they are sent as null rather than failing.
                towingParameters.setContactName((responseData == null || (client = responseData.getClient()) == null) ? null : client.getName());
                SignInResponse mobileUserData = newDrarolinTowingActivity.userData;
                if (mobileUserData == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userData");
                    throw null;
                }
                ResponseData mobileResponseData = mobileUserData.getResponseData();
                Client mobileClient;
                if (mobileResponseData != null && (mobileClient = mobileResponseData.getClient()) != null) {
                    mobile = mobileClient.getMobile();
                }
                towingParameters.setContactNumber(mobile);
                // The request time is the device's current local time, formatted like "2024-03-05
                // 14:07:09" in the default locale.
                String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().getTime());
                Log.e("Current Date", format);
                Intrinsics.checkNotNullExpressionValue(format, "df.format(c)");
                towingParameters.setTime(format);
                towingJobRequest.setParameters(towingParameters);
                Log.e("towingRequest", new Gson().toJson(towingJobRequest));
                // The JSON body is serialised a second time here after the log line; this copy is
                // the one actually sent.
                String json = new Gson().toJson(towingJobRequest);
                Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(towingRequest)");
                // The loading dialog appears before the network call starts and is not hidden in
                // this branch, so whatever handles the reply has to close it.
                newDrarolinTowingActivity.showLoadingDialog();
                TowingViewModel towingViewModel = newDrarolinTowingActivity.towingViewModel;
                if (towingViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("towingViewModel");
                    throw null;
                }
                // The fetch runs on the IO scheduler and delivers on the main thread; a successful
                // reply is handed to the towingResponse LiveData through postValue, and the
                // subscription is kept in the view model's disposables so it ends with the view
                // model.
                io.reactivex.disposables.Disposable disposable = towingViewModel.getRepository().fetchTowingDetails(json).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(towingViewModel.getTowingResponse()::postValue, io.reactivex.internal.functions.Functions.emptyConsumer(), io.reactivex.internal.functions.Functions.EMPTY_ACTION, rx.operators.RequestMaxConsumer.INSTANCE);
                towingViewModel.getDisposables().add(disposable);
                TowingViewModel responseViewModel = newDrarolinTowingActivity.towingViewModel;
                if (responseViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("towingViewModel");
                    throw null;
                }
                // Observers tied to this activity are removed before one is added, so repeated
                // taps do not stack extra observers that would each handle the same reply; the
                // dispatcher with code 25 then receives the value.
                responseViewModel.getTowingResponse().removeObservers(newDrarolinTowingActivity);
                responseViewModel.getTowingResponse().observe(newDrarolinTowingActivity, new CallbackDispatcher2(newDrarolinTowingActivity, 25));
                return;
            case 9:
                // Action 9 checks the stops in RequestState before moving on: the first stop must
                // have location type "1" and the last type "2", and first/last throw
                // NoSuchElementException if the location list is empty.
                RequestDrarolinDetailsActivity requestDrarolinDetailsActivity = (RequestDrarolinDetailsActivity) this.target;
                int detailsRequestCode = RequestDrarolinDetailsActivity.requestCode;
                Intrinsics.checkNotNullParameter(requestDrarolinDetailsActivity, "this$0");
                RequestState requestState = RequestState.INSTANCE;
                if (!(Intrinsics.areEqual(kotlin.collections.CollectionsKt.first(RequestState.jobLocation).getLocationTypeId(), "1") && Intrinsics.areEqual(kotlin.collections.CollectionsKt.last(RequestState.jobLocation).getLocationTypeId(), "2"))) {
                    requestDrarolinDetailsActivity.showMessageDialog(requestDrarolinDetailsActivity, requestDrarolinDetailsActivity.getString(R.string.specify_locations));
                    return;
                } else if (Intrinsics.areEqual(RequestState.getRequestType(), "distribution")) {
                    JobLocationItem jobLocation = RequestState.getJobLocation(0);
                    Iterator<JobLocationItem> it = RequestState.jobLocation.iterator();
                    // Stays false unless the loop runs out of stops after at least one comparison,
                    // so a distribution request with a single stop fails with the time error.
                    boolean timesValid = false;
                    boolean compared = false;
                    int index = 0;
                    // Every later stop is compared with the first stop's time; one too close fails the check.
                    while (true) {
                        if (!it.hasNext()) {
                            timesValid = compared;
                            break;
                        }
                        JobLocationItem next = it.next();
                        // The first stop (index 0) is the reference and is not compared with
                        // itself; each stop's time must be non-null or checkNotNull throws.
                        if (index != 0) {
                            String time = jobLocation.getTime();
                            Intrinsics.checkNotNull(time);
                            Date date = new Date(DateUtils.parseDateMillis(time));
                            String time2 = next.getTime();
                            Intrinsics.checkNotNull(time2);
                            TimeDifference timeDifference = DateUtils.getTimeDifference(date, new Date(DateUtils.parseDateMillis(time2)));
                            // The check fails only when both the hour and minute parts are below
                            // 1; for example a 0 h 30 min gap passes, while 0 h 0 min stops the
                            // loop with timesValid still false.
                            if (timeDifference.hours < 1L && timeDifference.minutes < 1L) {
                                break;
                            }
                            compared = true;
                        }
                        index++;
                    }
                    // Any stop that fails the time check shows location_time_diff_error; the
                    // request moves on only when every later stop passes.
                    if (timesValid) {
                        requestDrarolinDetailsActivity.proceedToNextStep();
                        return;
                    } else {
                        requestDrarolinDetailsActivity.showMessageDialog(requestDrarolinDetailsActivity, requestDrarolinDetailsActivity.getString(R.string.location_time_diff_error));
                        return;
                    }
                } else {
                    requestDrarolinDetailsActivity.proceedToNextStep();
                    return;
                }
            case 10:
                // Action 10 passes the click to the adapter's accessory listener, which must be
                // set.
                RequestItemAdapter requestItemAdapter = (RequestItemAdapter) this.target;
                int defaultIndex = RequestItemAdapter.WeightViewHolder.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(requestItemAdapter, "this$0");
                requestItemAdapter.accessoryListener.onAccessoryClick();
                return;
            case 11:
                // Action 11 closes the load type screen without returning anything from this
                // listener.
                LoadTypeActivity loadTypeActivity = (LoadTypeActivity) this.target;
                int loadTypeDefaultValue = LoadTypeActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(loadTypeActivity, "this$0");
                loadTypeActivity.finish();
                return;
            case 12:
                // Action 12 opens the pickup form's date picker.
                PickupFormView pickupFormView = (PickupFormView) this.target;
                Intrinsics.checkNotNullParameter(pickupFormView, "this$0");
                pickupFormView.showDatePicker();
                return;
            case 13:
                // Action 13 raises the truck count by one, up to a maximum derived from the saved
                // app config.
                TruckSelectionSheet truckSelectionSheet = (TruckSelectionSheet) this.target;
                Intrinsics.checkNotNullParameter(truckSelectionSheet, "this$0");
                RequestState state = RequestState.INSTANCE;
                Context context = truckSelectionSheet.context;
                Intrinsics.checkNotNullParameter(context, "c");
                SharedPreferences sharedPreferences = context.getSharedPreferences("drarolin_client_shared", 0);
                sharedPreferences.edit();
                Gson gson = new GsonBuilder().create();
                // The app config is read from the "drarolin_client_shared" preferences under
                // "drarolin_client_app_config". The truck limit is derived from it, so it has to have
                // been saved before this sheet is used.
                String configJson = sharedPreferences.getString("drarolin_client_app_config", null);
                AppConfigResponse config = configJson != null ? gson.fromJson(configJson, AppConfigResponse.class) : null;
                // If no config is saved, or it parses to null, checkNotNull throws here, so the
                // config has to be stored before this sheet is used.
                Intrinsics.checkNotNull(config);
                int resolveInt = RequestState.resolveInt(config);
                int currentCount = truckSelectionSheet.truckCount;
                // The count rises only while it differs from the limit; for example with a limit
                // of 3, a count of 1 becomes 2 and the input shows "2", while a count of 3 shows
                // the error toast instead.
                if (currentCount != resolveInt) {
                    int newCount = currentCount + 1;
                    truckSelectionSheet.truckCount = newCount;
                    EditText numberEditText = truckSelectionSheet.truckCountInput;
                    if (numberEditText != null) {
                        // The input text is set after the field update, so the displayed number
                        // tracks truckCount.
                        numberEditText.setText(String.valueOf(newCount));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("txtNumberType");
                        throw null;
                    }
                }
                Context sheetContext = truckSelectionSheet.context;
                // The toast text is the max_trucks_error string followed by a space and the limit,
                // for example "<error text> 3".
                String message = String.format("%s %s", Arrays.copyOf(new Object[]{sheetContext.getString(R.string.max_trucks_error), String.valueOf(resolveInt)}, 2));
                Intrinsics.checkNotNullExpressionValue(message, "format(format, *args)");
                ToastUtils.makeToast(sheetContext, message).show();
                return;
            default:
                // Any action outside 0 to 13 lands here and dismisses the phone verification
                // sheet, so the target for those codes must be a PhoneVerifyBottomSheet.
                PhoneVerifyBottomSheet phoneVerifyBottomSheet = (PhoneVerifyBottomSheet) this.target;
                int sheetDefaultValue = PhoneVerifyBottomSheet.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(phoneVerifyBottomSheet, "this$0");
                phoneVerifyBottomSheet.dismiss();
                return;
        }
    }
}
