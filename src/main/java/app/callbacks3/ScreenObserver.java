/*
 * Bridges screen events to three activities and a view model through one object, casting owner per
 * callback. A commodity picked on another screen comes back through onActivityResult. It is added
 * to ShipmentActivity's selection list, tag strip and commodity list, and then the next button is
 * refreshed. An Rx success is posted to the view model's request-detail LiveData. As a LiveData
 * Observer of RequestStatus, type 2 drives SplashActivity's progress bar and every other type
 * drives TermsActivity's loading dialog.
 */
package app.callbacks3;
import app.callbacks.LoadingDialogsKt;

import android.content.Intent;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import org.drarolin.nca.requestnaqla.components.shipment.ShipmentActivity;
import org.drarolin.nca.requestnaqla.entity.Commodity;
import org.drarolin.nca.requestnaqla.entity.requestnaqla.response.NewDrarolinApiResponse;
import org.drarolin.nca.splash.ui.SplashActivity;
import org.drarolin.nca.terms.TermsActivity;

import app.commodity2.CommodityAdapter;
import app.commodity2.ShipmentTypeTagAdapter;

import network2.RequestStatus;

/**
 * onActivityResult always takes owner as ShipmentActivity and accept always as
 * RequestDrarolinViewModel; only onChanged switches on type.
 */
public final class ScreenObserver implements Consumer, ActivityResultCallback<ActivityResult>, Observer {
	public final int type;
	public final Object owner;

	public ScreenObserver(Object owner, int type) {
		this.type = type;
		this.owner = owner;
	}

	@Override
	public void onActivityResult(ActivityResult o) {
		ShipmentActivity activity = (ShipmentActivity) this.owner;
		ActivityResult result = (ActivityResult) o;
		int value = ShipmentActivity.NO_RESULT;
		Intrinsics.checkNotNullParameter(activity, "this$0");
		Intrinsics.checkNotNullParameter(result, "result");
		// -1 is Activity.RESULT_OK; other result codes leave the screen unchanged.
		if (result.getResultCode() == -1) {
			Intent data = result.getData();
			Commodity commodity;
			if (data != null) {
				commodity = (Commodity) data.getParcelableExtra("commodity");
			} else {
				commodity = null;
			}

			// A missing intent or commodity extra throws here, before any list or adapter is
			// touched.
			Intrinsics.checkNotNull(commodity);
			// Builds the tag adapter on first use so the addTag call below has a target; if
			// setupShipmentTags leaves it null, the check below throws
			// UninitializedPropertyAccessException.
			if (activity.getShipmentTypeTagsAdapter() == null) {
				activity.setupShipmentTags();
			}

			ArrayList<Commodity> list = activity.commoditiesSelectedFromSearch;
			if (list == null) {
				Intrinsics.throwUninitializedPropertyAccessException("commoditiesSelectedFromSearch");
				throw null;
			}

			list.add(commodity);
			ShipmentTypeTagAdapter tagAdapter = activity.getShipmentTypeTagsAdapter();
			if (tagAdapter == null) {
				Intrinsics.throwUninitializedPropertyAccessException("shipmentTypeTagsAdapter");
				throw null;
			}

			tagAdapter.addTag(commodity);
			// The commodity adapter is optional: when it is absent, only the selection list and
			// the tags change.
			CommodityAdapter commodityAdapter = activity.getCommodityAdapter();
			if (commodityAdapter != null) {
				commodityAdapter.setPendingSelection(commodity);
				commodityAdapter.notifyDataSetChanged();
			}

			// Runs last so the button state reflects the list that now holds the new commodity.
			activity.updateNextButton();
		}
	}

	@Override
	public void accept(Object o) {
		RequestDrarolinViewModel viewModel = (RequestDrarolinViewModel) this.owner;
		NewDrarolinApiResponse response = (NewDrarolinApiResponse) o;
		Intrinsics.checkNotNullParameter(viewModel, "this$0");
		// Same as ResponseHandler type 0, but targets drarolinResult instead of newDrarolinResult.
		viewModel.getRequestDetailResult().postValue(response);
	}

	@Override
	public void onChanged(Object o) {
		switch (this.type) {
			case 2: {
				SplashActivity activity = (SplashActivity) this.owner;
				RequestStatus status = (RequestStatus) o;
				int value = SplashActivity.DEFAULT_VALUE;
				Intrinsics.checkNotNullParameter(activity, "this$0");
				// RUNNING shows the bar (0 is View.VISIBLE); every other status, FAILURE included,
				// hides it (8 is View.GONE).
				if (Intrinsics.areEqual(status, RequestStatus.RUNNING)) {
					ProgressBar progressBar = activity.progressBar;
					if (progressBar == null) {
						Intrinsics.throwUninitializedPropertyAccessException("progressBar");
						throw null;
					}
					Intrinsics.areEqual(status, RequestStatus.FAILURE);
					progressBar.setVisibility(0);
				} else {
					ProgressBar progressBar = activity.progressBar;
					if (progressBar == null) {
						Intrinsics.throwUninitializedPropertyAccessException("progressBar");
						throw null;
					}
					Intrinsics.areEqual(status, RequestStatus.FAILURE);
					progressBar.setVisibility(8);
				}
				return;
			}
			default: {
				TermsActivity activity = (TermsActivity) this.owner;
				RequestStatus status = (RequestStatus) o;
				int value = TermsActivity.DEFAULT_VALUE;
				Intrinsics.checkNotNullParameter(activity, "this$0");
				// RUNNING creates a loading dialog through the activity's fragment manager and
				// stores it on the activity; any other status hides the dialog.
				if (Intrinsics.areEqual(status, RequestStatus.RUNNING)) {
					FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
					activity.setLoadingDialog(LoadingDialogsKt.newLoadingDialog(supportFragmentManager, false, "Loading Dialog"));
					if (Intrinsics.areEqual(status, RequestStatus.FAILURE)) {
						activity.hideLoadingDialog();
					}
				} else {
					activity.hideLoadingDialog();
				}
				return;
			}
		}

	}
}
