package functional

import java.io.Serializable

/**
 * A discriminated union that encapsulates a successful outcome with a value of type [T]
 * or a failure with an arbitrary [Throwable] exception.
 */
class Result<out T> : Serializable {

    /**
     * Wraps the exception of a failed outcome.
     */
    class Failure(
        @JvmField
        val exception: Throwable
    ) : Serializable {
        /**
         * Two failures are equal only when their exceptions are equal.
         */
        override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception
        override fun hashCode(): Int = exception.hashCode()
        override fun toString(): String = "Failure($exception)"
    }

    companion object {
        /**
         * Returns the exception of [value] if it is a [Failure], and `null` otherwise.
         */
        @JvmStatic
		fun exceptionOrNull(value: Any?) = when (value) {
            is Failure -> value.exception
            else -> null
        }
    }
}
