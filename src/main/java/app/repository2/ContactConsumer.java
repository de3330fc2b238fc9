/*
 * Success consumer for two Rx requests of PaymentDetailsRepository. A caseId of 0 expects a
 * BidResponse and any other value expects a GenerateOrderResponse. In both cases the payload is
 * only cast, never read, and the repository's load state is posted as SUCCESS.
 */
package app.repository2;

import io.reactivex.functions.Consumer;

import order.model.GenerateOrderResponse;

import app.response.BidResponse;

import kotlin.jvm.internal.Intrinsics;

import network2.RequestStatus;

public final class ContactConsumer implements Consumer<Object> {
    public final int caseId;
    public final PaymentDetailsRepository viewModel;

    public ContactConsumer(final PaymentDetailsRepository paymentDetailsRepository, final int n) {
        this.caseId = n;
        this.viewModel = paymentDetailsRepository;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.caseId) {
            default: {
                // The cast still throws ClassCastException if the stream emits some other type for
                // this caseId.
                final GenerateOrderResponse it = (GenerateOrderResponse)o;
                Intrinsics.checkNotNullParameter(this.viewModel, "this$0");
                this.viewModel.getLoadState().postValue(RequestStatus.SUCCESS);
                return;
            }
            case 0: {
                final BidResponse it = (BidResponse)o;
                // The repository is checked on each call, so a consumer built with null fails here
                // and not in the constructor.
                Intrinsics.checkNotNullParameter(this.viewModel, "this$0");
                this.viewModel.getLoadState().postValue(RequestStatus.SUCCESS);
                return;
            }
        }
    }
}
