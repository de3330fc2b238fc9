package api

import app.model4.ApiResponse
import io.reactivex.Flowable

interface PasswordService {
    /**
     * Takes the forgot-password request as json_data; the outcome comes back through the returned
     * stream.
     */
    fun forgotPassword(password: String): Flowable<ApiResponse>
}
