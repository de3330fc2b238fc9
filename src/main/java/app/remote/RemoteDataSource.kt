package app.remote

import app.model4.ApiResponse
import io.reactivex.Observable

/**
 * Sends the request given as json_data and answers with the server's result.
 */
interface RemoteDataSource {
    fun fetchData(url: String): Observable<ApiResponse>
}
