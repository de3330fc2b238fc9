/*
 * Declares two RxJava calls that each take an access token string and stream a JobGroupResponse.
 */
package app.api

import app.job.model.JobGroupResponse
import io.reactivex.Flowable

interface AccountService {

    fun fetchRoutes(
        walletAccessToken: String,
    ): Flowable<JobGroupResponse>

    fun fetchRouteDetails(
        availableRoutesAccessToken: String,
    ): Flowable<JobGroupResponse>
}
