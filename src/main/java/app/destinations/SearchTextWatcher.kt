/*
 * Feeds each text change of the watched field into an RxJava emitter as a String, and stops
 * emitting once the emitter is disposed.
 */
package app.destinations

import android.text.Editable
import android.text.TextWatcher

import io.reactivex.ObservableEmitter as Emitter

class SearchTextWatcher(private val emitter: Emitter<String>) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable?) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // s is nullable, and s.toString() turns null into the text "null" rather than throwing.
        if (!emitter.isDisposed) { emitter.onNext(s.toString()) }
    }
}
