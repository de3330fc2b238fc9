package app.repository2;

import an.f_2;

import order.model.GenerateOrderResponse;

import app.response.BidResponse;

import io.g_2;

import network2.RequestStatus;

/**
 * Success handler shared by two calls; either response only moves the load state to SUCCESS.
 */
public final class ContactConsumer implements f_2 {
    public final int caseId;
    public final PaymentDetailsRepository viewModel;

    public ContactConsumer(final PaymentDetailsRepository paymentDetailsRepository, final int n) {
        this.caseId = n;
        this.viewModel = paymentDetailsRepository;
    }

    @Override
    public final void d(final Object o) {
        switch (this.caseId) {
            // A caseId other than 0 expects a GenerateOrderResponse and 0 expects a BidResponse;
            // any other type fails the cast.
            default: {
                final GenerateOrderResponse it = (GenerateOrderResponse)o;
                g_2.e(this.viewModel, "this$0");
                this.viewModel.mutableLoadState.k(RequestStatus.SUCCESS);
                return;
            }
            case 0: {
                final BidResponse it = (BidResponse)o;
                g_2.e(this.viewModel, "this$0");
                this.viewModel.mutableLoadState.k(RequestStatus.SUCCESS);
                return;
            }
        }
    }
}
