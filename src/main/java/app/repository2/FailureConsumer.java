/*
 * Turns a stream error into repository state. The Throwable becomes a display message that is
 * posted to the error message, and then the load state is set to FAILURE. The caseId picks a
 * branch, but both branches act the same way.
 */
package app.repository2;

import io.reactivex.functions.Consumer;

import util.ViewBindingUtil;

import kotlin.jvm.internal.Intrinsics;

import network2.RequestStatus;

public final class FailureConsumer implements Consumer<Object> {
    public final int caseId;
    public final PaymentDetailsRepository viewModel;

    public FailureConsumer(final PaymentDetailsRepository paymentDetailsRepository, final int n) {
        this.caseId = n;
        this.viewModel = paymentDetailsRepository;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.caseId) {
            default: {
                // Only Throwables are expected here. Any other object throws ClassCastException.
                final Throwable it = (Throwable)o;
                Intrinsics.checkNotNullParameter(this.viewModel, "this$0");
                this.viewModel.getErrorMessage().postValue(ViewBindingUtil.getErrorMessage(it));
                // FAILURE is posted after the message for every error passed in.
                this.viewModel.getLoadState().postValue(RequestStatus.FAILURE);
                return;
            }
            case 0: {
                final Throwable it2 = (Throwable)o;
                Intrinsics.checkNotNullParameter(this.viewModel, "this$0");
                this.viewModel.getErrorMessage().postValue(ViewBindingUtil.getErrorMessage(it2));
                this.viewModel.getLoadState().postValue(RequestStatus.FAILURE);
                return;
            }
        }
    }
}
