/*
 * Exposes change-password state: a response event, plus loading and error values taken from a
 * repository.
 */
package drarolin.changepassword

import base.BaseViewModel
import datasource.DataSourceHolder
import changepassword.model.ChangePasswordResponse
import app.profile.password.ChangePasswordRepository
import app.util.SingleLiveEvent

class ChangePasswordViewModel : BaseViewModel() {

    internal val messages = SingleLiveEvent<ChangePasswordResponse>()
    internal val state = ChangePasswordRepository(DataSourceHolder.INSTANCE)
    /**
     * This is a Lazy object, not a delegate, so callers read .value; the repository is queried on
     * first read and the result is cached.
     */
    internal val loading = lazy { state.loadingState }
    internal val errorMessage = lazy { state.errorMessage }
}
