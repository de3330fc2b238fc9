package functional

/**
 * A [ClassCastException] with a detail message.
 */
open class TypeCastError( s: String) : ClassCastException(s)
