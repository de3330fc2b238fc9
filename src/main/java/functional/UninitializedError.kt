package functional

/**
 * A [RuntimeException] with a detail message.
 */
class UninitializedError( s: String) : RuntimeException(s)
