/*
 * Reads the stored user JSON, the logged-in flag and the chosen language from shared preferences
 * on every request. A login, logout or language change therefore applies to the next call without
 * rebuilding the client. The token comes from the decoded user only when the flag decodes to true.
 */
package network2

import android.content.Context
import app.signin.response.SignInResponse
import okhttp3.Interceptor
import okhttp3.Response
import android.preference.PreferenceManager
import org.drarolin.nca.DrarolinApp
import util.ViewInflater
import java.io.IOException

/**
 * Adds the language and, for a logged-in user, the JWT token headers to every request.
 */
class AuthInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val manager = DrarolinApp.getInstance().getSharedPreferences("drarolin_client_shared", Context.MODE_PRIVATE)
        manager.edit()
        val gson = ViewInflater.createGson()
        val userDataJson = manager.getString("drarolin_client_user_data", null)
        val userData = if (userDataJson != null) gson.fromJson(userDataJson, SignInResponse::class.java) else null

        val sharedPreferences =
            DrarolinApp.getInstance().getSharedPreferences("drarolin_client_shared", Context.MODE_PRIVATE)
        sharedPreferences.edit()
        val preferencesGson = ViewInflater.createGson()
        val isLoggedJson = sharedPreferences.getString("DRAROLIN_CLIENT_IS_LOGGED_KEY", null)
        val isLogged: Boolean? =
            if (isLoggedJson != null) preferencesGson.fromJson(isLoggedJson, Boolean::class.java) else null

        val token = userData?.responseData?.jwtToken ?: ""

        // When not logged in, or when the flag, user or token is missing, jwtToken still goes out,
        // holding an empty string.
        val isLoggedToken = if (isLogged == true) token else ""

        // Reads the default preference file, not drarolin_client_shared. With no stored choice,
        // the language is en.
        val lang = PreferenceManager.getDefaultSharedPreferences(DrarolinApp.getInstance())
            .getString("language_key", "en")!!

        // add keeps any lang or jwtToken header the request already carries, so a repeated name is
        // sent twice.
        val newHeaders =
            request.headers().newBuilder()
                .add("lang", lang)
                .add("jwtToken", isLoggedToken).build()


        val newRequest = request
            .newBuilder()
            .headers(newHeaders)
            .build()

        return chain.proceed(newRequest)
    }
}
