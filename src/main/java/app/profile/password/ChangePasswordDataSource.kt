package app.profile.password

import changepassword.model.ChangePasswordResponse
import io.reactivex.Observable

/** Sends a password change; data is the request's json_data. */
interface ChangePasswordDataSource {
    fun changePassword(data: String): Observable<ChangePasswordResponse>
}
