package functional

/**
 * An error that is thrown to indicate that a method body is missing.
 */
class NotImplementedError2( message: String = "An operation is not implemented.") : Error(message)
