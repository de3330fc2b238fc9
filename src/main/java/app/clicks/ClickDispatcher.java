/*
 * Runs one of eighteen screen actions from a single View.OnClickListener, chosen by the integer
 * caseId fixed at construction. On each click, onClick casts the stored target to the type its
 * branch expects, then reads or changes that object's fields and calls its methods. Most branches
 * are one call, such as closing a screen, going back or firing a listener. Others toggle an edit
 * or expanded state, open a picker or sheet, or run the two-click truck selection. The caller must
 * pair each caseId with a target of the matching type, or the click fails with a
 * ClassCastException.
 */
package app.clicks;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

import me.relex.circleindicator.CircleIndicator3;

import org.drarolin.nca.R;
import org.drarolin.nca.clientdestinations.ClientDestinationsActivity;
import org.drarolin.nca.contacts.ContactSelectionActivity;
import org.drarolin.nca.more.companyprofile.CompanyProfileActivity;
import org.drarolin.nca.more.profile.UserProfileActivity;
import org.drarolin.nca.mynaqlas.ui.MyNaqlasJobListActivity;
import org.drarolin.nca.newnaqla.business.marine.ui.DestinationMapActivity;
import org.drarolin.nca.newnaqla.business.marine.ui.GateInAndClientDestinationListActivity;
import org.drarolin.nca.newnaqla.business.marine.ui.GateOutMapActivity;
import org.drarolin.nca.notifications.NotificationsListActivity;
import org.drarolin.nca.requestnaqla.RequestDrarolinLocationActivity;
import org.drarolin.nca.requestnaqla.components.shipment.ShipmentActivity;
import org.drarolin.nca.requestnaqla.components.shipment.ShipmentTypeSearchActivity;
import org.drarolin.nca.requestnaqla.entity.Commodity;
import org.drarolin.nca.requestnaqla.entity.CommodityGroup;
import org.drarolin.nca.requestnaqla.entity.TruckObject;
import org.drarolin.nca.requestnaqla.entity.newnaqlaconfig.response.MoreTruckTypeItem;

import app.elsatix.ElsaTixBottomSheet;
import app.bottomsheet.BusinessDetailsBottomSheet;
import app.bottomsheet.StringListBottomSheet;
import app.listeners2.GateOutDateListener;
import client.locations.PickupFormView;
import app.notifications.NotificationsTabListener;
import slider.AnimationCancelEndListener;
import slider.AnimationResetListener;
import slider.AnimationStopListener;
import slider.SliderAdapter;
import slider.SliderAnimationHandler;
import slider.TruckSelectionSheet;
import app.drarolin.ui.RequestItemAdapter;

/**
 * Shared OnClickListener that runs one of several screen actions on {@code target},
 * selected by {@code caseId}.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 16 pick a case, and every other value, including
     * negatives, falls to the default branch that dismisses a BusinessDetailsBottomSheet.
     */
    public final int caseId;
    /**
     * Object that the chosen branch acts on. It is typed as Object so that one listener class can
     * serve screens, adapters, sheets and views of unrelated types.
     */
    public final Object target;

    /**
     * Stores both values without checking them, so a target that doesn't match its caseId is only
     * detected when the view is clicked.
     */
    public ClickDispatcher(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    /**
     * Ends after a single branch has run, and returns nothing. Any exception thrown by a branch
     * goes to the click caller.
     */
    @Override
    public final void onClick(View view) {
        switch (caseId) {
            // Fires the holder's listener, with no checks on the target or the listener.
            case 0:
                ActionHolder actionHolder = (ActionHolder) target;
                int actionHostValue = ActionHolder.DEFAULT_VALUE;
                actionHolder.listener.onAction();
                break;
            case 1:
                com.wdullaer.materialdatetimepicker.time.TimePickerDialog timePickerListener = (com.wdullaer.materialdatetimepicker.time.TimePickerDialog) target;
                int timePickerValue = com.wdullaer.materialdatetimepicker.time.TimePickerDialog.HOUR_INDEX;
                // The dialog is cancelled only after tryVibrate runs, and only when it has a dialog.
                timePickerListener.tryVibrate();
                Dialog dialog = timePickerListener.getDialog();
                if (dialog != null) {
                    dialog.cancel();
                    break;
                }
                break;
            case 2:
                ContactSelectionActivity contactActivity = (ContactSelectionActivity) target;
                int contactRequestCode = ContactSelectionActivity.requestCode;
                // A null target passes the cast but is rejected here with an exception. The same
                // check opens most branches below.
                Intrinsics.checkNotNullParameter(contactActivity, "this$0");
                contactActivity.onBackPressed();
                break;
            case 3:
                CompanyProfileActivity companyActivity = (CompanyProfileActivity) target;
                int companyDefaultValue = CompanyProfileActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(companyActivity, "this$0");
                // Each click flips between two states. The first click unlocks and highlights the
                // company fields, and the next click locks them and submits the profile.
                if (!companyActivity.isEditMode()) {
                    companyActivity.setEditMode(true);
                    TextView editButton = companyActivity.editButton;
                    // An unset view field throws an UninitializedPropertyAccessException that
                    // names the property, and the same check guards every view field read in this
                    // method.
                    if (editButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("txtBtnEdit");
                        throw null;
                    }
                    editButton.setText(companyActivity.getResources().getText(R.string.submit));
                    EditText arabicNameField = companyActivity.etCompanyNameArabic;
                    if (arabicNameField == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etCompanyNameArabic");
                        throw null;
                    }
                    // The Arabic name, mobile, English name and address fields are enabled in
                    // turn, and then the same four are tinted in the same order.
                    arabicNameField.setEnabled(true);
                    EditText companyMobileField = companyActivity.txtMobile;
                    if (companyMobileField == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("txtMobile");
                        throw null;
                    }
                    companyMobileField.setEnabled(true);
                    EditText englishNameField = companyActivity.etCompanyNameEnglish;
                    if (englishNameField == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etCompanyNameEnglish");
                        throw null;
                    }
                    englishNameField.setEnabled(true);
                    EditText addressField = companyActivity.txtCompanyAddress;
                    if (addressField == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("txtCompanyAddress");
                        throw null;
                    }
                    addressField.setEnabled(true);
                    EditText arabicNameTintField = companyActivity.etCompanyNameArabic;
                    if (arabicNameTintField == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etCompanyNameArabic");
                        throw null;
                    }
                    // Tints the background drawable of the field in place with the black colour
                    // resource, so the editable fields stand out.
                    androidx.core.graphics.drawable.DrawableCompat.setTint(arabicNameTintField.getBackground(), androidx.core.content.ContextCompat.getColor(companyActivity, R.color.black));
                    EditText mobileTintField = companyActivity.txtMobile;
                    if (mobileTintField == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("txtMobile");
                        throw null;
                    }
                    androidx.core.graphics.drawable.DrawableCompat.setTint(mobileTintField.getBackground(), androidx.core.content.ContextCompat.getColor(companyActivity, R.color.black));
                    EditText englishNameTintField = companyActivity.etCompanyNameEnglish;
                    if (englishNameTintField == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etCompanyNameEnglish");
                        throw null;
                    }
                    androidx.core.graphics.drawable.DrawableCompat.setTint(englishNameTintField.getBackground(), androidx.core.content.ContextCompat.getColor(companyActivity, R.color.black));
                    EditText addressTintField = companyActivity.txtCompanyAddress;
                    if (addressTintField == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("txtCompanyAddress");
                        throw null;
                    }
                    androidx.core.graphics.drawable.DrawableCompat.setTint(addressTintField.getBackground(), androidx.core.content.ContextCompat.getColor(companyActivity, R.color.black));
                    break;
                } else {
                    // The flag and the button label are reset before lockFields and
                    // submitCompanyProfile run, so the screen is already out of edit mode while
                    // the save is in progress.
                    companyActivity.setEditMode(false);
                    TextView submitButton = companyActivity.editButton;
                    if (submitButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("txtBtnEdit");
                        throw null;
                    }
                    submitButton.setText(companyActivity.getResources().getText(R.string.edit));
                    companyActivity.lockFields();
                    companyActivity.submitCompanyProfile("", "1");
                    break;
                }
            case 4:
                UserProfileActivity userActivity = (UserProfileActivity) target;
                int userDefaultValue = UserProfileActivity.defaultValue;
                Intrinsics.checkNotNullParameter(userActivity, "this$0");
                EditText userMobileField = userActivity.mobileField;
                if (userMobileField == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("txtMobile");
                    throw null;
                }
                // Copies the current field text into mobileNumber, so that the field holds the
                // latest input by the time confirmMobile is called.
                userActivity.mobileNumber = userMobileField.getText().toString();
                userActivity.confirmMobile();
                break;
            case 5:
                ((MotionLayout) target).transitionToEnd();
                break;
            case 6:
                MyNaqlasJobListActivity jobListActivity = (MyNaqlasJobListActivity) target;
                int jobListIndex = MyNaqlasJobListActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(jobListActivity, "this$0");
                jobListActivity.finish();
                break;
            case 7:
                DestinationMapActivity destinationMapActivity = (DestinationMapActivity) target;
                int destinationRequestCode = DestinationMapActivity.requestCode;
                Intrinsics.checkNotNullParameter(destinationMapActivity, "this$0");
                destinationMapActivity.onBackPressed();
                break;
            case 8:
                GateInAndClientDestinationListActivity gateInActivity = (GateInAndClientDestinationListActivity) target;
                int gateInRequestCode = GateInAndClientDestinationListActivity.defaultValue;
                Intrinsics.checkNotNullParameter(gateInActivity, "this$0");
                // pendingReload is set before the new screen starts, so the flag is already true
                // while ClientDestinationsActivity is open.
                gateInActivity.pendingReload = true;
                gateInActivity.startActivity(new Intent(gateInActivity, ClientDestinationsActivity.class));
                break;
            case 9:
                GateOutMapActivity gateOutActivity = (GateOutMapActivity) target;
                int gateOutZero = GateOutMapActivity.zero;
                Intrinsics.checkNotNullParameter(gateOutActivity, "this$0");
                // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. The month is
                // zero-based, which is the form DatePickerDialog expects, so the picker opens on
                // today's date.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(1);
                int month = calendar.get(2);
                int day = calendar.get(5);
                // The chosen date goes to GateOutDateListener, which is built for this activity.
                GateOutDateListener gateOutDateListener = new GateOutDateListener(gateOutActivity);
                DatePickerDialog datePickerDialog = new DatePickerDialog(gateOutActivity, gateOutDateListener, year, month, day);
                // The minimum is set one second before the current time, so today can still be
                // picked and earlier days cannot.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.getDatePicker().setTag("");
                datePickerDialog.show();
                break;
            case 10:
                NotificationsListActivity notificationsActivity = (NotificationsListActivity) target;
                int notificationsFlag = NotificationsListActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(notificationsActivity, "this$0");
                // Builds three options in a fixed order: all, today, by date. The same list is
                // handed to both the listener and the sheet, so an index from the sheet matches a
                // position in this list.
                ArrayList<String> sortOptions = new ArrayList<>();
                String sortByAll = notificationsActivity.getResources().getString(R.string.sort_by_all);
                sortOptions.add(sortByAll);
                String sortByToday = notificationsActivity.getResources().getString(R.string.sort_by_today);
                sortOptions.add(sortByToday);
                String sortByDate = notificationsActivity.getResources().getString(R.string.sort_by_date);
                sortOptions.add(sortByDate);
                NotificationsTabListener notificationsTabListener = new NotificationsTabListener(notificationsActivity, sortOptions);
                StringListBottomSheet stringListBottomSheet = new StringListBottomSheet("Filter By", sortOptions, notificationsTabListener);
                // The sheet is shown on the activity's fragment manager under the tag
                // "DATE_DIALOG".
                stringListBottomSheet.show(notificationsActivity.getSupportFragmentManager(), "DATE_DIALOG");
                break;
            case 11:
                RequestDrarolinLocationActivity locationActivity = (RequestDrarolinLocationActivity) target;
                int locationDefaultValue = RequestDrarolinLocationActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(locationActivity, "this$0");
                locationActivity.onBackPressed();
                break;
            case 12:
                RequestItemAdapter requestItemAdapter = (RequestItemAdapter) target;
                int accessoryIndex = RequestItemAdapter.AccessoryViewHolder.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(requestItemAdapter, "this$0");
                // Forwards the click to the adapter's itemActionListener without passing the view
                // or a position.
                requestItemAdapter.itemActionListener.onItemAction();
                break;
            case 13:
                ElsaTixBottomSheet trucksSheet = (ElsaTixBottomSheet) target;
                Intrinsics.checkNotNullParameter(trucksSheet, "this$0");
                // A truck is picked in two clicks. While selectedTruckIndex is -1, a click records
                // the type on the current page of the pager. Any later click reads the count and
                // reports the selection.
                if (trucksSheet.selectedTruckIndex == -1) {
                    ArrayList<MoreTruckTypeItem> selectedTypes = trucksSheet.truckTypes;
                    ViewPager2 selectedPager = trucksSheet.advancedImagesPager;
                    if (selectedPager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("advancedImagesPager");
                        throw null;
                    }
                    // The id of the item on the current page is parsed as a decimal integer. A
                    // null id fails the null check, and an id that is not a number throws here
                    // uncaught. An id of "-1" stores -1, so the next click repeats this step.
                    String id = selectedTypes.get(selectedPager.getCurrentItem()).getId();
                    Intrinsics.checkNotNull(id);
                    trucksSheet.selectedTruckIndex = Integer.parseInt(id);
                    ViewGroup truckTypeLayout = trucksSheet.truckTypeLayout;
                    if (truckTypeLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("truckTypeLayout");
                        throw null;
                    }
                    // Visibility 8 is GONE and 0 is VISIBLE. The type layout is removed from the
                    // layout, and the count and summary layouts are shown in its place.
                    truckTypeLayout.setVisibility(8);
                    ViewGroup truckCountLayout = trucksSheet.truckCountLayout;
                    if (truckCountLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("truckCountLayout");
                        throw null;
                    }
                    truckCountLayout.setVisibility(0);
                    ViewGroup selectionDataLayout = trucksSheet.selectionDataLayout;
                    if (selectionDataLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("selectionDataLayout");
                        throw null;
                    }
                    selectionDataLayout.setVisibility(0);
                    TextView truckTypeText = trucksSheet.truckTypeText;
                    if (truckTypeText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("selection_truck_type_tv");
                        throw null;
                    }
                    String truckTypeTitle = trucksSheet.context.getResources().getString(R.string.truck_type_title);
                    ArrayList<MoreTruckTypeItem> titleTypes = trucksSheet.truckTypes;
                    ViewPager2 titlePager = trucksSheet.advancedImagesPager;
                    if (titlePager != null) {
                        // Writes the summary as "title: name". For example, a title of "Type" and
                        // a current item named "Flatbed" give "Type: Flatbed".
                        truckTypeText.setText(String.format("%s: %s", Arrays.copyOf(new Object[]{truckTypeTitle, titleTypes.get(titlePager.getCurrentItem()).getName()}, 2)));
                        break;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("advancedImagesPager");
                    throw null;
                } else {
                    EditText truckCountField = trucksSheet.truckCountEt;
                    if (truckCountField == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("truckCountEt");
                        throw null;
                    }
                    // An empty or non-numeric count is rejected, focus returns to the field, and
                    // the callback is not reached. For example, "03" is stored as 3 and sent as
                    // "3", and "-2" is accepted as -2.
                    try {
                        trucksSheet.truckCount = Integer.parseInt(truckCountField.getText().toString());
                    } catch (NumberFormatException e) {
                        truckCountField.requestFocus();
                        break;
                    }
                    // The id, count and name sent to the callback are all read again at this point
                    // from the current pager page and the parsed count. The index stored on the
                    // first click is not used here.
                    TruckSelectionSheet.TruckSelectionListener truckSelectionListener = trucksSheet.callback;
                    ArrayList<MoreTruckTypeItem> idTypes = trucksSheet.truckTypes;
                    ViewPager2 idPager = trucksSheet.advancedImagesPager;
                    if (idPager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("advancedImagesPager");
                        throw null;
                    }
                    String truckId = idTypes.get(idPager.getCurrentItem()).getId();
                    Intrinsics.checkNotNull(truckId);
                    String truckCountText = String.valueOf(trucksSheet.truckCount);
                    ArrayList<MoreTruckTypeItem> nameTypes = trucksSheet.truckTypes;
                    ViewPager2 namePager = trucksSheet.advancedImagesPager;
                    if (namePager != null) {
                        // TruckObject gets the id, the count as text, the type name and an empty
                        // string as its last argument.
                        truckSelectionListener.onTruckSelected(new TruckObject(truckId, truckCountText, nameTypes.get(namePager.getCurrentItem()).getName(), ""));
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("advancedImagesPager");
                        throw null;
                    }
                }
            case 14:
                PickupFormView pickupFormView = (PickupFormView) target;
                Intrinsics.checkNotNullParameter(pickupFormView, "this$0");
                // Toggles pickUpExpanded. A collapse jumps straight to progress 0, with no
                // animation. An expand animates to the favEnd state, and the flag changes only
                // after the layout has been told to move.
                if (pickupFormView.pickUpExpanded) {
                    MotionLayout collapseLayout = pickupFormView.pickUpComponentLayout;
                    if (collapseLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pickUpComponentLayout");
                        throw null;
                    }
                    collapseLayout.setProgress(0.0f);
                    pickupFormView.pickUpExpanded = false;
                } else {
                    MotionLayout expandLayout = pickupFormView.pickUpComponentLayout;
                    if (expandLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pickUpComponentLayout");
                        throw null;
                    }
                    expandLayout.transitionToState(R.id.favEnd);
                    pickupFormView.pickUpExpanded = true;
                    break;
                }
                break;
            case 15:
                ShipmentActivity shipmentActivity = (ShipmentActivity) target;
                int shipmentNoResult = ShipmentActivity.NO_RESULT;
                Intrinsics.checkNotNullParameter(shipmentActivity, "this$0");
                // The launcher is fetched before the map is checked. It is used only if
                // shipmentTypesHashMap has been set, and otherwise the branch throws.
                ActivityResultLauncher<Intent> shipmentLauncher = shipmentActivity.getShipmentResultLauncher();
                Intent intent = new Intent(shipmentActivity, ShipmentTypeSearchActivity.class);
                HashMap<CommodityGroup, ArrayList<Commodity>> hashMap = shipmentActivity.shipmentTypesHashMap;
                if (hashMap != null) {
                    // The map is wrapped in CommodityGroupMap and sent under the extra key
                    // "commodityMap". The search screen's result comes back through the launcher's
                    // registered callback.
                    intent.putExtra("commodityMap", new ShipmentActivity.CommodityGroupMap(hashMap));
                    shipmentLauncher.launch(intent, null);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("shipmentTypesHashMap");
                    throw null;
                }
            case 16:
                TruckSelectionSheet selectionSheet = (TruckSelectionSheet) target;
                Intrinsics.checkNotNullParameter(selectionSheet, "this$0");
                ImageView sliderPrevButton = selectionSheet.sliderPrevButton;
                if (sliderPrevButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sliderPrev");
                    throw null;
                }
                // Visibility 4 is INVISIBLE. Both slider arrows are hidden but still take up their
                // space, so the layout doesn't shift while the sheet is reset to the "START" step.
                sliderPrevButton.setVisibility(4);
                ImageView sliderNextButton = selectionSheet.sliderNextButton;
                if (sliderNextButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sliderNext");
                    throw null;
                }
                sliderNextButton.setVisibility(4);
                selectionSheet.currentStep = "START";
                SliderAdapter sliderAdapter = selectionSheet.typesAdapter;
                if (sliderAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                ViewPager2 holderPager = selectionSheet.typesPager;
                if (holderPager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("typesSlider");
                    throw null;
                }
                // Looks up the view holder of the page that the types pager is showing now. That
                // holder's animation is the one played back below.
                SliderAdapter.SliderViewHolder currentHolder = sliderAdapter.getHolder(holderPager.getCurrentItem());
                int selectedBoxIndex = selectionSheet.selectedBoxIndex;
                // The animation played depends on selectedBoxIndex. A value of 1 plays frames 0 to
                // 48, 2 plays frames 0 to 71, and any other value plays from frame 0 onward. Each
                // pairs with a different listener that takes over when the animation ends or is
                // cancelled.
                if (selectedBoxIndex != 1) {
                    if (selectedBoxIndex != 2) {
                        SliderAnimationHandler defaultAnimation = currentHolder.getAnimationHandler();
                        // Each animation branch follows the same order: set the frame range,
                        // pause, add the listener, then play. So the new range applies before
                        // playback restarts, and the listener is attached before any end event can
                        // fire.
                        defaultAnimation.getAnimationView().setMinFrame(0);
                        defaultAnimation.getAnimationView().pauseAnimation();
                        LottieAnimationView defaultAnimationView = defaultAnimation.getAnimationView();
                        AnimationStopListener animationStopListener = new AnimationStopListener(defaultAnimation);
                        defaultAnimationView.addAnimatorListener(animationStopListener);
                        defaultAnimation.getAnimationView().playAnimation();
                    } else {
                        SliderAnimationHandler secondBoxAnimation = currentHolder.getAnimationHandler();
                        secondBoxAnimation.getAnimationView().setMinAndMaxFrame(0, 71);
                        secondBoxAnimation.getAnimationView().pauseAnimation();
                        LottieAnimationView secondBoxAnimationView = secondBoxAnimation.getAnimationView();
                        AnimationResetListener animationResetListener = new AnimationResetListener(secondBoxAnimation);
                        secondBoxAnimationView.addAnimatorListener(animationResetListener);
                        secondBoxAnimation.getAnimationView().playAnimation();
                    }
                } else {
                    SliderAnimationHandler firstBoxAnimation = currentHolder.getAnimationHandler();
                    firstBoxAnimation.getAnimationView().setMinAndMaxFrame(0, 48);
                    firstBoxAnimation.getAnimationView().pauseAnimation();
                    LottieAnimationView firstBoxAnimationView = firstBoxAnimation.getAnimationView();
                    AnimationCancelEndListener animationCancelEndListener = new AnimationCancelEndListener(firstBoxAnimation);
                    firstBoxAnimationView.addAnimatorListener(animationCancelEndListener);
                    firstBoxAnimation.getAnimationView().playAnimation();
                }
                CircleIndicator3 circleIndicator3 = selectionSheet.sliderIndicator;
                if (circleIndicator3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("typesSliderIndicator");
                    throw null;
                }
                ViewPager2 indicatorPager = selectionSheet.typesPager;
                if (indicatorPager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("typesSlider");
                    throw null;
                }
                // The indicator is re-attached to the types pager, and swiping is turned back on
                // for the user.
                circleIndicator3.setViewPager(indicatorPager);
                ViewPager2 inputPager = selectionSheet.typesPager;
                if (inputPager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("typesSlider");
                    throw null;
                }
                inputPager.setUserInputEnabled(true);
                // applyStepMotion and updateHeader run last, once currentStep is "START" and the
                // slider has been reset, so both work from the restored state.
                selectionSheet.applyStepMotion();
                selectionSheet.updateHeader();
                break;
            default:
                // Handles every caseId outside 0 to 16 by closing the business details sheet.
                BusinessDetailsBottomSheet businessDetailsSheet = (BusinessDetailsBottomSheet) target;
                int sheetDefaultValue = BusinessDetailsBottomSheet.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(businessDetailsSheet, "this$0");
                businessDetailsSheet.dismiss();
                break;
        }
    }

}
