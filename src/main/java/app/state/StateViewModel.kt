/*
 * View model exposing the loading-status and error streams of a LoadingDataSource built on
 * DatabaseLock.instance; both are read lazily on first access, and eventSource stays null until
 * assigned.
 */
package app.state

import base.BaseViewModel
import app.data.DatabaseLock
import app.datasource.LoadingDataSource
import app.model.response.NewDrarolinResponse as NewRequestResponse
import app.util.SingleLiveEvent

class StateViewModel : BaseViewModel() {

    var eventSource: SingleLiveEvent<NewRequestResponse>?=null
    private val state= LoadingDataSource(DatabaseLock.instance)
    val loadingState by lazy { state.state }
    val messages by lazy { state.error }

}
