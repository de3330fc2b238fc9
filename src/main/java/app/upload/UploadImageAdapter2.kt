package app.upload

import androidx.lifecycle.MutableLiveData
import network2.RequestStatus

/**
 * Holds the load state that app.dispatch.SwitchCallback kind 16 sets once an upload answers.
 */
class UploadImageAdapter2 {
    val loadState = MutableLiveData<RequestStatus>()
}
