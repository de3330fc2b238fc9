package favorites

import app.driver.DrarolinDetailsResponse
import app.util.SingleLiveEvent
import io.reactivex.Flowable
import network2.RequestStatus

/**
 * Loading state and error message of a job group's job list, beside the source it is fetched from.
 */
class FavoritesStore(val source: (String) -> Flowable<DrarolinDetailsResponse>) {
    val primary = SingleLiveEvent<RequestStatus>()
    val secondary = SingleLiveEvent<String>()

    /** The loading state under the name the job-list screen uses. */
    val requestStatus: SingleLiveEvent<RequestStatus>
        get() = primary

    /** The loading state under the name the store callbacks use. */
    val loadingState: SingleLiveEvent<RequestStatus>
        get() = primary
}
