package app.repository2;

import an.f_2;

import app.binding.ViewBindingUtil;

import io.g_2;

import network2.RequestStatus;

/**
 * Error handler that publishes a message built from the throwable, then sets the load state to
 * FAILURE.
 */
public final class ErrorHandler implements f_2 {
    public final int caseId;
    public final PaymentDetailsRepository viewModel;

    public ErrorHandler(final PaymentDetailsRepository paymentDetailsRepository, final int n) {
        this.caseId = n;
        this.viewModel = paymentDetailsRepository;
    }

    @Override
    public final void d(final Object o) {
        // Both caseId branches do identical work, so any caseId value gives the same result.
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
