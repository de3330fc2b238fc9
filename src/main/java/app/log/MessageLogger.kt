package app.log

import platform.IndexedCallback

/**
 * Forwards each message unchanged to the shared IndexedCallback instance.
 */
class MessageLogger : Logging.LogSink {
    override fun log(message: String) {
        IndexedCallback.instance.log(message)
    }
}
