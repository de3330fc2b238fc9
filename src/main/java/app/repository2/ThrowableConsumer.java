package app.repository2;

import an.f_2;

import app.binding.ViewBindingUtil;

import io.g_2;

import network2.RequestStatus;

/**
 * Turns a throwable into an error message, then marks the load state as FAILURE, in that order.
 */
public final class ThrowableConsumer implements f_2 {
    public final int caseId;
    public final PaymentDetailsRepository viewModel;

    public ThrowableConsumer(final PaymentDetailsRepository paymentDetailsRepository, final int n) {
        this.caseId = n;
        this.viewModel = paymentDetailsRepository;
    }

    @Override
    public final void d(final Object o) {
        // Both caseId branches behave identically; a non-Throwable argument fails the cast.
        switch (this.caseId) {
            default: {
                final Throwable it = (Throwable)o;
                g_2.e(this.viewModel, "this$0");
                this.viewModel.mutableErrorMessage.k(ViewBindingUtil.getErrorMessage(it));
                this.viewModel.mutableLoadState.k(RequestStatus.FAILURE);
                return;
            }
            case 0: {
                final Throwable it2 = (Throwable)o;
                g_2.e(this.viewModel, "this$0");
                this.viewModel.mutableErrorMessage.k(ViewBindingUtil.getErrorMessage(it2));
                this.viewModel.mutableLoadState.k(RequestStatus.FAILURE);
                return;
            }
        }
    }
}
