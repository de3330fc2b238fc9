/*
 * Success consumer for two repository requests. A caseId of 0 casts the payload to a
 * GenerateTokenResponse and any other value casts it to a PeltaZoResponse. Neither payload is
 * read, and the load state is posted as SUCCESS.
 */
package app.repository2;

import io.reactivex.functions.Consumer;

import app.model.payment.PeltaZoResponse;

import app.model.token.GenerateTokenResponse;

import kotlin.jvm.internal.Intrinsics;

import network2.RequestStatus;

public final class ResultConsumer implements Consumer<Object> {
    public final int caseId;
    public final PaymentDetailsRepository viewModel;

    public ResultConsumer(final PaymentDetailsRepository paymentDetailsRepository, final int n) {
        this.caseId = n;
        this.viewModel = paymentDetailsRepository;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.caseId) {
            // A caseId other than 0 expects a PeltaZoResponse and 0 expects a
            // GenerateTokenResponse; other types fail the cast.
            default: {
                final PeltaZoResponse it = (PeltaZoResponse)o;
                // The repository is checked on each call, so a null given to the constructor
                // throws here, when the first result arrives.
                Intrinsics.checkNotNullParameter(this.viewModel, "this$0");
                this.viewModel.getLoadState().postValue(RequestStatus.SUCCESS);
                return;
            }
            case 0: {
                final GenerateTokenResponse it2 = (GenerateTokenResponse)o;
                Intrinsics.checkNotNullParameter(this.viewModel, "this$0");
                this.viewModel.getLoadState().postValue(RequestStatus.SUCCESS);
                return;
            }
        }
    }
}
