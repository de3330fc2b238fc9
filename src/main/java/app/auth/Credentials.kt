/*
 * Holds an email with a password that may be null or replaced later.
 */
package app.auth

class Credentials(val email : String, var password : String?) {
}
