/*
 * LiveData meant to deliver each set value as a single event. Every setValue raises the pending
 * flag, and every observer is wrapped in an ObserverDispatcher with kind 5 that receives this
 * event, so the flag is shared with the wrapper.
 */
package app.util

import android.util.Log

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import app.dispatch.ObserverDispatcher

import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {
    val pending: AtomicBoolean = AtomicBoolean(false)
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // A second active observer only triggers a warning, and it is still registered.
        if (hasActiveObservers()) {
            Log.w(
                "SingleLiveEvent",
                "Multiple observers registered but only one will be notified of changes."
            )
        }

        // Observe the internal MutableLiveData
        super.observe(owner, ObserverDispatcher(this, observer, 5))
    }

    override fun setValue(value: T?) {
        // The flag is raised before the value is dispatched, so a wrapper receiving the value
        // already sees pending set to true.
        pending.set(true)
        super.setValue(value)
    }
}
