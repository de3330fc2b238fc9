/*
 * Serves as one click listener for many screens: the int given with the host picks which case
 * onClick runs, and that case casts the host to the type it expects. Each branch calls back into
 * its host to open sheets, start or finish activities, move pagers or run motion transitions. Many
 * branches read a host field and throw UninitializedPropertyAccessException naming it when it is
 * still null, so a click before the host has set up its views fails instead of being ignored. The
 * caller fixes which action number goes with which host type, and a mismatch throws
 * ClassCastException at the cast.
 */
package app.clicks;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.huanhailiuxin.coolviewpager.CoolViewPager;

import mapbinding.DestinationMapBinding;

import java.util.ArrayList;
import java.util.List;

import app.elsatix.ElsaTixBottomSheet;
import app.bottomsheet.BusinessDetailsBottomSheet;
import bottomsheet.CheckPasswordBottomSheet;
import app.bottomsheet.ConfirmBottomSheet;
import app.bottomsheet.ItemListBottomSheet;
import companyprofile.CameraAction;
import companyprofile.GalleryAction;
import app.location.details.HomeSliderAdapter;
import kotlin.jvm.internal.Intrinsics;
import app.more.LogoutAction;
import client.locations.PickupFormView;
import app.ui.binding.CarouselBinding;
import app.drarolin.ui.RequestItemAdapter;
import app.support2.AppHelper;
import toast.ToastUtils;
import slider.SliderAdapter;
import slider.TruckSelectionSheet;
import app.callbacks3.RequestState;
import app.profile.ui.PasswordChangeNavigator;

import org.drarolin.nca.R;
import org.drarolin.nca.auth.signin.ui.SignInActivity;
import org.drarolin.nca.clientdestinations.AddDestinationActivity;
import org.drarolin.nca.contacts.ContactSelectionActivity;
import org.drarolin.nca.contacts.RecentContactActivity;
import org.drarolin.nca.more.MoreActivity;
import org.drarolin.nca.more.companyprofile.CompanyProfileActivity;
import org.drarolin.nca.more.profile.UserProfileActivity;
import org.drarolin.nca.mynaqlas.ui.RecentNaqlasActivity;
import org.drarolin.nca.newnaqla.business.marine.ui.DestinationMapActivity;
import org.drarolin.nca.newnaqla.business.marine.ui.GateInAndClientDestinationListActivity;
import org.drarolin.nca.requestnaqla.RequestDrarolinLocationActivity;
import org.drarolin.nca.requestnaqla.components.shipment.ShipmentActivity;

public final class ViewClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Values 0 and 2 to 19 have their own cases, and every other
     * value goes to the default.
     */
    public final int action;
    /**
     * Receives the action, and its runtime type must match what the chosen case casts to.
     */
    public final Object host;

    /**
     * Stores host and action without validating them, so a wrong pairing only shows up on the
     * first click.
     */
    public ViewClickListener(Object obj, int i) {
        this.action = i;
        this.host = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = 1;
        switch (this.action) {
            // Delegates to the holder's listener with no checks, so a null listener throws
            // NullPointerException.
            case 0:
                ActionHolder actionHolder = (ActionHolder) this.host;
                int i1 = ActionHolder.DEFAULT_VALUE;
                actionHolder.listener.onAction();
                return;
            /* Left out: the time-picker AM/PM internals of the served picker library are private (see README).
            case 1:
                com.wdullaer.materialdatetimepicker.time.f_2 pickerDialog = (com.wdullaer.materialdatetimepicker.time.f_2) this.host;
                // The toggle runs only when both r0 checks return false; otherwise the click does
                // nothing.
                if (!pickerDialog.r0.f() && !pickerDialog.r0.b()) {
                    pickerDialog.W0();
                    int isCurrentlyAmOrPm = pickerDialog.T.getIsCurrentlyAmOrPm();
                    // Swaps 0 and 1: 0 becomes 1 and 1 becomes 0. Any other value is written back
                    // as it was.
                    if (isCurrentlyAmOrPm == 0) {
                        i = 1;
                    } else if (isCurrentlyAmOrPm == 1) {
                        i = 0;
                    } else {
                        i = isCurrentlyAmOrPm;
                    }
                    pickerDialog.T.setAmOrPm(i);
                    return;
                }
                return;
            */
            case 2:
                SignInActivity signInActivity = (SignInActivity) this.host;
                int i2 = SignInActivity.DEFAULT_VALUE;
                // checkNotNullParameter throws if the host is null before any screen call is made,
                // and the same guard opens most branches below.
                Intrinsics.checkNotNullParameter(signInActivity, "this$0");
                // The click acts the same as the back key on the sign-in screen.
                signInActivity.onBackPressed();
                return;
            case 3:
                AddDestinationActivity addDestinationActivity = (AddDestinationActivity) this.host;
                int i3 = AddDestinationActivity.zeroCode;
                Intrinsics.checkNotNullParameter(addDestinationActivity, "this$0");
                // Permission is only requested when location is already enabled. Otherwise a toast
                // asks the user to enable GPS.
                if (addDestinationActivity.isLocationEnabled()) {
                    addDestinationActivity.requestLocationPermission();
                    return;
                } else {
                    // Duration 0 is passed as a raw int, and nothing else happens on this path.
                    Toast.makeText(addDestinationActivity, addDestinationActivity.getString(R.string.please_enable_gps), 0).show();
                    return;
                }
            case 4:
                RecentContactActivity recentContactActivity = (RecentContactActivity) this.host;
                int i4 = RecentContactActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(recentContactActivity, "this$0");
                Intent intent = new Intent(recentContactActivity, ContactSelectionActivity.class);
                // Flags value 33554432 is passed as a raw int.
                intent.setFlags(33554432);
                recentContactActivity.startActivity(intent);
                // finish() follows startActivity, so this screen closes as contact selection
                // opens.
                recentContactActivity.finish();
                return;
            case 5:
                MoreActivity moreActivity = (MoreActivity) this.host;
                int i5 = MoreActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(moreActivity, "this$0");
                // The three strings are looked up before the sheet is built, and each
                // checkNotNullExpressionValue throws if its lookup returned null.
                String string = moreActivity.getResources().getString(R.string.log_out_message);
                Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.log_out_message)");
                String string2 = moreActivity.getResources().getString(R.string.logout);
                Intrinsics.checkNotNullExpressionValue(string2, "resources.getString(R.string.logout)");
                String string3 = moreActivity.getResources().getString(R.string.cancel);
                Intrinsics.checkNotNullExpressionValue(string3, "resources.getString(R.string.cancel)");
                // Message, confirm label and cancel label fill the sheet. LogoutAction runs on
                // confirm and no negative action is given. The sheet is shown under the tag
                // "LOGOUT_DIALOG", by which the fragment manager can find it.
                ConfirmBottomSheet.Companion.newInstance(string, string2, string3, true, new LogoutAction(moreActivity), null).show(moreActivity.getSupportFragmentManager(), "LOGOUT_DIALOG");
                return;
            case 6:
                CompanyProfileActivity companyProfileActivity = (CompanyProfileActivity) this.host;
                int i6 = CompanyProfileActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(companyProfileActivity, "this$0");
                String string4 = companyProfileActivity.getResources().getString(R.string.title_camera);
                Intrinsics.checkNotNullExpressionValue(string4, "resources.getString(R.string.title_camera)");
                String string5 = companyProfileActivity.getResources().getString(R.string.title_gallery);
                Intrinsics.checkNotNullExpressionValue(string5, "resources.getString(R.string.title_gallery)");
                // Reuses the confirm sheet as a two-choice picker. It has an empty title, a camera
                // button backed by CameraAction and a gallery button backed by GalleryAction, and
                // it is tagged "TAX_CARD_REQUEST".
                ConfirmBottomSheet.Companion.newInstance("", string4, string5, true, new CameraAction(companyProfileActivity), new GalleryAction(companyProfileActivity)).show(companyProfileActivity.getSupportFragmentManager(), "TAX_CARD_REQUEST");
                return;
            case 7:
                UserProfileActivity userProfileActivity = (UserProfileActivity) this.host;
                int i7 = UserProfileActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(userProfileActivity, "this$0");
                // The sheet gets a PasswordChangeNavigator built on the activity, and no screen is
                // opened directly from here.
                new CheckPasswordBottomSheet(new PasswordChangeNavigator(userProfileActivity)).show(userProfileActivity.getSupportFragmentManager(), "CHECK_PASSWORD");
                return;
            // Here the host is the MotionLayout itself. Setting progress to 0 jumps to the start
            // state at once, without an animated transition.
            case 8:
                ((MotionLayout) this.host).setProgress(0.0F);
                return;
            case 9:
                RecentNaqlasActivity recentNaqlasActivity = (RecentNaqlasActivity) this.host;
                int i8 = RecentNaqlasActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(recentNaqlasActivity, "this$0");
                CarouselBinding recentNaqlasBinding = recentNaqlasActivity.binding;
                // A binding not yet set throws with the name "binding" before the pager is
                // touched.
                if (recentNaqlasBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                CoolViewPager coolViewPager = recentNaqlasBinding.pager;
                // Moves one page forward with smooth scrolling, so from page 2 it asks for page 3.
                // Whether a request past the last page is clamped is left to the pager.
                coolViewPager.setCurrentItem(coolViewPager.getCurrentItem() + 1, true);
                return;
            case 10:
                HomeSliderAdapter homeSliderAdapter = (HomeSliderAdapter) this.host;
                Intrinsics.checkNotNullParameter(homeSliderAdapter, "this$0");
                HomeSliderAdapter.SliderListener sliderListener = homeSliderAdapter.getListener();
                // Reads the first item type only to log it, so the log reads "3 position : 0" when
                // that type is 3. An empty list fails here before the listener is called, and the
                // listener always receives position 0 whatever the list holds.
                int intValue = homeSliderAdapter.getItemTypes().get(0).intValue();
                Log.d("getCurrentItem", intValue + " position : 0");
                sliderListener.onSliderClick(0);
                return;
            case 11:
                DestinationMapActivity destinationMapActivity = (DestinationMapActivity) this.host;
                int i9 = DestinationMapActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(destinationMapActivity, "this$0");
                // sheetExpanded tracks the toggle. When it is true, the sheet collapses at once
                // with setProgress(0) and the button turns grey. When it is false, the sheet
                // animates to the end state and the button turns dodger blue. The flag flips only
                // after both views are found, so a missing binding throws with the motion already
                // changed but the flag left as it was.
                if (destinationMapActivity.sheetExpanded) {
                    MotionLayout motionLayout = destinationMapActivity.sheetLayoutMotion;
                    if (motionLayout != null) {
                        motionLayout.setProgress(0.0F);
                        DestinationMapBinding destinationMapBinding = destinationMapActivity.binding;
                        if (destinationMapBinding != null) {
                            FloatingActionButton floatingActionButton = (FloatingActionButton) destinationMapBinding.sheetToggleFab;
                            floatingActionButton.setBackgroundTintList(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(destinationMapActivity, R.color.grey)));
                            destinationMapActivity.sheetExpanded = false;
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("sheetLayoutMotion");
                    throw null;
                }
                MotionLayout motionLayout2 = destinationMapActivity.sheetLayoutMotion;
                if (motionLayout2 != null) {
                    motionLayout2.transitionToEnd();
                    DestinationMapBinding destinationMapBinding2 = destinationMapActivity.binding;
                    if (destinationMapBinding2 != null) {
                        FloatingActionButton floatingActionButton2 = (FloatingActionButton) destinationMapBinding2.sheetToggleFab;
                        floatingActionButton2.setBackgroundTintList(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(destinationMapActivity, R.color.dodger_blue)));
                        destinationMapActivity.sheetExpanded = true;
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("sheetLayoutMotion");
                throw null;
            case 12:
                GateInAndClientDestinationListActivity gateInAndClientDestinationListActivity = (GateInAndClientDestinationListActivity) this.host;
                int i10 = GateInAndClientDestinationListActivity.defaultValue;
                Intrinsics.checkNotNullParameter(gateInAndClientDestinationListActivity, "this$0");
                // Acts the same as a back press on the gate-in and destination list screen.
                gateInAndClientDestinationListActivity.onBackPressed();
                return;
            case 13:
                RequestDrarolinLocationActivity requestDrarolinLocationActivity = (RequestDrarolinLocationActivity) this.host;
                int i11 = RequestDrarolinLocationActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(requestDrarolinLocationActivity, "this$0");
                // Only ID, name, address and coordinates are requested for the picked place.
                List asList = AppHelper.asList(new Place.Field[]{Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG});
                AutocompleteActivityMode autocompleteActivityMode = AutocompleteActivityMode.FULLSCREEN;
                // Autocomplete opens full screen and is limited to country code "EG". The chosen
                // place comes back through the activity's result callback under request code
                // 12872, which that callback must match.
                requestDrarolinLocationActivity.startActivityForResult(new Autocomplete.IntentBuilder(autocompleteActivityMode, asList).setCountry("EG").build(requestDrarolinLocationActivity), 12872);
                return;
            case 14:
                RequestItemAdapter requestItemAdapter = (RequestItemAdapter) this.host;
                int i12 = RequestItemAdapter.CommodityViewHolder.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(requestItemAdapter, "this$0");
                // Adding a job is left to the adapter's jobListener, so a null listener throws
                // NullPointerException.
                requestItemAdapter.jobListener.onAddJob();
                return;
            case 15:
                ElsaTixBottomSheet elsaTixBottomSheet = (ElsaTixBottomSheet) this.host;
                Intrinsics.checkNotNullParameter(elsaTixBottomSheet, "this$0");
                // -1 clears the truck selection, so no index stays chosen while the type list is
                // shown again.
                elsaTixBottomSheet.selectedTruckIndex = -1;
                ViewGroup truckTypeLayout = elsaTixBottomSheet.truckTypeLayout;
                if (truckTypeLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("truckTypeLayout");
                    throw null;
                }
                // Visibility 0 for the type layout and 8 for the count and selection layouts
                // returns the sheet to its first panel. Each layout is null-checked just before
                // use, so a missing later layout throws after the earlier ones have already
                // changed.
                truckTypeLayout.setVisibility(0);
                ViewGroup truckCountLayout = elsaTixBottomSheet.truckCountLayout;
                if (truckCountLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("truckCountLayout");
                    throw null;
                }
                truckCountLayout.setVisibility(8);
                ViewGroup selectionDataLayout = elsaTixBottomSheet.selectionDataLayout;
                if (selectionDataLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("selectionDataLayout");
                    throw null;
                }
                selectionDataLayout.setVisibility(8);
                return;
            case 16:
                PickupFormView pickupFormView = (PickupFormView) this.host;
                Intrinsics.checkNotNullParameter(pickupFormView, "this$0");
                // Checks run in order. A null dateFormatter shows "location not available". A null
                // lastSelectedText throws with the name "country". Any value other than "EG" shows
                // the out-of-region toast. Only "EG" reaches the transitions.
                if (pickupFormView.dateFormatter == null) {
                    ToastUtils.create(pickupFormView.context, pickupFormView.context.getString(R.string.location_not_available)).show();
                    return;
                }
                String str = pickupFormView.lastSelectedText;
                if (str != null) {
                    if (!Intrinsics.areEqual(str, "EG")) {
                        ToastUtils.create(pickupFormView.context, pickupFormView.context.getString(R.string.location_outside_region)).show();
                    } else if (!pickupFormView.pickUpExpanded) {
                        MotionLayout motionLayout3 = pickupFormView.pickUpComponentLayout;
                        if (motionLayout3 != null) {
                            // Both branches run the same four steps in order: the pickup layout
                            // moves to start_to_contacts, the location layout moves to its end
                            // state, confirmListener.onConfirm() is called, then the rounded white
                            // background is set.
                            motionLayout3.transitionToState(R.id.start_to_contacts);
                            MotionLayout motionLayout4 = pickupFormView.locationLayout;
                            if (motionLayout4 != null) {
                                motionLayout4.transitionToEnd();
                                // A null confirmListener throws here, after both transitions have
                                // already been started.
                                pickupFormView.confirmListener.onConfirm();
                                ViewGroup viewGroup = pickupFormView.pickUpComponentLayout;
                                if (viewGroup != null) {
                                    viewGroup.setBackgroundResource(R.drawable.round_white_sheet_bg);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("pickUpComponentLayout");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("locationLayout");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("pickUpComponentLayout");
                            throw null;
                        }
                    } else {
                        AppCompatEditText favoriteEt = pickupFormView.favoriteEt;
                        if (favoriteEt == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("favoriteEt");
                            throw null;
                        }
                        // Only the length is tested, with no trimming, so "A" or a single space
                        // passes. An empty field shows the address-name error.
                        if (String.valueOf(favoriteEt.getText()).length() > 0) {
                            MotionLayout motionLayout5 = pickupFormView.pickUpComponentLayout;
                            if (motionLayout5 != null) {
                                motionLayout5.transitionToState(R.id.start_to_contacts);
                                MotionLayout motionLayout6 = pickupFormView.locationLayout;
                                if (motionLayout6 != null) {
                                    motionLayout6.transitionToEnd();
                                    pickupFormView.confirmListener.onConfirm();
                                    ViewGroup viewGroup2 = pickupFormView.pickUpComponentLayout;
                                    if (viewGroup2 != null) {
                                        viewGroup2.setBackgroundResource(R.drawable.round_white_sheet_bg);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("pickUpComponentLayout");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("locationLayout");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("pickUpComponentLayout");
                                throw null;
                            }
                        } else {
                            // The form stays as it is and no listener is called.
                            ToastUtils.create(pickupFormView.context, pickupFormView.context.getString(R.string.address_name_required_error)).show();
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("country");
                    throw null;
                }
                return;
            case 17:
                ShipmentActivity shipmentActivity = (ShipmentActivity) this.host;
                int i13 = ShipmentActivity.NO_RESULT;
                Intrinsics.checkNotNullParameter(shipmentActivity, "this$0");
                // Closes the shipment screen directly, with no result set here.
                shipmentActivity.finish();
                return;
            case 18:
                TruckSelectionSheet truckSelectionSheet = (TruckSelectionSheet) this.host;
                Intrinsics.checkNotNullParameter(truckSelectionSheet, "this$0");
                ImageView sliderPrev = truckSelectionSheet.sliderPrevButton;
                if (sliderPrev == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sliderPrev");
                    throw null;
                }
                // Both arrows get visibility 0 and the indicator gets 8. The indicator is then
                // rebuilt and page 0 is animated as selected.
                sliderPrev.setVisibility(0);
                ImageView sliderNext = truckSelectionSheet.sliderNextButton;
                if (sliderNext == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sliderNext");
                    throw null;
                }
                sliderNext.setVisibility(0);
                me.relex.circleindicator.CircleIndicator3 sliderIndicator = truckSelectionSheet.sliderIndicator;
                if (sliderIndicator == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("typesSliderIndicator");
                    throw null;
                }
                sliderIndicator.setVisibility(8);
                me.relex.circleindicator.CircleIndicator3 sliderIndicator2 = truckSelectionSheet.sliderIndicator;
                if (sliderIndicator2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("typesSliderIndicator");
                    throw null;
                }
                // Always rebuilt with exactly 2 dots starting at 0, whatever number of types the
                // pager holds.
                sliderIndicator2.createIndicators(2, 0);
                me.relex.circleindicator.CircleIndicator3 sliderIndicator3 = truckSelectionSheet.sliderIndicator;
                if (sliderIndicator3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("typesSliderIndicator");
                    throw null;
                }
                sliderIndicator3.animatePageSelected(0);
                // Box state is reset only when a box other than the first was chosen. If it is
                // already 0, the label and animation are left as they are.
                if (truckSelectionSheet.selectedBoxIndex != 0) {
                    truckSelectionSheet.selectedBoxIndex = 0;
                    TextView labelText = truckSelectionSheet.labelText;
                    if (labelText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("txtLabel");
                        throw null;
                    }
                    ArrayList<RequestState.TruckSelection> arrayList = truckSelectionSheet.truckTypes;
                    if (arrayList == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("list");
                        throw null;
                    }
                    ViewPager2 typesSlider = truckSelectionSheet.typesPager;
                    if (typesSlider == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("typesSlider");
                        throw null;
                    }
                    // The label shows box 0 of the truck type at the pager's current item, so
                    // current item 1 reads truckTypes.get(1).getBoxNames().get(0).
                    labelText.setText(arrayList.get(typesSlider.getCurrentItem()).getBoxNames().get(truckSelectionSheet.selectedBoxIndex));
                    SliderAdapter adapter = truckSelectionSheet.typesAdapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    ViewPager2 typesSlider2 = truckSelectionSheet.typesPager;
                    if (typesSlider2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("typesSlider");
                        throw null;
                    }
                    // Replays the animation of the view holder on the current page.
                    adapter.getHolder(typesSlider2.getCurrentItem()).getAnimationHandler().playAnimation();
                }
                // currentStep is set before the two refresh calls, which run in this order on
                // every path through this case.
                truckSelectionSheet.currentStep = "TYPE";
                truckSelectionSheet.applyStepMotion();
                truckSelectionSheet.updateHeader();
                return;
            case 19:
                ItemListBottomSheet itemListBottomSheet = (ItemListBottomSheet) this.host;
                int i14 = ItemListBottomSheet.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(itemListBottomSheet, "this$0");
                // Closes the list sheet with no other effect.
                itemListBottomSheet.dismiss();
                return;
            // Any action without its own case, 1 and negative values included, lands here and
            // casts the host to BusinessDetailsBottomSheet.
            default:
                BusinessDetailsBottomSheet businessDetailsBottomSheet = (BusinessDetailsBottomSheet) this.host;
                int i15 = BusinessDetailsBottomSheet.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(businessDetailsBottomSheet, "this$0");
                // The cancel callback runs before dismiss, so it fires while the sheet is still
                // shown.
                businessDetailsBottomSheet.onNegativeClick.onCancel();
                businessDetailsBottomSheet.dismiss();
                return;
        }
    }
}
