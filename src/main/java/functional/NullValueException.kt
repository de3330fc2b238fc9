package functional

/**
 * A [NullPointerException] with an optional detail message.
 */
open class NullValueException : NullPointerException {
    /**
     * Constructs a new `NullValueException` exception without a detail message.
     */
    constructor() {}

    /**
     * Constructs a new `NullValueException` exception with the specified detail message.
     *
     * @param s the detail message.
     */
    constructor(s: String?) : super(s)
}
