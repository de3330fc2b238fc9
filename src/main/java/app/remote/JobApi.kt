/*
 * Declares a reset-password call returning a Flowable of ResetPasswordResponse.
 */
package app.remote

import app.resetpassword.ResetPasswordResponse
import io.reactivex.Flowable

interface JobApi {
    fun resetPassword(request: String): Flowable<ResetPasswordResponse>
}
