package app.jobdetails2

import android.text.Editable
import android.text.TextWatcher
import io.reactivex.ObservableEmitter

/**
 * Forwards every text change to an RxJava emitter as a String.
 */
class SearchTextWatcher(private val searchSubject: ObservableEmitter<String>): TextWatcher{
    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Edits after disposal are dropped; a null s is sent as "null".
        if(!searchSubject.isDisposed) searchSubject.onNext(s.toString())
    }
}
