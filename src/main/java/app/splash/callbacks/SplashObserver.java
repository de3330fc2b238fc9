/*
 * Connects request status to the splash screen and API responses to the repository's status. As an
 * Observer, it shows the splash progress bar while the RequestStatus is RUNNING and hides it for
 * any other status. As an EventListener, it marks the repository's status SUCCESS when a response
 * arrives.
 */
package app.splash.callbacks;

import events.EventListener;

import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

import app.util.SingleLiveEvent;

import kotlin.jvm.internal.Intrinsics;

import network2.RequestStatus;

import repository.RequestDrarolinRepository;

import org.drarolin.nca.requestnaqla.entity.requestnaqla.response.NewDrarolinApiResponse;
import org.drarolin.nca.splash.ui.SplashActivity;

/**
 * The type of target depends on the role. onChanged casts it to SplashActivity and onResponse to
 * RequestDrarolinRepository, and using the wrong one throws ClassCastException.
 */
public final class SplashObserver implements Observer, EventListener {
    public final Object target;

    public SplashObserver(Object target) {
        this.target = target;
    }

    @Override
    public void onChanged(Object obj) {
        RequestStatus requestStatus = (RequestStatus) obj;
        int splashInit = SplashActivity.STATIC_INIT;
        Intrinsics.checkNotNullParameter((SplashActivity) this.target, "this$0");
        RequestStatus.Companion companion = RequestStatus.COMPANION;
        // Visibility 0 is View.VISIBLE and 8 is View.GONE, so only RUNNING keeps the bar on
        // screen. A null status compares unequal to RUNNING and also hides it.
        if (Intrinsics.areEqual(requestStatus, RequestStatus.RUNNING)) {
            ProgressBar progressBar = ((SplashActivity) this.target).progressBar;
            if (progressBar != null) {
                Intrinsics.areEqual(requestStatus, RequestStatus.FAILURE);
                progressBar.setVisibility(0);
                return;
            }
            // If the activity's progress bar has not been assigned yet, this throws
            // UninitializedPropertyAccessException instead of returning quietly.
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
            throw null;
        }
        ProgressBar progressBar2 = ((SplashActivity) this.target).progressBar;
        if (progressBar2 != null) {
            Intrinsics.areEqual(requestStatus, RequestStatus.FAILURE);
            progressBar2.setVisibility(8);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("progressBar");
        throw null;
    }

    @Override
    public void onEvent(Object obj) {
        RequestDrarolinRepository requestDrarolinRepository = (RequestDrarolinRepository) this.target;
        NewDrarolinApiResponse newDrarolinApiResponse = (NewDrarolinApiResponse) obj;
        Intrinsics.checkNotNullParameter(requestDrarolinRepository, "this$0");
        // The response itself is never read: every delivered response sets the repository's status
        // event to SUCCESS.
        RequestStatus.Companion companion = RequestStatus.COMPANION;
        ((SingleLiveEvent) requestDrarolinRepository.status).setValue(RequestStatus.SUCCESS);
    }
}
