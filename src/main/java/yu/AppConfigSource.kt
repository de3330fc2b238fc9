package yu

import app.model.AppConfigResponse
import io.reactivex.Flowable

/**
 * Loads the app configuration for the request given as json_data.
 */
interface AppConfigSource {
    fun fetchConfig(env: String): Flowable<AppConfigResponse>
}
