/*
 * This consumer handles success payloads, not errors. For two repository requests it casts the
 * payload and posts SUCCESS to the load state. The switch comment notes the type that each caseId
 * expects.
 */
package app.repository2;

import io.reactivex.functions.Consumer;

import app.order.model.CheckPaymentOrderResponse;

import kotlin.jvm.internal.Intrinsics;

import kiosk.SavePeltaZoNumberResponse;

import network2.RequestStatus;

public final class ErrorConsumer implements Consumer<Object> {
    public final int caseId;
    public final PaymentDetailsRepository viewModel;

    public ErrorConsumer(final PaymentDetailsRepository paymentDetailsRepository, final int n) {
        this.caseId = n;
        this.viewModel = paymentDetailsRepository;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.caseId) {
            // A caseId other than 0 expects a SavePeltaZoNumberResponse and 0 expects a
            // CheckPaymentOrderResponse; other types fail the cast.
            default: {
                final SavePeltaZoNumberResponse it = (SavePeltaZoNumberResponse)o;
                // The repository is null-checked on every call, so a consumer built with a null
                // repository fails at this point rather than in the constructor.
                Intrinsics.checkNotNullParameter(this.viewModel, "this$0");
                this.viewModel.getLoadState().postValue(RequestStatus.SUCCESS);
                return;
            }
            case 0: {
                final CheckPaymentOrderResponse it2 = (CheckPaymentOrderResponse)o;
                Intrinsics.checkNotNullParameter(this.viewModel, "this$0");
                // The payload is not read after the cast; reaching this line is what marks the
                // request as successful.
                this.viewModel.getLoadState().postValue(RequestStatus.SUCCESS);
                return;
            }
        }
    }
}
