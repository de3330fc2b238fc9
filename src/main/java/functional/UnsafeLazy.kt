/*
 * Computes a value on first read without any locking, so concurrent first reads may each run the
 * initializer. CoreUtils.SHARED marks the uncomputed state.
 */
package functional

import app.bugreport.core.CoreUtils
import java.io.Serializable

class UnsafeLazy<T>(initializer: () -> T) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    private var _value: Any? = CoreUtils.SHARED

    override val value: T
        get() {
            if (_value === CoreUtils.SHARED) {
                _value = initializer!!()
                initializer = null
            }

            @Suppress("UNCHECKED_CAST")
            return _value as T
        }

    /**
     * Never triggers initialization.
     */
    override fun toString(): String = if (_value !== CoreUtils.SHARED) value.toString() else "Lazy value not initialized yet."
}
