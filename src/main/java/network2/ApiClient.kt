/*
 * On first access of the object, creates one Retrofit service for the main backend over an OkHttp
 * client with 120-second connect and read timeouts. Application interceptors run in the order
 * added (logging, error handling, then APM) before AuthInterceptor adds its headers at the network
 * level. Replies are decoded by Gson and returned as RxJava 2 types.
 */
package network2

import apm.network.ApmOkHttpInterceptor
import interceptor.ErrorInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object ApiClient {

	val service: ApiService

    /** The client-destination source over [service]. */
    val api: app.requests.QueryRepository
        get() = app.data.DatabaseLock.instance

    init {
        val logger = HttpLoggingInterceptor()
        logger.setLevel(HttpLoggingInterceptor.Level.BASIC)

        val errorInterceptor = ErrorInterceptor()

        val builder = OkHttpClient.Builder()
            .apply {
                interceptors().add(logger)
                // As a network interceptor it runs after the application interceptors, so the
                // logger and the others see the request without the headers it adds.
                networkInterceptors().add(AuthInterceptor())
                interceptors().add(errorInterceptor)
                // The SDK's APM logs each call with the answer as the server gave it.
                interceptors().add(ApmOkHttpInterceptor())

                connectTimeout(120, TimeUnit.SECONDS)
                readTimeout(120, TimeUnit.SECONDS)
                hostnameVerifier(ApiHostnameVerifier)
            }

        val client = builder.build()

        // The drarolin.api.url system property points the client at another server.
        val retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("drarolin.api.url", "https://app-backend.example/master/api/"))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        // A base URL given through the property must end in a slash, or Retrofit throws and this
        // object fails to initialize.
        service = retrofit.create(ApiService::class.java)
    }


}
