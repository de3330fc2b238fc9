package app.repository2;

import an.f_2;

import app.model.payment.PeltaZoResponse;

import app.model.token.GenerateTokenResponse;

import io.g_2;

import network2.RequestStatus;

/**
 * Success handler shared by two calls; whichever response arrives, the load state becomes SUCCESS.
 */
public final class ResultConsumer implements f_2 {
    public final int caseId;
    public final PaymentDetailsRepository viewModel;

    public ResultConsumer(final PaymentDetailsRepository paymentDetailsRepository, final int n) {
        this.caseId = n;
        this.viewModel = paymentDetailsRepository;
    }

    @Override
    public final void d(final Object o) {
        switch (this.caseId) {
            // A caseId other than 0 expects a PeltaZoResponse and 0 expects a
            // GenerateTokenResponse; other types fail the cast.
            default: {
                final PeltaZoResponse it = (PeltaZoResponse)o;
                g_2.e(this.viewModel, "this$0");
                this.viewModel.mutableLoadState.k(RequestStatus.SUCCESS);
                return;
            }
            case 0: {
                final GenerateTokenResponse it2 = (GenerateTokenResponse)o;
                g_2.e(this.viewModel, "this$0");
                this.viewModel.mutableLoadState.k(RequestStatus.SUCCESS);
                return;
            }
        }
    }
}
