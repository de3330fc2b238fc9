/*
 * Holds the towing screen's observable results and a TowingRepository built on the shared API
 * service. The two state properties point to the repository's loadState and errorMessage, resolved
 * lazily on first read.
 */
package towing

import base.BaseViewModel
import utils2.AppUtils
import app.pricing.TowingPriceResponse
import app.response.BidResponse
import app.towing.repository.TowingRepository
import towing2.TowingResponse
import app.util.SingleLiveEvent

class TowingViewModel : BaseViewModel(){
    val towingDetails = SingleLiveEvent<TowingPriceResponse>()
    val towingResponse = SingleLiveEvent<TowingResponse>()
    val paymentResult = SingleLiveEvent<BidResponse>()
    val repository = TowingRepository(AppUtils.apiService)
    val primaryState by lazy { repository.loadState }
    val secondaryState by lazy { repository.errorMessage }




}
