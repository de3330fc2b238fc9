package app.log

import okhttp3.internal.platform.Platform
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Forwards each message unchanged to the platform log.
 */
class MessageLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Platform.get().log(Platform.INFO, message, null)
    }
}
