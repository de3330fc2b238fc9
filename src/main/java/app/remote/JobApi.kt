package app.remote

import app.IndexedCallback
import app.resetpassword.ResetPasswordResponse

/**
 * Replies are typed as ResetPasswordResponse, not this package's Response.
 */
interface JobApi {
    fun requestJobs(request: String): IndexedCallback<ResetPasswordResponse>
}
