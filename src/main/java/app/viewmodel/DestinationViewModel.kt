package app.viewmodel

import app.data.DatabaseLock
import app.resetpassword.ResetPasswordResponse
import app.util.SingleLiveEvent
import base.BaseViewModel
import chapter.ChapterRepository

/**
 * Both states are read from repository on first access, not at construction.
 */
class DestinationViewModel : BaseViewModel() {

    val resetPasswordResponse = SingleLiveEvent<ResetPasswordResponse>()
    val repository  = ChapterRepository(DatabaseLock.instance)
    val loading by lazy { repository.loadingState }
    val error by lazy { repository.chapterId }

}
