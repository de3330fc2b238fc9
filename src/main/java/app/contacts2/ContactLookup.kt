package app.contacts2

import lookup.LookupResult
import vm.IndexedCallback

/**
 * Looks up a contact by phone number; the result arrives through the returned callback.
 */
interface ContactLookup {
  fun findContact(number: String): IndexedCallback<LookupResult>
}
