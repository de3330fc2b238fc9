/*
 * ViewModel that owns a FavoritesStore built on Strategy.source and exposes it together with the
 * store's primary and secondary events, which are resolved once on first access; nothing here
 * posts to favorites.
 */
package viewmodel

import app.driver.DrarolinDetailsResponse
import app.util.SingleLiveEvent
import base.BaseViewModel
import favorites.FavoritesStore
import network2.RequestStatus
import strategy.Strategy

class FavoritesViewModel : BaseViewModel() {
    val favorites = SingleLiveEvent<DrarolinDetailsResponse>()
    private val store = FavoritesStore(Strategy.source)
    /** The store, under the name the job-list screen reads it by. */
    val drarolinDetailsDataSource: FavoritesStore
        get() = store
    val primary: SingleLiveEvent<RequestStatus>
            by lazy {
                store.primary
            }
    val secondary: SingleLiveEvent<String>
            by lazy {
        store.secondary
    }
}
