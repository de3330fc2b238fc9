/*
 * Serves as one callback object in three roles, casting owner to whatever each role needs. As an
 * activity-result callback it ignores type, treats owner as a LoadTypeBottomSheet and hands a
 * returned LoadType to the sheet's result listener. As an Rx Consumer, type 0 posts an API
 * response to the view model's request-detail LiveData. Any other type takes the item as a
 * Throwable and records a failure on the repository.
 */
package app.callbacks3;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.functions.Consumer;

import util.ViewBindingUtil;

import app.util.SingleLiveEvent;

import kotlin.jvm.internal.Intrinsics;

import org.drarolin.nca.requestnaqla.entity.LoadType;
import org.drarolin.nca.requestnaqla.entity.requestnaqla.response.NewDrarolinApiResponse;

import loadtype.ui.LoadTypeBottomSheet;

import repository.RequestDrarolinRepository;

import network2.RequestStatus;

public final class ResponseHandler implements Consumer, ActivityResultCallback<ActivityResult> {
	public final int type;
	public final Object owner;

	public ResponseHandler(Object owner, int type) {
		this.type = type;
		this.owner = owner;
	}

	@Override
	public void onActivityResult(ActivityResult o) {
		LoadTypeBottomSheet sheet = (LoadTypeBottomSheet) this.owner;
		ActivityResult result = (ActivityResult) o;
		Intrinsics.checkNotNullParameter(sheet, "this$0");
		Intrinsics.checkNotNullParameter(result, "result");
		// -1 is Activity.RESULT_OK; a cancelled or other result is ignored, so the listener hears
		// nothing.
		if (result.getResultCode() == -1) {
			Intent data = result.getData();
			LoadType loadType;
			if (data != null) {
				loadType = (LoadType) data.getParcelableExtra("loadType");
			} else {
				loadType = null;
			}

			// Throws when the intent or its loadType extra is missing, so the result listener
			// never receives null.
			Intrinsics.checkNotNull(loadType);
			sheet.getResultListener().onLoadTypeResult(loadType);
		}

	}

	@Override
	public void accept(Object o) {
		switch (this.type) {
			case 0: {
				RequestDrarolinViewModel viewModel = (RequestDrarolinViewModel) this.owner;
				NewDrarolinApiResponse response = (NewDrarolinApiResponse) o;
				Intrinsics.checkNotNullParameter(viewModel, "this$0");
				viewModel.getRequestDetailResult().postValue(response);
				return;
			}
			default: {
				RequestDrarolinRepository repository = (RequestDrarolinRepository) this.owner;
				Throwable e = (Throwable) o;
				Intrinsics.checkNotNullParameter(repository, "this$0");
				MutableLiveData error = (SingleLiveEvent) repository.messages;
				Intrinsics.checkNotNullExpressionValue(e, "it");
				// The message is set before the status, so an observer reacting to FAILURE can
				// already read the new message.
				error.setValue(ViewBindingUtil.toErrorMessage(e));
				MutableLiveData status = (SingleLiveEvent) repository.status;
				status.setValue(RequestStatus.FAILURE);
				return;
			}
		}

	}
}
