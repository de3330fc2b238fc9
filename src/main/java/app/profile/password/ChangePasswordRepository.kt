/*
 * Wraps another ChangePasswordDataSource and reports each call's progress through loadingState and
 * errorMessage. loadingState is set to RUNNING at once, SUCCESS on every emitted response, and
 * FAILURE with the error message on error. The error is then swallowed, so subscribers see an
 * empty, completed stream instead of onError.
 */
package app.profile.password

import app.util.SingleLiveEvent
import network2.RequestStatus
import changepassword.model.ChangePasswordResponse
import io.reactivex.Observable

class ChangePasswordRepository(private val changePasswordDataSource: ChangePasswordDataSource) : ChangePasswordDataSource {

    val loadingState = SingleLiveEvent<RequestStatus>()
    val errorMessage = SingleLiveEvent<String>()

    override fun changePassword(data: String): Observable<ChangePasswordResponse> {

        loadingState.value = RequestStatus.RUNNING

        return changePasswordDataSource.changePassword(data)
                .doOnNext { loadingState.postValue(RequestStatus.SUCCESS) }
                .doOnError { error ->
                    errorMessage.postValue(error.message)
                    loadingState.postValue(RequestStatus.FAILURE)
                }
                .onErrorResumeNext(Observable.empty())

    }
}
