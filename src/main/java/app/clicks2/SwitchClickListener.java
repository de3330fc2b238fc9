/*
 * Routes a view click to one handler, picked by an action number fixed at construction, and casts
 * the stored target to the type that handler expects. Most handlers are short: going back, closing
 * a sheet or dialog, opening another screen or the place picker, or showing a support sheet.
 * Action 7 checks the destination contact form, appends a client destination to the Business held
 * in a PreferenceStore, and opens the destination list. Action 14 steps the truck selection slider
 * back. Action 15 sends a terms-accepted profile save and attaches its observers once per
 * listener. Any action number without its own case is handled as a signup sheet.
 */
package app.clicks2;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewpager2.widget.ViewPager2;

import app.elsatix.ElsaTixBottomSheet;
import app.bottomsheet.ConfirmBottomSheet;
/*
import bottomsheets.SimpleBottomSheet;
*/
import app.model3.Business;
import app.model3.ContactInfo;
import app.model3.JobLocation;
import app.model3.PreferenceStore;
import companyprofile.CompanyProfileViewModel;
import app.listeners2.GateInDateListener;
import kotlin.jvm.internal.Intrinsics;
import app.jobdetails2.JobDetailsViewBuilder;
import app.dispatch.SwitchCallback;
import layoutbinding.DestinationDetailsBinding;
import app.ui.binding.ItemNewCasualLocationBinding;
import mapbinding.DestinationContactBinding;
import mapbinding.DestinationMapBinding;
import app.more.DialSupportAction;
import moresupport.EmailSupportAction;
import app.callbacks.ActivityCallback;
import client.locations.PickupFormView;
import profilerequest.CompanyProfileData;
import profilerequest.CompanyProfileSaveRequest;
import app.callbacks3.RequestState;
import app.callbacks3.ScreenObserver;
import signup.SignupBottomSheet;
import slider.AnimationLoopListener;
import slider.SliderAdapter;
import slider.SliderAnimationHandler;
import slider.TruckSelectionSheet;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

import org.drarolin.nca.R;
import org.drarolin.nca.clientdestinations.AddDestinationActivity;
import org.drarolin.nca.more.MoreActivity;
import org.drarolin.nca.mynaqlas.ui.MyNaqlasInProgressActivity;
import org.drarolin.nca.mynaqlas.ui.MyNaqlasTowingDetailsActivity;
import org.drarolin.nca.mynaqlas.ui.RecentNaqlasActivity;
import org.drarolin.nca.newnaqla.business.DrarolinTypeActivity;
import org.drarolin.nca.newnaqla.business.marine.ui.DestinationMapActivity;
import org.drarolin.nca.newnaqla.business.marine.ui.GateInAndClientDestinationListActivity;
import org.drarolin.nca.newnaqla.business.marine.ui.GateInMapActivity;
import org.drarolin.nca.newnaqla.towing.NewDrarolinTowingActivity;
import org.drarolin.nca.requestnaqla.RequestDrarolinDetailsActivity;
import org.drarolin.nca.requestnaqla.RequestDrarolinLocationActivity;
import org.drarolin.nca.terms.TermsActivity;

// Click listener shared by several screens; the action number picks the handler run for the target.
public final class SwitchClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor, this number selects the case that onClick runs. The target must
     * be of the type that case casts to, or the click throws ClassCastException.
     */
    public final int action;
    /**
     * Cast separately in each case. In every case except 0, a null target is stopped by
     * Intrinsics.checkNotNullParameter. In case 0, a null target fails on the first method call
     * instead.
     */
    public final Object target;
    /**
     * Starts false and is set by the first case 15 click, so the LiveData observers are attached
     * only once. The flag belongs to this listener instance, not to the activity.
     */
    private boolean observersRegistered;

    /**
     * Stores both values as given. Nothing ties the action to the target's type until a click
     * arrives.
     */
    public SwitchClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    /**
     * Each case casts the target, runs its handler and returns, so no case falls through into the
     * next. The default branch takes every action number not listed, including negative ones.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only case 7 uses this as a flag. It stays 0 unless the mobile number passes both the
        // letters test and the prefix-and-length test, and then it becomes 1.
        int phoneValid = 0;
        switch (this.action) {
            case 0:
                DatePickerDialog2 datePickerDialog2 = (DatePickerDialog2) this.target;
                SimpleDateFormat simpleDateFormat = DatePickerDialog2.dateFormat;
                // The picker is reset and its display refreshed before the dialog closes.
                // dismissAllowingStateLoss lets the dismiss go through even after the host's state
                // has been saved.
                datePickerDialog2.resetPicker();
                datePickerDialog2.refreshDisplay();
                datePickerDialog2.dismissAllowingStateLoss();
                return;
            case 1:
                AddDestinationActivity addDestinationActivity = (AddDestinationActivity) this.target;
                int zeroCode = AddDestinationActivity.zeroCode;
                // Intrinsics.checkNotNullParameter throws when the target is null and uses
                // "this$0" as the name in its message. The same check opens most of the cases
                // below.
                Intrinsics.checkNotNullParameter(addDestinationActivity, "this$0");
                // Only the place ID, name, address and coordinates are requested, so the Place
                // returned to the activity carries just those four fields.
                List fields = java.util.Arrays.asList(new Place.Field[]{Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG});
                // The autocomplete screen opens in full-screen mode, limited to country "EG". Its
                // result returns to this activity under the request code placePickerRequest, which
                // is how onActivityResult can tell it apart.
                addDestinationActivity.startActivityForResult(new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).setCountry("EG").build(addDestinationActivity), addDestinationActivity.placePickerRequest);
                return;
            case 2:
                MoreActivity moreActivity = (MoreActivity) this.target;
                int moreInit = MoreActivity.classInit;
                Intrinsics.checkNotNullParameter(moreActivity, "this$0");
                // The sheet is filled from three resource strings: support_message, support_email
                // and support_call. Each lookup is checked to be non-null before use.
                String string = moreActivity.getResources().getString(R.string.support_message);
                Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.support_message)");
                String string2 = moreActivity.getResources().getString(R.string.support_email);
                Intrinsics.checkNotNullExpressionValue(string2, "resources.getString(R.string.support_email)");
                String string3 = moreActivity.getResources().getString(R.string.support_call);
                Intrinsics.checkNotNullExpressionValue(string3, "resources.getString(R.string.support_call)");
                // The sheet gets an EmailSupportAction and a DialSupportAction, both bound to this
                // activity. It is shown under the fragment tag "LOGOUT_DIALOG", the name the
                // fragment manager can later use to find it.
                ConfirmBottomSheet.Companion.newInstance(string, string2, string3, true, new EmailSupportAction(moreActivity), new DialSupportAction(moreActivity)).show(moreActivity.getSupportFragmentManager(), "LOGOUT_DIALOG");
                return;
            case 3:
                JobDetailsViewBuilder jobDetailsViewBuilder = (JobDetailsViewBuilder) this.target;
                Intrinsics.checkNotNullParameter(jobDetailsViewBuilder, "this$0");
                // The callbacks must be set before this click. Intrinsics.checkNotNull throws if
                // they are null, so onAccept is never called on a missing object.
                JobDetailsViewBuilder.Callbacks callbacks = jobDetailsViewBuilder.getCallbacks();
                Intrinsics.checkNotNull(callbacks);
                callbacks.onAccept();
                return;
            case 4:
                // Cases 4, 5, 9 and 11 differ only in the activity type. Each hands the click to
                // that activity's own onBackPressed, so any override there applies to this button
                // as well.
                MyNaqlasInProgressActivity myNaqlasInProgressActivity = (MyNaqlasInProgressActivity) this.target;
                int inProgressInit = MyNaqlasInProgressActivity.initialValue;
                Intrinsics.checkNotNullParameter(myNaqlasInProgressActivity, "this$0");
                myNaqlasInProgressActivity.onBackPressed();
                return;
            case 5:
                MyNaqlasTowingDetailsActivity myNaqlasTowingDetailsActivity = (MyNaqlasTowingDetailsActivity) this.target;
                int towingDetailsInit = MyNaqlasTowingDetailsActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(myNaqlasTowingDetailsActivity, "this$0");
                myNaqlasTowingDetailsActivity.onBackPressed();
                return;
            case 6:
                Activity recentNaqlasActivity = (RecentNaqlasActivity) this.target;
                int recentInit = RecentNaqlasActivity.classInit;
                Intrinsics.checkNotNullParameter(recentNaqlasActivity, "this$0");
                // Starts MoreActivity with an explicit intent and no extras. This activity is not
                // finished here.
                recentNaqlasActivity.startActivity(new Intent(recentNaqlasActivity, MoreActivity.class));
                return;
            case 7:
                // The checks run in a fixed order and stop at the first failure: empty name, then
                // phone, then address match. Only when all three pass is the destination saved and
                // the list screen opened.
                DestinationMapActivity destinationMapActivity = (DestinationMapActivity) this.target;
                int destinationMapInit = DestinationMapActivity.classInit;
                Intrinsics.checkNotNullParameter(destinationMapActivity, "this$0");
                DestinationMapBinding destinationMapBinding = destinationMapActivity.binding;
                // Every read of binding checks it again. If the activity has not set it yet, the
                // Intrinsics call always throws UninitializedPropertyAccessException, so the throw
                // null after it is never reached.
                if (destinationMapBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else if (TextUtils.isEmpty(String.valueOf(((AppCompatEditText) ((DestinationContactBinding) destinationMapBinding.bottomSheet).nameEt).getText()))) {
                    destinationMapActivity.showError(destinationMapActivity, destinationMapActivity.getString(R.string.name_error));
                } else {
                    DestinationMapBinding phoneBinding = destinationMapActivity.binding;
                    if (phoneBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // A phone that is empty after trimming skips validation and goes straight to
                    // error_phone_number.
                    if (!(kotlin.text.StringsKt.trim((CharSequence) String.valueOf(((AppCompatEditText) ((DestinationContactBinding) phoneBinding.bottomSheet).phoneEt).getText())).toString().length() == 0)) {
                        DestinationMapBinding mobileBinding = destinationMapActivity.binding;
                        if (mobileBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // The trimmed text is what gets validated. For example, "0" followed by
                        // ten digits, with spaces around it, trims to 11 characters starting with
                        // "0" and passes.
                        String mobile = kotlin.text.StringsKt.trim((CharSequence) String.valueOf(((AppCompatEditText) ((DestinationContactBinding) mobileBinding.bottomSheet).phoneEt).getText())).toString();
                        Intrinsics.checkNotNullParameter(mobile, "mobile");
                        // Pattern.matches must match the whole string, so only a value made
                        // entirely of letters is rejected here. A mix of letters and digits still
                        // goes on to the prefix test below.
                        if (!Pattern.matches("[a-zA-Z]+", mobile)) {
                            // The number passes only with "0" and 11 characters, "+20" and 13, or
                            // "0020" and 14, as given to startsWith. Each pairing leaves 10
                            // characters after that string, e.g. 13 - 3 = 10.
                            if ((mobile.startsWith("0") && mobile.length() == 11) || ((mobile.startsWith("+20") && mobile.length() == 13) || (mobile.startsWith("0020") && mobile.length() == 14))) {
                                phoneValid = 1;
                            }
                        }
                        // Any failure in the phone tests leaves phoneValid at 0, and control falls
                        // through to the error_phone_number message after this block.
                        if (phoneValid != 0) {
                            DestinationMapBinding addressBinding = destinationMapActivity.binding;
                            if (addressBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            // The address text on screen must equal savedText exactly. If they
                            // differ, empty_data_error is shown and nothing is saved or opened.
                            if (!Intrinsics.areEqual(destinationMapActivity.savedText, ((DestinationContactBinding) addressBinding.bottomSheet).addressTv.getText().toString())) {
                                destinationMapActivity.showError(destinationMapActivity, destinationMapActivity.getString(R.string.empty_data_error));
                                return;
                            }
                            // Only "import" and "export" pick a store. Any other drarolinType leaves
                            // preferenceStore as it was, which may be null, and then nothing is
                            // read or saved. Both keys must stay exactly as written, or entries
                            // saved earlier are no longer found.
                            String str = DrarolinTypeActivity.drarolinType;
                            if (Intrinsics.areEqual(str, "import")) {
                                destinationMapActivity.preferenceStore = new PreferenceStore(destinationMapActivity, "IMPORT_KEY");
                            } else if (Intrinsics.areEqual(str, "export")) {
                                destinationMapActivity.preferenceStore = new PreferenceStore(destinationMapActivity, "EMPORT_KEY");
                            }
                            PreferenceStore preferenceStore = destinationMapActivity.preferenceStore;
                            Business storedBusiness;
                            // A null from load, or having no store at all, is replaced below by a
                            // new Business, so business is not null from there on.
                            if (preferenceStore != null) {
                                storedBusiness = preferenceStore.load(Business.class);
                            } else {
                                storedBusiness = null;
                            }
                            destinationMapActivity.business = storedBusiness;
                            if (storedBusiness == null) {
                                destinationMapActivity.business = new Business();
                            }
                            // jobLocations starts as a new empty list and is replaced by the
                            // Business's own list when it has one. The new entry is therefore
                            // appended to the locations already stored, not written over them.
                            destinationMapActivity.jobLocations = new ArrayList<>();
                            Business business = destinationMapActivity.business;
                            if ((business != null ? business.getJobLocations() : null) != null) {
                                ArrayList<JobLocation> arrayList;
                                if (business != null) {
                                    arrayList = business.getJobLocations();
                                } else {
                                    arrayList = null;
                                }
                                Intrinsics.checkNotNull(arrayList);
                                destinationMapActivity.jobLocations = arrayList;
                            }
                            destinationMapActivity.saveSelection();
                            DestinationMapBinding phoneTextBinding = destinationMapActivity.binding;
                            if (phoneTextBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            // The phone is stored as typed, without the trim step that was
                            // applied to it during validation.
                            String phone = String.valueOf(((AppCompatEditText) ((DestinationContactBinding) phoneTextBinding.bottomSheet).phoneEt).getText());
                            DestinationMapBinding contactPersonBinding = destinationMapActivity.binding;
                            if (contactPersonBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            // The contact person is read from the details layout, while the name
                            // and phone come from the bottom sheet. Both layouts are reached
                            // through the same binding.
                            String contactPerson = String.valueOf(((DestinationDetailsBinding) contactPersonBinding.detailsLayout).contactPersonEt.getText());
                            DestinationMapBinding nameBinding = destinationMapActivity.binding;
                            if (nameBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            String name = String.valueOf(((AppCompatEditText) ((DestinationContactBinding) nameBinding.bottomSheet).nameEt).getText());
                            DestinationMapBinding addressTextBinding = destinationMapActivity.binding;
                            if (addressTextBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            String address = ((DestinationContactBinding) addressTextBinding.bottomSheet).addressTv.getText().toString();
                            // ContactInfo receives the name, the phone, the activity's dateTime
                            // and the contact person. Its last two arguments are null.
                            ContactInfo contactInfo = new ContactInfo(name, phone, destinationMapActivity.dateTime, contactPerson, null, null);
                            ArrayList<JobLocation> arrayList2 = destinationMapActivity.jobLocations;
                            if (arrayList2 != null) {
                                DestinationMapBinding areaBinding = destinationMapActivity.binding;
                                if (areaBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                // addressDetails is read from the details layout's address field.
                                // savedText, which has already been checked against the shown
                                // address, fills its own separate slot in the JobLocation.
                                String addressDetails = String.valueOf(((DestinationDetailsBinding) areaBinding.detailsLayout).addressEt.getText());
                                String savedText = destinationMapActivity.savedText;
                                DestinationMapBinding buildingBinding = destinationMapActivity.binding;
                                if (buildingBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                String building = String.valueOf(((DestinationDetailsBinding) buildingBinding.detailsLayout).buildingEt.getText());
                                DestinationMapBinding notesBinding = destinationMapActivity.binding;
                                if (notesBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                String notes = String.valueOf(((DestinationDetailsBinding) notesBinding.detailsLayout).notesEt.getText());
                                DestinationMapBinding locationNameBinding = destinationMapActivity.binding;
                                if (locationNameBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                // nameEt is read a second time, so the same text is stored both as
                                // the contact name and as the location name.
                                String locationName = String.valueOf(((AppCompatEditText) ((DestinationContactBinding) locationNameBinding.bottomSheet).nameEt).getText());
                                // The coordinates are converted with String.valueOf, so they are
                                // stored in the JobLocation as text.
                                String latitude = String.valueOf(destinationMapActivity.latitude);
                                String longitude = String.valueOf(destinationMapActivity.longitude);
                                // Each entry gets the fixed string "Client_Destination" and null
                                // as its first and tenth arguments. No check looks for duplicates,
                                // so saving the same destination twice stores it twice.
                                arrayList2.add(new JobLocation(null, "Client_Destination", locationName, addressDetails, latitude, longitude, savedText, building, notes, null, contactInfo));
                            }
                            Business business2 = destinationMapActivity.business;
                            if (business2 != null) {
                                // The list is written back to the Business before the save, so the
                                // stored Business includes the new entry.
                                business2.setJobLocations(destinationMapActivity.jobLocations);
                            }
                            PreferenceStore preferenceStore2 = destinationMapActivity.preferenceStore;
                            if (preferenceStore2 != null) {
                                // When there is no store, nothing is persisted, but the list
                                // screen below still opens.
                                preferenceStore2.save(business2);
                            }
                            Intent intent = new Intent(destinationMapActivity, GateInAndClientDestinationListActivity.class);
                            // The list screen is started with the boolean extra
                            // isFromDestinationMapActivity set to true. This activity is not
                            // finished.
                            intent.putExtra("isFromDestinationMapActivity", true);
                            destinationMapActivity.startActivity(intent);
                            return;
                        }
                    }
                    // Reached when the trimmed phone is empty, is letters only, or has a prefix
                    // and length outside the three allowed pairs. For example, "0" followed by
                    // nine digits has length 10 and fails.
                    destinationMapActivity.showError(destinationMapActivity, destinationMapActivity.getString(R.string.error_phone_number));
                }
                return;
            case 8:
                GateInMapActivity gateInMapActivity = (GateInMapActivity) this.target;
                int gateInInit = GateInMapActivity.defaultCode;
                Intrinsics.checkNotNullParameter(gateInMapActivity, "this$0");
                // Calendar.get(1), get(2) and get(5) read the YEAR, MONTH and DAY_OF_MONTH fields,
                // so the picker opens on today. MONTH is zero-based, which is what
                // DatePickerDialog expects.
                Calendar instance = Calendar.getInstance();
                int year = instance.get(1);
                int month = instance.get(2);
                int day = instance.get(5);
                // The chosen date is delivered to a GateInDateListener that holds this activity.
                DatePickerDialog datePickerDialog = new DatePickerDialog(gateInMapActivity, new GateInDateListener(gateInMapActivity), year, month, day);
                // The minimum is set 1000 ms, one second, before now. Today therefore stays
                // selectable while every earlier day is disabled.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.getDatePicker().setTag("");
                datePickerDialog.show();
                return;
            case 9:
                NewDrarolinTowingActivity newDrarolinTowingActivity = (NewDrarolinTowingActivity) this.target;
                int towingInit = NewDrarolinTowingActivity.classInit;
                Intrinsics.checkNotNullParameter(newDrarolinTowingActivity, "this$0");
                newDrarolinTowingActivity.onBackPressed();
                return;
            case 10:
                RequestDrarolinDetailsActivity requestDrarolinDetailsActivity = (RequestDrarolinDetailsActivity) this.target;
                int detailsInit = RequestDrarolinDetailsActivity.classInit;
                Intrinsics.checkNotNullParameter(requestDrarolinDetailsActivity, "this$0");
                // This screen closes through its own closeDetails, not through onBackPressed.
                requestDrarolinDetailsActivity.closeDetails();
                return;
            case 11:
                RequestDrarolinLocationActivity requestDrarolinLocationActivity = (RequestDrarolinLocationActivity) this.target;
                int locationInit = RequestDrarolinLocationActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(requestDrarolinLocationActivity, "this$0");
                requestDrarolinLocationActivity.onBackPressed();
                return;
            case 12:
                ElsaTixBottomSheet elsaTixBottomSheet = (ElsaTixBottomSheet) this.target;
                Intrinsics.checkNotNullParameter(elsaTixBottomSheet, "this$0");
                // Only a count of exactly 1 stops the decrement. For example, 3 becomes 2 and the
                // field shows "2", while at 1 nothing changes.
                int truckCount = elsaTixBottomSheet.truckCount;
                if (truckCount != 1) {
                    int newCount = truckCount - 1;
                    elsaTixBottomSheet.truckCount = newCount;
                    // truckCount is lowered before the field is checked. If truckCountEt is unset,
                    // the count has already dropped by the time the exception is thrown.
                    EditText editText = elsaTixBottomSheet.truckCountEt;
                    if (editText != null) {
                        editText.setText(String.valueOf(newCount));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("truckCountEt");
                        throw null;
                    }
                } else {
                    return;
                }
            case 13:
                PickupFormView pickupFormView = (PickupFormView) this.target;
                Intrinsics.checkNotNullParameter(pickupFormView, "this$0");
                // Back handling goes to the form's backListener. If that field is null, this call
                // throws a NullPointerException.
                pickupFormView.backListener.onBack();
                return;
            case 14:
                TruckSelectionSheet truckSelectionSheet = (TruckSelectionSheet) this.target;
                Intrinsics.checkNotNullParameter(truckSelectionSheet, "this$0");
                // currentStep picks the behaviour. "START" moves the pager back one page, "TYPE"
                // steps the box selection back, and any other step does nothing.
                String currentStep = truckSelectionSheet.currentStep;
                if (Intrinsics.areEqual(currentStep, "START")) {
                    ViewPager2 viewPager2 = truckSelectionSheet.typesPager;
                    if (viewPager2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("typesSlider");
                        throw null;
                    }
                    // The true argument animates the move back by one page from the current item.
                    viewPager2.setCurrentItem(viewPager2.getCurrentItem() - 1, true);
                } else if (Intrinsics.areEqual(currentStep, "TYPE")) {
                    ViewPager2 viewPager22 = truckSelectionSheet.typesPager;
                    if (viewPager22 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("typesSlider");
                        throw null;
                    }
                    // On page 2 with box 2 selected, the selection steps back to box 1. On page 2
                    // with any other box, or on any other page, it resets to box 0. The two reset
                    // branches below run the same steps.
                    if (viewPager22.getCurrentItem() == 2) {
                        if (truckSelectionSheet.selectedBoxIndex == 2) {
                            me.relex.circleindicator.CircleIndicator3 indicator = truckSelectionSheet.sliderIndicator;
                            if (indicator == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("typesSliderIndicator");
                                throw null;
                            }
                            indicator.animatePageSelected(1);
                            SliderAdapter sliderAdapter = truckSelectionSheet.typesAdapter;
                            if (sliderAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            ViewPager2 holderPager = truckSelectionSheet.typesPager;
                            if (holderPager == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("typesSlider");
                                throw null;
                            }
                            SliderAnimationHandler animationHandler = sliderAdapter.getHolder(holderPager.getCurrentItem()).getAnimationHandler();
                            // Frames 48 to 71 are set as the play range and the clip is paused. A
                            // new AnimationLoopListener is attached, then playback starts within
                            // that range.
                            animationHandler.getAnimationView().setMinAndMaxFrame(48, 71);
                            animationHandler.getAnimationView().pauseAnimation();
                            LottieAnimationView animationView = animationHandler.getAnimationView();
                            AnimationLoopListener loopListener = new AnimationLoopListener(animationHandler);
                            animationView.addAnimatorListener(loopListener);
                            animationHandler.getAnimationView().playAnimation();
                            TextView textView = truckSelectionSheet.labelText;
                            if (textView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("txtLabel");
                                throw null;
                            }
                            // truckTypes is indexed by the pager position, so it must hold an
                            // entry for the current page, or get throws.
                            ArrayList truckTypes = truckSelectionSheet.truckTypes;
                            if (truckTypes == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("list");
                                throw null;
                            }
                            ViewPager2 labelPager = truckSelectionSheet.typesPager;
                            if (labelPager == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("typesSlider");
                                throw null;
                            }
                            // The label shows box name 1 of the truck type on the current page,
                            // which matches selectedBoxIndex once it is set to 1 on the next line.
                            textView.setText(((RequestState.TruckSelection) truckTypes.get(labelPager.getCurrentItem())).getBoxNames().get(1));
                            truckSelectionSheet.selectedBoxIndex = 1;
                            ImageView imageView = truckSelectionSheet.sliderPrevButton;
                            if (imageView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("sliderPrev");
                                throw null;
                            }
                            // At box 1 both arrows are enabled, whereas the box 0 paths below
                            // disable the previous arrow.
                            imageView.setEnabled(true);
                            ImageView imageView2 = truckSelectionSheet.sliderNextButton;
                            if (imageView2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("sliderNext");
                                throw null;
                            }
                            imageView2.setEnabled(true);
                            ViewPager2 updatePager = truckSelectionSheet.typesPager;
                            if (updatePager == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("typesSlider");
                                throw null;
                            }
                            // updateDimensions is called last, after selectedBoxIndex has changed,
                            // with the current page index.
                            truckSelectionSheet.updateDimensions(updatePager.getCurrentItem());
                        } else {
                            me.relex.circleindicator.CircleIndicator3 indicator = truckSelectionSheet.sliderIndicator;
                            if (indicator == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("typesSliderIndicator");
                                throw null;
                            }
                            // For box 0: the indicator moves to 0, the holder's animation plays,
                            // the label shows box name 0, the previous arrow is disabled and the
                            // next arrow is enabled.
                            indicator.animatePageSelected(0);
                            SliderAdapter sliderAdapter = truckSelectionSheet.typesAdapter;
                            if (sliderAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            ViewPager2 holderPager = truckSelectionSheet.typesPager;
                            if (holderPager == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("typesSlider");
                                throw null;
                            }
                            sliderAdapter.getHolder(holderPager.getCurrentItem()).getAnimationHandler().playAnimation();
                            TextView textView = truckSelectionSheet.labelText;
                            if (textView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("txtLabel");
                                throw null;
                            }
                            ArrayList truckTypes = truckSelectionSheet.truckTypes;
                            if (truckTypes == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("list");
                                throw null;
                            }
                            ViewPager2 labelPager = truckSelectionSheet.typesPager;
                            if (labelPager == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("typesSlider");
                                throw null;
                            }
                            textView.setText(((RequestState.TruckSelection) truckTypes.get(labelPager.getCurrentItem())).getBoxNames().get(0));
                            ImageView imageView = truckSelectionSheet.sliderPrevButton;
                            if (imageView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("sliderPrev");
                                throw null;
                            }
                            imageView.setEnabled(false);
                            ImageView imageView2 = truckSelectionSheet.sliderNextButton;
                            if (imageView2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("sliderNext");
                                throw null;
                            }
                            imageView2.setEnabled(true);
                            // selectedBoxIndex becomes 0 before updateDimensions is called.
                            truckSelectionSheet.selectedBoxIndex = 0;
                            ViewPager2 updatePager = truckSelectionSheet.typesPager;
                            if (updatePager == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("typesSlider");
                                throw null;
                            }
                            truckSelectionSheet.updateDimensions(updatePager.getCurrentItem());
                        }
                    } else {
                        // Same steps as the box 0 branch above, applied on any page other than 2.
                        me.relex.circleindicator.CircleIndicator3 indicator = truckSelectionSheet.sliderIndicator;
                        if (indicator == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("typesSliderIndicator");
                            throw null;
                        }
                        indicator.animatePageSelected(0);
                        SliderAdapter sliderAdapter = truckSelectionSheet.typesAdapter;
                        if (sliderAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        ViewPager2 holderPager = truckSelectionSheet.typesPager;
                        if (holderPager == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("typesSlider");
                            throw null;
                        }
                        sliderAdapter.getHolder(holderPager.getCurrentItem()).getAnimationHandler().playAnimation();
                        TextView textView = truckSelectionSheet.labelText;
                        if (textView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("txtLabel");
                            throw null;
                        }
                        ArrayList truckTypes = truckSelectionSheet.truckTypes;
                        if (truckTypes == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("list");
                            throw null;
                        }
                        ViewPager2 labelPager = truckSelectionSheet.typesPager;
                        if (labelPager == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("typesSlider");
                            throw null;
                        }
                        textView.setText(((RequestState.TruckSelection) truckTypes.get(labelPager.getCurrentItem())).getBoxNames().get(0));
                        ImageView imageView = truckSelectionSheet.sliderPrevButton;
                        if (imageView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sliderPrev");
                            throw null;
                        }
                        imageView.setEnabled(false);
                        ImageView imageView2 = truckSelectionSheet.sliderNextButton;
                        if (imageView2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sliderNext");
                            throw null;
                        }
                        imageView2.setEnabled(true);
                        truckSelectionSheet.selectedBoxIndex = 0;
                        ViewPager2 updatePager = truckSelectionSheet.typesPager;
                        if (updatePager == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("typesSlider");
                            throw null;
                        }
                        truckSelectionSheet.updateDimensions(updatePager.getCurrentItem());
                    }
                }
                return;
            case 15:
                TermsActivity termsActivity = (TermsActivity) this.target;
                int termsInit = TermsActivity.classInit;
                Intrinsics.checkNotNullParameter(termsActivity, "this$0");
                // companyProfileVM must be set before the click. The request is built only after
                // this check passes.
                CompanyProfileViewModel viewModel = termsActivity.companyProfileVM;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("companyProfileVM");
                    throw null;
                }
                // The request carries user type "client", action "save", and data with
                // termsAccepted set to TRUE. Gson turns it into the JSON string passed to
                // saveProfile.
                CompanyProfileSaveRequest saveRequest = new CompanyProfileSaveRequest();
                CompanyProfileData profileData = new CompanyProfileData();
                saveRequest.setUserType("client");
                saveRequest.setAction("save");
                profileData.setTermsAccepted(Boolean.TRUE);
                saveRequest.setData(profileData);
                String json = new Gson().toJson(saveRequest);
                Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(companyProfileSaveRequest)");
                // saveProfile runs on every click, before the observer check. A repeat click sends
                // the save again but attaches no further observers.
                viewModel.saveProfile(json);
                if (this.observersRegistered) {
                    return;
                }
                // The flag is set before the observers are attached. Because it lives on this
                // listener, a different listener for the same activity would attach another set.
                this.observersRegistered = true;
                CompanyProfileViewModel responseViewModel = termsActivity.companyProfileVM;
                if (responseViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("companyProfileVM");
                    throw null;
                }
                // These e calls run after saveProfile on the first click only. Each one
                // passes termsActivity and a new handler for response, loading and failure.
                responseViewModel.profileResponse.observe(termsActivity, new ActivityCallback(termsActivity, 27));
                CompanyProfileViewModel loadingViewModel = termsActivity.companyProfileVM;
                if (loadingViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("companyProfileVM");
                    throw null;
                }
                // Loading and failure are observed on separate LiveData inside profileStatus. Each
                // uses termsActivity as its lifecycle owner, so each is removed when that activity
                // is destroyed.
                loadingViewModel.profileStatus.loading.observe(termsActivity, new ScreenObserver(termsActivity, 3));
                CompanyProfileViewModel failureViewModel = termsActivity.companyProfileVM;
                if (failureViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("companyProfileVM");
                    throw null;
                }
                failureViewModel.profileStatus.failure.observe(termsActivity, new SwitchCallback(termsActivity, 24));
                return;
            /* Left out: a SimpleBottomSheet that is not in the tree and no screen hands to this listener (see README).
            case 16:
                com.google.android.material.bottomsheet.b_2 simpleBottomSheet = (SimpleBottomSheet) this.target;
                int sheetInit = SimpleBottomSheet.classInit;
                Intrinsics.checkNotNullParameter(simpleBottomSheet, "this$0");
                simpleBottomSheet.dismiss();
                return;
            */
            default:
                // Every action number without a case lands here, so the target must then be a
                // SignupBottomSheet, or the cast throws.
                SignupBottomSheet signupBottomSheet = (SignupBottomSheet) this.target;
                int signupInit = SignupBottomSheet.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(signupBottomSheet, "this$0");
                // The signup listener runs before dismiss. If getSignupListener returns null, the
                // call throws and the sheet is not dismissed.
                signupBottomSheet.getSignupListener().onSignup();
                signupBottomSheet.dismiss();
                return;
        }
    }
}
