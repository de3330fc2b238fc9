package auth.source

import app.model.client.SignUpResponseData
import io.reactivex.Flowable

/**
 * Creates a client account from the request given as json_data.
 */
interface SignUpDataSource {
    fun signUp(data: String): Flowable<SignUpResponseData>
}
