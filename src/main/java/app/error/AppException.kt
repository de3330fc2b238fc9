/*
 * An Exception that can be created with no details or with just a message.
 */
package app.error

class AppException : Exception {
    constructor()
    constructor(message: String) : super(message)
}
