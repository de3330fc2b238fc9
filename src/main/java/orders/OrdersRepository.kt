package orders

import app.client.model.DetailsResponse
import app.util.SingleLiveEvent

/**
 * Holds the client details answers delivered to it (ActivityCallback kind 7) for its observers.
 */
class OrdersRepository {
    val events = SingleLiveEvent<DetailsResponse>()
}
