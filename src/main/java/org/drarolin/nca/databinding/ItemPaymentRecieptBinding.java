package org.drarolin.nca.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of item_payment_reciept: one invoice line, its key and its value. */
public final class ItemPaymentRecieptBinding {
    public final ConstraintLayout root;
    public final TextView keyTv;
    public final TextView valueTv;

    public ItemPaymentRecieptBinding(ConstraintLayout root, TextView keyTv, TextView valueTv) {
        this.root = root;
        this.keyTv = keyTv;
        this.valueTv = valueTv;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
