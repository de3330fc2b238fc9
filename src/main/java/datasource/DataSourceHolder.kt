/*
 * The private constructor leaves INSTANCE as the only instance. changePassword forwards its data
 * to ApiClient.service.changePassword and returns the single answer as an Observable.
 */
package datasource

import app.profile.password.ChangePasswordDataSource
import changepassword.model.ChangePasswordResponse
import io.reactivex.Observable
import network2.ApiClient

/** The app's server as a ChangePasswordDataSource. */
class DataSourceHolder private constructor() : ChangePasswordDataSource {

    override fun changePassword(data: String): Observable<ChangePasswordResponse> =
        ApiClient.service.changePassword(data).toObservable()

    companion object {
        @JvmField
        val INSTANCE = DataSourceHolder()
    }
}
