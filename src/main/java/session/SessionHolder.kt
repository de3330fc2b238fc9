package session

import app.signin.response.SignInResponse

/**
 * The signed-in client for this run of the app, set when a sign-in succeeds.
 */
object SessionHolder {
    @JvmStatic
    lateinit var signInResponse: SignInResponse
}
