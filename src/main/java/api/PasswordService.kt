package api

import app.model4.ApiResponse
import callback.IndexedCallback

interface PasswordService {
    /**
     * Takes only the new password; the outcome comes back through the returned callback.
     */
    fun changePassword(password: String): IndexedCallback<ApiResponse>
}
