/*
 * Holds a data source built on the shared DatabaseLock instance, two Lazy handles resolved on
 * first .value read, and a mutable response LiveData.
 */
package app.destination.viewmodel

import androidx.lifecycle.MutableLiveData
import app.model4.ApiResponse
import app.forgo.ForgoDataSource
import app.data.DatabaseLock
import base.BaseViewModel

class DestinationViewModel : BaseViewModel() {

    val repository = ForgoDataSource(DatabaseLock.instance)
    @JvmField val primary = lazy { repository.forgoEvents }
    @JvmField val secondary = lazy { repository.messages }
    @JvmField val state = MutableLiveData<ApiResponse>()
}
