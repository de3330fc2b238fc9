package app.repository2;

import an.f_2;

import app.order.model.CheckPaymentOrderResponse;

import io.g_2;

import kiosk.SavePeltaZoNumberResponse;

import network2.RequestStatus;

/**
 * Success handler shared by two calls; the response content is not read, and only the load state
 * becomes SUCCESS.
 */
public final class ErrorConsumer implements f_2 {
    public final int caseId;
    public final PaymentDetailsRepository viewModel;

    public ErrorConsumer(final PaymentDetailsRepository paymentDetailsRepository, final int n) {
        this.caseId = n;
        this.viewModel = paymentDetailsRepository;
    }

    @Override
    public final void d(final Object o) {
        switch (this.caseId) {
            // A caseId other than 0 expects a SavePeltaZoNumberResponse and 0 expects a
            // CheckPaymentOrderResponse; other types fail the cast.
            default: {
                final SavePeltaZoNumberResponse it = (SavePeltaZoNumberResponse)o;
                g_2.e(this.viewModel, "this$0");
                this.viewModel.mutableLoadState.k(RequestStatus.SUCCESS);
                return;
            }
            case 0: {
                final CheckPaymentOrderResponse it2 = (CheckPaymentOrderResponse)o;
                g_2.e(this.viewModel, "this$0");
                this.viewModel.mutableLoadState.k(RequestStatus.SUCCESS);
                return;
            }
        }
    }
}
