package app.state

import app.base.BaseViewModel
import app.core3.InstabugUtils
import app.datasource.LoadingDataSource
import app.model.response.NewRequestResponse
import app.util.SingleLiveEvent

class StateViewModel : BaseViewModel() {

    var eventSource: SingleLiveEvent<NewRequestResponse>?=null
    /**
     * Both lazy properties below read from this one data source instance.
     */
    private val state= LoadingDataSource(InstabugUtils.primaryInstance)
    val loadingState by lazy { state.state }
    val messages by lazy { state.error }

}
