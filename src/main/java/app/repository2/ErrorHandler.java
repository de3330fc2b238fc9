/*
 * Error consumer for repository requests. It turns the Throwable into a display message, posts
 * that message to the repository's error message, and then posts FAILURE to the load state. Both
 * caseId branches do exactly the same work.
 */
package app.repository2;

import io.reactivex.functions.Consumer;

import util.ViewBindingUtil;

import kotlin.jvm.internal.Intrinsics;

import network2.RequestStatus;

public final class ErrorHandler implements Consumer<Object> {
    public final int caseId;
    public final PaymentDetailsRepository viewModel;

    public ErrorHandler(final PaymentDetailsRepository paymentDetailsRepository, final int n) {
        this.caseId = n;
        this.viewModel = paymentDetailsRepository;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.caseId) {
            default: {
                // Input that is not a Throwable fails this cast with ClassCastException.
                final Throwable it = (Throwable)o;
                Intrinsics.checkNotNullParameter(this.viewModel, "this$0");
                // The message is posted before the state, in that order, for every error.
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
