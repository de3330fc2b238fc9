package app.state

import base.BaseViewModel
import app.data.DatabaseLock
import app.datasource.LoadingDataSource
import app.model.response.NewDrarolinResponse
import app.util.SingleLiveEvent

class StateViewModel : BaseViewModel() {

    var eventSource: SingleLiveEvent<NewDrarolinResponse>?=null
    /**
     * Both lazy properties below read from this one data source instance.
     */
    private val state= LoadingDataSource(DatabaseLock.instance)
    val loadingState by lazy { state.state }
    val messages by lazy { state.error }

}
