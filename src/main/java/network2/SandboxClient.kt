/*
 * Builds a second Retrofit service from the same ApiService interface but with a separate base
 * URL, set by the drarolin.paymob.url system property. Its client has only the logging and APM
 * interceptors, so no lang or jwtToken header is added, and OkHttp's default timeouts apply.
 */
package network2

import apm.network.ApmOkHttpInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object SandboxClient {

    val service: ApiService

    init {
        val logger = HttpLoggingInterceptor()

        val builder = OkHttpClient.Builder()

        logger.setLevel(HttpLoggingInterceptor.Level.BASIC)

        builder.addInterceptor(logger)
        // The SDK's APM logs each call.
        builder.addInterceptor(ApmOkHttpInterceptor())

        val client = builder.build()

        val retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("drarolin.paymob.url", "https://accept.paymobsolutions.com/api/"))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        service = retrofit.create(ApiService::class.java)
    }
}
