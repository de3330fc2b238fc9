package signin

import androidx.lifecycle.MutableLiveData
import app.signin.response.SignInResponse

/**
 * Holds the sign-in answer that app.dispatch3.CallbackDispatcher kind 5 posts.
 */
class SignInStore {
    val responseLiveData = MutableLiveData<SignInResponse>()
}
