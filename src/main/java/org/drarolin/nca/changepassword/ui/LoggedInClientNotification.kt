package org.drarolin.nca.changepassword.ui

import android.app.Activity
import toast.ToastUtils

/** Tells the signed-in client that an operation failed, with the server's or the network's text. */
class LoggedInClientNotification {
    fun displayNotification(activity: Activity, message: String?) {
        ToastUtils.error(activity, message).show()
    }
}
