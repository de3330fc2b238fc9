/*
 * Abstract predicate that each subclass fills in to accept or reject a single Contact.
 */
package app.contacts.model;

import phonebook.Contact;

public abstract class ContactFilter<T, V> {
    public abstract boolean matches(Contact contact);
}
