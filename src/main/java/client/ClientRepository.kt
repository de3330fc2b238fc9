package client

import androidx.lifecycle.MutableLiveData
import network2.RequestStatus

/**
 * Repository whose loading state app.dispatch3.CallbackDispatcher kind 9 sets.
 */
class ClientRepository {
    val loadingState = MutableLiveData<RequestStatus>()
}
