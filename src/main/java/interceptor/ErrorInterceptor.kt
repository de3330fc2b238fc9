package interceptor

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Turns an unsuccessful HTTP answer into an error, so callers get it through their error path with
 * the status code and message as its text.
 */
class ErrorInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (!response.isSuccessful) {
            response.close()
            throw IOException("HTTP " + response.code() + " " + response.message())
        }
        return response
    }
}
