/*
 * Routes clicks from many screens through one View.OnClickListener. Each instance stores a target
 * object and an int type, and onClick casts the target to the class that type selects, then runs
 * that screen's action. Types 0 and 2 through 14 have their own cases. Any other type falls to the
 * default, which treats the target as a StringListBottomSheet and dismisses it. The type and
 * target must be paired correctly when the dispatcher is built, since a wrong pairing fails with a
 * ClassCastException on the first click. The cases open sheets or activities, show or hide views,
 * or call back into the target.
 */
package app.clicks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import org.drarolin.nca.databinding.ActivityGateInMapBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.GsonBuilder;

import app.elsatix.ElsaTixBottomSheet;
import app.bottomsheet.ConfirmBottomSheet;
import app.bottomsheet.StringListBottomSheet;
import app.jobdetails2.JobDetailsViewBuilder;
import app.model2.Driver;
import app.model2.JobResponseData;
import app.model2.Unit;
import app.model3.Business;
import app.model3.JobLocation;
import app.model3.PreferenceStore;
import app.notifications.NotificationsSortListener;
import app.signin.response.ResponseData;
import app.signin.response.SignInResponse;
import app.ui.binding.PaymentHintBinding;
import client.locations.ClientLocationsSheet;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import app.location.model.LocationAddress;
import kotlin.jvm.internal.Intrinsics;
import org.drarolin.nca.R;
import org.drarolin.nca.auth.signup.ui.SignUpActivity;
import org.drarolin.nca.changepassword.ui.ChangePasswordActivity;
import org.drarolin.nca.clientdestinations.ClientDestinationsActivity;
import org.drarolin.nca.more.companyprofile.CompanyProfileActivity;
import org.drarolin.nca.more.profile.UserProfileActivity;
import org.drarolin.nca.mynaqlas.ui.MyNaqlasTowingDetailsActivity;
import org.drarolin.nca.newnaqla.business.DrarolinTypeActivity;
import org.drarolin.nca.newnaqla.business.marine.ui.DestinationMapActivity;
import org.drarolin.nca.newnaqla.business.marine.ui.GateInAndClientDestinationListActivity;
import org.drarolin.nca.newnaqla.business.marine.ui.GateOutMapActivity;
import org.drarolin.nca.notifications.NotificationsListActivity;
import org.drarolin.nca.requestnaqla.components.shipment.ShipmentActivity;
import report.ReportManager;
import signup.SignupBottomSheet;
import util.ViewBindingUtil;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Holds only its target and type, both final, so one dispatcher always performs the same action on
 * the same object.
 */
public final class ClickDispatcher2 implements View.OnClickListener {
    public final int type;
    public final Object target;

    /**
     * Takes target first and type second, the reverse of the field order. Nothing checks that the
     * target's class fits the type, so a bad pairing shows only when the view is clicked.
     */
    public ClickDispatcher2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Only case 6 reads this flag. Starting at false lets that case switch the field off
        // again, because its else branch leaves the flag unchanged before storing it.
        boolean editable = false;
        switch (this.type) {
            case 0:
                // Runs the holder's callback and nothing else; start, end and count are not read,
                // and a null listener ends in a NullPointerException.
                ActionHolder actionHolder = (ActionHolder) this.target;
                // The static reads in these cases keep the target class initialized before it is used.
                int actionHostInit = ActionHolder.DEFAULT_VALUE;
                actionHolder.listener.onAction();
                return;
            /* Left out: the time-picker OK-button internals of the served picker library are private (see README).
            case 1:
                com.wdullaer.materialdatetimepicker.time.f_2 picker = (com.wdullaer.materialdatetimepicker.time.f_2) this.target;
                if (picker.w0 && picker.I0()) {
                    picker.B0(false);
                } else {
                    picker.W0();
                }
                // The time-set listener is optional. When G is null, only p0 runs after the branch
                // above.
                com.wdullaer.materialdatetimepicker.time.f_2.d timeSetListener = picker.G;
                if (timeSetListener != null) {
                    // The hours, minutes and seconds are read from T after the branch above has
                    // run.
                    timeSetListener.a(picker, picker.T.getHours(), picker.T.getMinutes(), picker.T.getSeconds());
                }
                picker.dismissAllowingStateLoss();
                return;
            */
            case 2:
                SignUpActivity signUpActivity = (SignUpActivity) this.target;
                int signUpInit = SignUpActivity.DEFAULT_VALUE;
                // Each click builds and shows a fresh sheet, given a new ReportManager, under the
                // fragment tag "info".
                new SignupBottomSheet(new ReportManager()).show(signUpActivity.getSupportFragmentManager(), "info");
                return;
            case 3:
                ChangePasswordActivity changePasswordActivity = (ChangePasswordActivity) this.target;
                int changePasswordInit = ChangePasswordActivity.initialValue;
                // Delegates to the activity's own back handling, so whatever that activity does on
                // back also happens on this click.
                changePasswordActivity.onBackPressed();
                return;
            case 4:
                ClientDestinationsActivity clientDestinationsActivity = (ClientDestinationsActivity) this.target;
                int clientDestinationsInit = ClientDestinationsActivity.initialValue;
                // Swaps the search icon for the search field: the icon and divider become GONE (8)
                // and the search view VISIBLE (0). An unset field throws
                // UninitializedPropertyAccessException with the quoted property name, which can
                // differ from the Java field, e.g. "search_view" for searchView.
                ImageView imageView = clientDestinationsActivity.search_img;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("search_img");
                    // Never reached, since the call above always throws; it keeps the branch from
                    // falling through.
                    throw null;
                }
                imageView.setVisibility(8);
                ViewGroup viewGroup = clientDestinationsActivity.searchView;
                if (viewGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("search_view");
                    throw null;
                }
                viewGroup.setVisibility(0);
                // The divider is checked last, so when only it is unset, the icon and search view
                // have already changed before the exception.
                View dividerView = clientDestinationsActivity.divider;
                if (dividerView != null) {
                    dividerView.setVisibility(8);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("divider");
                    throw null;
                }
            case 5:
                CompanyProfileActivity companyProfileActivity = (CompanyProfileActivity) this.target;
                int companyProfileInit = CompanyProfileActivity.DEFAULT_VALUE;
                companyProfileActivity.finish();
                return;
            case 6:
                UserProfileActivity userProfileActivity = (UserProfileActivity) this.target;
                int userProfileInit = UserProfileActivity.defaultValue;
                // Toggles the mobile field on each click. Example: with mobileEditable false, the
                // field is enabled, its background tinted black and the flag set true; the next
                // click calls disableMobileField and, since editable is still false, stores false.
                if (!userProfileActivity.mobileEditable) {
                    EditText editText = userProfileActivity.mobileField;
                    if (editText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("txtMobile");
                        throw null;
                    }
                    editText.setEnabled(true);
                    EditText tintedField = userProfileActivity.mobileField;
                    if (tintedField == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("txtMobile");
                        throw null;
                    }
                    DrawableCompat.setTint(tintedField.getBackground(), ContextCompat.getColor(userProfileActivity, R.color.black));
                    editable = true;
                } else {
                    userProfileActivity.disableMobileField();
                }
                userProfileActivity.mobileEditable = editable;
                return;
            case 7:
                JobDetailsViewBuilder jobDetailsViewBuilder = (JobDetailsViewBuilder) this.target;
                // The builder's callbacks must be set before this view can be clicked;
                // checkNotNull throws a NullPointerException when they are null.
                JobDetailsViewBuilder.Callbacks callbacks = jobDetailsViewBuilder.getCallbacks();
                Intrinsics.checkNotNull(callbacks);
                callbacks.onCancel();
                return;
            case 8:
                MyNaqlasTowingDetailsActivity myNaqlasTowingDetailsActivity = (MyNaqlasTowingDetailsActivity) this.target;
                int towingDetailsInit = MyNaqlasTowingDetailsActivity.defaultIndex;
                // responseData must already be loaded and must carry a unit, or the click throws;
                // a missing driver or number only makes the click do nothing.
                JobResponseData jobResponseData = myNaqlasTowingDetailsActivity.responseData;
                if (jobResponseData == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("responseData");
                    throw null;
                }
                Unit unit = jobResponseData.getUnit();
                Intrinsics.checkNotNull(unit);
                Driver driver = unit.getDriver();
                // ACTION_DIAL opens the dialer without placing the call. With no driver or number,
                // the dialer is not opened.
                if (driver == null || driver.getMobile() == null) {
                    return;
                }
                // The mobile string is appended to "tel:" unchanged, so "12345" becomes tel:12345.
                myNaqlasTowingDetailsActivity.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + driver.getMobile())));
                return;
            case 9:
                GateInAndClientDestinationListActivity gateInAndClientDestinationListActivity = (GateInAndClientDestinationListActivity) this.target;
                int gateInListInit = GateInAndClientDestinationListActivity.defaultValue;
                // Opens the destination map with no extras.
                gateInAndClientDestinationListActivity.startActivity(new Intent(gateInAndClientDestinationListActivity, DestinationMapActivity.class));
                return;
            case 10:
                GateOutMapActivity gateOutMapActivity = (GateOutMapActivity) this.target;
                int gateOutInit = GateOutMapActivity.zero;
                // Case 10 saves a gate-out stop only once the shown date matches: pendingAddress
                // must equal the text now in the payment hint subtitle. Since toString() on that
                // text is never null, a null pendingAddress always counts as a mismatch.
                String address = gateOutMapActivity.pendingAddress;
                ActivityGateInMapBinding binding = gateOutMapActivity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                if (!Intrinsics.areEqual(address, binding.paymentHint.subtitle.getText().toString())) {
                    String string = gateOutMapActivity.getString(R.string.chose_date_error);
                    Intrinsics.checkNotNull(string);
                    // On a mismatch, a ConfirmBottomSheet with the chose_date_error text and an OK
                    // label is shown under the tag "SUCCESS_MESSAGE", and nothing is saved or
                    // opened.
                    ConfirmBottomSheet.Companion.newInstance(string, gateOutMapActivity.getResources().getString(R.string.ok), "", false, new ViewBindingUtil(), null).show(gateOutMapActivity.getSupportFragmentManager(), "SUCCESS_MESSAGE");
                    return;
                }
                // The store key follows the flow type: exactly "export" selects "EMPORT_KEY", and
                // any other value, null included, selects "IMPORT_KEY".
                if (Intrinsics.areEqual(DrarolinTypeActivity.drarolinType, "export")) {
                    gateOutMapActivity.pendingLocation = new PreferenceStore(gateOutMapActivity, "EMPORT_KEY");
                } else {
                    gateOutMapActivity.pendingLocation = new PreferenceStore(gateOutMapActivity, "IMPORT_KEY");
                }
                PreferenceStore preferenceStore = gateOutMapActivity.pendingLocation;
                // Loads the route saved under that key; when the load gives null, a new Business
                // takes its place so the later steps always have a route to fill.
                gateOutMapActivity.route = preferenceStore != null ? (Business) preferenceStore.load(Business.class) : null;
                if (gateOutMapActivity.route == null) {
                    gateOutMapActivity.route = new Business();
                }
                // routeStops starts as a new empty list and is replaced by the route's own job
                // locations whenever that list is non-null, even if it is empty.
                gateOutMapActivity.routeStops = new ArrayList<>();
                Business business = gateOutMapActivity.route;
                if ((business != null ? business.getJobLocations() : null) != null) {
                    ArrayList<JobLocation> savedStops = business != null ? business.getJobLocations() : null;
                    Intrinsics.checkNotNull(savedStops);
                    gateOutMapActivity.routeStops = savedStops;
                }
                // Runs after routeStops is set from the saved route and before the new GateOut
                // stop is appended.
                gateOutMapActivity.removeGateOutStops$drarolin_client();
                ArrayList<JobLocation> stops = gateOutMapActivity.routeStops;
                if (stops != null) {
                    // gate must be set before this click; an unset gate throws after the stops
                    // were loaded but before anything is saved.
                    LocationAddress gate = gateOutMapActivity.gate;
                    if (gate == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("gate");
                        throw null;
                    }
                    // The new stop takes its id, name, address and coordinates from gate, and its
                    // timing from the confirmed pendingAddress.
                    stops.add(new JobLocation(gate.id, "GateOut", gate.name, gate.address, gate.latitude, gate.longitude, null, null, null, gateOutMapActivity.pendingAddress, null));
                }
                // The list is written back into the route and saved under the same key, so the
                // next load for this flow type includes the new GateOut stop.
                Business updatedRoute = gateOutMapActivity.route;
                if (updatedRoute != null) {
                    updatedRoute.setJobLocations(gateOutMapActivity.routeStops);
                }
                PreferenceStore store = gateOutMapActivity.pendingLocation;
                if (store != null) {
                    store.save(updatedRoute);
                }
                // Reads the stored user data JSON from the "drarolin_client_shared" preferences
                // (mode 0, private). When no string is stored, Gson returns null and checkNotNull
                // throws.
                SharedPreferences sharedPreferences = gateOutMapActivity.getSharedPreferences("drarolin_client_shared", 0);
                sharedPreferences.edit();
                SignInResponse signInResponse = (SignInResponse) new GsonBuilder().create().fromJson(sharedPreferences.getString("drarolin_client_user_data", null), SignInResponse.class);
                Intrinsics.checkNotNull(signInResponse);
                ResponseData responseData = signInResponse.getResponseData();
                Collection<?> collection;
                // noDestinations is true when the client destination list is empty; a null
                // ResponseData or null list gives null, which checkNotNull rejects. With at least
                // one destination, the list screen opens with isFromDestinationMapActivity false;
                // with none, the destination map opens directly.
                Boolean noDestinations = (responseData == null || (collection = responseData.getClientDestination()) == null) ? null : Boolean.valueOf(collection.isEmpty());
                Intrinsics.checkNotNull(noDestinations);
                if (!noDestinations.booleanValue()) {
                    Intent intent = new Intent(gateOutMapActivity, GateInAndClientDestinationListActivity.class);
                    intent.putExtra("isFromDestinationMapActivity", false);
                    gateOutMapActivity.startActivity(intent);
                    return;
                }
                gateOutMapActivity.startActivity(new Intent(gateOutMapActivity, DestinationMapActivity.class));
                return;
            case 11:
                NotificationsListActivity notificationsListActivity = (NotificationsListActivity) this.target;
                int notificationsInit = NotificationsListActivity.DEFAULT_FLAG;
                // Options are added in a fixed order, all first and unread second, so positions 0
                // and 1 in the sheet map to those strings; the listener is built with the
                // activity.
                ArrayList<String> sortOptions = new ArrayList<>();
                sortOptions.add(notificationsListActivity.getResources().getString(R.string.sort_by_all_only));
                sortOptions.add(notificationsListActivity.getResources().getString(R.string.sort_by_unread));
                new StringListBottomSheet("Sort By", sortOptions, new NotificationsSortListener(notificationsListActivity)).show(notificationsListActivity.getSupportFragmentManager(), "SORT_BY");
                return;
            case 12:
                ElsaTixBottomSheet elsaTixBottomSheet = (ElsaTixBottomSheet) this.target;
                // Steps the image pager back one page with smooth scrolling, e.g. from item 2 to
                // item 1; on item 0 the click does nothing. The pager is read and checked again
                // before moving.
                ViewPager2 imagesPager = elsaTixBottomSheet.advancedImagesPager;
                if (imagesPager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("advancedImagesPager");
                    throw null;
                }
                if (imagesPager.getCurrentItem() != 0) {
                    ViewPager2 currentPager = elsaTixBottomSheet.advancedImagesPager;
                    if (currentPager != null) {
                        currentPager.setCurrentItem(currentPager.getCurrentItem() - 1, true);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("advancedImagesPager");
                        throw null;
                    }
                }
                return;
            case 13:
                ClientLocationsSheet clientLocationsSheet = (ClientLocationsSheet) this.target;
                // Forwards the click to the sheet's saved-locations listener; a null listener
                // throws a NullPointerException.
                clientLocationsSheet.savedLocationsListener.onSavedLocationsClick();
                return;
            case 14:
                ShipmentActivity shipmentActivity = (ShipmentActivity) this.target;
                int shipmentInit = ShipmentActivity.NO_RESULT;
                // The selected-type layout is set to GONE (8) before setupShipmentTypeGroups runs,
                // so the groups are rebuilt after that layout is out of view.
                ViewGroup selectedTypeLayout = shipmentActivity.selectedShipmentTypeLayout;
                if (selectedTypeLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("selectedShipmentType_constraintLayout");
                    throw null;
                }
                selectedTypeLayout.setVisibility(8);
                shipmentActivity.setupShipmentTypeGroups();
                return;
            default:
                // Any type without its own case lands here, and its target must be a
                // StringListBottomSheet, which is dismissed.
                StringListBottomSheet stringListBottomSheet = (StringListBottomSheet) this.target;
                int sortSheetInit = StringListBottomSheet.DEFAULT_VALUE;
                stringListBottomSheet.dismiss();
                return;
        }
    }
}
