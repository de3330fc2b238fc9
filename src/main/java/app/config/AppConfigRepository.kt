package app.config

import androidx.lifecycle.q_2
import app.model.AppConfigResponse
import vm.h_2
import network2.RequestStatus
import yu.AppConfigSource

/**
 * Wraps another AppConfigSource and passes fetchConfig through to it, recording progress in status
 * and error text in message.
 */
class AppConfigRepository(@JvmField val source: AppConfigSource) : AppConfigSource {

    @JvmField
    val status: q_2<RequestStatus> = q_2()

    @JvmField
    val message: q_2<String> = q_2()

    override fun fetchConfig(env: String): h_2<AppConfigResponse> {
        // Set before the request is built, so RUNNING comes before any result.
        status.k(RequestStatus.RUNNING)
        // Each call takes handlers for next, error, complete and after-terminate.
        return source.fetchConfig(env)
            .b({ _: AppConfigResponse -> status.k(RequestStatus.SUCCESS) },
                cn.a_2.d, cn.a_2.c, cn.a_2.c)
            .b(cn.a_2.d,
                { error: Throwable -> message.k(error.message) },
                cn.a_2.c, cn.a_2.c)
    }
}
