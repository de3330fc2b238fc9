/*
 * Wraps another JobApi and reports each password-reset call through loadingState: RUNNING when the
 * call starts, SUCCESS per emitted response, FAILED on error. Errors are swallowed, so subscribers
 * get an empty stream.
 */
package chapter

import app.resetpassword.ResetPasswordResponse
import app.remote.JobApi
import app.util.SingleLiveEvent
import io.reactivex.Flowable
import network2.RequestStatus

class ChapterRepository(
    val source: JobApi
) : JobApi {
    val loadingState = SingleLiveEvent<RequestStatus>()
    val chapterId = SingleLiveEvent<String>()

    override fun resetPassword(controller: String): Flowable<ResetPasswordResponse> {
        loadingState.value = RequestStatus.RUNNING
        return source.resetPassword(controller)
            .doOnNext {
                // This runs for every emitted item, not just once per call.
                loadingState.postValue(RequestStatus.SUCCESS)
            }
            .doOnError {
                loadingState.postValue(RequestStatus.FAILED)
            }
            .onErrorResumeNext(Flowable.empty())
    }



}
