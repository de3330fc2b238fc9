/*
 * Routes clicks from many screens through one listener type: the constructor stores a target
 * object and a case number, and onClick switches on that number, casts the target to the class
 * that case expects and runs that screen's action on it. Most cases make a single call, such as
 * going back, proceeding or invoking a callback held by the target. A few do more: building and
 * sending a forgot-password request, raising a truck count against a configured limit, stepping a
 * truck-selection sheet through its stages, swapping map bottom sheets, and switching a terms
 * page's language. The listener keeps no state of its own between clicks; each case reads and
 * writes fields of its target directly.
 */
package app.clicks;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import app.callbacks.ActivityCallback;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.huanhailiuxin.coolviewpager.CoolViewPager;

import app.model.AppConfigResponse;


import app.ui.binding.CarouselBinding;
import app.ui.binding.FabBinding;

import app.callback3.CallbackDispatcher;

import io.reactivex.disposables.Disposable;


import feedback2.DefaultFeedbackItem;

import forgotpassword.ForgotPasswordBody;
import forgotpassword.ForgotPasswordRequest;

import io.reactivex.internal.functions.Functions;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;

import app.more.LanguageToggle;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.google.android.gms.maps.GoogleMap;

import app.dispatch.CallbackRouter;

import rx.operators.RequestMaxConsumer;

import photo.CameraConfirmListener;
import photo.GalleryCancelListener;

import client.locations.PickupFormView;

import android.preference.PreferenceManager;

import app.drarolin.ui.RequestItemAdapter;

import io.reactivex.schedulers.Schedulers;

import app.bottomsheet.BusinessDetailsBottomSheet;
import app.bottomsheet.ConfirmBottomSheet;

import slider.SliderAdapter;
import slider.SliderAnimationHandler;
import slider.TruckSelectionSheet;

import app.callbacks3.RequestState;

import toast.ToastUtils;

import app.elsatix.ElsaTixBottomSheet;

import com.google.android.gms.maps.CameraUpdateFactory;

import app.destination.viewmodel.DestinationViewModel;

import org.drarolin.nca.R;
import org.drarolin.nca.auth.signin.ui.SignInActivity;
import org.drarolin.nca.clientdestinations.AddDestinationActivity;
import org.drarolin.nca.contacts.RecentContactActivity;
import org.drarolin.nca.more.MoreActivity;
import org.drarolin.nca.more.companyprofile.CompanyProfileActivity;
import org.drarolin.nca.mynaqlas.ui.RecentNaqlasActivity;
import org.drarolin.nca.newnaqla.business.marine.ui.DestinationMapActivity;
import org.drarolin.nca.newnaqla.business.marine.ui.GateInMapActivity;
import org.drarolin.nca.newnaqla.towing.NewDrarolinTowingActivity;
import org.drarolin.nca.requestnaqla.RequestDrarolinDetailsActivity;
import org.drarolin.nca.splash.ui.SplashActivity;
import org.drarolin.nca.terms.TermsActivity;

/* Click listener shared by several screens; caseId selects which handler runs on target. */
public final class SwitchClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0 to 17 each have their own case, and every other value,
     * negative ones included, runs the default branch.
     */
    public final int caseId;
    /**
     * The object the chosen branch acts on; its runtime class must match what that branch casts
     * to, or the click throws ClassCastException, and in most branches a null target fails at the
     * non-null check or the first field access.
     */
    public final Object target;

    /**
     * Stores both values without checking them, so a mismatch between target and caseId only shows
     * up when a click arrives.
     */
    public SwitchClickListener(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The case number is fixed at construction, so every click on a given listener instance
        // takes the same branch.
        switch (this.caseId) {
            case 0: {
                ActionHolder holder = (ActionHolder) this.target;
                int defaultValue = ActionHolder.DEFAULT_VALUE;
                // Runs the holder's listener callback; a null listener throws NullPointerException
                // here.
                holder.listener.onAction();
                return;
            }
            case 1: {
                com.instabug.library.invocation.invocationdialog.PromptOptionsFragment dialog = (com.instabug.library.invocation.invocationdialog.PromptOptionsFragment) this.target;
                DefaultFeedbackItem defaultFeedbackItem = dialog.v;
                // Nothing happens unless the dialog has both a feedback item and a host; the item
                // is passed to the host first, then passed again together with the two views
                // looked up by their container ids.
                if (defaultFeedbackItem != null) {
                    com.instabug.library.invocation.invocationdialog.PromptOptionsFragment.Host listener = dialog.w;
                    if (listener != null) {
                        listener.l0(defaultFeedbackItem);
                        dialog.w.V0(dialog.v, dialog.p0(R.id.instabug_main_prompt_container), dialog.p0(R.id.instabug_pbi_container));
                    }
                }
                return;
            }
            case 2: {
                SignInActivity activity = (SignInActivity) this.target;
                int weakImeFlag = SignInActivity.FLAG_ALLOW_WEAK_IME;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A fresh request object replaces any earlier one on every tap, so repeated taps
                // never reuse a previous body.
                activity.forgotPasswordRequest = new ForgotPasswordRequest();
                ForgotPasswordBody forgotPasswordBody = new ForgotPasswordBody();
                String email = activity.getEmail();
                // The body carries only the email read from the activity at the moment of the
                // click.
                forgotPasswordBody.setEmail(email);
                ForgotPasswordRequest forgotPasswordRequest = activity.forgotPasswordRequest;
                if (forgotPasswordRequest == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("forgotPasswordRequest");
                    throw null;
                }
                // Action and category are fixed strings; together with the body they make up the
                // whole request sent to the repository.
                forgotPasswordRequest.setAction("forgotPassword");
                ForgotPasswordRequest forgotPasswordRequest2 = activity.forgotPasswordRequest;
                if (forgotPasswordRequest2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("forgotPasswordRequest");
                    throw null;
                }
                forgotPasswordRequest2.setCategory("authentication");
                ForgotPasswordRequest forgotPasswordRequest3 = activity.forgotPasswordRequest;
                if (forgotPasswordRequest3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("forgotPasswordRequest");
                    throw null;
                }
                forgotPasswordRequest3.setBody(forgotPasswordBody);
                Gson gson = new Gson();
                ForgotPasswordRequest forgotPasswordRequest4 = activity.forgotPasswordRequest;
                if (forgotPasswordRequest4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("forgotPasswordRequest");
                    throw null;
                }
                // Gson serializes the complete request, and the repository receives this JSON
                // string rather than the object.
                String json = gson.toJson(forgotPasswordRequest4);
                Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(forgotPasswordRequest)");
                DestinationViewModel destinationViewModel = activity.forgotViewModel;
                if (destinationViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("forgotViewModel");
                    throw null;
                }
                // forgoEvents is observed only here, so an observer on it means an earlier tap
                // has added these three observers already.
                boolean observed = ((LiveData) destinationViewModel.primary.getValue()).hasObservers();
                if (!observed) {
                    ((LiveData) destinationViewModel.primary.getValue()).observe(activity, new ActivityCallback(activity, 5));
                }
                DestinationViewModel destinationViewModel2 = activity.forgotViewModel;
                if (destinationViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("forgotViewModel");
                    throw null;
                }
                if (!observed) {
                    ((LiveData) destinationViewModel2.secondary.getValue()).observe(activity, new CallbackRouter(activity, 6));
                }
                DestinationViewModel destinationViewModel3 = activity.forgotViewModel;
                if (destinationViewModel3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("forgotViewModel");
                    throw null;
                }
                // The request runs on the IO scheduler, and its result is handled on the main
                // thread. A failure reaches the screen through the repository's messages.
                Disposable subscribe = destinationViewModel3.getRepository().forgotPassword(json).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(destinationViewModel3.state::postValue, Functions.emptyConsumer(), Functions.EMPTY_ACTION, RequestMaxConsumer.INSTANCE);
                // Adding the subscription to the view model's disposables ties its cleanup to that
                // collection rather than to this listener or the activity.
                destinationViewModel3.getDisposables().add(subscribe);
                DestinationViewModel destinationViewModel4 = activity.forgotViewModel;
                if (destinationViewModel4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("forgotViewModel");
                    throw null;
                }
                // The state observer is attached after the request has started, yet it still sees
                // the result: postValue hands the value to the main thread later, after this click
                // handler returns, and LiveData also gives a newly added active observer the
                // latest value.
                if (!observed) {
                    destinationViewModel4.state.observe(activity, new CallbackDispatcher(activity, 7));
                }
                return;
            }
            case 3: {
                AddDestinationActivity activity = (AddDestinationActivity) this.target;
                int zeroCode = AddDestinationActivity.zeroCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The add-destination close button behaves exactly like the system back press.
                activity.onBackPressed();
                return;
            }
            case 4: {
                RecentContactActivity activity = (RecentContactActivity) this.target;
                int zeroCode = RecentContactActivity.zeroCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Same as the system back press on the recent-contacts screen.
                activity.onBackPressed();
                return;
            }
            case 5: {
                MoreActivity activity = (MoreActivity) this.target;
                int zeroCode = MoreActivity.zeroCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String string = activity.getResources().getString(R.string.language);
                Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.language)");
                // Button labels are shown in the language the user would switch to: when the
                // stored language_key is "en", or is missing and so defaults to "en", the confirm
                // and cancel texts are Arabic; any other value gives "Apply" and "Cancel". The
                // title comes from the current resources. LanguageToggle, built on the activity,
                // is passed as the first listener, with no second one.
                ConfirmBottomSheet.Companion.newInstance(string, Intrinsics.areEqual(PreferenceManager.getDefaultSharedPreferences(activity).getString("language_key", "en"), "en") ? "تطبيق" : "Apply", Intrinsics.areEqual(PreferenceManager.getDefaultSharedPreferences(activity).getString("language_key", "en"), "en") ? "إلغاء" : "Cancel", true, new LanguageToggle(activity), null).show(activity.getSupportFragmentManager(), "LANGUAGE_DIALOG");
                return;
            }
            case 6: {
                CompanyProfileActivity activity = (CompanyProfileActivity) this.target;
                int zeroCode = CompanyProfileActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String cameraTitle = activity.getResources().getString(R.string.title_camera);
                Intrinsics.checkNotNullExpressionValue(cameraTitle, "resources.getString(R.string.title_camera)");
                String galleryTitle = activity.getResources().getString(R.string.title_gallery);
                Intrinsics.checkNotNullExpressionValue(galleryTitle, "resources.getString(R.string.title_gallery)");
                // The confirm sheet is reused as a two-choice picker: an empty title, the camera
                // label on the first button and the gallery label on the second, each wired to its
                // own listener built on the activity.
                ConfirmBottomSheet.Companion.newInstance("", cameraTitle, galleryTitle, true, new CameraConfirmListener(activity), new GalleryCancelListener(activity)).show(activity.getSupportFragmentManager(), "Commerical_REGSITER_REQUEST");
                return;
            }
            case 7: {
                RecentNaqlasActivity activity = (RecentNaqlasActivity) this.target;
                int zeroCode = RecentNaqlasActivity.zeroCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                CarouselBinding carouselBinding = activity.binding;
                if (carouselBinding != null) {
                    CoolViewPager coolViewPager = carouselBinding.pager;
                    // Moves the carousel one page back with smooth scrolling; the binding must
                    // already be set, otherwise the uninitialized-property exception is thrown.
                    coolViewPager.setCurrentItem(coolViewPager.getCurrentItem() - 1, true);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            case 8: {
                DestinationMapActivity activity = (DestinationMapActivity) this.target;
                int zeroCode = DestinationMapActivity.zeroCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Switches the screen from the pick-up sheet to the contact-info sheet. Every
                // behavior and layout used below must already be set, or the matching
                // uninitialized-property exception is thrown partway through the switch.
                activity.isPeakUpEnabled = false;
                BottomSheetBehavior<ConstraintLayout> bottomSheetBehavior = activity.peakUpBottomSheetBehavior;
                if (bottomSheetBehavior != null) {
                    // 5 is BottomSheetBehavior.STATE_HIDDEN; with the peek height set to 0 next,
                    // the pick-up sheet leaves no strip on screen.
                    bottomSheetBehavior.setState(5);
                    BottomSheetBehavior<ConstraintLayout> bottomSheetBehavior2 = activity.peakUpBottomSheetBehavior;
                    if (bottomSheetBehavior2 != null) {
                        bottomSheetBehavior2.setPeekHeight(0);
                        ViewGroup viewGroup = activity.peakUpBottomSheetLayout;
                        if (viewGroup != null) {
                            // 4 is View.INVISIBLE and 0 is View.VISIBLE: the pick-up layout keeps
                            // its space but is hidden, and the contact layout is shown in its
                            // place.
                            viewGroup.setVisibility(4);
                            ViewGroup viewGroup2 = activity.contactInfoBottomSheetLayout;
                            if (viewGroup2 != null) {
                                viewGroup2.setVisibility(0);
                                BottomSheetBehavior<ConstraintLayout> bottomSheetBehavior3 = activity.contactInfoBottomSheetBehavior;
                                if (bottomSheetBehavior3 != null) {
                                    // 3 is STATE_EXPANDED, which opens the contact sheet fully.
                                    bottomSheetBehavior3.setState(3);
                                    GoogleMap googleMapInstance = activity.map;
                                    if (googleMapInstance != null) {
                                        // Bottom padding of margin_240 moves the map's visible
                                        // centre above the expanded sheet, so the camera move
                                        // below centres the point in the part of the map still
                                        // uncovered.
                                        googleMapInstance.setPadding(0, 0, 0, activity.getResources().getDimensionPixelOffset(R.dimen.margin_240));
                                    }
                                    GoogleMap googleMapInstance2 = activity.map;
                                    if (googleMapInstance2 != null) {
                                        // Latitude and longitude are kept as strings: a null one
                                        // throws at checkNotNull, and a non-numeric one throws
                                        // NumberFormatException from parseDouble. With no map,
                                        // both map steps are skipped, but the sheet update still
                                        // runs.
                                        String latitude = activity.latitude;
                                        Intrinsics.checkNotNull(latitude);
                                        double parseDouble = Double.parseDouble(latitude);
                                        String longitude = activity.longitude;
                                        Intrinsics.checkNotNull(longitude);
                                        googleMapInstance2.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(parseDouble, Double.parseDouble(longitude))));
                                    }
                                    activity.updateBottomSheet(false);
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("contactInfoBottomSheetBehavior");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("contactInfoBottomSheetLayout");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("peakUpBottomSheetLayout");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("peakUpBottomSheetBehavior");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("peakUpBottomSheetBehavior");
                throw null;
            }
            case 9:
                // Delegates to the activity's static back handler and passes the clicked view
                // along.
                GateInMapActivity.onBackButtonClick((GateInMapActivity) this.target, view);
                return;
            case 10: {
                NewDrarolinTowingActivity activity = (NewDrarolinTowingActivity) this.target;
                int zeroCode = NewDrarolinTowingActivity.zeroCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Hands the click to the towing activity's proceed method.
                activity.proceed();
                return;
            }
            case 11: {
                RequestDrarolinDetailsActivity activity = (RequestDrarolinDetailsActivity) this.target;
                int zeroCode = RequestDrarolinDetailsActivity.zeroCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Behaves as the system back press on the request-details screen.
                activity.onBackPressed();
                return;
            }
            case 12: {
                RequestItemAdapter adapter = (RequestItemAdapter) this.target;
                int defaultIndex = RequestItemAdapter.LoadTypeViewHolder.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                // The adapter forwards truck clicks to its truckListener; no position or item is
                // passed with the call.
                adapter.truckListener.onTruckClick();
                return;
            }
            case 13: {
                ElsaTixBottomSheet sheet = (ElsaTixBottomSheet) this.target;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                RequestState requestState = RequestState.INSTANCE;
                // The limit is read fresh on every tap from the app config JSON stored in the
                // drarolin_client_shared preferences. If that entry is missing, appConfig stays
                // null and checkNotNull throws, so the config must be saved before this sheet is
                // used.
                Context context = sheet.context;
                Intrinsics.checkNotNullParameter(context, "c");
                SharedPreferences shpClient = context.getSharedPreferences("drarolin_client_shared", 0);
                shpClient.edit();
                Gson gson = new GsonBuilder().create();
                String scf = shpClient.getString("drarolin_client_app_config", null);
                Object appConfig;
                if (scf != null) {
                    appConfig = gson.fromJson(scf, AppConfigResponse.class);
                } else {
                    appConfig = null;
                }
                Intrinsics.checkNotNull(appConfig);
                // resolveInt derives, from the parsed config, the number the current count is
                // compared against.
                int maxTruckCount = RequestState.resolveInt((AppConfigResponse) appConfig);
                int currentCount = sheet.truckCount;
                // Only an exact match with the limit blocks the increment. Example: with a limit
                // of 5, a count of 3 becomes 4 and the field shows "4"; at a count of 5 nothing
                // changes and a toast shows the max_trucks_error text, a space, then "5".
                if (currentCount != maxTruckCount) {
                    // The count field and the text box are updated in the same step, so the number
                    // shown always matches truckCount after a successful tap.
                    int newCount = sheet.truckCount = currentCount + 1;
                    EditText editText = sheet.truckCountEt;
                    if (editText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("truckCountEt");
                        throw null;
                    }
                    editText.setText(String.valueOf(newCount));
                } else {
                    Context sheetContext = sheet.context;
                    String errorMessage = String.format("%s %s", Arrays.copyOf(new Object[]{sheetContext.getString(R.string.max_trucks_error), String.valueOf(maxTruckCount)}, 2));
                    Intrinsics.checkNotNullExpressionValue(errorMessage, "format(format, *args)");
                    ToastUtils.makeText(sheetContext, errorMessage).show();
                }
                return;
            }
            case 14: {
                PickupFormView formView = (PickupFormView) this.target;
                Intrinsics.checkNotNullParameter(formView, "this$0");
                // Closes the pickup form through its cancelListener.
                formView.cancelListener.onCancel();
                return;
            }
            case 15: {
                TruckSelectionSheet sheet = (TruckSelectionSheet) this.target;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                String currentStep = sheet.currentStep;
                // The hashCode is only a quick pre-test. Each branch is confirmed with equals, so
                // a different string whose hash happens to match still falls through to END.
                int hashCode = currentStep.hashCode();
                // Steps advance START -> TYPE -> SIZE -> END; END goes back to START.
                String nextStep = "START";
                // Any name other than the four known steps also ends at END and runs neither of
                // the setup blocks below.
                if (hashCode != 68795) {
                    if (hashCode != 2590522) {
                        if (hashCode == 79219778 && currentStep.equals("START")) {
                            SliderAdapter sliderAdapter = sheet.typesAdapter;
                            if (sliderAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            ViewPager2 viewPager2 = sheet.typesPager;
                            if (viewPager2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("typesSlider");
                                throw null;
                            }
                            // Plays frames 0 to 24 of the animation on the slide of the truck type
                            // currently shown.
                            SliderAnimationHandler animationHandler = sliderAdapter.getHolder(viewPager2.getCurrentItem()).getAnimationHandler();
                            animationHandler.getAnimationView().setMinAndMaxFrame(0, 24);
                            animationHandler.getAnimationView().playAnimation();
                            TextView textView = sheet.truckTypeText;
                            if (textView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("txtTruckType");
                                throw null;
                            }
                            ArrayList<RequestState.TruckSelection> arrayList = sheet.truckTypes;
                            if (arrayList == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("list");
                                throw null;
                            }
                            ViewPager2 viewPager22 = sheet.typesPager;
                            if (viewPager22 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("typesSlider");
                                throw null;
                            }
                            textView.setText(arrayList.get(viewPager22.getCurrentItem()).getTypeId());
                            // The type text is set first from the type at the pager's current
                            // position. The box index is then reset to 0, so the label shows that
                            // type's first box name.
                            sheet.selectedBoxIndex = 0;
                            TextView textView2 = sheet.labelText;
                            if (textView2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("txtLabel");
                                throw null;
                            }
                            ArrayList<RequestState.TruckSelection> arrayList2 = sheet.truckTypes;
                            if (arrayList2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("list");
                                throw null;
                            }
                            ViewPager2 viewPager23 = sheet.typesPager;
                            if (viewPager23 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("typesSlider");
                                throw null;
                            }
                            textView2.setText(arrayList2.get(viewPager23.getCurrentItem()).getBoxNames().get(sheet.selectedBoxIndex));
                            me.relex.circleindicator.CircleIndicator3 circleIndicator = sheet.sliderIndicator;
                            if (circleIndicator == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("typesSliderIndicator");
                                throw null;
                            }
                            // The indicator is rebuilt with two dots, with position 0 selected.
                            circleIndicator.createIndicators(2, 0);
                            me.relex.circleindicator.CircleIndicator3 circleIndicator2 = sheet.sliderIndicator;
                            if (circleIndicator2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("typesSliderIndicator");
                                throw null;
                            }
                            circleIndicator2.animatePageSelected(0);
                            ViewPager2 viewPager24 = sheet.typesPager;
                            if (viewPager24 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("typesSlider");
                                throw null;
                            }
                            // Swiping is turned off once a type is chosen, so touch can no longer
                            // change the pager item that the texts above were read from.
                            viewPager24.setUserInputEnabled(false);
                            nextStep = "TYPE";
                        } else {
                            nextStep = "END";
                        }
                    } else if (currentStep.equals("TYPE")) {
                        ImageView imageView = sheet.sliderNextButton;
                        if (imageView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sliderNext");
                            throw null;
                        }
                        // Next is enabled and previous is disabled as the sheet enters the SIZE
                        // step.
                        imageView.setEnabled(true);
                        ImageView imageView2 = sheet.sliderPrevButton;
                        if (imageView2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sliderPrev");
                            throw null;
                        }
                        imageView2.setEnabled(false);
                        // truckCount restarts at 1 each time this step is entered, dropping any
                        // count from an earlier pass.
                        sheet.truckCount = 1;
                        TextView textView3 = sheet.truckSizeText;
                        if (textView3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("txtTruckSize");
                            throw null;
                        }
                        ArrayList<RequestState.TruckSelection> arrayList3 = sheet.truckTypes;
                        if (arrayList3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("list");
                            throw null;
                        }
                        ViewPager2 viewPager25 = sheet.typesPager;
                        if (viewPager25 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("typesSlider");
                            throw null;
                        }
                        // The size text uses the same pager position and box index that the START
                        // step set, which is 0 unless something changed it in between.
                        textView3.setText(arrayList3.get(viewPager25.getCurrentItem()).getBoxNames().get(sheet.selectedBoxIndex));
                        nextStep = "SIZE";
                    } else {
                        nextStep = "END";
                    }
                } else if (!currentStep.equals("END")) {
                    nextStep = "END";
                }
                // The new step is stored before applyStepMotion and updateHeader run, so both of
                // them read the step just chosen.
                sheet.currentStep = nextStep;
                sheet.applyStepMotion();
                sheet.updateHeader();
                return;
            }
            case 16: {
                SplashActivity activity = (SplashActivity) this.target;
                int zeroCode = SplashActivity.zeroCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Passes the tap on to the splash activity's proceed method.
                activity.proceed();
                return;
            }
            case 17: {
                TermsActivity activity = (TermsActivity) this.target;
                int zeroCode = TermsActivity.zeroCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Each tap toggles the language: the fab icon, the loaded URL and the isArabic
                // flag change together, so the next tap takes the other branch. A missing binding
                // throws before anything changes. A missing link throws after the icon has already
                // been swapped but before setArabic runs, which leaves the flag as it was.
                if (activity.isArabic()) {
                    FabBinding fabBinding = activity.binding;
                    if (fabBinding != null) {
                        fabBinding.fab.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.ic_terms_lang_en));
                        String englishLink = activity.englishLink;
                        if (englishLink != null) {
                            activity.loadUrl(englishLink);
                            activity.setArabic(false);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("link");
                            throw null;
                        }
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else {
                    FabBinding fabBinding2 = activity.binding;
                    if (fabBinding2 != null) {
                        fabBinding2.fab.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.ic_terms_lang_ar));
                        String arabicLink = activity.arabicLink;
                        if (arabicLink != null) {
                            activity.loadUrl(arabicLink);
                            activity.setArabic(true);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("link");
                            throw null;
                        }
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            default: {
                // Every caseId not matched above lands here, so its target must be a
                // BusinessDetailsBottomSheet.
                BusinessDetailsBottomSheet sheet = (BusinessDetailsBottomSheet) this.target;
                int zeroCode = BusinessDetailsBottomSheet.zeroCode;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                // The confirm callback runs first and the sheet is dismissed afterwards, so the
                // callback runs while the sheet is still showing.
                sheet.onPositiveClick.onConfirm();
                sheet.dismiss();
                return;
            }
        }
    }
}
