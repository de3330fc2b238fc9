package app.viewmodel

import app.error.TransportLog
import app.resetpassword.ResetPasswordResponse
import app.util.SingleLiveEvent
import base.BaseViewModel
import chapter.ChapterRepository

/**
 * Both states are read from dataSource on first access, not at construction.
 */
class DestinationViewModel : BaseViewModel() {

    val events = SingleLiveEvent<ResetPasswordResponse>()
    val dataSource  = ChapterRepository(TransportLog.dataSource)
    val primaryState by lazy { dataSource.loadingState }
    val secondaryState by lazy { dataSource.chapterId }

}
