/*
 * Runs one of seventeen click behaviours, picked by the integer given at construction, on a host
 * object that each branch casts to the screen, dialog, adapter, view or sheet type it expects.
 * Most branches only open a confirmation sheet, a date picker or another activity, or close the
 * host. A few hold real logic: validating a destination's name and phone, storing a gate-in
 * location into saved business data, requesting a towing price through an Rx call whose result
 * reaches LiveData, checking the times of distribution locations, and stepping a truck-type
 * slider. The only state kept between clicks is the pair of lazily created towing objects, so one
 * listener reuses the same callback and observer on repeated clicks. The host's own lateinit-style
 * fields must already be set when a click arrives, or the checks in that branch throw.
 */
package app.clicks2;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;

import util.ViewBindingUtil;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import app.jobdetails2.TowingCancelListener;

import org.drarolin.nca.R;
import org.drarolin.nca.clientdestinations.AddDestinationActivity;
import org.drarolin.nca.more.MoreActivity;
import org.drarolin.nca.mynaqlas.ui.MyNaqlasInProgressActivity;
import org.drarolin.nca.mynaqlas.ui.MyNaqlasListActivity;
import org.drarolin.nca.mynaqlas.ui.MyNaqlasTowingDetailsActivity;
import org.drarolin.nca.mynaqlas.ui.RecentNaqlasActivity;
import org.drarolin.nca.newnaqla.business.DrarolinTypeActivity;
import org.drarolin.nca.newnaqla.business.marine.ui.DestinationMapActivity;
import org.drarolin.nca.newnaqla.business.marine.ui.GateInMapActivity;
import org.drarolin.nca.newnaqla.business.marine.ui.MarineDetailsActivity;
import org.drarolin.nca.newnaqla.towing.NewDrarolinTowingActivity;
import org.drarolin.nca.notifications.NotificationsDetailsActivity;
import org.drarolin.nca.notifications.NotificationsListActivity;
import org.drarolin.nca.requestnaqla.RequestDrarolinDetailsActivity;
import org.drarolin.nca.requestnaqla.RequestDrarolinLocationActivity;
import org.drarolin.nca.requestnaqla.components.shipment.ShipmentTypeSearchActivity;
import org.drarolin.nca.requestnaqla.entity.requestnaqla.request.JobLocationItem;
import org.drarolin.nca.terms.TermsActivity;

import app.bottomsheet.BusinessDetailsBottomSheet;
import app.bottomsheet.ConfirmBottomSheet;
import app.callbacks3.CancelLocationListener;
import app.callbacks3.RequestState;
import utils2.AppUtils;
import app.bottomsheet.DismissListener;
import app.dispatch3.CallbackDispatcher;
import app.jobdetails2.CancelJobAction;
import app.listeners2.DestinationDateListener;
import app.model3.Business;
import app.model3.JobLocation;
import app.model3.PreferenceStore;
import app.drarolin.ui.RequestItemAdapter;
import toast.ToastUtils;
import app.towing.request.TowingPriceParameters;
import app.towing.request.TowingRequest;
import app.util.DateUtils;
import app.util.TimeDifference;
import client.locations.PickupFormView;
import slider.SliderAdapter;
import slider.SliderAnimationHandler;
import slider.TruckSelectionSheet;
import util.ViewBindingUtil;
import towing.BottomSheetCallbackAlt;
import towing.TowingViewModel;
import me.relex.circleindicator.CircleIndicator3;

/**
 * Click listener that runs one of several actions on its host object,
 * chosen by the action index given at construction.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Values 0 to 16 each have their own case, and any other value
     * runs the default terms branch. The value never changes after construction, so one listener
     * instance always does the same thing.
     */
    public final int action;
    public final Object host; // the object the chosen action works on (Activity, dialog, view, ...)
    /**
     * Created on the first towing click and kept for the life of this listener, so every later
     * click hands the bottom-sheet behaviour the same callback object.
     */
    private BottomSheetCallbackAlt costSheetCallback;
    /**
     * Lazily built observer for the towing view model's details, created once and then reused
     * across clicks, like costSheetCallback.
     */
    private app.callback3.CallbackDispatcher towingDetailsObserver;

    /**
     * Stores host and action without checking them, so a host that does not fit the action fails
     * only when the view is clicked.
     */
    public ActionClickListener(Object host, int action) {
        this.host = host;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Every branch begins by casting host to its own type, so a host of another type makes the
        // click throw ClassCastException. Nothing is returned; every effect lands on the host or
        // on the dialogs, sheets and activities it starts.
        switch (action) {

            case 0:
                // beforeCancel is called even when the dialog field is null; only the cancel
                // itself is skipped in that case.
                DatePickerDialog2 hostDialog = (DatePickerDialog2) host;
                hostDialog.beforeCancel();
                if (hostDialog.dialog != null) {
                    hostDialog.dialog.cancel();
                }
                break;

            case 1:
                // addressArea is read from contactNameEt and addressCity from phoneNumberEt, both
                // trimmed. The checks below treat addressArea as the name and the phone field's
                // text as the number.
                AddDestinationActivity hostA = (AddDestinationActivity) host;
                hostA.addressArea = StringsKt.trim((CharSequence) hostA.contactNameEt.getText().toString()).toString();
                hostA.addressCity = StringsKt.trim((CharSequence) hostA.phoneNumberEt.getText().toString()).toString();

                // with both fields empty the destination is saved without validation
                if (!((hostA.addressCity == null || hostA.addressCity.length() == 0) && (hostA.addressArea == null || hostA.addressArea.length() == 0))) {
                    // Reached only when at least one field has text. An empty name is rejected
                    // before the phone is looked at, so a filled phone with an empty name shows
                    // the name error.
                    if (hostA.addressArea == null || hostA.addressArea.length() == 0) {
                        ToastUtils.makeError(hostA, hostA.getResources().getString(R.string.name_error)).show();
                    } else {
                        // The phone text is read and trimmed again rather than reused from
                        // addressCity; both hold the same trimmed string.
                        String mobile = StringsKt.trim((CharSequence) hostA.phoneNumberEt.getText().toString()).toString();
                        // The number passes only if it is not purely letters and matches one of
                        // three shapes: starts with 0 and is 11 characters, starts with +20 and is
                        // 13, or starts with 0020 and is 14. Example: 01012345678 has 11
                        // characters and starts with 0, so it passes; 1012345678 matches no shape
                        // and shows the error. An empty phone with a filled name also fails here.
                        if ((!Pattern.matches("[a-zA-Z]+", mobile) && ((StringsKt.startsWith(mobile, "0", false) && mobile.length() == 11) || ((StringsKt.startsWith(mobile, "+20", false) && mobile.length() == 13) || (StringsKt.startsWith(mobile, "0020", false) && mobile.length() == 14)))) == false) {
                            ToastUtils.makeError(hostA, hostA.getResources().getString(R.string.phone_number_error)).show();
                        } else {
                            // Edit mode sends the edit payload through searchDestinations; add
                            // mode sends the add payload through searchNearbyDestinations. The
                            // same pair is repeated in the else branch for the case where both
                            // fields are empty.
                            if (hostA.isEditMode) {
                                hostA.searchDestinations(hostA.buildEditDestinationJson());
                            } else {
                                hostA.searchNearbyDestinations(hostA.buildAddDestinationJson());
                            }
                        }
                    }
                } else {
                    if (hostA.isEditMode) {
                        hostA.searchDestinations(hostA.buildEditDestinationJson());
                    } else {
                        hostA.searchNearbyDestinations(hostA.buildAddDestinationJson());
                    }
                }
                break;

            case 2:
                MoreActivity hostM = (MoreActivity) host;
                // Leaves the screen through the activity's normal back handling, so any back
                // override it has also runs.
                hostM.onBackPressed();
                break;

            case 3:
                MyNaqlasInProgressActivity hostNlin = (MyNaqlasInProgressActivity) host;
                BusinessDetailsBottomSheet instance;
                // Asks for confirmation in a bottom sheet with yes and no labels from resources
                // and the true flag. The CancelJobAction built with this activity is handed to the
                // sheet for acting on the answer.
                instance = BusinessDetailsBottomSheet.Companion.newInstance(
                        hostNlin.getString(R.string.are_you_sure_you_want_to_cancel),
                        hostNlin.getResources().getString(R.string.yes),
                        hostNlin.getResources().getString(R.string.no),
                        true,
                        new CancelJobAction(hostNlin),
                        new ViewBindingUtil()
                );
                // Shown under the tag SUCCESS_MESSAGE, the same tag that every sheet in this
                // listener uses.
                instance.show(hostNlin.getSupportFragmentManager(), "SUCCESS_MESSAGE");
                break;

            case 4:
                MyNaqlasListActivity hostNlist = (MyNaqlasListActivity) host;
                Calendar calendar1 = Calendar.getInstance();
                // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so the picker opens
                // on today. MONTH is zero-based, so January arrives as 0.
                int startYear = calendar1.get(1);
                int startMonth = calendar1.get(2);
                int startDay = calendar1.get(5);
                DatePickerDialog2 dlg = DatePickerDialog2.newInstance(hostNlist, startYear, startMonth, startDay);
                // The version is set before show is called, on the instance newInstance returned.
                dlg.version = DatePickerDialog2.Version.VERSION_2;
                dlg.show(hostNlist.getSupportFragmentManager(), "Datepickerdialog");
                break;

            case 5:
                MyNaqlasTowingDetailsActivity hostTowing = (MyNaqlasTowingDetailsActivity) host;
                // Same confirmation sheet as the in-progress branch, but handed a
                // TowingCancelListener built with the towing details activity.
                instance = BusinessDetailsBottomSheet.Companion.newInstance(
                        hostTowing.getString(R.string.are_you_sure_you_want_to_cancel),
                        hostTowing.getResources().getString(R.string.yes),
                        hostTowing.getResources().getString(R.string.no),
                        true,
                        new TowingCancelListener(hostTowing),
                        new ViewBindingUtil()
                );
                instance.show(hostTowing.getSupportFragmentManager(), "SUCCESS_MESSAGE");
                break;

            case 6:
                RecentNaqlasActivity hostRecent = (RecentNaqlasActivity) host;
                // Opens the notifications list with no extras. The recent screen is not finished,
                // so it stays beneath it in the back stack.
                hostRecent.startActivity(new Intent(hostRecent, NotificationsListActivity.class));
                break;

            case 7:
                DestinationMapActivity hostDest = (DestinationMapActivity) host;
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                // The DestinationDateListener built with this activity receives the chosen date.
                DatePickerDialog datePickerDialog = new DatePickerDialog(hostDest, new DestinationDateListener(hostDest), year, month, day);
                // The minimum is one second before now, so today stays selectable while every
                // earlier day is blocked.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.getDatePicker().setTag("");
                datePickerDialog.show();
                break;

            case 8:
                GateInMapActivity hostGate = (GateInMapActivity) host;

                // The gate is stored only when savedText equals the subtitle text now shown in the
                // payment hint. Otherwise an error sheet is shown and nothing is saved.
                if (Intrinsics.areEqual(hostGate.savedText, hostGate.binding.paymentHint.subtitle.getText().toString())) {
                    // Export and import keep separate stored data, picked by the global drarolinType.
                    // Anything other than "export" uses the import key.
                    if (Intrinsics.areEqual(DrarolinTypeActivity.drarolinType, "export")) {
                        hostGate.gateListener = new PreferenceStore(hostGate, "EMPORT_KEY");
                    } else {
                        hostGate.gateListener = new PreferenceStore(hostGate, "IMPORT_KEY");
                    }

                    // Loads the Business stored under the chosen key, and a missing one becomes a
                    // new Business. From here on gateDataSource is non-null, so its later null
                    // checks always pass.
                    hostGate.gateDataSource = hostGate.gateListener != null ? hostGate.gateListener.load(Business.class) : null;
                    if (hostGate.gateDataSource == null) {
                        hostGate.gateDataSource = new Business();
                    }

                    // markers starts as a new empty list and is replaced by the stored job
                    // locations when there are any, so a Business without locations still gets a
                    // list rather than null.
                    hostGate.markers = new ArrayList();
                    if ((hostGate.gateDataSource != null ? hostGate.gateDataSource.getJobLocations() : null) != null) {
                        hostGate.markers = hostGate.gateDataSource != null ? hostGate.gateDataSource.getJobLocations() : null;
                        Intrinsics.checkNotNull(hostGate.markers);
                    }

                    // Runs after markers holds the stored list and before the new gate entry is
                    // appended to it.
                    hostGate.removeGateInItems();

                    ArrayList<JobLocation> arrayList = hostGate.markers;
                    if (arrayList != null) {
                        String user_lat = hostGate.gate.latitude;
                        String addressName = hostGate.gate.name;
                        String addressId = hostGate.gate.id;
                        String name = hostGate.savedText;
                        String contactName = hostGate.gate.contactName;
                        String phoneNumbers = hostGate.gate.contactNumber;
                        // Appends one entry typed GateIn, built from the host gate's id, name,
                        // address, latitude and longitude plus savedText; the other constructor
                        // arguments are null.
                        arrayList.add(new JobLocation(addressId, "GateIn", addressName, hostGate.gate.address, user_lat, hostGate.gate.longitude,
                                null, null, null, name, null));
                    }

                    // The list, now holding the new entry, is put back on the Business and saved
                    // under the same key it was loaded from. Only then does the marine details
                    // screen open.
                    if (hostGate.gateDataSource != null) {
                        hostGate.gateDataSource.setJobLocations(hostGate.markers);
                    }
                    if (hostGate.gateListener != null) {
                        hostGate.gateListener.save(hostGate.gateDataSource);
                    }

                    hostGate.startActivity(new Intent(hostGate, MarineDetailsActivity.class));
                } else {
                    // Error path: a sheet with the choose-date error text, an ok label, an empty
                    // second label, the false flag and null as the last argument.
                    String string = hostGate.getString(R.string.chose_date_error);
                    Intrinsics.checkNotNull(string);
                    String string2 = hostGate.getResources().getString(R.string.ok);
                    Intrinsics.checkNotNullExpressionValue(string2, "context.resources.getString(R.string.ok)");
                    ConfirmBottomSheet.Companion.newInstance(
                            string,
                            string2,
                            "",
                            false,
                            new ViewBindingUtil(),
                            null
                    ).show(hostGate.getSupportFragmentManager(), "SUCCESS_MESSAGE");
                }
                break;

            case 9:
                NewDrarolinTowingActivity hostTow = (NewDrarolinTowingActivity) host;
                ((ConstraintLayout) hostTow.binding.headerBinding.root).setVisibility(View.GONE);
                hostTow.locationFab.setVisibility(View.GONE);
                hostTow.mMap.getUiSettings().setAllGesturesEnabled(false);
                hostTow.binding.contentBinding.root.setVisibility(View.VISIBLE);
                hostTow.detailsRequestCard.setVisibility(View.VISIBLE);
                // The cost sheet is looked up on each click and stored on the host together with
                // its behaviour. State 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens
                // fully.
                View findViewById = hostTow.findViewById(R.id.towingSheetCostLoading);
                Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.towingSheetCostLoading)");
                hostTow.costBottomSheetLayout = (MotionLayout) findViewById;
                BottomSheetBehavior behavior = BottomSheetBehavior.from(hostTow.costBottomSheetLayout);
                Intrinsics.checkNotNullExpressionValue(behavior, "from(costBottomSheetLayout)");
                hostTow.costBottomSheetBehavior = behavior;
                behavior.setState(3);

                BottomSheetBehavior bottomSheetBehavior = hostTow.costBottomSheetBehavior;
                // The behaviour was assigned just above, so this check cannot trigger here.
                // throwUninitializedPropertyAccessException always throws; the throw null after it
                // only ends the branch for the compiler, as in every such check below.
                if (bottomSheetBehavior == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("costBottomSheetBehavior");
                    throw null;
                }
                if (costSheetCallback == null) {
                    costSheetCallback = new BottomSheetCallbackAlt();
                }
                BottomSheetCallbackAlt bottomSheetCallbackAlt = costSheetCallback;
                // addBottomSheetCallback skips a callback object already added. The same
                // instance is reused on every click, so it is added only once.
                bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallbackAlt);

                // Bottom padding of margin_200 moves the map's visible centre upward, so the
                // camera move to selectedLatLng places that point above the cost sheet rather than
                // under it.
                hostTow.mMap.setPadding(0, 0, 0, hostTow.getResources().getDimensionPixelOffset(R.dimen.margin_200));
                hostTow.mMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(hostTow.selectedLatLng));

                // locationFab is hidden a second time here, and setLocationSelected(true) marks
                // the point as chosen on the host.
                hostTow.locationFab.setVisibility(View.GONE);
                hostTow.setLocationSelected(true);

                // The price request is a job controller call with action towingPrice. Latitude and
                // longitude go in as decimal strings, for example 12.5 becomes "12.5", and Gson
                // turns the whole request into the JSON string given to the repository.
                TowingRequest towingRequest = new TowingRequest();
                towingRequest.setAction("towingPrice");
                towingRequest.setController("job");
                TowingPriceParameters parameters = new TowingPriceParameters();
                parameters.setLatitude(String.valueOf(hostTow.selectedLatLng.latitude));
                parameters.setLongitude(String.valueOf(hostTow.selectedLatLng.longitude));
                towingRequest.setParameters(parameters);

                String openFileData = new Gson().toJson(towingRequest);
                Intrinsics.checkNotNullExpressionValue(openFileData, "Gson().toJson(towingRequest)");

                // showLoading is called before the request is subscribed.
                hostTow.showLoading();
                TowingViewModel towingViewModel = hostTow.towingViewModel;
                if (towingViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("towingViewModel");
                    throw null;
                }
                // The request runs on the io scheduler and its result arrives on the main thread,
                // where it is posted into towingDetails. The error handler is an empty consumer,
                // so a failed request posts nothing. The completion action is empty as well.
                io.reactivex.disposables.Disposable subscription = towingViewModel.getRepository().getTowingPrice(openFileData).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(towingViewModel.getTowingDetails()::postValue, io.reactivex.internal.functions.Functions.emptyConsumer(),
                        io.reactivex.internal.functions.Functions.EMPTY_ACTION, rx.operators.RequestMaxConsumer.INSTANCE);
                // The subscription is kept in the view model's disposable container alongside its
                // other subscriptions.
                towingViewModel.getDisposables().add(subscription);

                TowingViewModel towingViewModel2 = hostTow.towingViewModel;
                if (towingViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("towingViewModel");
                    throw null;
                }
                // The same observer is passed on towingDetails on every click, with hostTow passed
                // in alongside it, so it is registered only once.
                if (towingDetailsObserver == null) {
                    towingDetailsObserver = new app.callback3.CallbackDispatcher(hostTow, 25);
                }
                // towingDetails is observed with the activity as lifecycle owner, so posted values
                // reach the observer only while the activity is started or resumed.
                towingViewModel2.getTowingDetails().observe(hostTow, towingDetailsObserver);
                break;

            case 10:
                NotificationsDetailsActivity hostNd = (NotificationsDetailsActivity) host;
                // Closes the notification details through the activity's normal back handling.
                hostNd.onBackPressed();
                break;

            case 11:
                RequestDrarolinDetailsActivity hostR = (RequestDrarolinDetailsActivity) host;
                boolean timesValid = false;
                // Only distribution requests have their location times checked; every other
                // request type tracks the event and proceeds straight away.
                if (Intrinsics.areEqual(RequestState.getRequestType(), "distribution")) {
                    // every later location must differ in time from the first one
                    JobLocationItem jobLocation = RequestState.getJobLocation(0);
                    // count is the loop index. Index 0 is the first location itself and is
                    // skipped, so each later location is compared with the first one and never
                    // with its neighbours.
                    int count = 0;
                    for (JobLocationItem next : RequestState.jobLocation)
                    {
                        int nextCount = count + 1;
                        if (count != 0) {
                            String time = jobLocation.getTime();
                            Intrinsics.checkNotNull(time);
                            // Both times are parsed to milliseconds and wrapped in Dates before
                            // the difference is taken; the checks above require both time strings
                            // to be non-null.
                            long date = DateUtils.parseDateMillis(time);
                            Date firstDate = new Date(date);
                            String time2 = next.getTime();
                            Intrinsics.checkNotNull(time2);
                            long date2 = DateUtils.parseDateMillis(time2);
                            TimeDifference dateDifference = DateUtils.getTimeDifference(firstDate, new Date(date2));
                            // A later location whose difference has both hours and minutes below 1
                            // fails the check and stops the loop. Example: a difference of 0 hours
                            // and 0 minutes fails, while 0 hours and 30 minutes passes.
                            if (dateDifference.hours < 1 && dateDifference.minutes < 1) {
                                timesValid = false;
                                break;
                            }
                            timesValid = true;
                        }
                        count = nextCount;
                    }
                    // timesValid starts false and is set true only inside the loop for indexes
                    // above 0, so a distribution request with a single location shows the time
                    // error.
                    if (timesValid) {
                        hostR.trackEvent("Locations");
                        hostR.proceed(11);
                    } else {
                        hostR.showErrorMessage(hostR, hostR.getString(R.string.location_time_diff_error));
                    }
                } else {
                    hostR.trackEvent("Locations");
                    hostR.proceed(11);
                }
                break;

            case 12:
                RequestDrarolinLocationActivity hostRL = (RequestDrarolinLocationActivity) host;
                BusinessDetailsBottomSheet info;
                // Same confirmation sheet as the job cancel branches, handed a
                // CancelLocationListener built with the location activity.
                info = BusinessDetailsBottomSheet.Companion.newInstance(
                        hostRL.getString(R.string.are_you_sure_you_want_to_cancel),
                        hostRL.getResources().getString(R.string.yes),
                        hostRL.getResources().getString(R.string.no),
                        true,
                        new CancelLocationListener(hostRL),
                        new ViewBindingUtil()
                );
                info.show(hostRL.getSupportFragmentManager(), "SUCCESS_MESSAGE");
                break;

            case 13:
                RequestItemAdapter hostAdapter = (RequestItemAdapter) host;
                // The adapter's deleteListener does the deletion; this branch only forwards the
                // click to it.
                hostAdapter.deleteListener.onDelete();
                break;

            case 14:
                PickupFormView hostPickup = (PickupFormView) host;
                // The pickup form opens its own date picker; nothing else happens on this click.
                hostPickup.showDatePicker();
                break;

            case 15:
                ShipmentTypeSearchActivity hostShipment = (ShipmentTypeSearchActivity) host;
                // finish closes the shipment type search; no result is set here before it.
                hostShipment.finish();
                break;

            case 16:
                TruckSelectionSheet hostTruck = (TruckSelectionSheet) host;
                String currentStep = hostTruck.currentStep;
                // Next button of the truck sheet, driven by currentStep. START advances the pager
                // one page, TYPE changes which box of the current truck is selected, and any other
                // step does nothing.
                if (Intrinsics.areEqual(currentStep, "START")) {
                    ViewPager2 truckViewPager = hostTruck.typesPager;
                    if (truckViewPager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("typesSlider");
                        throw null;
                    }
                    // No upper bound is checked here; ViewPager2 clamps the requested index to its
                    // item count, and true makes the move smooth-scroll.
                    truckViewPager.setCurrentItem(truckViewPager.getCurrentItem() + 1, true);
                } else if (Intrinsics.areEqual(currentStep, "TYPE")) {
                    ViewPager2 truckViewPager2 = hostTruck.typesPager;
                    if (truckViewPager2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("typesSlider");
                        throw null;
                    }
                    // Page 2 has one more box step than the other pages: there the selection goes
                    // from box 1 to box 2, and from any other box index to box 1.
                    if (truckViewPager2.getCurrentItem() == 2) {
                        // Moving to box 2: frames 48 to 71 play, the label shows box name 2, next
                        // is disabled so index 2 is where the button stops on this page, and
                        // previous is enabled.
                        if (hostTruck.selectedBoxIndex == 1) {
                            CircleIndicator3 indicator = hostTruck.sliderIndicator;
                            if (indicator == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("typesSliderIndicator");
                                throw null;
                            }
                            indicator.animatePageSelected(1);

                            SliderAdapter truckAdapter = hostTruck.typesAdapter;
                            if (truckAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            ViewPager2 truckViewPager3 = hostTruck.typesPager;
                            if (truckViewPager3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("typesSlider");
                                throw null;
                            }
                            SliderAnimationHandler animationStateHandler = truckAdapter.getHolder(truckViewPager3.getCurrentItem()).getAnimationHandler();
                            // setMinAndMaxFrame limits playback to that frame range before
                            // playAnimation starts it, on the holder of the page being shown.
                            animationStateHandler.getAnimationView().setMinAndMaxFrame(48, 71);
                            animationStateHandler.getAnimationView().playAnimation();

                            TextView truckTypeEt = hostTruck.labelText;
                            if (truckTypeEt == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("txtLabel");
                                throw null;
                            }
                            ArrayList<RequestState.TruckSelection> truckType = hostTruck.truckTypes;
                            if (truckType == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("list");
                                throw null;
                            }
                            ViewPager2 truckViewPager4 = hostTruck.typesPager;
                            if (truckViewPager4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("typesSlider");
                                throw null;
                            }
                            truckTypeEt.setText(truckType.get(truckViewPager4.getCurrentItem()).getBoxNames().get(2));
                            ImageView truckNext2 = hostTruck.sliderNextButton;
                            if (truckNext2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("sliderNext");
                                throw null;
                            }
                            truckNext2.setEnabled(false);
                            hostTruck.selectedBoxIndex = 2;

                            ImageView truckPrev2 = hostTruck.sliderPrevButton;
                            if (truckPrev2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("sliderPrev");
                                throw null;
                            }
                            truckPrev2.setEnabled(true);
                            ViewPager2 truckViewPager5 = hostTruck.typesPager;
                            if (truckViewPager5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("typesSlider");
                                throw null;
                            }
                            // updateDimensions is called with the current page index after
                            // selectedBoxIndex has changed.
                            hostTruck.updateDimensions(truckViewPager5.getCurrentItem());
                        } else {
                            // Any index other than 1 on page 2 (for example 0) moves to box 1 with
                            // frames 24 to 48. Both buttons stay enabled, so a further click can
                            // reach box 2.
                            CircleIndicator3 indicator2 = hostTruck.sliderIndicator;
                            if (indicator2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("typesSliderIndicator");
                                throw null;
                            }
                            indicator2.animatePageSelected(1);

                            ImageView truckPrev3 = hostTruck.sliderPrevButton;
                            if (truckPrev3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("sliderPrev");
                                throw null;
                            }
                            truckPrev3.setEnabled(true);
                            ImageView truckNext3 = hostTruck.sliderNextButton;
                            if (truckNext3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("sliderNext");
                                throw null;
                            }
                            truckNext3.setEnabled(true);

                            SliderAdapter truckAdapter2 = hostTruck.typesAdapter;
                            if (truckAdapter2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            ViewPager2 truckViewPager6 = hostTruck.typesPager;
                            if (truckViewPager6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("typesSlider");
                                throw null;
                            }
                            SliderAnimationHandler animationStateHandler2 = truckAdapter2.getHolder(truckViewPager6.getCurrentItem()).getAnimationHandler();
                            animationStateHandler2.getAnimationView().setMinAndMaxFrame(24, 48);
                            animationStateHandler2.getAnimationView().playAnimation();

                            TextView truckTypeEt2 = hostTruck.labelText;
                            if (truckTypeEt2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("txtLabel");
                                throw null;
                            }
                            ArrayList<RequestState.TruckSelection> truckType2 = hostTruck.truckTypes;
                            if (truckType2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("list");
                                throw null;
                            }
                            ViewPager2 truckViewPager7 = hostTruck.typesPager;
                            if (truckViewPager7 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("typesSlider");
                                throw null;
                            }
                            truckTypeEt2.setText(truckType2.get(truckViewPager7.getCurrentItem()).getBoxNames().get(1));
                            hostTruck.selectedBoxIndex = 1;
                            ViewPager2 truckViewPager8 = hostTruck.typesPager;
                            if (truckViewPager8 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("typesSlider");
                                throw null;
                            }
                            hostTruck.updateDimensions(truckViewPager8.getCurrentItem());
                        }
                    } else {
                        // Pages other than 2: box 1 is the furthest step, so next is disabled
                        // after it and previous is enabled. The label and animation match the
                        // box-1 step on page 2.
                        CircleIndicator3 indicator3 = hostTruck.sliderIndicator;
                        if (indicator3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("typesSliderIndicator");
                            throw null;
                        }
                        // The indicator is animated to position 1 in every TYPE branch, whatever
                        // page the pager is on.
                        indicator3.animatePageSelected(1);

                        SliderAdapter truckAdapter3 = hostTruck.typesAdapter;
                        if (truckAdapter3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        ViewPager2 truckViewPager9 = hostTruck.typesPager;
                        if (truckViewPager9 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("typesSlider");
                            throw null;
                        }
                        SliderAnimationHandler animationStateHandler3 = truckAdapter3.getHolder(truckViewPager9.getCurrentItem()).getAnimationHandler();
                        animationStateHandler3.getAnimationView().setMinAndMaxFrame(24, 48);
                        animationStateHandler3.getAnimationView().playAnimation();

                        TextView truckTypeEt3 = hostTruck.labelText;
                        if (truckTypeEt3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("txtLabel");
                            throw null;
                        }
                        ArrayList<RequestState.TruckSelection> truckType3 = hostTruck.truckTypes;
                        if (truckType3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("list");
                            throw null;
                        }
                        ViewPager2 truckViewPager10 = hostTruck.typesPager;
                        if (truckViewPager10 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("typesSlider");
                            throw null;
                        }
                        truckTypeEt3.setText(truckType3.get(truckViewPager10.getCurrentItem()).getBoxNames().get(1));
                        ImageView truckNext4 = hostTruck.sliderNextButton;
                        if (truckNext4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sliderNext");
                            throw null;
                        }
                        truckNext4.setEnabled(false);
                        hostTruck.selectedBoxIndex = 1;

                        ImageView truckPrev4 = hostTruck.sliderPrevButton;
                        if (truckPrev4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sliderPrev");
                            throw null;
                        }
                        truckPrev4.setEnabled(true);
                        ViewPager2 truckViewPager11 = hostTruck.typesPager;
                        if (truckViewPager11 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("typesSlider");
                            throw null;
                        }
                        hostTruck.updateDimensions(truckViewPager11.getCurrentItem());
                    }
                }
                break;

            default:
                // Fallback for every other action value, so the host must then be a TermsActivity.
                // A sheet shows the terms cancel text with an ok label, an empty second label, the
                // false flag, an AppUtils argument and null as the last argument.
                TermsActivity hostTerms = (TermsActivity) host;
                String string3 = hostTerms.getString(R.string.terms_cancel_popup);
                Intrinsics.checkNotNull(string3);
                String string4 = hostTerms.getResources().getString(R.string.ok);
                Intrinsics.checkNotNullExpressionValue(string4, "resources.getString(R.string.ok)");
                ConfirmBottomSheet.Companion.newInstance(
                        string3,
                        string4,
                        "",
                        false,
                        new AppUtils(),
                        null
                ).show(hostTerms.getSupportFragmentManager(), "SUCCESS_MESSAGE");
                break;

        }
    }
}
