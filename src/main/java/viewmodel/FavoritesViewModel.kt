package viewmodel

import app.driver.TripDetailsResponse
import app.util.SingleLiveEvent
import base.BaseViewModel
import favorites.FavoritesStore
import strategy.Strategy

class FavoritesViewModel : BaseViewModel() {
    val favorites = SingleLiveEvent<TripDetailsResponse>()
    /**
     * Unlike the other view models, the streams come from primary and secondary here.
     */
    private val store = FavoritesStore(Strategy.source)
    /**
     * Resolved on first access and reused after that.
     */
    val primary: SingleLiveEvent<NetworkStates.FavoritesDataState>
            by lazy {
                store.primary
            }
    val secondary: SingleLiveEvent<String>
            by lazy {
        store.secondary
    }
}
