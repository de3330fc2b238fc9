/*
 * Declares a lookup that turns a number string into a stream of LookupResult values.
 */
package app.contacts2

import app.signin.EmailAvailabilityResponse as LookupResult
import io.reactivex.Flowable as IndexedCallback

interface ContactLookup {
  fun findContact(number: String): IndexedCallback<LookupResult>
}
