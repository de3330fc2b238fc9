/*
 * Computes a value once, on first read, using double-checked locking, so concurrent readers run
 * the initializer at most once and all see one result. If the initializer throws, the value stays
 * uncomputed and the next read retries.
 */
package functional

import app.bugreport.core.CoreUtils
import java.io.Serializable

class SynchronizedLazy<T>(initializer: () -> T) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer

    @Volatile private var _value: Any? = CoreUtils.SHARED

    private val lock = this

    override val value: T
        get() {
			var _v1: Any?
            _v1 = _value
            // This is the fast path without locking. @Volatile makes a value written under the
            // lock visible here.
            if (_v1 !== CoreUtils.SHARED)
                @Suppress("UNCHECKED_CAST")
                return _v1 as T

            return synchronized(lock) {
                val _v2: Any?
                _v2 = _value
                if (_v2 !== CoreUtils.SHARED)
                    @Suppress("UNCHECKED_CAST") (_v2 as T)
                else {
                    val typedValue = initializer!!()
                    _value = typedValue
                    initializer = null
					typedValue
                }
            }
        }

    override fun toString(): String = if (_value !== CoreUtils.SHARED) value.toString() else "Lazy value not initialized yet."
}
