package app.save

import app.util.SingleLiveEvent
import net.sydalor.SaveResponse

/**
 * Holds the answer of a save request (callback3 kind 12, CallbackDispatcher2 kind 13) for the
 * screen that observes [saveResult].
 */
class SaveRepository {
    @JvmField
    val saveResult = SingleLiveEvent<SaveResponse>()
}
