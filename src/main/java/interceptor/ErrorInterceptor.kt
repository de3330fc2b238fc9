package interceptor

import com.google.gson.JsonParser
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Turns an unsuccessful HTTP answer into an error, so callers get it through their error path; its
 * text is the server's response_result message when the body has one, else the status line.
 */
class ErrorInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (!response.isSuccessful) {
            val body = response.body()?.string().orEmpty()
            response.close()
            val message = try {
                JsonParser.parseString(body).asJsonObject.getAsJsonObject("response_result").get("message").asString
            } catch (e: RuntimeException) {
                "HTTP " + response.code() + " " + response.message()
            }
            throw IOException(message)
        }
        return response
    }
}
