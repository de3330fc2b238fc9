/*
 * Gives the commodity screen a one-shot sign-up response event and a sign-up repository built on
 * DatabaseLock.instance.
 */
package app.commodity

import base.BaseViewModel
import app.data.DatabaseLock
import app.model.client.SignUpResponseData
import app.util.SingleLiveEvent
import auth.signup.SignUpRepository

class CommodityViewModel : BaseViewModel() {

    val liveData = SingleLiveEvent<SignUpResponseData>()

    val repository = SignUpRepository(DatabaseLock.instance)

}
