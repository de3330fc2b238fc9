/*
 * Pairs a DataService with loadState and errorMessage events but defines no calls, so nothing here
 * ever sets those events.
 */
package app.repository2

import app.api.DataService
import app.util.SingleLiveEvent
import network2.RequestStatus

class StatefulDataSource(dataSource: DataService) : DataService {
    
    val loadState = SingleLiveEvent<RequestStatus>()
    val errorMessage = SingleLiveEvent<String>()
    
    val source: DataService = dataSource
}
