package network2

/**
 * The backend service the request and job-list screens call, as [ApiClient.service].
 */
object DrarolinClient {
    val apiService: ApiService
        get() = ApiClient.service

    val api: ApiService
        get() = ApiClient.service
}
