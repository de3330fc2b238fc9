/*
 * One click listener class serves two kinds of rows, chosen by caseId. With 0, target is a
 * recent-contact view holder and item is a RecentContact, and the click goes to that holder's
 * select listener. With any other value, target is a shipping-line listener and item is a
 * ShippingLine. Only the caller pairs caseId with the matching argument types, so a mismatch fails
 * its cast when the row is clicked, not when the listener is built.
 */
package app.contacts;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import adapters.ShippingLineAdapter;

import org.drarolin.nca.requestnaqla.entity.ShippingLine;

import app.recent.RecentContact;

public final class SwitchClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object target;
    public final Object item;

    /**
     * The arguments come as target, item, caseId, which is not the order the fields are declared
     * in.
     */
    public SwitchClickListener(Object obj, Object obj2, int i) {
        this.caseId = i;
        this.target = obj;
        this.item = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                RecentContactAdapter.RecentContactViewHolder recentContactViewHolder = (RecentContactAdapter.RecentContactViewHolder) this.target;
                RecentContact recentContact = (RecentContact) this.item;
                Intrinsics.checkNotNullParameter(recentContactViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(recentContact, "$contact");
                recentContactViewHolder.getItemSelectListener().onRecentContactSelected(recentContact);
                return;
            default:
                ShippingLineAdapter.ShippingLineListener shippingLineListener = (ShippingLineAdapter.ShippingLineListener) this.target;
                ShippingLine shippingLine = (ShippingLine) this.item;
                int i = ShippingLineAdapter.ShippingLineViewHolder.viewType;
                // Only the listener is null-checked in this branch, and the shipping line is
                // passed on as it is.
                Intrinsics.checkNotNullParameter(shippingLineListener, "$listener");
                shippingLineListener.onShippingLineClick(shippingLine);
                return;
        }
    }
}
