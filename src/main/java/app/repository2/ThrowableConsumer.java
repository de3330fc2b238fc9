/*
 * Error consumer that records a failed repository request. It posts a display message built from
 * the Throwable to the error message and then posts FAILURE to the load state. The two caseId
 * branches are identical.
 */
package app.repository2;

import io.reactivex.functions.Consumer;

import util.ViewBindingUtil;

import kotlin.jvm.internal.Intrinsics;

import network2.RequestStatus;

public final class ThrowableConsumer implements Consumer<Object> {
    public final int caseId;
    public final PaymentDetailsRepository viewModel;

    public ThrowableConsumer(final PaymentDetailsRepository paymentDetailsRepository, final int n) {
        this.caseId = n;
        this.viewModel = paymentDetailsRepository;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.caseId) {
            default: {
                // A value that is not a Throwable throws ClassCastException here.
                final Throwable it = (Throwable)o;
                Intrinsics.checkNotNullParameter(this.viewModel, "this$0");
                // The message text comes from ViewBindingUtil and is posted before the FAILURE
                // state.
                this.viewModel.getErrorMessage().postValue(ViewBindingUtil.getErrorMessage(it));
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
