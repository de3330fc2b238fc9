/*
 * Forwards a click on a contact row to the item-select listener of the view holder that built this
 * listener, passing along the contact captured when the listener was created.
 */
package app.contacts;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import phonebook.Contact;

public final class ContactClickListener implements View.OnClickListener {
    public final SelectContactAdapter.SelectContactViewHolder owner;

    public final Contact contact;

    public ContactClickListener(final SelectContactAdapter.SelectContactViewHolder viewHolder, final Contact contact) {
        this.owner = viewHolder;
        this.contact = contact;
    }

    @Override
    public final void onClick(final View view) {
        SelectContactAdapter.SelectContactViewHolder selectContactViewHolder = this.owner;
        Contact contact = this.contact;
        // Both captured values are null-checked on every click, so a null holder or contact throws
        // here before the listener is reached.
        Intrinsics.checkNotNullParameter(selectContactViewHolder, "this$0");
        Intrinsics.checkNotNullParameter(contact, "$contact");
        selectContactViewHolder.getItemSelectListener().onItemSelected(contact);
    }
}
